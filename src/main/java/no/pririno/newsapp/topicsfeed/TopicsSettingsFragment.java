/*
 * Shows the topics settings screen, a list where each topic row can change its subscription and
 * its silent mode. The TopicSyncViewModel is built lazily, with this fragment as its store owner
 * and viewModelFactory as its factory, so that field has to be set before getViewModel is first
 * called. onViewCreated sets up the toolbar and the adapter with its two click listeners, then
 * feeds topic data to the adapter and progress bar and logs a screen view. Each click launches an
 * update in the view model scope unless notification settings have to be opened first. onResume
 * rebinds rows and may show a notifications-off snackbar, and onPause dismisses it. A null
 * navigation, notificationUtil, logger or factory field throws
 * UninitializedPropertyAccessException when it is used.
 */
package no.pririno.newsapp.topicsfeed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ItemClickListener;
import app.ui.navbar.DeepLinkNavigator;
import app.network.Resource;
import app.ui.viewmodel.ViewModelFactory;
import app.logger.Analytics;
import app.news.data.Topic;
import app.push.NotificationHelper;
import app.evvebex.SilentTopicUpdate;
import app.evvebex.SubscribedTopicUpdate;
import app.evvebex.TopicSyncViewModel;
import app.evvebex.TopicsSettingsClickListener;
import app.topics.ui.TopicSettingsAdapter;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import dagger.android.support.DaggerFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import no.vaksdalposten.R;

public final class TopicsSettingsFragment extends DaggerFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Resolves the view model on its first getValue through this fragment's ViewModelStore and the
     * factory producer, and returns that same instance on later calls.
     */
    public final Lazy viewModelLazy;
    /**
     * Read only when the view model is first requested, not at construction, so it may be set
     * after the constructor runs but before getViewModel.
     */
    public ViewModelFactory<TopicSyncViewModel> viewModelFactory;
    public DeepLinkNavigator navigation;
    public NotificationHelper notificationUtil;
    public Analytics logger;
    /**
     * Snackbar last shown by onResume, or null if none was shown yet; it is not reset after being
     * dismissed.
     */
    public Snackbar snackbar;
    /**
     * Maps view ids to looked-up views. It is created on first lookup and cleared in onDestroyView so views
     * from an old layout are not reused.
     */
    public HashMap viewCache;

    /**
     * Only the first call creates or fetches the view model; that call throws if viewModelFactory
     * is still null.
     */
    public final TopicSyncViewModel getViewModel() {
        return (TopicSyncViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Besides setting mCalled, this empties the view cache so later lookups go back to mView instead of
     * returning views from an earlier layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /* Looks a view up by id once and keeps it in the cache. */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A stored null, for an id missing from the layout, counts as a miss, so such ids are
        // searched again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            // While mView is null nothing is cached, so a later call can still find the view once mView is
            // set.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public TopicsSettingsFragment() {
        // Defers reading viewModelFactory, which is still null while the constructor runs, until
        // the lazy first resolves the view model.
        final class ViewModelFactoryProducer extends Lambda implements Function0 {
            public ViewModelFactoryProducer() {
                super(0);
            }

            @Override
            public Object invoke() {
                ViewModelFactory<TopicSyncViewModel> factory = TopicsSettingsFragment.this.viewModelFactory;
                if (factory == null) {
                    // Throws UninitializedPropertyAccessException; the throw null after it is
                    // never reached and only marks the branch as ending.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                    throw null;
                }
                return factory;
            }
        }
        ViewModelFactoryProducer factoryProducer = new ViewModelFactoryProducer();
        // The fragment itself is the store owner, so the view model lives in this fragment's store
        // rather than the activity's.
        FragmentProvider ownerProducer = new FragmentProvider(this);
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TopicSyncViewModel.class), new ViewModelStoreProvider(ownerProducer), factoryProducer);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_topics_stettings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DeepLinkNavigator deepLinkNavigator = this.navigation;
        if (deepLinkNavigator != null) {
            // getView is already set when onViewCreated runs, so this lookup caches the toolbar
            // from the new layout.
            Toolbar toolbar = (Toolbar) findCachedViewById(R.id.toolbar);
            deepLinkNavigator.setupToolbar(toolbar);
            // The first listener flips the topic's subscription; the second flips its silent mode.
            final TopicSettingsAdapter topicSettingsAdapter = new TopicSettingsAdapter(new ItemClickListener() {
                @Override
                public void onItemClick(Object item, View view) {
                    Topic topic = (Topic) item;
                    TopicsSettingsFragment fragment = TopicsSettingsFragment.this;
                    TopicSyncViewModel viewModel = fragment.getViewModel();
                    // Asks for the opposite of the current state, e.g. a topic with subscribed
                    // true requests false.
                    boolean subscribe = !topic.subscribed;
                    Objects.requireNonNull(viewModel);
                    // Runs in the view model scope, so the update is tied to the view model's life
                    // rather than to the view's.
                    new SubscribedTopicUpdate(viewModel, topic, subscribe).launchIn(ViewModelKt.getViewModelScope(viewModel));
                }
            }, new ItemClickListener() {
                @Override
                public void onItemClick(Object item, View view) {
                    Topic topic = (Topic) item;
                    TopicsSettingsFragment fragment = TopicsSettingsFragment.this;
                    // Read before the checks; the silent update at the end requests its negation.
                    boolean wasSilent = topic.silent;
                    int sdkInt = Build.VERSION.SDK_INT;
                    // On API 26+ with all app notifications off, the app's notification settings
                    // open and the silent flag is left unchanged.
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        NotificationHelper notificationHelper = fragment.notificationUtil;
                        if (notificationHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
                            throw null;
                        }
                        if (!notificationHelper.areNotificationsEnabled()) {
                            NotificationHelper settingsHelper = fragment.notificationUtil;
                            if (settingsHelper == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
                                throw null;
                            }
                            settingsHelper.openNotificationSettings(fragment.getActivity());
                            return;
                        }
                    }
                    // When the topic's channel is turned off, its system channel settings screen
                    // is opened instead of toggling the flag here.
                    if (sdkInt >= Build.VERSION_CODES.O) {
                        NotificationHelper notificationHelper = fragment.notificationUtil;
                        if (notificationHelper == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
                            throw null;
                        }
                        // The topic id doubles as the notification channel id.
                        if (notificationHelper.isChannelDisabled(topic.topicId)) {
                            NotificationHelper channelHelper = fragment.notificationUtil;
                            if (channelHelper == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
                                throw null;
                            }
                            String channelId = topic.topicId;
                            Activity activity = fragment.getActivity();
                            // These are the string values of
                            // Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS, EXTRA_APP_PACKAGE and
                            // EXTRA_CHANNEL_ID.
                            Intent intent = new Intent("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                            // requireContext throws IllegalStateException if the fragment is no
                            // longer attached.
                            intent.putExtra("android.provider.extra.APP_PACKAGE", fragment.requireContext().getPackageName());
                            intent.putExtra("android.provider.extra.CHANNEL_ID", channelId);
                            if (activity == null) {
                                // Without an activity the settings screen is started in a new task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                fragment.requireContext().startActivity(intent);
                                return;
                            }
                            activity.startActivity(intent);
                            return;
                        }
                    }
                    // Reached below API 26, or when the topic's channel is on or not created yet.
                    TopicSyncViewModel viewModel = fragment.getViewModel();
                    Objects.requireNonNull(viewModel);
                    // Example: a topic with silent true requests silent false.
                    new SilentTopicUpdate(viewModel, topic, !wasSilent).launchIn(ViewModelKt.getViewModelScope(viewModel));
                }
            });
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(topicSettingsAdapter);
            ((LiveData) getViewModel().topicsSourceDelegate.getValue()).observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object value) {
                    Resource resource = (Resource) value;
                    // Data is submitted on every emission, loading ones included, while the
                    // spinner shows only when isLoading is true.
                    topicSettingsAdapter.submitList((List) resource.data);
                    ProgressBar progressBar = (ProgressBar) TopicsSettingsFragment.this.findCachedViewById(R.id.progressBar);
                    progressBar.setVisibility(resource.isLoading() ? View.VISIBLE : View.GONE);
                }
            });
            Analytics analytics = this.logger;
            if (analytics != null) {
                // Runs on every onViewCreated, so a view rebuilt from the back stack logs the
                // screen view again.
                Analytics.logEventWithoutExtras(analytics, "SYSTEM_SUBSCRIPTION-CENTER-SCREEN_VIEW", null, 2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("logger");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navigation");
            throw null;
        }
    }

    /**
     * Besides setting mCalled, this rebinds every row. On API 26+ it shows a snackbar whenever the app's
     * notifications are off.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Expects the view to exist, since the recycler view is read from it without a null check.
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyclerView);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // The adapter is null only when onViewCreated has not set it.
            adapter.notifyDataSetChanged();
        }
        // Below API 26 no snackbar is shown, even with notifications off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper notificationHelper = this.notificationUtil;
            if (notificationHelper != null) {
                if (!notificationHelper.areNotificationsEnabled()) {
                    // Needs both mView and getContext() to be non-null here, or checkNotNull throws.
                    View view = getView();
                    Intrinsics.checkNotNull(view);
                    // Indefinite length keeps it up until its action is used or onPause dismisses
                    // it.
                    Snackbar snackbar = Snackbar.make(view, view.getResources().getText(R.string.snakbar_notifications_disabled_message), Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(R.string.snakbar_notifications_disabled_action, new TopicsSettingsClickListener(this));
                    Context context = getContext();
                    Intrinsics.checkNotNull(context);
                    // Context.getColor needs API 23, which this API 26 branch already covers.
                    snackbar.setActionTextColor(context.getColor(android.R.color.holo_purple));
                    // Kept so onPause can dismiss it. Each run of onResume with notifications off replaces
                    // the earlier one.
                    this.snackbar = snackbar;
                    Intrinsics.checkNotNull(snackbar);
                    snackbar.show();
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("notificationUtil");
                throw null;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a shown snackbar is dismissed; either way the reference stays until the next
        // onResume replaces it.
        BaseTransientBottomBar snackbar = this.snackbar;
        if (snackbar != null) {
            if (snackbar.isShown()) {
                BaseTransientBottomBar shownSnackbar = this.snackbar;
                if (shownSnackbar != null) {
                    shownSnackbar.dismiss();
                }
            }
        }
    }
}
