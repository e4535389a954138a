/*
 * Routes links, notification taps and topic requests to the right tab and screen of a
 * bottom-navigation app built from three nav graphs: home, feed and sport. The tab is chosen by
 * comparing a URI's host with the home and feed hosts of the UriHelper. The bottom bar's selected
 * item id is compared directly with nav graph resource ids, so each tab's menu item must carry its
 * graph's id. The hosting screen must set selectedNavHostFragment, bottomNavigationView and
 * fragmentManager before navigation calls, since the constructor leaves them unset. It also
 * launches a reader app or offers to install it, and opens external links through the system.
 */
package app.tabs;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import app.config.ResourceProvider;
import app.config2.RemoteConfigSetup;
import app.logger.Analytics;
import app.network.EReaderAppUtils;
import app.network.UriHelper;
import app.evvebex.EvveBexFragmentArgs;
import app.ui.navbar.DeepLinkNavigator;
import app.webpage.WebPageFragmentArgs;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kotlin.jvm.functions.Function1;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import no.pririno.newsapp.api.logging.LogExtras;
import no.pririno.newsapp.core.ui.dialog.InfoDialogFragment;
import no.pririno.newsapp.webpage.WebPageFragment;
import no.vaksdalposten.R;

public final class NewsNavigator implements DeepLinkNavigator {
    public static final Companion Companion = new Companion();

    public final Context context;
    public final ResourceProvider resources;
    public final RemoteConfigSetup remoteConfig;
    public final EReaderAppUtils eReaderAppUtils;
    public final UriHelper uriUtils;
    public final Analytics logger;

    /**
     * The constructor orders these as home, feed, sport, and every method reads them by position,
     * so reordering changes which tab each index means.
     */
    public final List<Integer> navGraphIds;
    /**
     * Maps a graph id to the default web page arguments for that graph's start screen, or to null
     * when that screen needs none.
     */
    public final Function1<Integer, Bundle> bundleProvider;

    public int navIndex;
    public LiveData<NavHostFragment> selectedNavHostFragment;
    /**
     * Held weakly, so get() can return null once the view is gone; each use checks for that.
     */
    public WeakReference<BottomNavigationView> bottomNavigationView;
    public FragmentManager fragmentManager;


    @Override
    public void handleDeepLink(Uri uri) {
        // When the feed tab is showing, the link opens as a new web page pushed onto that tab's
        // own back stack.
        if (isFeedSelected()) {
            NavHostFragment navHostFragment = selectedNavHostFragment.getValue();
            if (navHostFragment != null) {
                NavController navController = navHostFragment.getNavController();
                if (navController != null) {
                    // the last argument is a bit mask of the parameters that keep their default values
                    navController.navigate(R.id.nav_graph_web_page,
                            new WebPageFragmentArgs(uri.toString(), null, false, false, 14).toBundle());
                }
            }
        } else {
            // Otherwise the tab is chosen by host and switched to only if it is not already
            // selected. The link then replaces the page in that tab's current web view.
            int navIndexForDeepLink = tabIndexForUri(uri);
            BottomNavigationView navView = bottomNavigationView.get();
            if (navView == null || navView.getSelectedItemId() != navIndexForDeepLink) {
                BottomNavigationView currentNavView = bottomNavigationView.get();
                if (currentNavView != null) {
                    currentNavView.setSelectedItemId(navIndexForDeepLink);
                }
            }
            Fragment webPage = null;
            NavHostFragment navHostFragment = selectedNavHostFragment.getValue();
            if (navHostFragment != null) {
                FragmentManager childFragmentManager = navHostFragment.getChildFragmentManager();
                if (childFragmentManager != null) {
                    // The primary navigation fragment is the destination currently shown in the
                    // tab; a fragment of any other type is left alone.
                    webPage = childFragmentManager.getPrimaryNavigationFragment();
                }
            }
            if (webPage instanceof WebPageFragment) {
                ((WebView) ((WebPageFragment) webPage)._$_findCachedViewById(R.id.webView)).loadUrl(uri.toString());
            }
        }
    }

    @Override
    public void setupToolbar(Toolbar toolbar) {
        // Precondition: selectedNavHostFragment must already hold a host, or getValue() returns
        // null and this throws. The graph's start destination becomes the top-level screen, so the
        // toolbar shows Up only deeper in the stack.
        NavController navController = selectedNavHostFragment.getValue().getNavController();
        NavigationUI.setupWithNavController(toolbar, navController, new AppBarConfiguration.Builder(navController.getGraph()).build());
    }

    @Override
    public PendingIntent createPendingIntent(Context context, String articleUrl, Map<String,String> extras) {
        // When this remote flag is on, every notification opens in the feed graph and carries no
        // fallback URLs. When it is off, the tab follows the article's host.
        boolean useDefaultRouteForAll = remoteConfig.remoteConfig.getBoolean("is_tab_varslingssenteret_enabled");
        Uri uri = Uri.parse(articleUrl);
        int tabIndex;
        if (useDefaultRouteForAll) {
            tabIndex = navGraphIds.get(1);
        } else {
            tabIndex = tabIndexForUri(uri);
        }

        String[] fallbackUrls = null;
        if (!useDefaultRouteForAll) {
            String host = uri.getHost();
            // The fallback is the home URI unless the host equals the feed host and differs from
            // the home host. For example, an article on the feed host falls back to feedUri, and
            // one on any other site falls back to homeUri.
            fallbackUrls = new String[]{(Objects.equals(host, uriUtils.homeUri.getHost())
                    || !Objects.equals(host, uriUtils.feedUri.getHost()) ? uriUtils.homeUri : uriUtils.feedUri).toString()};
        }

        Bundle webPageArgs = new Bundle();

        Bundle startArgs = new Bundle();
        // The target graph id travels with the arguments under this key, alongside the tab's own
        // default page arguments.
        startArgs.putInt("navigation_start_graph", tabIndex);
        // For home this yields the home page arguments, for sport the feed URL arguments, and for
        // feed null, in which case nothing is merged.
        Bundle navigationStartBundle = bundleProvider.invoke(tabIndex);

        if (navigationStartBundle != null) {
            startArgs.putAll(navigationStartBundle);
        }
        webPageArgs.putAll(startArgs);

        WebPageFragmentArgs args = new WebPageFragmentArgs(articleUrl, fallbackUrls, true, true);
        // Added after the tab defaults, so wherever both bundles use the same keys the article's
        // values replace the defaults.
        webPageArgs.putAll(args.toBundle());

        if (extras != null) {
            // Copied into a LinkedHashMap because a Bundle can only hold a Serializable value,
            // which the Map interface does not guarantee; the copy keeps the entry order.
            webPageArgs.putSerializable("logging_extras", new LinkedHashMap<>(extras));
        }

        // A null context falls back to the one given at construction.
        NavDeepLinkBuilder builder = new NavDeepLinkBuilder((context == null) ? this.context : context);
        builder.setGraph(tabIndex);
        // The pending intent starts the chosen graph and opens the web page destination on top of
        // that graph's start screen.
        builder.setDestination(R.id.nav_graph_web_page);
        builder.setArguments(webPageArgs);

        return builder.createPendingIntent();
    }

    /**
     * Launches the reader app with the given package name if the package manager knows it.
     * Otherwise it shows a dialog offering to install the app from the Play Store.
     */
    public final void openReaderApp(String packageName) {
        // the reader app counts as installed when the package manager knows its package
        boolean exists = false;
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, which leaves
            // exists false and leads to the install dialog.
            this.eReaderAppUtils.context.getPackageManager().getApplicationInfo(packageName, 0);
            exists = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (exists) {
            EReaderAppUtils appUtils = this.eReaderAppUtils;
            boolean installed = true;
            try {
                appUtils.context.getPackageManager().getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
            if (installed) {
                try {
                    // A package with no launcher activity yields null here; then nothing is
                    // started and no dialog is shown.
                    Intent launchIntent = appUtils.context.getPackageManager().getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) {
                        // Starting an activity from a context that is not an Activity needs
                        // FLAG_ACTIVITY_NEW_TASK, or Android rejects the call.
                        if (!(appUtils.context instanceof Activity)) {
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        appUtils.context.startActivity(launchIntent);
                    }
                } catch (ActivityNotFoundException e) {
                }
            }
        } else {
            InfoDialogFragment dialog = InfoDialogFragment.Companion.newInstance(
                    R.string.install_reader_title,
                    R.string.install_reader_message,
                    R.string.install_reader_button_positive,
                    R.string.install_reader_button_negative,
                    this.resources.getDialogStyles().getDefaultStyle()
            );

            // The dialog is shown through fragmentManager, which the hosting screen must have set
            // beforehand.
            dialog.show(this.fragmentManager, "install_info_dialog");

            dialog.confirmListener = new InfoDialogFragment.ConfirmListener() {
                @Override
                public void onConfirm() {
                    EReaderAppUtils appUtils = NewsNavigator.this.eReaderAppUtils;
                    Intent storeIntent = new Intent("android.intent.action.VIEW");
                    // The new-task flag lets the store open from the utils' context, which need
                    // not be an Activity.
                    storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String storeUrl = String.format(Locale.ENGLISH,
                            "https://play.google.com/store/apps/details?id=%s", packageName);
                    storeIntent.setData(Uri.parse(storeUrl));
                    // Tying the intent to the Play Store package makes a device without that app
                    // throw ActivityNotFoundException rather than open the link elsewhere.
                    storeIntent.setPackage("com.android.vending");
                    boolean playStoreInstalled = true;
                    try {
                        appUtils.context.startActivity(storeIntent);
                    } catch (ActivityNotFoundException e) {
                        playStoreInstalled = false;
                    }

                    if (!playStoreInstalled) {
                        Toast.makeText(dialog.getContext(), R.string.google_play_not_installed, Toast.LENGTH_SHORT).show();

                        Analytics analytics = NewsNavigator.this.logger;
                        String errorName = "ERROR_GOOGLE_PLAY_NOT_INSTALLED";
                        // The exception is built only to carry the message into the error log and
                        // is never thrown.
                        IllegalStateException error = new IllegalStateException("GooglePlay app is not installed");

                        // the last argument is a bit mask of the parameters that keep their default values
                        analytics.logError(errorName, error);
                    }
                }
            };
        }
    }

    /**
     * Maps a URI host to a nav graph id. The home host, and any other or missing host, give
     * navGraphIds[0]; the feed host gives navGraphIds[2]. For example, an article on the feed host
     * opens in the third graph, and one on an unrelated site opens in the first.
     */
    public final int tabIndexForUri(Uri uri) {
        int tabIndex;
        String host = uri.getHost();
        // Home is checked first, so if both helper URIs share a host the result is navGraphIds[0].
        if (Objects.equals(host, this.uriUtils.homeUri.getHost())) {
            tabIndex = this.navGraphIds.get(0);
        } else if (Objects.equals(host, this.uriUtils.feedUri.getHost())) {
            tabIndex = this.navGraphIds.get(2);
        } else {
            tabIndex = this.navGraphIds.get(0);
        }

        return tabIndex;
    }

    @Override
    public void openUri(Context context, Uri uri) {
        Context ctx = (context == null) ? this.context : context;
        try {
            ctx.startActivity(new Intent("android.intent.action.VIEW", uri));
        } catch (ActivityNotFoundException e) {
            this.logger.logError("ERROR_ACTIVITY_NOT_FOUND_TO_HANDLE_LINK", e, LogExtras.Companion.createErrorExtras("url: " + uri));
        }
    }

    public final boolean isFeedSelected() {
        BottomNavigationView navView = bottomNavigationView.get();
        // Returns false when the view is gone, so callers then treat the feed as not selected.
        return navView != null && navView.getSelectedItemId() == navGraphIds.get(1);
    }

    @Override
    public void selectFeedTab() {
        // Checking first avoids selecting the feed item again when it is already shown.
        if (!isFeedSelected()) {
            BottomNavigationView navView = bottomNavigationView.get();
            if (navView != null) {
                navView.setSelectedItemId(navGraphIds.get(1));
            }
        }
    }

    @Override
    public void openTopicSettings() {
        selectFeedTab();

        // Navigates in whatever host selectedNavHostFragment reports after the tab switch; a
        // missing host or controller skips navigation without error.
        NavHostFragment navHostFragment = selectedNavHostFragment.getValue();
        if (navHostFragment != null) {
            NavController controller = navHostFragment.getNavController();
            if (controller != null) {
                controller.navigate(R.id.nav_graph_topics_settings, null);
            }
        }
    }

    @Override
    public void openTopicFeed(String topicId) {
        selectFeedTab();

        NavHostFragment navHostFragment = selectedNavHostFragment.getValue();
        if (navHostFragment != null) {
            NavController controller = navHostFragment.getNavController();
            if (controller != null) {
                EvveBexFragmentArgs args = new EvveBexFragmentArgs(topicId);
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", args.topicId);
                controller.navigate(R.id.nav_graph_topic, bundle);
            }
        }
    }

    /**
     * Maps a graph or menu id to the analytics screen. Any id other than the four listed throws
     * IllegalArgumentException, so callers must pass only these ids.
     */
    public final LogExtras.Screen toLogSource(int navId) {
        switch (navId) {
            case R.xml.nav_graph_home:
                return LogExtras.Screen.Frontpage;
            case R.xml.nav_graph_feed:
                return LogExtras.Screen.MyFeed;
            case R.xml.nav_graph_sport:
                return LogExtras.Screen.LiveSports;
            case R.id.navigation_news_reader:
                return LogExtras.Screen.EReader;
            default:
                throw new IllegalArgumentException("Unimplemented navigation");
        }
    }

    public NewsNavigator(
            Context context,
            ResourceProvider resources,
            RemoteConfigSetup remoteConfig,
            EReaderAppUtils eReaderAppUtils,
            UriHelper uriUtils,
            Analytics logger
    ) {
        this.context = context;
        this.resources = resources;
        this.remoteConfig = remoteConfig;
        this.eReaderAppUtils = eReaderAppUtils;
        this.uriUtils = uriUtils;
        this.logger = logger;

        // This order fixes the meaning of each index used elsewhere: 0 is home, 1 is feed and 2 is
        // sport.
        this.navGraphIds = Arrays.asList(
                R.xml.nav_graph_home,
                R.xml.nav_graph_feed,
                R.xml.nav_graph_sport
        );

        // Supplies start-screen arguments for each graph: home gets the home URL, sport gets the
        // feed URL, and feed or any other id gets null.
        class NavBundleFactory implements Function1<Integer, Bundle> {
            @Override
            public Bundle invoke(Integer graphId) {
                int navGraphId = graphId;
                Bundle bundle = null;
                // the last argument is a bit mask of the parameters that keep their default values
                if (navGraphId == navGraphIds.get(0)) {
                    bundle = new WebPageFragmentArgs(uriUtils.homeUrl, null, true, false, 10).toBundle();
                } else if (navGraphId != navGraphIds.get(1) && navGraphId == navGraphIds.get(2)) {
                    bundle = new WebPageFragmentArgs(uriUtils.feedUrl, null, false, false, 10).toBundle();
                }
                return bundle;
            }
        }
        this.bundleProvider = new NavBundleFactory();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
