package app.feed.model;

import androidx.arch.core.util.Function;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

import app.network.Resource;

/**
 * Returns a new MutableLiveData at once; the coroutine launched on scope supplies its contents later, so callers
 * must observe rather than read it.
 */
public final class TopicMapper<I, O> implements Function {
    public final FeedTopicConverter converter;
    public final CoroutineScope scope;

    public TopicMapper(FeedTopicConverter converter, CoroutineScope scope) {
        this.converter = converter;
        this.scope = scope;
    }

    @Override
    public Object apply(Object input) {
        // The input must be a Resource; anything else throws ClassCastException.
        final Resource resource = (Resource) input;
        // The live data sits in a Ref holder; only its element is used below.
        final Ref.ObjectRef result = new Ref.ObjectRef<>();
        result.element = new MutableLiveData<>();

        // The scope owns the launched work, so cancelling the scope stops the fill.
        new TopicLiveDataCoroutine(this.converter, resource, (MutableLiveData) result.element).launchIn(scope);

        // Each apply returns a distinct live data, so observers of an earlier result never see
        // later inputs.
        return ((MutableLiveData) result.element);
    }
}
