/*
 * Immutable value object for a feed topic, with equality, hash code and text form taken from all
 * seven fields. TopicViewHolder shows its name and image.
 */
package app.feed.model;

import java.util.Objects;

public final class FeedTopic {
    public final String id;
    public final String name;
    public final String description;
    public final String source;
    public final boolean isSubscribed;
    public final boolean isSilent;
    public final String imageUrl;

    public FeedTopic(String id, String name, String description, String source, boolean isSubscribed, boolean isSilent, String imageUrl) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.source = source;
        this.isSubscribed = isSubscribed;
        this.isSilent = isSilent;
        this.imageUrl = imageUrl;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FeedTopic)) return false;
        FeedTopic topic = (FeedTopic) other;
        // Compares all seven fields, using Objects.equals for the strings so that two null values
        // match. This overrides Object.equals even without the annotation.
        return Objects.equals(this.id, topic.id) &&
                Objects.equals(this.name, topic.name) &&
                Objects.equals(this.description, topic.description) &&
                Objects.equals(this.source, topic.source) &&
                this.isSubscribed == topic.isSubscribed &&
                this.isSilent == topic.isSilent &&
                Objects.equals(this.imageUrl, topic.imageUrl);
    }

    public int hashCode() {
        // Uses a 31-multiplier chain over the same fields that equals uses. A null string adds 0
        // and each flag adds 1 when true, so two topics that differ only in isSilent still hash
        // differently.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (source != null ? source.hashCode() : 0);
        result = 31 * result + (isSubscribed ? 1 : 0);
        result = 31 * result + (isSilent ? 1 : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        return result;
    }

    public String toString() {
        // Prints each field in declaration order.
        return "FeedTopic(id=" + id +
                ", name=" + name +
                ", description=" + description +
                ", source=" + source +
                ", isSubscribed=" + isSubscribed +
                ", isSilent=" + isSilent +
                ", imageUrl=" + imageUrl +
                ')';
    }
}
