/*
 * Stores, per topic, an impression count and a limit; this is the record that the impression DAO
 * reads, inserts and updates. The main constructor rejects a null topicId. The other constructors
 * fill in defaults from a bit mask, and equals and hashCode cover all three fields.
 */
package app.news.data;

import app.util.StringBuilders;

import kotlin.jvm.internal.Intrinsics;

public final class TopicIncentiveImpressions {
    public final String topicId;
    public final long count;
    public final long limit;

    public TopicIncentiveImpressions(String topicId, long count, long limit) {
        Intrinsics.checkNotNullParameter(topicId, "topicId");
        this.topicId = topicId;
        this.count = count;
        this.limit = limit;
    }

    // A new record with the default count and limit
    public TopicIncentiveImpressions(String topicId) {
        // Mask 6 sets bits 2 and 4, so the 0 placeholders are replaced: new
        // TopicIncentiveImpressions("t") has count 1 and limit 3.
        this(topicId, 0L, 0L, 6);
    }

    // Uses the default value for every argument whose bit is set in the mask.
    public TopicIncentiveImpressions(String topicId, long count, long limit, int mask) {
        // Bit 2 sets count to 1 and bit 4 sets limit to 3; topicId has no default. Example: mask 4
        // with count 5 and limit 9 gives count 5 and limit 3.
        this(topicId, (mask & 2) != 0 ? 1L : count, (mask & 4) != 0 ? 3L : limit);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || ((obj instanceof TopicIncentiveImpressions) && Intrinsics.areEqual(this.topicId, ((TopicIncentiveImpressions) obj).topicId) && this.count == ((TopicIncentiveImpressions) obj).count && this.limit == ((TopicIncentiveImpressions) obj).limit);
    }

    @Override
    public int hashCode() {
        String topicId = this.topicId;
        return ((topicId != null ? topicId.hashCode() : 0) * 31 + Long.hashCode(this.count)) * 31 + Long.hashCode(this.limit);
    }

    @Override
    public String toString() {
        // The printed label is TopicSubscriptionIncentiveImpressions, not the class name, so
        // searching logs for the class name will not find it.
        StringBuilder builder = StringBuilders.newBuilder("TopicSubscriptionIncentiveImpressions(topicId=");
        builder.append(this.topicId);
        builder.append(", count=");
        builder.append(this.count);
        builder.append(", limit=");
        builder.append(this.limit);
        builder.append(")");
        return builder.toString();
    }
}
