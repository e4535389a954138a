/*
 * Topic cell that shows a FeedTopic's name and loads its image URL through Glide.
 */
package app.feed.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import no.vaksdalposten.R;

import java.util.HashMap;

import app.feed.model.FeedTopic;
import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

public final class TopicViewHolder extends BaseViewHolder<FeedTopic> {
    public HashMap viewCache;

    /**
     * Caches child views by id, and returns null without a containerView.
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

    @Override
    public void bind(FeedTopic item) {
        // Binds the base item before the views so that clicks report this topic.
        super.bind(item);
        ((TextView) findItemView(R.id.textView)).setText(item.name);
        // The request is scoped to containerView's host, and the image is placed into the
        // imageView child.
        Glide.with(containerView).load(item.imageUrl).into((ImageView) findItemView(R.id.imageView));
    }
}
