/*
 * Callback that receives the clicked item and the view that was clicked.
 */
package app.ui.list;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(T item, View view);
}
