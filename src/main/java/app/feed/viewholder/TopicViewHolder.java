package app.feed.viewholder;

import android.view.View;

import java.util.HashMap;

import app.feed.model.FeedTopic;
import app.news.core.ui.list.adapter.BaseViewHolder;
import app.news.core.ui.list.adapter.ItemClickListener;

/**
 * Binds no views itself; it only passes the view and listener to the base holder.
 */
public final class TopicViewHolder extends BaseViewHolder<FeedTopic> {
    public HashMap viewCache;

    /**
     * Returns null if there is no containerView, so callers must not cast and use the result
     * blindly.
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

    public TopicViewHolder(View view, ItemClickListener<FeedTopic> onItemClickListener) {
        super(view, onItemClickListener);
    }
}
