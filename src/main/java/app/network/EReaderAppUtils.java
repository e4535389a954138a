package app.network;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.config.FlavorBuildConfig;

import j.p.b.e_2;
import j.p.b.g_2;

import java.util.List;
import java.util.Locale;

public final class EReaderAppUtils {
    public static final Companion Companion = new Companion(null);
    public final Context context;
    public final List<String> urls;

    public static final class Companion {
        public Companion(e_2 marker) {
        }
    }

    /**
     * Parcels as one string, the package name; equality and hashCode use only that name.
     */
    public static final class ListItem implements Parcelable {
        /**
         * Android's Parcelable mechanism looks up CREATOR to rebuild items from a Parcel.
         */
        public static final ParcelCreator CREATOR = new ParcelCreator((e_2) null);
        public final String packageName;

        public static final class ParcelCreator implements Parcelable.Creator {
            public ParcelCreator(e_2 marker) {
            }

            @Override
            public Object createFromParcel(Parcel parcel) {
                g_2.e(parcel, "parcel");
                return new ListItem(parcel);
            }

            @Override
            public Object[] newArray(int size) {
                return new ListItem[size];
            }
        }

        public ListItem(String packageName) {
            g_2.e(packageName, "packageName");
            this.packageName = packageName;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no content flags are set.
            return 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof ListItem) && g_2.a(this.packageName, ((ListItem) obj).packageName);
            }
            return true;
        }

        @Override
        public int hashCode() {
            String name = this.packageName;
            if (name != null) {
                return name.hashCode();
            }
            return 0;
        }

        // Shows the second segment of the package name, capitalized
        @Override
        public String toString() {
            List parts = j.u.e_2.h(this.packageName, new String[]{"."}, false, 0, 6);
            // A name without a second part is returned unchanged.
            if (parts.size() <= 1) {
                return this.packageName;
            }
            String segment = (String) parts.get(1);
            g_2.e(segment, "$this$capitalize");
            Locale locale = Locale.getDefault();
            g_2.d(locale, "Locale.getDefault()");
            g_2.e(segment, "$this$capitalize");
            g_2.e(locale, "locale");
            // An empty segment is returned as it is.
            if (!(segment.length() > 0)) {
                return segment;
            }
            char charAt = segment.charAt(0);
            if (!Character.isLowerCase(charAt)) {
                return segment;
            }
            StringBuilder sb = new StringBuilder();
            // Title case is used where it differs from upper case, as for some digraph letters;
            // otherwise the default locale upper-cases the letter, so the result can vary by
            // locale.
            char titleCase = Character.toTitleCase(charAt);
            if (titleCase != Character.toUpperCase(charAt)) {
                sb.append(titleCase);
            } else {
                String firstChar = segment.substring(0, 1);
                g_2.d(firstChar, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                String upperCase = firstChar.toUpperCase(locale);
                g_2.d(upperCase, "(this as java.lang.String).toUpperCase(locale)");
                sb.append(upperCase);
            }
            // The rest of the segment keeps its original case.
            String rest = segment.substring(1);
            g_2.d(rest, "(this as java.lang.String).substring(startIndex)");
            sb.append(rest);
            String result = sb.toString();
            g_2.d(result, "StringBuilder().apply(builderAction).toString()");
            return result;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            g_2.e(parcel, "parcel");
            parcel.writeString(this.packageName);
        }

        /**
         * Reads the single string that writeToParcel writes, so the two must change together.
         */
        public ListItem(Parcel parcel) {
            g_2.e(parcel, "parcel");
            String name = parcel.readString();
            g_2.c(name);
            g_2.d(name, "parcel.readString()!!");
            g_2.e(name, "packageName");
            this.packageName = name;
        }
    }

    public EReaderAppUtils(Context context, FlavorBuildConfig flavorBuildConfig) {
        g_2.e(context, "context");
        g_2.e(flavorBuildConfig, "flavorBuildConfig");
        this.context = context;
        this.urls = j.u.e_2.h(flavorBuildConfig.m(), new String[]{","}, false, 0, 6);
    }

    /**
     * Returns the first entry of urls; an empty list throws IndexOutOfBoundsException.
     */
    public final String getPrimaryUrl() {
        return this.urls.get(0);
    }
}
