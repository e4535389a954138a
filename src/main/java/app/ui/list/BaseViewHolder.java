/*
 * Base row holder that remembers the item last stored and, when a click listener is given, reports
 * clicks on the whole row view together with that item. The item must be set through bind or
 * setItem before the row is clicked.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public final View containerView;
    public T item;

    public BaseViewHolder(View view, final ItemClickListener<T> itemClickListener) {
        super(view);
        this.containerView = view;
        // With a null listener, no click handler is set on the view.
        if (itemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    T boundItem = BaseViewHolder.this.item;
                    // A click before any item is stored throws
                    // UninitializedPropertyAccessException instead of passing null to the
                    // listener.
                    if (boundItem == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("item");
                        throw null;
                    }
                    itemClickListener.onItemClick(boundItem, view);
                }
            });
        }
    }

    public void bind(T item) {
        this.item = item;
    }

    public void setItem(T item) {
        this.item = item;
    }
}
