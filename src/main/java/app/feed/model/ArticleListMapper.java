package app.feed.model;

import androidx.arch.core.util.Function;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.CoroutineScope;

import app.network.Resource;

/**
 * Same pattern as TopicListMapper: returns an empty s immediately and a coroutine on scope fills
 * it in later.
 */
public final class ArticleListMapper<I, O> implements Function {
    public final FeedTopicConverter articleRepository;
    public final CoroutineScope scope;

    public ArticleListMapper(FeedTopicConverter articleRepository, CoroutineScope scope) {
        this.articleRepository = articleRepository;
        this.scope = scope;
    }

    @Override
    public Object apply(Object resourceArticles) {
        final Resource resource = (Resource) resourceArticles;
        final Ref.ObjectRef result = new Ref.ObjectRef<>();
        result.element = new MutableLiveData<>();

        // The result holder goes to the coroutine so that it writes into the same s instance that
        // was returned.
        new TopicListLiveDataCoroutine(this.articleRepository, resource, (MutableLiveData) result.element).launchIn(scope);

        return ((MutableLiveData) result.element);
    }
}
