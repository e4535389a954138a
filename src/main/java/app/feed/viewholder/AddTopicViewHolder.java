/*
 * List cell for the fixed "add new topic" entry. Its item is always Unit, and the text and add
 * icon are set once at construction instead of in a bind step.
 */
package app.feed.viewholder;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;

import java.util.HashMap;

import no.pririno.newsapp.core.ui.view.CircleImageView;
import no.vaksdalposten.R;

import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

public final class AddTopicViewHolder extends BaseViewHolder<Unit> {
    public HashMap viewCache;

    /**
     * Looks up child views by id and caches them in a lazily created map. It returns null when
     * containerView is null. A null result from findViewById is stored but looked up again on the
     * next call, because a null map value is treated as a miss.
     */
    public View findItemView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View containerView = this.containerView;
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public AddTopicViewHolder(View view, ItemClickListener<Unit> onItemClickListener) {
        super(view, onItemClickListener);
        // Fixes the item as Unit, so the click listener receives Unit for this cell.
        setItem(Unit.INSTANCE);
        // The layout must contain textView and imageView, otherwise the casts or calls below fail.
        TextView textView = (TextView) findItemView(R.id.textView);
        textView.setText(itemView.getContext().getString(R.string.add_new_topic));
        ((CircleImageView) findItemView(R.id.imageView)).setBorderDashInterval(14);
        ((CircleImageView) findItemView(R.id.imageView)).setImageResource(R.drawable.ic_add_40px);
    }
}
