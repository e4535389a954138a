package app.feed.model;

import androidx.arch.core.util.Function;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

import app.network.Resource;

/**
 * Maps a Resource to a new s instance at once; filling it happens later in a coroutine launched on
 * scope.
 */
public final class TopicListMapper<I, O> implements Function {
    public final TopicSource topicRepository;
    public final CoroutineScope scope;

    public TopicListMapper(TopicSource topicRepository, CoroutineScope scope) {
        this.topicRepository = topicRepository;
        this.scope = scope;
    }

    @Override
    public Object apply(Object resourceArticles) {
        final Resource resource = (Resource) resourceArticles;
        final Ref.ObjectRef result = new Ref.ObjectRef<>();
        result.element = new MutableLiveData<>();

        // Launch is asynchronous, so the returned object may still be empty when the caller first
        // observes it.
        new ArticleListLiveDataCoroutine(this, resource, (MutableLiveData) result.element).launchIn(scope);

        return ((MutableLiveData) result.element);
    }
}
