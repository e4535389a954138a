package app.feed.model;

import androidx.arch.core.util.Function;

import e.p.s;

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
        result.element = new s<>();

        // The result holder goes to the coroutine so that it writes into the same s instance that
        // was returned.
        f.d.a.c.a.a0(scope, null, null, new TopicListLiveDataCoroutine(this, resource, result, null), 3, null);

        return ((s) result.element);
    }
}
