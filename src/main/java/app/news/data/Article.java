/*
 * An immutable article value with equals, hashCode and toString over all eleven of its fields. The
 * nested factory, reached through the static Companion or the static fromApiModel, turns an
 * ArticleApiModel into an Article. The DAO writes these objects column by column and rebuilds them
 * through the positional constructor, so a field added here needs matching changes in its bind and
 * read code.
 */
package app.news.data;

import app.api.topics.ArticleApiModel;

import java.util.Objects;

public final class Article {
    public final String articleUrl;
    /**
     * Since the DAO stores this value and reads it back, a color chosen at conversion persists
     * across reloads.
     */
    public final int color;
    public final String id;
    public final String imageUrl;
    public final int numberOfTopics;
    public final boolean premium;
    public final String publication;
    public final String source;
    public final String title;
    /**
     * Taken from the model's selected subscription topic; the DAO's topic queries filter on this
     * value.
     */
    public final String topicId;
    /**
     * The live topic query orders rows by this value, descending.
     */
    public final long timestamp;

    // Wraps API responses in articles and returns null when the conversion fails.
    public static final class ArticleFactory {
        /**
         * The marker argument is ignored; Companion passes null.
         */
        public ArticleFactory(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        public final Article fromApiModel(ArticleApiModel articleApiModel) {
            // This check sits outside the try, so a null model throws NullPointerException instead
            // of returning null.
            Objects.requireNonNull(articleApiModel, "articleApiModel");
            // Any exception below becomes a null result, for example a null title or topic id that
            // the constructor rejects, or a null selected topic, so callers must handle nulls.
            try {
                String imageUrl;
                // Articles without an image get their color from randomColor(), the others -1.
                return new Article(
                        articleApiModel.getArticleId(),
                        articleApiModel.getTitle(),
                        articleApiModel.getTimestamp(),
                        articleApiModel.getSource(),
                        articleApiModel.getPublication(),
                        articleApiModel.getImageUrl(),
                        (imageUrl = articleApiModel.getImageUrl()) == null || imageUrl.length() == 0
                                ? ArticlesKt.randomColor() : -1,
                        articleApiModel.getArticleUrl(),
                        articleApiModel.getPremium(),
                        articleApiModel.getNumberOfTopics(),
                        articleApiModel.getSelectedSubscriptionTopic().getId());
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static final ArticleFactory Companion = new ArticleFactory(null);

    /**
     * Static shortcut with the same null-on-failure result as Companion.fromApiModel.
     */
    public static Article fromApiModel(ArticleApiModel articleApiModel) {
        return Companion.fromApiModel(articleApiModel);
    }

    public Article(
            String id,
            String title,
            long timestamp,
            String source,
            String publication,
            String imageUrl,
            int color,
            String articleUrl,
            boolean premium,
            int numberOfTopics,
            String topicId) {
        // imageUrl is the only reference field left unchecked, so it alone may be null.
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(title, "title");
        Objects.requireNonNull(source, "source");
        Objects.requireNonNull(publication, "publication");
        Objects.requireNonNull(articleUrl, "articleUrl");
        Objects.requireNonNull(topicId, "topicId");
        this.id = id;
        this.title = title;
        this.timestamp = timestamp;
        this.source = source;
        this.publication = publication;
        this.imageUrl = imageUrl;
        this.color = color;
        this.articleUrl = articleUrl;
        this.premium = premium;
        this.numberOfTopics = numberOfTopics;
        this.topicId = topicId;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once; otherwise all eleven fields must match, color included,
        // so two conversions of one imageless model are equal only if randomColor() gave the same
        // value both times.
        if (this != other) {
            if (other instanceof Article) {
                Article article = (Article) other;
                if (Objects.equals(this.id, article.id)
                        && Objects.equals(this.title, article.title)
                        && this.timestamp == article.timestamp
                        && Objects.equals(this.source, article.source)
                        && Objects.equals(this.publication, article.publication)
                        && Objects.equals(this.imageUrl, article.imageUrl)
                        && this.color == article.color
                        && Objects.equals(this.articleUrl, article.articleUrl)
                        && this.premium == article.premium
                        && this.numberOfTopics == article.numberOfTopics
                        && Objects.equals(this.topicId, article.topicId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares, in field order with multiplier 31, and lets
        // int overflow wrap, so equal articles hash alike; premium adds 1 or 0.
        int hashCode = ((((((((((((((Objects.hashCode(this.id) * 31) + Objects.hashCode(this.title)) * 31) + Long.hashCode(this.timestamp)) * 31) + Objects.hashCode(this.source)) * 31) + Objects.hashCode(this.publication)) * 31) + Objects.hashCode(this.imageUrl)) * 31) + Integer.hashCode(this.color)) * 31) + Objects.hashCode(this.articleUrl)) * 31;
        return ((((hashCode + (this.premium ? 1 : 0)) * 31) + Integer.hashCode(this.numberOfTopics)) * 31) + Objects.hashCode(this.topicId);
    }

    @Override
    public String toString() {
        // Builds Article(id=..., title=..., ...) with the fields in constructor order; an absent
        // imageUrl prints as null.
        StringBuilder sb = new StringBuilder();
        sb.append("Article(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", publication=");
        sb.append(this.publication);
        sb.append(", imageUrl=");
        sb.append(this.imageUrl);
        sb.append(", color=");
        sb.append(this.color);
        sb.append(", articleUrl=");
        sb.append(this.articleUrl);
        sb.append(", premium=");
        sb.append(this.premium);
        sb.append(", numberOfTopics=");
        sb.append(this.numberOfTopics);
        sb.append(", topicId=");
        sb.append(this.topicId);
        sb.append(")");
        return sb.toString();
    }
}
