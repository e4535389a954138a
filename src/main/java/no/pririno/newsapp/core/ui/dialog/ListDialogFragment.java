package no.pririno.newsapp.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.DialogFragment;

import e.b.c.d_2;

import j.p.b.e_2;
import j.p.b.g_2;

/**
 * Needs title and items arguments; icon defaults to 0, and items are read as a Parcelable array.
 */
public final class ListDialogFragment<T> extends DialogFragment {

    public static final ListDialogFactory Companion = new ListDialogFactory(null);

    public ItemListener<T> itemListener;

    public interface ItemListener<T> {
        void onItemSelected(T item);
    }

    @Override
    public Dialog D0(Bundle savedInstanceState) {
        if (i == null || i.get("title") == null || i.get("items") == null) {
            throw new IllegalArgumentException("Dialog arguments must not be null");
        }
        final int title = i.getInt("title");
        int icon = i.getInt("icon", 0);
        final Object[] items = i.getParcelableArray("items");
        g_2.c(items);
        Context context = r();
        g_2.c(context);
        d_2.a builder = new d_2.a(context);
        builder.a.c = icon;
        builder.a.e = builder.a.a.getText(title);
        Context adapterContext = r();
        g_2.c(adapterContext);
        // The adapter and the click handler share the items array, so position indexes the clicked
        // entry.
        ArrayAdapter<Object> arrayAdapter = new ArrayAdapter<>(adapterContext, android.R.layout.simple_list_item_1, items);
        DialogInterface.OnClickListener itemClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int position) {
                // Closes the dialog before telling the listener.
                C0(false, false);
                // itemListener is read when clicked; if none is set, a selection only closes the
                // dialog.
                if (itemListener != null) {
                    // Unchecked cast: items must hold values of type T, or the listener fails at
                    // use.
                    itemListener.onItemSelected((T) items[position]);
                }
            }
        };
        AlertController.b params = builder.a;
        params.m = arrayAdapter;
        params.n = itemClickListener;
        d_2 dialog = builder.a();
        g_2.d(dialog, "AlertDialog.Builder(cont\u2026                .create()");
        return dialog;
    }

    @Override
    public void X() {
        super.X();
    }

    public static final class ListDialogFactory {
        public ListDialogFactory(e_2 marker) {
        }
    }
}
