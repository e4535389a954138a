/*
 * Article cell that shows the shared text fields and also loads the article image with Glide into
 * the imageView.
 */
package app.feed.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.HashMap;

import no.vaksdalposten.R;

import app.feed.model.FeedArticle;
import app.ui.list.ItemClickListener;

public final class ArticleWithImageViewHolder extends ArticleViewHolder {
    public HashMap viewCache;

    /**
     * Has its own cache, separate from the parent's viewCache field.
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

    public ArticleWithImageViewHolder(View view, ItemClickListener<FeedArticle> onItemClickListener) {
        super(view, onItemClickListener);
    }

    @Override
    public void bind(FeedArticle item) {
        // Fills the title, time and topic before the image request starts.
        super.bind(item);
        // Handle image here
        RequestManager manager = Glide.with(findItemView(R.id.imageView));
        // Glide.with(View) ties the request to the lifecycle of the screen hosting this view.
        RequestBuilder<Drawable> request = manager.load(item.imageUrl);
        // Loading into the same ImageView replaces any earlier request on it, so a recycled cell
        // does not show the previous article's image.
        request.into((ImageView) findItemView(R.id.imageView));
    }
}
