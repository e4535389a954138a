/*
 * Reacts to connectivity changes for the web page screen. On a transition it reloads if the
 * fragment needs it, shows a snackbar, and enables pull-to-refresh only while online.
 */
package app.webpage;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import androidx.lifecycle.Observer;

import no.pririno.newsapp.webpage.WebPageFragment;
import no.vaksdalposten.R;

public final class ConnectivityObserver implements Observer<Boolean> {

  /**
   * Last known state, seeded from the fragment, so a first emission that matches it does nothing.
   */
  public boolean isConnected;
  public final WebPageFragment fragment;

  public ConnectivityObserver(WebPageFragment fragment) {
    this.fragment = fragment;
    this.isConnected = fragment.isConnected();
  }

  @Override
  public void onChanged(Boolean connected) {
    if (isConnected != connected) {
      if (connected) {
        fragment.reloadIfNeeded();
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) fragment._$_findCachedViewById(
            R.id.coordinatorLayout);
        Snackbar.make(coordinatorLayout, R.string.internet_connected, Snackbar.LENGTH_SHORT).show();
      } else {
        // The offline message stays until dismissed or replaced, unlike the short online one.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) fragment._$_findCachedViewById(
            R.id.coordinatorLayout);
        Snackbar.make(coordinatorLayout, R.string.internet_disconnected, Snackbar.LENGTH_INDEFINITE).show();
      }
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment._$_findCachedViewById(
          R.id.swipeRefreshLayout);
      swipeRefreshLayout.setEnabled(connected);
      isConnected = connected;
    }
  }
}
