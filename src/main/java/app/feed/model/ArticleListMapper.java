package app.feed.model;

import androidx.arch.core.util.Function;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

import app.network.Resource;

/**
 * Maps a Resource to a new MutableLiveData instance at once; filling it happens later in a coroutine launched on
 * scope.
 */
public final class ArticleListMapper<I, O> implements Function {
    public final TopicSource topicSource;
    public final CoroutineScope scope;

    public ArticleListMapper(TopicSource topicSource, CoroutineScope scope) {
        this.topicSource = topicSource;
        this.scope = scope;
    }

    @Override
    public Object apply(Object input) {
        final Resource resource = (Resource) input;
        final Ref.ObjectRef result = new Ref.ObjectRef<>();
        result.element = new MutableLiveData<>();

        // Launch is asynchronous, so the returned object may still be empty when the caller first
        // observes it.
        new ArticleListLiveDataCoroutine(this, resource, (MutableLiveData) result.element).launchIn(scope);

        return ((MutableLiveData) result.element);
    }
}
