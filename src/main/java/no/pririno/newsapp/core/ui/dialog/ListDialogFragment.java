/*
 * Shows a dialog that lists parcelable items and reports the one tapped. onCreateDialog reads a
 * title, an optional icon and an item array from the arguments and shows the items through an
 * ArrayAdapter. On a tap it dismisses the dialog and passes the item at that position to
 * itemListener.
 */
package no.pririno.newsapp.core.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ListDialogFragment<T> extends DialogFragment {

    public static final ListDialogFactory Companion = new ListDialogFactory(null);

    /**
     * Optional; when it is null a tap only dismisses the dialog.
     */
    public ItemListener<T> itemListener;

    public interface ItemListener<T> {
        void onItemSelected(T item);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null || args.get("title") == null || args.get("items") == null) {
            throw new IllegalArgumentException("Dialog arguments must not be null");
        }
        final int title = args.getInt("title");
        int icon = args.getInt("icon", 0);
        // The same array backs both the adapter and the click handler, so a list position is a
        // direct index into it.
        final Object[] items = args.getParcelableArray("items");
        Context context = requireContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(icon).setTitle(title);
        Context adapterContext = requireContext();
        // ArrayAdapter shows each item's toString() in a one-line text row.
        ArrayAdapter<Object> arrayAdapter = new ArrayAdapter<>(adapterContext, android.R.layout.simple_list_item_1, items);
        DialogInterface.OnClickListener itemClickListener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int position) {
                dismiss();
                if (itemListener != null) {
                    // Unchecked cast: the stored items must really be of type T, or a
                    // ClassCastException surfaces where the listener uses the item.
                    itemListener.onItemSelected((T) items[position]);
                }
            }
        };
        builder.setAdapter(arrayAdapter, itemClickListener);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static final class ListDialogFactory {
        public ListDialogFactory(DefaultConstructorMarker marker) {
        }
    }
}
