package io.github.torlevio.gmgard.activities.search;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.activities.blog.details.BlogDetailsActivity;
import io.github.torlevio.gmgard.base.BaseActivity;
import io.github.torlevio.gmgard.model.PostSummary;
import io.github.torlevio.gmgard.task.BlogSearchTask;

import java.util.ArrayList;

/**
 * Lists the blogs that match the keyword "ExtraQueryKeyword", in the harmony mode
 * "ExtraIsHarmonyMode", a page at a time as the list is scrolled; a result opens the blog's
 * details by its id.
 */
public class SearchActivity extends BaseActivity {

    private String keyword;
    private final ArrayList<PostSummary> results = new ArrayList<>();
    /** Total reported by the server on the last page; paging stops when all are shown. */
    private int totalCount;
    private RecyclerView recyclerView;
    private SearchResultAdapter adapter;
    /** Non-null while a page is loading, so a scroll does not ask for it twice. */
    private SearchTask searchTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Null when the extra is absent; the toolbar then has no title.
        keyword = getIntent().getStringExtra("ExtraQueryKeyword");

        Toolbar toolbar = findViewById(R.id.search_toolbar);
        // categoryColor is set by BaseActivity.onCreate, so this must come after the super call.
        toolbar.setBackgroundColor(getColor(categoryColor));
        toolbar.setTitle(keyword);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        recyclerView = findViewById(R.id.search_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchResultAdapter(this, results);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new SearchScrollListener(this, layoutManager));
        loadResults();
    }

    /**
     * Fetches the next page, unless one is loading or every result is shown.
     */
    void loadResults() {
        if (searchTask != null) {
            return;
        }
        // Before the first page, totalCount is still 0, so the empty check lets that page through.
        if (!results.isEmpty() && results.size() >= totalCount) {
            Snackbar.make(recyclerView, R.string.toast_load_blogs_no_more, Snackbar.LENGTH_SHORT).show();
            return;
        }
        // The offset is the count already held: with 20 shown, the next page starts at 20.
        searchTask = new SearchTask(results.size());
        // The thread pool lets this run beside other AsyncTasks instead of queuing behind them on
        // the default serial executor.
        searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    void openBlog(int position) {
        // A holder being removed reports NO_POSITION (-1), which this ignores.
        if (position >= 0 && position < results.size()) {
            Intent intent = new Intent(this, BlogDetailsActivity.class);
            intent.putExtra("ExtraBlogId", results.get(position).id);
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes rather than navigating up, so back returns to whichever screen started the
            // search.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class SearchTask extends BlogSearchTask {

        SearchTask(int skip) {
            super(authSession, keyword, skip);
            // Harmony mode comes from the main screen; on when absent, as in the settings screen.
            setHarmony(getIntent().getBooleanExtra("ExtraIsHarmonyMode", true));
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Cleared first, even on failure, so the next scroll can ask again.
            searchTask = null;
            if (success) {
                // The right side is the task's total, which shadows the activity's field inside
                // this class.
                SearchActivity.this.totalCount = totalCount;
                // Appends to the same list the adapter shows, so one notify covers the new page.
                results.addAll(blogs);
                adapter.notifyDataSetChanged();
            }
            Snackbar.make(recyclerView, success ? R.string.toast_load_blogs_success
                    : R.string.toast_load_blogs_failure, Snackbar.LENGTH_SHORT).show();
        }
    }
}
