package no.pririno.newsapp.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import e.b.c.d_2;

import j.p.b.e_2;
import j.p.b.g_2;

/**
 * Needs title, message and button_yes_text arguments; icon and button_no_text default to 0.
 */
public final class InfoDialogFragment extends DialogFragment {

    public static final InfoDialogFactory Companion = new InfoDialogFactory(null);

    public ConfirmListener confirmListener;

    public interface ConfirmListener {
        void onConfirm();
    }

    @Override
    public Dialog D0(Bundle savedInstanceState) {
        // Only presence is checked here; the factory always stores all five keys, even when a
        // value is 0.
        if (i == null
                || i.get("title") == null
                || i.get("message") == null
                || i.get("button_yes_text") == null) {
            throw new IllegalArgumentException("Dialog arguments must not be null");
        }
        final int title = i.getInt("title");
        final int icon = i.getInt("icon", 0);
        final int message = i.getInt("message");
        final int buttonYesText = i.getInt("button_yes_text");
        final int buttonNoText = i.getInt("button_no_text", 0);

        Context context = r();
        g_2.c(context);
        d_2.a builder = new d_2.a(context);
        builder.a.c = icon;
        builder.a.e = builder.a.a.getText(title);
        builder.a.g = builder.a.a.getText(message);
        // Type 0 marks the confirm button and type 1 the cancel button in DialogButtonListener.
        DialogButtonListener okListener = new DialogButtonListener(0, icon, title, message, buttonYesText, buttonNoText, this);

        builder.a.h = builder.a.a.getText(buttonYesText);
        builder.a.i = okListener;
        // A button_no_text of 0 means the dialog shows no second button.
        if (buttonNoText != 0) {
            DialogButtonListener cancelListener = new DialogButtonListener(1, icon, title, message, buttonYesText, buttonNoText, this);
            builder.a.j = builder.a.a.getText(buttonNoText);
            builder.a.k = cancelListener;
        }

        d_2 dialog = builder.a();
        g_2.d(dialog, "AlertDialog.Builder(cont\u2026     }\n        }.create()");
        return dialog;
    }

    public static final class InfoDialogFactory {
        public InfoDialogFactory(e_2 marker) {
        }

        /**
         * Argument order differs from the bundle layout: icon comes last here.
         */
        public final InfoDialogFragment newInstance(int title, int message, int buttonYesText, int buttonNoText, int icon) {
            InfoDialogFragment fragment = new InfoDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("title", title);
            bundle.putInt("icon", icon);
            bundle.putInt("message", message);
            bundle.putInt("button_yes_text", buttonYesText);
            bundle.putInt("button_no_text", buttonNoText);
            fragment.v0(bundle);
            return fragment;
        }
    }

    @Override
    public void X() {
        super.X();
    }
}
