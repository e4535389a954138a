package app.webpage;

import android.view.View;

import no.pririno.newsapp.core.navigation.TopLevelOnBackPressedHandler;
import no.pririno.newsapp.webpage.WebPageFragment;

/**
 * Any scroll clears the pending back-press state, the same as a page change does.
 */
public final class ScrollChangeListener implements View.OnScrollChangeListener {

  public final WebPageFragment fragment;

  public ScrollChangeListener(WebPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
    WebPageFragment webPageFragment = this.fragment;
    TopLevelOnBackPressedHandler topLevelOnBackPressedHandler = webPageFragment.onBackPressedHandler;
    // Runs for every scroll event, whatever the offsets.
    topLevelOnBackPressedHandler.reset();
  }
}
