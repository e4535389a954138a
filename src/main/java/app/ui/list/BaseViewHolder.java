package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import j.p.b.g_2;

public abstract class BaseViewHolder<T> extends RecyclerView.a0 {
    public final View containerView;
    public T item;

    /**
     * With a null listener, no click handler is set at all.
     */
    public BaseViewHolder(View view, final ItemClickListener<T> itemClickListener) {
        super(view);
        g_2.e(view, "containerView");
        this.containerView = view;
        if (itemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    T boundItem = BaseViewHolder.this.item;
                    // A click before bind has run throws instead of reaching the listener.
                    if (boundItem == null) {
                        g_2.j("item");
                        throw null;
                    }
                    g_2.d(view, "view");
                    itemClickListener.onItemClick(boundItem, view);
                }
            });
        }
    }

    /**
     * Subclasses that override this should call it so that clicks see the current item.
     */
    public void bind(T item) {
        g_2.e(item, "item");
        this.item = item;
    }
}
