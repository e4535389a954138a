/*
 * Resets the fragment's back-press handler on every scroll change of the watched view, whatever
 * the offsets.
 */
package app.webpage;

import android.view.View;

import no.pririno.newsapp.webpage.WebPageFragment;

public final class ScrollChangeListener implements View.OnScrollChangeListener {

  public final WebPageFragment fragment;

  public ScrollChangeListener(WebPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    fragment.onBackPressedHandler.reset();
  }
}
