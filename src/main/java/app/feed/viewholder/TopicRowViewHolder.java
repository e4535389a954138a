/*
 * Cell that hosts a horizontal nested RecyclerView and wires it to the supplied adapter once at
 * construction. It keeps its own containerView and view cache because it extends
 * RecyclerView.ViewHolder directly.
 */
package app.feed.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import no.vaksdalposten.R;

public final class TopicRowViewHolder extends RecyclerView.ViewHolder {

    public TopicRowViewHolder(View containerView, RecyclerView.Adapter<?> adapter) {
        super(containerView);
        // Must be assigned before findItemView is called, because findItemView returns null while
        // containerView is null.
        this.containerView = containerView;
        RecyclerView recyclerView = (RecyclerView) findItemView(R.id.recyclerView);
        final Context context = containerView.getContext();
        // Horizontal and not reversed, so items scroll from left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Cached findViewById keyed by view id.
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

    public HashMap viewCache;
    public final View containerView;

}
