package app.tabs;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.ui.navbar.ScrollableTab;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import no.vaksdalposten.R;

/**
 * Handles a tap on the bottom-navigation item that is already selected, acting on the tab
 * currently shown by the navigator.
 */
public final class BottomNavReselectListener implements BottomNavigationView.OnNavigationItemReselectedListener {
    public final NewsNavigator navigator;

    public BottomNavReselectListener(NewsNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * A tap on a nested screen pops back to the root; only a tap already at the root reaches the
     * ScrollableTab steps.
     */
    @Override
    public final void onNavigationItemReselected(MenuItem menuItem) {
        // Reselecting this item does nothing.
        if (menuItem.getItemId() == R.id.navigation_news_reader) {
            return;
        }

        // Read synchronously: getValue gives the last value set, without observing.
        LiveData<NavHostFragment> liveData = navigator.selectedNavHostFragment;
        // Assumes the navigator always holds a selected host; a null value here would fail on the next
        // call.
        NavHostFragment navHostFragment = liveData.getValue();

        NavController navController = navHostFragment.getNavController();
        // While the controller reports it can go back, it is called repeatedly until it cannot, so
        // the tab returns to its root in one tap.
        if (navController.popBackStack()) {
            // The loop body is empty; each popBackStack call in the condition removes one entry.
            do {
            } while (navController.popBackStack());
        } else {
            FragmentManager childFragmentManager = navHostFragment.getChildFragmentManager();
            // Only reached when the stack is already at its root; acts on the fragment held by the
            // child manager.
            Fragment fragment = childFragmentManager.getPrimaryNavigationFragment();
            // A primary fragment that is null or not a ScrollableTab gets no action.
            if (fragment instanceof ScrollableTab) {
                ScrollableTab scrollableTab = (ScrollableTab) fragment;
                // Checks run in this order: first page, then scroll to top, then reload, so each
                // tap does one step.
                if (scrollableTab.canGoBack()) {
                    scrollableTab.goToFirstPage();
                } else if (scrollableTab.canScrollUp()) {
                    scrollableTab.scrollToTop();
                } else {
                    scrollableTab.reloadPage();
                }
            }
        }
    }
}
