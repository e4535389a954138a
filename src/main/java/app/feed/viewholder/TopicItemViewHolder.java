/*
 * Topic list cell with two click targets. The row forwards clicks to onItemClickListener, and the
 * bell icon forwards them to onBellClickListener. Both receive the currently bound Topic. The
 * constructor wires the bell and then asks a context that supports it to inject dependencies, and
 * bind refreshes the name, the subscribed state and the bell icon.
 */
package app.feed.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import dagger.android.HasAndroidInjector;

import java.util.HashMap;

import no.vaksdalposten.R;

import app.push.NotificationHelper;
import app.news.data.Topic;
import app.ui.list.BaseViewHolder;
import app.ui.list.ItemClickListener;

/**
 * Topic row whose bell icon fires a separate listener; notificationHelper is injected when the context
 * supports it.
 */
public final class TopicItemViewHolder extends BaseViewHolder<Topic> {

    /**
     * Filled only by injection; it stays null when the context is not a HasAndroidInjector.
     */
    public NotificationHelper notificationHelper;
    public HashMap viewCache;

    /**
     * Same cached lookup as the other cells, keyed by view id.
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

    public TopicItemViewHolder(
            View view,
            ItemClickListener<Topic> onItemClickListener,
            final ItemClickListener<Topic> onBellClickListener) {
        super(view, onItemClickListener);
        ((ImageView) findItemView(R.id.iconImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Reads item when the click happens, not at construction, so a recycled cell
                // reports its current topic.
                onBellClickListener.onItemClick(item, v);
            }
        });
        // Injection runs last, after the bell listener is attached.
        Context context = view.getContext();
        // Only contexts that are HasAndroidInjector inject; otherwise notificationHelper stays null.
        if (context instanceof HasAndroidInjector) {
            ((HasAndroidInjector) context).androidInjector().inject(this);
        }
    }

    /** Shows the name, the subscribed state and the bell (on unless the topic is silent). */
    @Override
    public void bind(Topic item) {
        // The base bind runs first so that item holds this topic before the views are updated.
        super.bind(item);
        ((TextView) findItemView(R.id.textView)).setText(item.name);
        ((CompoundButton) findItemView(R.id.subscribedView)).setChecked(item.subscribed);
        ImageView bell = (ImageView) findItemView(R.id.iconImageView);
        // A silent topic shows the off icon; any other topic shows the on icon.
        bell.setImageResource(item.silent ? R.drawable.ic_notifications_off : R.drawable.ic_notifications_on);
    }
}
