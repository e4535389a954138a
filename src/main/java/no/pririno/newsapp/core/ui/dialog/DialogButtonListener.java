/*
 * Single click listener shared by the buttons of InfoDialogFragment, which picks its behavior from
 * the type code given at construction.
 */
package no.pririno.newsapp.core.ui.dialog;

import android.content.DialogInterface;

import java.util.Objects;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    /**
     * Selects the action in onClick: 0 for the positive button and 1 for the negative one. Any
     * other value makes onClick throw a NullPointerException.
     */
    public final int type;
    /**
     * Must be an InfoDialogFragment for types 0 and 1, because onClick casts it.
     */
    public final Object target;
    public final int icon;
    public final int message;
    public final int noText;
    public final int title;
    public final int yesText;

    public DialogButtonListener(int type,
                                int icon,
                                int title,
                                int message,
                                int buttonYesText,
                                int buttonNoText,
                                Object fragment) {
        this.type = type;
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.yesText = buttonYesText;
        this.noText = buttonNoText;
        target = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                ((InfoDialogFragment) target).dismiss();
                // The fragment is dismissed before the listener runs, and a null listener simply
                // skips the callback.
                InfoDialogFragment.ConfirmListener confirmListener = ((InfoDialogFragment) target).confirmListener;
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                return;
            case 1:
                ((InfoDialogFragment) target).dismiss();
                Objects.requireNonNull(target);
                return;
            default:
                throw null;
        }
    }
}
