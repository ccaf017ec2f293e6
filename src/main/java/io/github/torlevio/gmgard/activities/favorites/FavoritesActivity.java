/*
 * Shows the user's favorite posts in a paged, pull-to-refresh list and keeps that list in step
 * with changes made on a post's detail screen. loadBlogs either resets all state or asks for the
 * next page, and then starts a LoadFavoritesListTask. That task's onPostExecute appends only the
 * posts not already listed. blogs, blogPositions, loadedCount and totalCount are shared state, and
 * blogPositions must be updated whenever blogs changes. The refresh and scroll listeners call back
 * into loadBlogs, and onActivityResult replaces or removes a post returned from the detail screen.
 */
package io.github.torlevio.gmgard.activities.favorites;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.activities.blog.details.BlogDetailsActivity;
import io.github.torlevio.gmgard.activities.main.BlogAdapter;
import io.github.torlevio.gmgard.base.BaseActivity;
import io.github.torlevio.gmgard.model.PostDetail;
import io.github.torlevio.gmgard.task.ApiTask;
import io.github.torlevio.gmgard.util.Api;
import io.github.torlevio.gmgard.util.JsonListParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoritesActivity extends BaseActivity implements BlogAdapter.IBlogViewHolderOnClick {

    /**
     * Backing list handed to the adapter; once created it is cleared in place on reload rather
     * than replaced.
     */
    private ArrayList<PostDetail> blogs;
    /**
     * Maps a post id to its index in blogs; it filters out duplicates across pages and locates a
     * post returned from the detail screen.
     */
    private HashMap<String, Integer> blogPositions;
    /**
     * Total reported by the server with the latest page; it starts at 0, so a load-more before any
     * page has arrived returns early because 0 >= 0.
     */
    private int totalCount;
    /**
     * Offset sent as skip for the next page; it grows by the full size of each returned page,
     * duplicates included.
     */
    private int loadedCount;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private BlogAdapter blogAdapter;
    private LoadFavoritesListTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        // Set up the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        refreshLayout = findViewById(R.id.favorites_swipe_refresh_layout);
        // The second color comes from categoryColor, which is inherited from the base activity.
        refreshLayout.setColorSchemeColors(getColor(R.color.colorAccent),
                getColor(categoryColor));
        refreshLayout.setOnRefreshListener(new FavoritesRefreshListener(this));

        recyclerView = findViewById(R.id.favorites_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        loadBlogs(true);

    }

    /**
     * With reload=true it resets the counters, lists and adapter and fetches from offset 0. With
     * reload=false it fetches the page after loadedCount, or only shows a snackbar once
     * loadedCount has reached totalCount. For example, with totalCount 30 and loadedCount 24 the
     * next request uses skip 24; after that page, loadedCount is 30 and nothing more is requested.
     */
    void loadBlogs(boolean reload) {
        if (reload) {
            loadedCount = 0;
            if (blogs != null) {
                blogs.clear();
            } else {
                blogs = new ArrayList<>();
            }

            if (blogPositions != null) {
                blogPositions.clear();
            } else {
                blogPositions = new HashMap<>();
            }
            // The adapter wraps the same blogs list, so the later addAll becomes visible through
            // notifyDataSetChanged.
            blogAdapter = new BlogAdapter(this, blogs, this);
            recyclerView.setAdapter(blogAdapter);
            recyclerView.setOnScrollListener(new LoadMoreScrollListener(this, layoutManager));
            Snackbar.make(refreshLayout, R.string.toast_load_blogs_reload, Snackbar.LENGTH_SHORT).show();
        } else {
            if (loadedCount >= totalCount) {
                Snackbar.make(refreshLayout, R.string.toast_load_blogs_no_more, Snackbar.LENGTH_SHORT).show();
                return;
            }
            Snackbar.make(refreshLayout, R.string.toast_load_blogs_load_more, Snackbar.LENGTH_SHORT).show();
        }
        refreshLayout.setRefreshing(true);
        // Only one load runs at a time: a cancelled AsyncTask skips onPostExecute, so stale
        // results are never merged.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // The skip is captured now, and loadedCount only advances when the task finishes.
        loadTask = new LoadFavoritesListTask(loadedCount);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    class LoadFavoritesListTask extends ApiTask {

        private int skip;
        /**
         * Sent to the server as the limit parameter.
         */
        private int pageSize = 24;
        public ArrayList<PostDetail> items;
        public int totalItemCount;

        public LoadFavoritesListTask(int skip) {
            super(authSession);
            this.skip = skip;
        }

        @Override
        protected Boolean doInBackground(Void... unused) {
            Uri.Builder uriBuilder = Api.uriBuilder().appendPath("blog").appendPath("favorites");
            uriBuilder.appendQueryParameter("skip", String.valueOf(skip));
            uriBuilder.appendQueryParameter("limit", String.valueOf(pageSize));
            if (fetch(uriBuilder.build().toString())) {
                // optInt yields 0 when the field is missing, so the next load-more stops at once.
                totalItemCount = json.optInt("totalItemCount");
                // Runs on the background thread; each element of the items array goes through
                // BlogJsonParser.
                items = JsonListParser.parseList(json, "items",
                        new BlogJsonParser(this));
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            refreshLayout.setRefreshing(false);

            if (success) {
                // Posts whose id is already in blogPositions are dropped, and each new one gets
                // the next index. For example, with 24 posts listed and a page of 24 of which 2
                // repeat, 22 posts land at indices 24 to 45, while loadedCount still rises by 24.
                ArrayList<PostDetail> newBlogs = new ArrayList<>();
                int count = blogs.size();
                for (PostDetail d : items) {
                    if (!blogPositions.containsKey(d.id)) {
                        newBlogs.add(d);
                        blogPositions.put(d.id, count);
                        count++;
                    }
                }
                totalCount = totalItemCount;
                loadedCount += items.size();
                blogs.addAll(newBlogs);
                blogAdapter.notifyDataSetChanged();
                Snackbar.make(refreshLayout, R.string.toast_load_blogs_success,
                        Snackbar.LENGTH_SHORT).show();
            } else {
                Snackbar.make(refreshLayout, R.string.toast_load_blogs_failure,
                        Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemClick(View view, BlogAdapter.BlogViewHolder holder, int position) {
        // Only start new Activity if the clicked item is in the list.
        if (position >= 0 && position < blogs.size()) {
            PostDetail post = blogs.get(position);

            Intent intent = new Intent(this, BlogDetailsActivity.class);
            // REORDER_TO_FRONT brings an existing detail activity forward instead of stacking
            // another one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("ExtraBlog", post);
            intent.putExtra("ExtraColorCategoryId", post.parentCategoryId);
            // Request code 3 is matched in onActivityResult to pick up the post as the detail
            // screen left it.
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            if (data != null && data.hasExtra("ExtraBlog")) {
                PostDetail post = data.getParcelableExtra("ExtraBlog");
                // The returned post must still be listed: get returns null for an unknown id, and
                // unboxing that null throws.
                int pos = blogPositions.get(post.id);
                if (post.isFavorite) {
                    // Still a favorite, so the updated post replaces the old one at the same
                    // index.
                    blogs.set(pos, post);
                } else {
                    // pos is a primitive int, so this removes by index rather than by object.
                    blogs.remove(pos);
                    blogPositions.remove(post.id);
                    // The server's list shrank too, so the next page starts one item earlier.
                    loadedCount--;
                    // Shift the stored positions of the blogs after the removed one.
                    for (Map.Entry<String, Integer> entry : blogPositions.entrySet()) {
                        if (entry.getValue() > pos) {
                            entry.setValue(entry.getValue() - 1);
                        }
                    }
                }
                // Positions may have shifted, so the whole list is refreshed.
                blogAdapter.notifyDataSetChanged();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads whenever the screen returns with no posts, for instance after a failed load.
        if (blogs == null || blogs.isEmpty()) {
            loadBlogs(true);
        }
    }
}
