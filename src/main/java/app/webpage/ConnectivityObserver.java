package app.webpage;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import androidx.lifecycle.Observer;

import no.pririno.newsapp.webpage.WebPageFragment;
import no.vaksdalposten.R;

public final class ConnectivityObserver implements Observer<Boolean> {

  /**
   * Starts from the fragment's current state so a first update matching it shows nothing.
   */
  public boolean isConnected;
  public final WebPageFragment fragment;

  public ConnectivityObserver(WebPageFragment fragment) {
    this.fragment = fragment;
    int i = WebPageFragment.ZERO_INDEX;
    this.isConnected = fragment.isConnected();
  }

  @Override
  public void onChanged(Boolean o) {
    boolean connected = (Boolean) o;
    // Only real changes reach the UI; repeated values with the same state are ignored.
    if (isConnected != connected) {
      WebPageFragment webPageFragment = fragment;
      if (connected) {
        int i = WebPageFragment.ZERO_INDEX;
        // Regaining the connection reloads the page if needed and shows a short notice.
        webPageFragment.reloadIfNeeded();
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) fragment._$_findCachedViewById(
            R.id.coordinatorLayout);
        Snackbar.make(coordinatorLayout, R.string.internet_connected, -1).show();
      } else {
        int i2 = WebPageFragment.ZERO_INDEX;
        CoordinatorLayout coordinatorLayout2 = (CoordinatorLayout) fragment._$_findCachedViewById(
            R.id.coordinatorLayout);
        // Losing the connection shows an indefinite notice that stays until dismissed.
        Snackbar snackbar = Snackbar.make(coordinatorLayout2, R.string.internet_disconnected, -2);
        snackbar.show();
      }
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment._$_findCachedViewById(
          R.id.swipeRefreshLayout);
      // Pull-to-refresh is allowed only while online.
      swipeRefreshLayout.setEnabled(connected);
      isConnected = connected;
    }
  }
}
