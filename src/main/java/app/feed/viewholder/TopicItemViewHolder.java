package app.feed.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import dagger.android.HasAndroidInjector;

import java.util.HashMap;

import no.vaksdalposten.R;

import app.push.NotificationHelper;
import app.news.data.Topic;
import app.news.core.ui.list.adapter.BaseViewHolder;
import app.news.core.ui.list.adapter.ItemClickListener;

/**
 * Topic row whose bell icon fires a separate listener; dataSource is injected when the context
 * supports it.
 */
public final class TopicItemViewHolder extends BaseViewHolder<Topic> {

    public NotificationHelper dataSource;
    public HashMap viewCache;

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

    public TopicItemViewHolder(
            View view,
            ItemClickListener<Topic> onItemClickListener,
            final ItemClickListener<Topic> onBellClickListener) {
        super(view, onItemClickListener);
        ((ImageView) findItemView(R.id.iconImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // item is read at click time, so the bell reports the currently bound topic, not
                // the one at construction.
                onBellClickListener.onItemClick(item, v);
            }
        });
        Context context = view.getContext();
        // Only contexts that are HasAndroidInjector inject; otherwise dataSource stays null.
        if (context instanceof HasAndroidInjector) {
            ((HasAndroidInjector) context).androidInjector().inject(this);
        }
    }
}
