/*
 * Article cell variant that hides its image view and otherwise binds exactly like
 * ArticleViewHolder.
 */
package app.feed.viewholder;

import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

import no.vaksdalposten.R;

import app.feed.model.FeedArticle;
import app.ui.list.ItemClickListener;

public final class ArticleImageViewHolder extends ArticleViewHolder {
    public HashMap viewCache;

    /**
     * Uses its own viewCache, which hides the parent's field, so the parent's bind also resolves
     * views through this cache.
     */
    @Override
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

    public ArticleImageViewHolder(View view, ItemClickListener<FeedArticle> onItemClickListener) {
        super(view, onItemClickListener);
        ImageView imageView = (ImageView) findItemView(R.id.imageView);
        // GONE rather than INVISIBLE, so the image takes no layout space.
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void bind(FeedArticle item) {
        super.bind(item);
    }
}
