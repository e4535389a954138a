/*
 * Immutable result wrapper pairing a status with optional data and an optional message, built
 * through the companion's factory methods or the static shortcuts that forward to them. Success
 * results carry data and a null message. Error results require a non-null message and may carry
 * null data. Equality, hashing and the printed form all use the three fields together.
 */
package app.network;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Resource<T> {
    /**
     * Shared factory instance; the static success and error methods delegate to it.
     */
    public static final ResourceCompanion Companion = new ResourceCompanion(null);
    public final T data;
    public final String message;
    public final ResourceStatus status;

    public static final class ResourceCompanion {
        public ResourceCompanion() {
        }

        public ResourceCompanion(DefaultConstructorMarker marker) {
            this();
        }

        // The data argument is ignored; the error always carries null data
        public static Resource errorWithoutData(ResourceCompanion resourceCompanion, String msg, Object data, int flags) {
            return resourceCompanion.error(msg, null);
        }

        /**
         * Keeps the given data alongside the message, unlike errorWithoutData.
         */
        public final <T> Resource<T> error(String msg, T data) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            return new Resource<>(ResourceStatus.ERROR, data, msg);
        }

        /**
         * Leaves the message null; the data may be null too.
         */
        public final <T> Resource<T> success(T data) {
            return new Resource<>(ResourceStatus.SUCCESS, data, null);
        }
    }

    // Static forms of the Companion factories, for Kotlin callers
    public static <T> Resource<T> success(T data) {
        return Companion.success(data);
    }

    public static <T> Resource<T> error(String msg, T data) {
        return Companion.error(msg, data);
    }

    public static <T> Resource<T> error(String msg) {
        return Companion.error(msg, null);
    }

    /**
     * The factories here produce only SUCCESS and ERROR; a LOADING value has to be made with the
     * public constructor, and isLoading is the check for it.
     */
    public enum ResourceStatus {
        SUCCESS,
        ERROR,
        LOADING
    }

    public Resource(ResourceStatus status, T data, String message) {
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
        this.data = data;
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Compares status, data and message with null-safe equality, so two errors with the
            // same text but different data are not equal.
            return (obj instanceof Resource) && Intrinsics.areEqual(this.status, ((Resource) obj).status) && Intrinsics.areEqual(this.data, ((Resource) obj).data) && Intrinsics.areEqual(this.message, ((Resource) obj).message);
        }
        return true;
    }

    @Override
    public int hashCode() {
        ResourceStatus resourceStatus = this.status;
        int messageHash = 0;
        // Combines the fields as (status*31 + data)*31 + message, with 0 for null. For example, a
        // success with null data and message hashes to status.hashCode()*961. This keeps hashCode
        // consistent with equals.
        int statusHash = (resourceStatus != null ? resourceStatus.hashCode() : 0) * 31;
        T value = this.data;
        int statusAndDataHash = (statusHash + (value != null ? value.hashCode() : 0)) * 31;
        String text = this.message;
        if (text != null) {
            messageHash = text.hashCode();
        }
        return statusAndDataHash + messageHash;
    }

    public final boolean isLoading() {
        return this.status == ResourceStatus.LOADING;
    }

    @Override
    public String toString() {
        // Prints like Resource(status=ERROR, data=null, message=Timeout), with null fields shown
        // as the word null.
        StringBuilder builder = new StringBuilder("Resource(status=");
        builder.append(this.status);
        builder.append(", data=");
        builder.append(this.data);
        builder.append(", message=");
        builder.append(this.message);
        builder.append(")");
        return builder.toString();
    }
}
