package app.ui.list;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import androidx.recyclerview.widget.AsyncDifferConfig;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The first headerCount positions are header rows, and the differ's items follow them in order.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final AsyncListDiffer<T> differ;
    public int headerCount;

    // Forwards list updates to the adapter, shifted past the header rows
    public static final class AdapterListUpdateCallback implements ListUpdateCallback {
        public final RecyclerView.Adapter<?> adapter;
        public final int positionOffset;

        /**
         * positionOffset is fixed here, so later changes to headerCount do not shift reported
         * updates.
         */
        public AdapterListUpdateCallback(RecyclerView.Adapter<?> adapter, int positionOffset) {
            this.adapter = adapter;
            this.positionOffset = positionOffset;
        }

        @Override
        public void onChanged(int position, int count, Object payload) {
            this.adapter.notifyItemRangeChanged(positionOffset + position, count, payload);
        }

        @Override
        public void onRemoved(int position, int count) {
            this.adapter.notifyItemRangeRemoved(positionOffset + position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            this.adapter.notifyItemMoved(fromPosition + positionOffset, positionOffset + toPosition);
        }

        @Override
        public void onInserted(int position, int count) {
            this.adapter.notifyItemRangeInserted(positionOffset + position, count);
        }
    }

    public BaseListAdapter(DiffUtil.ItemCallback<T> diffCallback, int headerCount) {
        this.headerCount = headerCount;
        AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(this, headerCount);
        // Without an own background executor, use the shared two-thread pool, created once
        this.differ = new AsyncListDiffer<>(updateCallback, new AsyncDifferConfig.Builder<>(diffCallback).build());
    }

    @Override
    public int getItemCount() {
        // With an empty or null list this is just headerCount.
        return this.differ.getCurrentList().size() + this.headerCount;
    }

    /**
     * With headerCount 2, position 2 is item 0, and positions 0 and 1 throw.
     */
    public final T getItem(int position) {
        boolean isItem = true;
        if (position < this.headerCount) {
            isItem = false;
        }
        if (isItem) {
            return this.differ.getCurrentList().get(position - this.headerCount);
        }
        throw new IllegalArgumentException("Item not available for header position");
    }

    @SuppressWarnings("unchecked")
    public void submitList(List<? extends T> list) {
        // A new generation makes pending background diffs stale; a non-empty old list is diffed off the main thread
        // Resubmitting the same list instance only bumps the generation, so edits made in place to
        // that list are not shown.
        this.differ.submitList((List<T>) list);
    }
}
