/*
 * Holds one news topic as an immutable value: its id, name, optional description, source, and
 * flags for whether the user is subscribed and whether the topic is silent. The main constructor
 * rejects a null id, name or source. It stores the id twice, as topicId and id, and derives
 * notificationsEnabled from silent, so these extra fields always agree with the values they come
 * from. equals, hashCode and toString work over the six constructor values only, because the
 * derived fields add nothing beyond them.
 */
package app.news.data;

import app.util.StringBuilders;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Topic {
    public final String topicId;
    public final String name;
    public final String description;
    public final String source;
    public final boolean subscribed;
    public final boolean silent;
    // Same value as topicId, under the name callers read
    public final String id;
    // Inverse of silent
    public final boolean notificationsEnabled;
    public static final Companion Companion = new Companion(null);

    /**
     * Throws if id, name or source is null. description is not checked, so it may be null.
     */
    public Topic(String id, String name, String description, String source, boolean subscribed, boolean silent) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(source, "source");
        this.topicId = id;
        this.id = id;
        this.notificationsEnabled = !silent;
        this.name = name;
        this.description = description;
        this.source = source;
        this.subscribed = subscribed;
        this.silent = silent;
    }

    // Uses the default value for every argument whose bit is set in the mask.
    public Topic(String id, String name, String description, String source, boolean subscribed, boolean silent, int mask) {
        // Bit 4 sets description to null, bit 16 sets subscribed to false and bit 32 sets silent
        // to false. No other bit changes anything, so id, name and source are always taken as
        // given. Example: mask 36 (4 | 32) with silent true gives description null, silent false
        // and notificationsEnabled true, while subscribed keeps the value passed in.
        this(id, name, (mask & 4) != 0 ? null : description, source, (mask & 16) != 0 ? false : subscribed, (mask & 32) != 0 ? false : silent);
    }

    @Override
    public boolean equals(Object obj) {
        // Two topics with the same id are still unequal if their name, description, source or
        // either flag differs.
        return this == obj || ((obj instanceof Topic) && Intrinsics.areEqual(this.topicId, ((Topic) obj).topicId) && Intrinsics.areEqual(this.name, ((Topic) obj).name) && Intrinsics.areEqual(this.description, ((Topic) obj).description) && Intrinsics.areEqual(this.source, ((Topic) obj).source) && this.subscribed == ((Topic) obj).subscribed && this.silent == ((Topic) obj).silent);
    }

    @Override
    public int hashCode() {
        String topicId = this.topicId;
        int sourceHash = 0;
        // Folds the six values into one int by repeated multiply-by-31, in the same order equals
        // compares them. A null string adds 0, each boolean adds 1 or 0, and overflow simply
        // wraps.
        int idHash = (topicId != null ? topicId.hashCode() : 0) * 31;
        String name = this.name;
        int nameHash = (idHash + (name != null ? name.hashCode() : 0)) * 31;
        String description = this.description;
        int descriptionHash = (nameHash + (description != null ? description.hashCode() : 0)) * 31;
        String source = this.source;
        if (source != null) {
            sourceHash = source.hashCode();
        }
        int result = (descriptionHash + sourceHash) * 31;
        result = (result + (this.subscribed ? 1 : 0)) * 31;
        return result + (this.silent ? 1 : 0);
    }

    @Override
    public String toString() {
        // Prints topicId under the label "id" and the flags as isSubscribed and isSilent; id and
        // notificationsEnabled are not printed.
        StringBuilder builder = StringBuilders.newBuilder("Topic(id=");
        builder.append(this.topicId);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", description=");
        builder.append(this.description);
        builder.append(", source=");
        builder.append(this.source);
        builder.append(", isSubscribed=");
        builder.append(this.subscribed);
        builder.append(", isSilent=");
        builder.append(this.silent);
        builder.append(")");
        return builder.toString();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
