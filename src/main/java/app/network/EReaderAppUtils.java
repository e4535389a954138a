/*
 * Turns the flavor's comma-separated reader package setting into a list of package names, and
 * wraps single names in ListItem, a Parcelable value that displays a capitalized segment of the
 * name. The constructor splits the setting once. getItems returns that list, and
 * getPrimaryPackageName and defaultReader both return its first entry. ListItem equality and
 * hashing depend only on the package name. Its parcel form is that one string, written by
 * writeToParcel and read back by the Parcel constructor. The context is stored but not read by any
 * method here.
 */
package app.network;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.config.FlavorBuildConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Locale;

public final class EReaderAppUtils {
    /**
     * Holds no state or methods; it exists only as the companion instance.
     */
    public static final Companion Companion = new Companion(null);
    public final Context context;
    public final List<String> packageNames;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public static final class ListItem implements Parcelable {
        /**
         * Used by the platform to rebuild ListItem objects from a Parcel; createFromParcel
         * delegates to the Parcel constructor below.
         */
        public static final ParcelCreator CREATOR = new ParcelCreator(null);
        public final String packageName;

        public static final class ParcelCreator implements Parcelable.Creator {
            public ParcelCreator(DefaultConstructorMarker marker) {
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                return new ListItem(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
                return new ListItem[size];
            }
        }

        public ListItem(String packageName) {
            Intrinsics.checkNotNullParameter(packageName, "packageName");
            this.packageName = packageName;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are reported.
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                // Two distinct objects are equal when both are ListItem and their package names
                // match; the identity check above returns true first.
                return (obj instanceof ListItem) && Intrinsics.areEqual(this.packageName, ((ListItem) obj).packageName);
            }
            return true;
        }

        @Override
        public int hashCode() {
            String name = this.packageName;
            // packageName is non-null after either constructor, so this branch is the normal path,
            // and equal items get equal hashes.
            if (name != null) {
                return name.hashCode();
            }
            return 0;
        }

        // Shows the second segment of the package name, capitalized
        @Override
        public String toString() {
            // Splits on every literal dot with no limit. For example "com.example.reader" gives
            // ["com", "example", "reader"] and the result is "Example", while a name with no dot
            // gives one part and is returned unchanged.
            List parts = StringsKt.split(this.packageName, new String[]{"."}, false, 0);
            if (parts.size() <= 1) {
                return this.packageName;
            }
            String segment = (String) parts.get(1);
            Intrinsics.checkNotNullParameter(segment, "$this$capitalize");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
            Intrinsics.checkNotNullParameter(segment, "$this$capitalize");
            Intrinsics.checkNotNullParameter(locale, "locale");
            // An empty second segment, as in "a..b", is returned as-is.
            if (!(segment.length() > 0)) {
                return segment;
            }
            char firstLetter = segment.charAt(0);
            // Only a lowercase first letter is changed; "Example" or "9news" come back unchanged.
            if (!Character.isLowerCase(firstLetter)) {
                return segment;
            }
            StringBuilder sb = new StringBuilder();
            char titleCase = Character.toTitleCase(firstLetter);
            // Title case is used when it differs from upper case, which matters for digraph
            // letters. Otherwise the first character is upper-cased with the default locale, so
            // the result for a letter like "i" can depend on the device locale.
            if (titleCase != Character.toUpperCase(firstLetter)) {
                sb.append(titleCase);
            } else {
                String firstChar = segment.substring(0, 1);
                Intrinsics.checkNotNullExpressionValue(firstChar, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                String upperCase = firstChar.toUpperCase(locale);
                Intrinsics.checkNotNullExpressionValue(upperCase, "(this as java.lang.String).toUpperCase(locale)");
                sb.append(upperCase);
            }
            String rest = segment.substring(1);
            Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
            sb.append(rest);
            String result = sb.toString();
            Intrinsics.checkNotNullExpressionValue(result, "StringBuilder().apply(builderAction).toString()");
            return result;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Writes only the name; the Parcel constructor reads it back with readString and fails
            // its null check if it is missing.
            parcel.writeString(this.packageName);
        }

        public ListItem(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            String name = parcel.readString();
            Intrinsics.checkNotNull(name);
            Intrinsics.checkNotNullExpressionValue(name, "parcel.readString()!!");
            Intrinsics.checkNotNullParameter(name, "packageName");
            this.packageName = name;
        }
    }

    public EReaderAppUtils(Context context, FlavorBuildConfig flavorBuildConfig) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(flavorBuildConfig, "flavorBuildConfig");
        this.context = context;
        // Splits on commas without trimming, so "a.b,c.d" gives ["a.b", "c.d"] but "a.b, c.d"
        // keeps a leading space on the second name. The order of the setting is kept, and it
        // decides which package is primary.
        this.packageNames = StringsKt.split(flavorBuildConfig.eReaderPackages(), new String[]{","}, false, 0);
    }

    /**
     * Returns the first entry of packageNames; an empty list throws IndexOutOfBoundsException.
     */
    public final String getPrimaryPackageName() {
        return this.packageNames.get(0);
    }

    public final List<String> getItems() {
        // Returns the stored list itself, not a copy.
        return this.packageNames;
    }

    public final String defaultReader() {
        // Same value as getPrimaryPackageName, including its failure cases.
        return getPrimaryPackageName();
    }
}
