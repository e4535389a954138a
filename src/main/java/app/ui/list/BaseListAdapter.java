package app.ui.list;

import androidx.recyclerview.widget.RecyclerView;

import e.s.b.d_2;
import e.s.b.p;
import e.s.b.v;

import j.p.b.g_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The first headerCount positions are header rows, and the differ's items follow them in order.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.a0> extends RecyclerView.e_2<VH> {
    public final d_2<T> differ;
    public int headerCount;

    // Forwards list updates to the adapter, shifted past the header rows
    public static final class AdapterListUpdateCallback implements v {
        public final RecyclerView.e_2<?> adapter;
        public final int positionOffset;

        /**
         * positionOffset is fixed here, so later changes to headerCount do not shift reported
         * updates.
         */
        public AdapterListUpdateCallback(RecyclerView.e_2<?> adapter, int positionOffset) {
            g_2.e(adapter, "adapter");
            this.adapter = adapter;
            this.positionOffset = positionOffset;
        }

        @Override
        public void d(int position, int count, Object payload) {
            this.adapter.a_4.d(positionOffset + position, count, payload);
        }

        @Override
        public void a(int position, int count) {
            this.adapter.a_4.f(positionOffset + position, count);
        }

        @Override
        public void c(int fromPosition, int toPosition) {
            RecyclerView.e_2<?> target = this.adapter;
            int offset = this.positionOffset;
            target.a_4.c(fromPosition + offset, offset + toPosition);
        }

        @Override
        public void b(int position, int count) {
            this.adapter.a_4.e(positionOffset + position, count);
        }
    }

    public BaseListAdapter(p.d_2<T> diffCallback, int headerCount) {
        g_2.e(diffCallback, "diffCallback");
        this.headerCount = headerCount;
        Object unused = d_2.h;
        AdapterListUpdateCallback updateCallback = new AdapterListUpdateCallback(this, headerCount);
        e.s.b.b.a configBuilder = new e.s.b.b.a<>(diffCallback);
        // Without an own background executor, use the shared two-thread pool, created once
        if (configBuilder.a == null) {
            synchronized (e.s.b.b.a.c) {
                if (e.s.b.b.a.d == null) {
                    e.s.b.b.a.d = Executors.newFixedThreadPool(2);
                }
            }
            configBuilder.a = e.s.b.b.a.d;
        }
        Executor backgroundExecutor = configBuilder.a;
        p.d_2 itemCallback = configBuilder.b;
        e.s.b.b config = new e.s.b.b<>(null, backgroundExecutor, itemCallback);
        this.differ = new d_2<>(updateCallback, config);
    }

    @Override
    public int a() {
        // With an empty or null list this is just headerCount.
        return this.differ.f.size() + this.headerCount;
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
            return this.differ.f.get(position - this.headerCount);
        }
        throw new IllegalArgumentException("Item not available for header position");
    }

    @SuppressWarnings("unchecked")
    public void submitList(List<? extends T> list) {
        // A new generation makes pending background diffs stale; a non-empty old list is diffed off the main thread
        d_2<T> listDiffer = this.differ;
        int generation = ++listDiffer.g;
        List<T> previousList = listDiffer.e;
        // Resubmitting the same list instance only bumps the generation, so edits made in place to
        // that list are not shown.
        if (list != previousList) {
            List<T> previousReadOnlyList = listDiffer.f;
            // previousList is non-null here, since it differs from the null list.
            if (list == null) {
                int removedCount = previousList.size();
                listDiffer.e = null;
                listDiffer.f = Collections.emptyList();
                listDiffer.a.a(0, removedCount);
            } else {
                if (previousList != null) {
                    listDiffer.b.a.execute(new e.s.b.c_2(listDiffer, previousList, list, generation, null));
                    return;
                }
                // The first non-null list needs no diff and is taken as is.
                listDiffer.e = (List<T>) list;
                listDiffer.f = Collections.unmodifiableList(list);
                listDiffer.a.b(0, list.size());
            }
            listDiffer.a(previousReadOnlyList, null);
        }
    }
}
