/*
 * Web view client for the web page fragment. Its only added behaviour is stopping the
 * swipe-refresh spinner, which the base client asks for when a page finishes loading.
 */
package app.webpage;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import app.ui.navbar.DeepLinkNavigator;
import app.network.UriHelper;
import app.logger.Analytics;
import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler;
import no.pririno.newsapp.webpage.WebPageFragment;
import no.vaksdalposten.R;

public final class WebPageViewClient extends BaseWebViewClient {

  public final WebPageFragment fragment;
  public final List urlStack;

  public WebPageViewClient(WebPageFragment fragment, List urlStack, androidx.lifecycle.LifecycleCoroutineScope lifecycleScope,
      TimerViewModel timerViewModel,
      DeepLinkNavigator navigation,
      Analytics analytics,
      UriHelper uriHelper,
      List<String> urlHistory,
      TopLevelOnBackPressedHandler onBackPressedHandler) {
    super(lifecycleScope, timerViewModel, navigation, analytics, uriHelper, urlHistory,
        onBackPressedHandler);
    this.fragment = fragment;
    this.urlStack = urlStack;
  }

  @Override
  public void stopRefreshing() {
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) fragment._$_findCachedViewById(
        R.id.swipeRefreshLayout);
    // The lookup may return null, in which case there is no spinner to stop and the call does
    // nothing.
    if (swipeRefreshLayout != null) {
      swipeRefreshLayout.setRefreshing(false);
    }
  }
}
