package app.feed.model;

import androidx.arch.core.util.Function;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

import app.network.Resource;

/**
 * Same pattern as ArticleListMapper: returns an empty MutableLiveData immediately and a coroutine on scope fills
 * it in later.
 */
public final class TopicListMapper<I, O> implements Function {
    public final FeedTopicConverter converter;
    public final CoroutineScope scope;

    public TopicListMapper(FeedTopicConverter converter, CoroutineScope scope) {
        this.converter = converter;
        this.scope = scope;
    }

    @Override
    public Object apply(Object input) {
        final Resource resource = (Resource) input;
        final Ref.ObjectRef result = new Ref.ObjectRef<>();
        result.element = new MutableLiveData<>();

        // The result holder goes to the coroutine so that it writes into the same MutableLiveData instance that
        // was returned.
        new TopicListLiveDataCoroutine(this.converter, resource, (MutableLiveData) result.element).launchIn(scope);

        return ((MutableLiveData) result.element);
    }
}
