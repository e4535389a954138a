/*
 * Tracks navigation inside a web view and splits link handling between the web view and an
 * external navigator. Each visited-history update first replays any stored history entries, then
 * compares normalized URLs against currentUrl to reset the back handler and log one screen-view
 * event per real page change. Page loads and host lookup errors drive the shared timer view model:
 * a finished load clears the loading flag and arms a timeout, while a lookup error sets the flag
 * at once. Subclasses supply how the refresh indicator stops.
 */
package app.webpage;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.ui.navbar.DeepLinkNavigator;
import app.network.UriHelper;
import app.logger.Analytics;
import kotlin.Lazy;
import kotlin.text.StringsKt;
import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler;

public abstract class BaseWebViewClient extends WebViewClient {

  public final TimerViewModel timerViewModel;
  public final DeepLinkNavigator navigation;
  public final Analytics analytics;
  public final UriHelper uriHelper;

  /**
   * Private copy of the given history, consumed from the front by doUpdateVisitedHistory; null
   * when none was passed.
   */
  public final List<String> urlHistory;
  public TopLevelOnBackPressedHandler onBackPressedHandler;
  /**
   * Both host sets are built once, on the first link check, so later changes to the URI helper's
   * hosts are not seen.
   */
  public final Lazy navigationHosts;
  public final Lazy trustedHosts;
  /**
   * Last URL seen by doUpdateVisitedHistory; it starts empty, so the first non-reload page always
   * counts as a change.
   */
  public String currentUrl;

  // Drops the query string and trailing slashes so two URLs of the same page compare equal.
  public final String normalizeUrl(String url){
    String urlWithoutQuery = StringsKt.substringBefore(url, '?', url);
    return StringsKt.trimEnd(urlWithoutQuery, '/');
  }

  public BaseWebViewClient(
      androidx.lifecycle.LifecycleCoroutineScope lifecycleScope,
      TimerViewModel timerViewModel,
      DeepLinkNavigator navigation,
      Analytics analytics,
      UriHelper uriHelper,
      List<String> urlHistory,
      TopLevelOnBackPressedHandler onBackPressedHandler) {
    this.timerViewModel = timerViewModel;
    this.navigation = navigation;
    this.analytics = analytics;
    this.uriHelper = uriHelper;
    this.onBackPressedHandler = onBackPressedHandler;
    this.urlHistory = urlHistory != null ? new ArrayList<>(urlHistory) : null;
    this.navigationHosts =
        kotlin.LazyKt.lazy(new AllowedHostsProvider(0, this));
    this.trustedHosts =
        kotlin.LazyKt.lazy(new AllowedHostsProvider(1, this));
    currentUrl = "";
  }

  public abstract void stopRefreshing();

  @Override
  public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    if (!(urlHistory == null || urlHistory.isEmpty())) {
      // Replays the stored history one entry at a time before tracking page views.
      view.loadUrl(urlHistory.remove(0));
      // Returning here also leaves currentUrl untouched until the history is used up.
      return;
    } else if (!isReload && !Objects.equals(normalizeUrl(currentUrl),
        normalizeUrl(url))) {
      // Reached only for a non-reload visit whose normalized URL differs. For example, moving from
      // page/?id=2 to page/ normalizes both to page and skips this block.
      onBackPressedHandler.reset();
      if (Objects.equals(normalizeUrl(
          uriHelper.frontPageUrl), normalizeUrl(url))) {
        analytics.logEvent("SYSTEM_FRONTPAGE-SCREEN_VIEW", null);
      } else if (Objects.equals(normalizeUrl(uriHelper.sportPageUrl), normalizeUrl(url))) {
        analytics.logEvent("SYSTEM_SPORT-PAGE-SCREEN_VIEW", null);
      } else {
        analytics.logEvent("SYSTEM_ARTICLE-SCREEN_VIEW", null);
      }
    }
    // Stored raw, not normalized; every comparison normalizes it again.
    currentUrl = url;
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    stopRefreshing();
    // Clearing any pending timeout first means each finished load restarts the countdown instead
    // of adding a second runnable. After timeoutMillis with no further cancel, TimeoutRunnable
    // sets the loading flag to true.
    timerViewModel.cancelTimer();
    timerViewModel.getLoadingState().setValue(false);
    ((Handler) timerViewModel.handler.getValue()).postDelayed(new TimeoutRunnable(timerViewModel),
        timerViewModel.timeoutMillis);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // Only a failed host lookup is handled here; other error codes leave the timer and flag as
    // they are.
    if (errorCode == ERROR_HOST_LOOKUP) {
      timerViewModel.cancelTimer();
      timerViewModel.getLoadingState().setValue(true);
    }
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // An empty currentUrl parses to a null host, so before any page is recorded this is true only
    // for a request that also has no host.
    boolean isSameHost = Objects.equals(Uri.parse(currentUrl).getHost(), request.getUrl().getHost());
    // Links to hosts outside the allowed sets are handed to the navigator instead of the web view.
    if (!isSameHost && !((Set) navigationHosts.getValue()).contains(
        request.getUrl().getHost()) && !((Set) trustedHosts.getValue()).contains(
        request.getUrl().getHost())) {
      navigation.openUri(view.getContext(), request.getUrl());
      return true;
    }
    // False lets the web view load the URL itself.
    return false;
  }

  @TargetApi(Build.VERSION_CODES.M)
  @Override
  public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    // Same handling as the older overload, for API 23 and up, where the error arrives as an
    // object.
    if (error.getErrorCode() == ERROR_HOST_LOOKUP) {
      timerViewModel.cancelTimer();
      timerViewModel.getLoadingState().setValue(true);
    }
  }
}
