package io.github.torlevio.gmgard.activities.blog.comments;

import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.base.BaseActivity;
import io.github.torlevio.gmgard.model.Comment;
import io.github.torlevio.gmgard.model.PostDetail;
import io.github.torlevio.gmgard.task.CommentListTask;
import io.github.torlevio.gmgard.task.CommentUpvoteTask;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Comments of one blog (the extra "ExtraBlog") under its rating summary, paged on scroll and
 * reloaded on pull; the fab opens the compose dialog, and the comments can be voted up or down.
 */
public class BlogCommentsActivity extends BaseActivity {
    /** Newest first. */
    private static final String SORT = "Date_desc";

    private PostDetail blog;
    private final ArrayList<Comment> comments = new ArrayList<>();
    /** Total reported by the server on the last page; paging stops once all are listed. */
    private int totalCount;
    /** Comments whose vote changed on this screen. */
    final HashSet<Comment> changedComments = new HashSet<>();

    /** True while a downward scroll keeps the fab hidden (see CommentScrollListener). */
    boolean fabHidden;
    FloatingActionButton fab;
    private SwipeRefreshLayout refreshLayout;
    private CommentsAdapter adapter;
    private LoadCommentsTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blogcomments);
        blog = getIntent().getParcelableExtra("ExtraBlog");

        Toolbar toolbar = findViewById(R.id.blogcomments_toolbar);
        toolbar.setBackgroundColor(getColor(categoryColor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.title_activity_blogcomments);

        refreshLayout = findViewById(R.id.blogcomments_swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(getColor(categoryColor));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        adapter = new CommentsAdapter(this, categoryColor, blog, comments, new CommentVoteListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = findViewById(R.id.blogcomments_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new LoadMoreListener(this, layoutManager));
        recyclerView.addOnScrollListener(new CommentScrollListener(this));

        fab = findViewById(R.id.blogcomments_fab);
        fab.setBackgroundTintList(ColorStateList.valueOf(getColor(categoryColor)));
        fab.setOnClickListener(new ComposeFabClickListener(this));
        if (blog.noComment) {
            fab.setEnabled(false);
            fab.hide();
        }

        loadComments(true);
    }

    /**
     * With reload true, loads the first page and replaces the list with it when it arrives;
     * otherwise appends the next page, unless every comment is listed.
     */
    void loadComments(boolean reload) {
        if (!reload && comments.size() >= totalCount) {
            return;
        }
        // A newer request cancels the older one, so a stale page is not applied.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        refreshLayout.setRefreshing(true);
        loadTask = new LoadCommentsTask(reload ? 0 : comments.size());
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Votes 1 (up), -1 (down) or 0 (cancel); on success the comment takes the server's counts. */
    void voteComment(Comment comment, int value) {
        new VoteCommentTask(comment, value).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Shows the compose dialog full screen over this screen, on the back stack. */
    void showComposeDialog() {
        getSupportFragmentManager().beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .add(android.R.id.content, ComposeCommentFragment.newInstance(blog))
                .addToBackStack(null)
                .commit();
    }

    /** While the compose dialog is open, asks whether to discard the comment. */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.blogcomments_discard_message)
                    .setPositiveButton(R.string.blogcomments_discard_yes, new DismissDialogListener(this, fragmentManager))
                    .setNegativeButton(R.string.blogcomments_discard_no, new NoOpDialogListener(this))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** One page of comments from skip; the first page replaces the list. */
    private class LoadCommentsTask extends CommentListTask {
        private final int skip;

        LoadCommentsTask(int skip) {
            super(authSession, blog.id, skip, SORT);
            this.skip = skip;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            refreshLayout.setRefreshing(false);
            if (success) {
                // The task's own comments and totalCount hide the activity's fields of those names.
                if (skip == 0) {
                    BlogCommentsActivity.this.comments.clear();
                }
                BlogCommentsActivity.this.comments.addAll(comments);
                BlogCommentsActivity.this.totalCount = totalCount;
                adapter.notifyDataSetChanged();
            } else {
                Snackbar.make(refreshLayout, R.string.blogcomments_load_failure, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    private class VoteCommentTask extends CommentUpvoteTask {
        private final Comment comment;

        VoteCommentTask(Comment comment, int value) {
            super(authSession, comment.commentId, value);
            this.comment = comment;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                comment.upvoteCount = json.optInt("upvoteCount");
                comment.downvoteCount = json.optInt("downvoteCount");
                comment.upvoted = json.optBoolean("isUpvoted");
                comment.downvoted = json.optBoolean("isDownvoted");
                adapter.notifyDataSetChanged();
            } else {
                Snackbar.make(refreshLayout, R.string.blogcomments_vote_failure, Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
