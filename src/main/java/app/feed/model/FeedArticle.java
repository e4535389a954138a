/*
 * Immutable value object for one feed article, with equality, hash code and text form taken from
 * all twelve fields. The article view holders read its title, timestamp, topic name and image URL
 * when binding a row.
 */
package app.feed.model;

import java.util.Objects;

public final class FeedArticle {
    public final String id;
    public final String title;
    /**
     * Seconds rather than milliseconds: ArticleViewHolder multiplies it by 1000 before formatting
     * it as a relative time.
     */
    public final long timestamp;
    public final String source;
    public final String publication;
    public final String imageUrl;
    public final int color;
    public final String articleUrl;
    public final boolean premium;
    /**
     * Kept separately from topicId and topicName, so it can differ from the single topic stored
     * here.
     */
    public final int numberOfTopics;
    public final String topicId;
    public final String topicName;

    public FeedArticle(String id, String title, long timestamp, String source, String publication, String imageUrl, int color, String articleUrl, boolean premium, int numberOfTopics, String topicId, String topicName) {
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
        this.topicName = topicName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FeedArticle)) return false;
        final FeedArticle otherArticle = (FeedArticle) other;
        // Compares every field, with the reference fields compared through Objects.equals so that
        // two nulls count as equal. The instanceof check also rejects null, and subclasses cannot
        // occur because the class is final.
        return Objects.equals(this.id, otherArticle.id)
                && Objects.equals(this.title, otherArticle.title)
                && this.timestamp == otherArticle.timestamp
                && Objects.equals(this.source, otherArticle.source)
                && Objects.equals(this.publication, otherArticle.publication)
                && Objects.equals(this.imageUrl, otherArticle.imageUrl)
                && this.color == otherArticle.color
                && Objects.equals(this.articleUrl, otherArticle.articleUrl)
                && this.premium == otherArticle.premium
                && this.numberOfTopics == otherArticle.numberOfTopics
                && Objects.equals(this.topicId, otherArticle.topicId)
                && Objects.equals(this.topicName, otherArticle.topicName);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain over the same fields that equals compares, so equal
        // articles always hash alike. A null field contributes 0 and premium contributes 1 or 0.
        // The long timestamp folds its two halves, so a timestamp of 1000 contributes 1000.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + Long.valueOf(timestamp).hashCode();
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (publication != null ? publication.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + color;
        result = 31 * result + (articleUrl != null ? articleUrl.hashCode() : 0);
        result = 31 * result + (premium ? 1 : 0);
        result = 31 * result + (Integer.valueOf(numberOfTopics).hashCode());
        result = 31 * result + (topicId != null ? topicId.hashCode() : 0);
        result = 31 * result + (topicName != null ? topicName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, and prints nulls as the text null.
        return "FeedArticle(" +
                "id=" + id +
                ", title=" + title +
                ", timestamp=" + timestamp +
                ", source=" + source +
                ", publication=" + publication +
                ", imageUrl=" + imageUrl +
                ", color=" + color +
                ", articleUrl=" + articleUrl +
                ", premium=" + premium +
                ", numberOfTopics=" + numberOfTopics +
                ", topicId=" + topicId +
                ", topicName=" + topicName +
                ')';
    }
}
