/*
 * Maps each Resource from upstream to a new MutableLiveData that an ArticlesFeedCollector fills,
 * with its work launched in the owning EvveBexViewModel's coroutine scope.
 */
package app.evvebex;

import androidx.arch.core.util.Function;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import app.network.Resource;

import kotlin.jvm.internal.Ref;

import shared.support.core.util.Extensions;

public final class EvveBexResultMapper<I, O> implements Function {
  public final EvveBexViewModel.ArticleFeedProvider parent;

  @Override
  public Object apply(Object input) {
    Resource resource = (Resource) input;
    Ref.ObjectRef ref = new Ref.ObjectRef();
    ref.element = new MutableLiveData();
    // Each input gets its own LiveData, so a switchMap using this mapper stops observing the
    // earlier one when the next Resource arrives.
    new ArticlesFeedCollector(this, resource, (MutableLiveData) ref.element)
        .launchIn(ViewModelKt.getViewModelScope(this.parent.getViewModel()));
    return (MutableLiveData) ref.element;
  }

  public EvveBexResultMapper(EvveBexViewModel.ArticleFeedProvider parent) {
    this.parent = parent;
  }
}
