/*
 * Shows a simple alert dialog whose icon, title, message and button labels are resource ids held
 * in the fragment's arguments. The Companion factory packs the ids into a Bundle. onCreateDialog
 * reads them back, builds an AlertDialog and attaches DialogButtonListener instances: the positive
 * button dismisses the dialog and calls confirmListener, and the optional negative button only
 * dismisses it.
 */
package no.pririno.newsapp.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class InfoDialogFragment extends DialogFragment {

    public static final InfoDialogFactory Companion = new InfoDialogFactory(null);

    /**
     * Set by the caller after creation. It lives only in this field, not in the arguments Bundle,
     * and may stay null.
     */
    public ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Title, message and positive label are required; a missing key fails fast with
        // IllegalArgumentException.
        if (args == null
                || args.get("title") == null
                || args.get("message") == null
                || args.get("button_yes_text") == null) {
            throw new IllegalArgumentException("Dialog arguments must not be null");
        }
        final int title = args.getInt("title");
        final int icon = args.getInt("icon", 0);
        final int message = args.getInt("message");
        final int buttonYesText = args.getInt("button_yes_text");
        final int buttonNoText = args.getInt("button_no_text", 0);

        Context context = requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(icon).setTitle(title).setMessage(message);
        DialogButtonListener okListener = new DialogButtonListener(0, icon, title, message, buttonYesText, buttonNoText, this);

        builder.setPositiveButton(buttonYesText, okListener);
        // A label id of 0 means no negative button, so newInstance(t, m, yes, 0, 0) yields a
        // dialog with only the positive button.
        if (buttonNoText != 0) {
            DialogButtonListener cancelListener = new DialogButtonListener(1, icon, title, message, buttonYesText, buttonNoText, this);
            builder.setNegativeButton(buttonNoText, cancelListener);
        }

        return builder.create();
    }

    public static final class InfoDialogFactory {
        public InfoDialogFactory(DefaultConstructorMarker marker) {
        }

        /**
         * Every key is written, including 0 values, so the getInt defaults in onCreateDialog
         * matter only for Bundles built elsewhere.
         */
        public final InfoDialogFragment newInstance(int title, int message, int buttonYesText, int buttonNoText, int icon) {
            InfoDialogFragment fragment = new InfoDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("title", title);
            bundle.putInt("icon", icon);
            bundle.putInt("message", message);
            bundle.putInt("button_yes_text", buttonYesText);
            bundle.putInt("button_no_text", buttonNoText);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
