/*
 * Returns drawable resource ids for this build. The dialog icon comes wrapped in a new
 * DialogStyles on each call, whose getDefaultStyle gives back that same id unchanged.
 */
package app.config;

import no.vaksdalposten.R;

/**
 * The flavor's drawables: dialog icon, e-reader icon and the notification small icon.
 */
public class ResourceProvider {
    public DialogStyles getDialogStyles() {
        return new DialogStyles(R.drawable.ic_dialog);
    }

    public int readerIcon() {
        return R.drawable.ic_reader;
    }

    public int getSmallIconRes() {
        return R.drawable.ic_notification_small;
    }

    public static final class DialogStyles {
        private final int defaultStyle;

        public DialogStyles(int defaultStyle) {
            this.defaultStyle = defaultStyle;
        }

        public int getDefaultStyle() {
            return defaultStyle;
        }
    }
}
