package io.github.torlevio.gmgard.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once a downward scroll comes near the end of the list, and not again
 * until the list has grown; a list that shrank (a reload) starts again from the first page.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    private boolean loading = true;
    private int currentPage = 1;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward and sideways scrolls never load.
        if (dy <= 0) {
            return;
        }
        int total = layoutManager.getItemCount();
        if (total < previousTotal) {
            previousTotal = total;
            currentPage = 1;
            loading = false;
        }
        // loading starts true with previousTotal 0, so the arrival of the first page only clears
        // it.
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        // With 20 items and item 15 the last one shown, 15 + 5 >= 20 asks for page 2.
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
            loading = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int page);
}
