/*
 * Pull-to-refresh hook: each refresh gesture makes the fragment reload its page, and the view
 * client's stopRefreshing hides the spinner once a page finishes.
 */
package app.webpage;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import no.pririno.newsapp.webpage.WebPageFragment;

public final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  public final WebPageFragment fragment;

  public SwipeRefreshListener(WebPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh() {
    this.fragment.reloadPage();
  }
}
