/*
 * Static helper that returns a new StringBuilder already holding the given prefix.
 */
package app.util;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
