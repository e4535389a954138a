package app.feed.model;

import androidx.arch.core.util.Function;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

import app.network.Resource;

/**
 * Returns a new s at once; the coroutine launched on scope supplies its contents later, so callers
 * must observe rather than read it.
 */
public final class ArticleStateMapper<I, O> implements Function {
    public final FeedTopicConverter articleRepository;
    public final CoroutineScope scope;

    public ArticleStateMapper(FeedTopicConverter articleRepository, CoroutineScope scope) {
        this.articleRepository = articleRepository;
        this.scope = scope;
    }

    @Override
    public Object apply(Object resourceArticles) {
        final Resource resource = (Resource) resourceArticles;
        final Ref.ObjectRef result = new Ref.ObjectRef<>();
        result.element = new MutableLiveData<>();

        // The scope owns the launched work, so cancelling the scope stops the fill.
        new TopicLiveDataCoroutine(this.articleRepository, resource, (MutableLiveData) result.element).launchIn(scope);

        return ((MutableLiveData) result.element);
    }
}
