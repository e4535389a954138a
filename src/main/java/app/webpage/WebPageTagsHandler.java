/*
 * Receives tags chosen through the subscribe bridge and starts a task that subscribes the
 * fragment's view model to them.
 */
package app.webpage;

import java.util.Objects;

import app.bridge.SubscribeBridge;
import no.pririno.newsapp.webpage.WebPageFragment;

public final class WebPageTagsHandler extends SubscribeBridge {

  public final WebPageFragment fragment;

  public WebPageTagsHandler(WebPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTagsSelected(String[] tags) {
    WebPageViewModel viewModel = fragment.getViewModel();
    // Throws at once if the fragment has no view model.
    Objects.requireNonNull(viewModel);
    // Subscribes to the tags in the view model's coroutine scope.
    new SubscribeTagsTask(viewModel, tags).launchIn(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel));
  }
}
