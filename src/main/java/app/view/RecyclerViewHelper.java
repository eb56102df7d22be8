/*
 * Finds a list, an empty-state text and a progress view under one root, and keeps their visibility
 * in step with the loading flag and the adapter's item count. An observer on the current adapter
 * recomputes that state on changes, inserts and removes. setAdapter moves the observer from the
 * old adapter to the new one. Loading changes arrive through the LoadingIndicator method, which
 * stores the flag and reapplies the state.
 */
package app.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.widgets.LoadingIndicator;

/**
 * Holds a list with its progress indicator and empty text: while loading only the progress shows,
 * then the empty text shows when the adapter has no items.
 */
public final class RecyclerViewHelper implements LoadingIndicator {
    public final Object list;
    public final TextView emptyView;
    public final View progress;
    public final int kind;
    public boolean loading;

    /**
     * Registered only on the adapter that is currently set, so updates from a replaced adapter no
     * longer reach this helper.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public RecyclerViewHelper(View root, int kind) {
        this.kind = kind;
        this.list = root.findViewById(be.digitalia.fosdem.R.id.list);
        this.emptyView = root.findViewById(android.R.id.empty);
        this.progress = root.findViewById(be.digitalia.fosdem.R.id.progress);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        RecyclerView.Adapter<?> previous = ((RecyclerView) list).getAdapter();
        // Unregistering first stops the old adapter from holding and calling this helper after it
        // is swapped out. A null adapter registers nothing and counts as empty.
        if (previous != null) previous.unregisterAdapterDataObserver(observer);
        ((RecyclerView) list).setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        updateEmptyState();
    }

    public void setEmptyText(CharSequence text) {
        emptyView.setText(text);
    }

    public void setEmptyEnabled(boolean loading) {
        // Stores the flag as the loading state that updateEmptyState reads, then applies it at
        // once.
        this.loading = loading;
        updateEmptyState();
    }

    @Override
    public void updateLoadingState(boolean loading) {
        setEmptyEnabled(loading);
    }

    void updateEmptyState() {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        // Having no adapter counts as empty. For example, loading false with 0 items shows the
        // empty text and hides the progress, while loading true hides the empty text whatever the
        // count.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(!loading && empty ? View.VISIBLE : View.GONE);
    }
}
