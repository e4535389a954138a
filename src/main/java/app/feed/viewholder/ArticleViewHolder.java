/*
 * Base article cell that fills the title, a relative publish time and the topic name. Subclasses
 * override findItemView with their own cache and may extend bind.
 */
package app.feed.viewholder;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;

import no.vaksdalposten.R;

import app.feed.model.FeedArticle;
import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

public abstract class ArticleViewHolder extends BaseViewHolder<FeedArticle> {
    public HashMap viewCache;

    /**
     * Caches looked-up views per id, and returns null while containerView is null.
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

    public ArticleViewHolder(View view, ItemClickListener<FeedArticle> onItemClickListener) {
        super(view, onItemClickListener);
    }

    /**
     * Stores the item first, so click callbacks see the article that is currently bound.
     */
    public void bind(FeedArticle item) {
        setItem(item);
        TextView titleView = (TextView) findItemView(R.id.titleView);
        titleView.setText(item.title);
        // The multiplication is done in long arithmetic, so it does not overflow. A timestamp 600
        // seconds before now becomes 600000 ms and is shown as "10 minutes ago"; minute resolution
        // rounds anything shorter to minutes.
        TextView timeView = (TextView) findItemView(R.id.timeView);
        // timestamp is in seconds
        CharSequence time = DateUtils.getRelativeTimeSpanString(
                (item.timestamp * 1000),
                (Calendar.getInstance().getTimeInMillis()),
                DateUtils.MINUTE_IN_MILLIS);
        timeView.setText(time);
        TextView topicView = (TextView) findItemView(R.id.topicView);
        // A null topicName leaves the view empty.
        topicView.setText(item.topicName);
    }
}
