/*
 * Sets up the bottom navigation after injection. It reads the start tab from the launch intent and
 * wires NewsNavigator with the bottom bar, fragment manager, shared selected-host LiveData and
 * start id. It then shows the start tab and installs the tab listeners. showTab and navHostFor
 * keep one tagged NavHostFragment per graph id, creating it on first use, and publish the shown
 * one through selectedNavHostFragment. Last, it observes the subscribed topics through
 * TopicViewModel.
 */
package no.pririno.newsapp.android;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import app.config2.RemoteConfigSetup;
import app.tabs.BottomNavListener;
import app.tabs.BottomNavReselectListener;
import app.tabs.NewsNavigator;
import app.tabs.TabMenuItemClickListener;
import app.tabs.TopicViewModel;
import app.tabs.TopicsLogger;
import app.ui.viewmodel.ViewModelFactory;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import java.lang.ref.WeakReference;
import java.util.List;

import no.vaksdalposten.R;

/**
 * Hosts the bottom navigation; each tab keeps its own NavHostFragment (and back stack), shown
 * while the tab is selected and hidden otherwise.
 */
public class MainActivity extends AppCompatActivity implements HasAndroidInjector {
    /**
     * Set by AndroidInjection.inject at the start of onCreate; these four fields are null before
     * that.
     */
    public DispatchingAndroidInjector<Object> androidInjector;
    public NewsNavigator navigator;
    public RemoteConfigSetup remoteConfig;
    public ViewModelFactory<TopicViewModel> viewModelFactory;

    /**
     * Holds the NavHostFragment now shown; showTab updates it, and NewsNavigator gets this same
     * instance, so both see tab changes.
     */
    private final MutableLiveData<NavHostFragment> selectedNavHostFragment = new MutableLiveData<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, the order dagger.android expects for activities,
        // so the fields are set before any restored fragment attaches.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The graph ids also serve as bottom menu item ids; findItem(startGraph) and the contains
        // check in the selection listener rely on that.
        List<Integer> graphIds = navigator.navGraphIds;
        // A notification's PendingIntent (NewsNavigator.createPendingIntent) names the tab to open.
        Bundle extras = getIntent().getBundleExtra("android-support-nav:controller:deepLinkExtras");
        // When the navigation deep-link bundle is absent, the intent's plain extras are read
        // instead.
        if (extras == null) {
            extras = getIntent().getExtras();
        }
        // With no extras or no navigation_start_graph key, the first graph is used; for example,
        // graph ids [a, b] and no key give a.
        int startGraph = extras == null ? graphIds.get(0) : extras.getInt("navigation_start_graph", graphIds.get(0));

        BottomNavigationView bottomNav = findViewById(R.id.bottom_nav);
        // Held weakly, so the navigator does not keep the bottom bar's view hierarchy reachable
        // through a strong reference.
        navigator.bottomNavigationView = new WeakReference<>(bottomNav);
        navigator.fragmentManager = getSupportFragmentManager();
        navigator.selectedNavHostFragment = selectedNavHostFragment;
        // navIndex takes the start graph id here, not a list position.
        navigator.navIndex = startGraph;

        // The other tabs are created when first selected; only the start tab's NavController may
        // take the notification's deep link.
        showTab(startGraph);
        // commitNow in showTab has already created the start tab, so removing the ids now keeps
        // later tabs from acting on the same deep link.
        getIntent().removeExtra("android-support-nav:controller:deepLinkIds");

        Menu menu = bottomNav.getMenu();
        // This runs before the selection listener is installed, so checking the start item does
        // not call showTab a second time.
        menu.findItem(startGraph).setChecked(true);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setOnMenuItemClickListener(new TabMenuItemClickListener(item, navigator));
        }
        BottomNavListener readerListener = new BottomNavListener(navigator);
        // readerListener sees every selection first. An id outside navGraphIds returns false, so
        // the bar keeps its current item and no tab changes.
        bottomNav.setOnNavigationItemSelectedListener(item -> {
            readerListener.onNavigationItemSelected(item);
            if (!graphIds.contains(item.getItemId())) {
                return false;
            }
            showTab(item.getItemId());
            return true;
        });
        bottomNav.setOnNavigationItemReselectedListener(new BottomNavReselectListener(navigator));

        // The factory hands back its single injected TopicViewModel, which ViewModelProvider then
        // keeps for this activity across configuration changes.
        TopicViewModel topicViewModel = new ViewModelProvider(this, viewModelFactory).get(TopicViewModel.class);
        // With this activity as owner, TopicsLogger gets updates only while the activity is at
        // least started, and the observer is dropped at destroy.
        topicViewModel.topicRepository.getSubscribedTopics().observe(this, new TopicsLogger(topicViewModel));
    }

    /**
     * Hides every other existing tab host, caps it at STARTED, and shows the chosen one at RESUMED
     * as the primary navigation fragment, so system Back goes to its NavController. All of this
     * happens in one synchronous commit.
     */
    private void showTab(int graphId) {
        NavHostFragment selected = navHostFor(graphId);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Only hosts already in the manager are touched; a tab never selected has no fragment yet
        // and is skipped.
        for (int id : navigator.navGraphIds) {
            NavHostFragment navHost = (NavHostFragment) fm.findFragmentByTag(tag(id));
            if (navHost != null && navHost != selected) {
                // Paused while hidden, so its page's back callback (TopLevelOnBackPressedHandler) is off.
                transaction.hide(navHost).setMaxLifecycle(navHost, Lifecycle.State.STARTED);
            }
        }
        // commitNow applies the change before selectedNavHostFragment is set, so observers see a
        // host that is already visible.
        transaction.show(selected).setMaxLifecycle(selected, Lifecycle.State.RESUMED)
                .setPrimaryNavigationFragment(selected).commitNow();
        selectedNavHostFragment.setValue(selected);
    }

    /**
     * Finds the host for the graph by tag, or creates one with the navigator's arguments for that
     * graph and adds it at once with commitNow, so the transaction in showTab can show it.
     */
    private NavHostFragment navHostFor(int graphId) {
        FragmentManager fm = getSupportFragmentManager();
        NavHostFragment navHost = (NavHostFragment) fm.findFragmentByTag(tag(graphId));
        if (navHost == null) {
            navHost = NavHostFragment.create(graphId, navigator.bundleProvider.invoke(graphId));
            fm.beginTransaction().add(R.id.nav_host_container, navHost, tag(graphId)).commitNow();
        }
        return navHost;
    }

    /**
     * Links a graph id to its fragment; for example, graph id 42 gives "nav_host_42", so lookups
     * and adds must both go through this method.
     */
    private static String tag(int graphId) {
        return "nav_host_" + graphId;
    }

    /**
     * dagger.android asks the activity for this injector when its fragments inject themselves.
     */
    @Override
    public AndroidInjector<Object> androidInjector() {
        return androidInjector;
    }
}
