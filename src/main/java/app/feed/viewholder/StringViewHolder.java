/*
 * Simple holder for String items, built with no click listener and no binding code of its own.
 */
package app.feed.viewholder;

import android.view.View;

import java.util.HashMap;

import app.ui.list.BaseViewHolder;

public final class StringViewHolder extends BaseViewHolder<String> {
    public HashMap viewCache;

    public StringViewHolder(View view) {
        super(view, null);
    }
}
