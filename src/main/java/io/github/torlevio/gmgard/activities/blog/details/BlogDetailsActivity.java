package io.github.torlevio.gmgard.activities.blog.details;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.activities.blog.comments.BlogCommentsActivity;
import io.github.torlevio.gmgard.base.BaseActivity;
import io.github.torlevio.gmgard.cookie.SessionCookieJar;
import io.github.torlevio.gmgard.model.Link;
import io.github.torlevio.gmgard.model.PostDetail;
import io.github.torlevio.gmgard.model.UserRole;
import io.github.torlevio.gmgard.task.BlogDetailsTask;
import io.github.torlevio.gmgard.task.BlogFavoriteTask;
import io.github.torlevio.gmgard.util.ToastUtils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * Shows one blog: the PostDetail passed as "ExtraBlog", or the one loaded by "ExtraBlogId". On
 * finishing it hands the blog, whose favorite state may have changed, back as "ExtraBlog".
 */
public class BlogDetailsActivity extends BaseActivity {

    /** The site's rating values, which one to five stars stand for in order (see Rating). */
    private static final int[] RATING_VALUES = {-1, 0, 1, 3, 5};

    PostDetail blog;
    UserRole userStatus;
    ImageButton favoriteButton;
    BlogRateTask rateTask;
    /** The number of stars chosen on the rating bar. */
    int ratingStars;
    TextView userRatingScore;
    Button userRatingSubmit;

    private Toolbar toolbar;
    private ViewPager imagePager;
    private TextView authorView;
    private TextView contentView;
    private ChipGroup tagGroup;
    private MaterialRatingBar ratingBar;
    private SpeedDialView resourceDial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blogdetails);
        userStatus = SessionCookieJar.getInstance(this).getIdentityCookie() == null
                ? UserRole.GUEST : UserRole.OLD_USER_ONLINE;

        toolbar = findViewById(R.id.blogdetails_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.blogdetails_toolbarlayout);
        toolbarLayout.setTitleEnabled(false);
        toolbarLayout.setBackgroundColor(getColor(categoryColor));
        toolbarLayout.setContentScrimColor(getColor(categoryColor));

        imagePager = findViewById(R.id.blogdetails_appbar_viewpager);
        favoriteButton = findViewById(R.id.blogdetails_favorite);
        authorView = findViewById(R.id.blogdetails_author);
        contentView = findViewById(R.id.blogdetails_content);
        tagGroup = findViewById(R.id.blogdetails_tags);
        ratingBar = findViewById(R.id.blogdetails_rating_bar);
        userRatingScore = findViewById(R.id.blogdetails_rating_score);
        userRatingSubmit = findViewById(R.id.blogdetails_rating_submit);
        findViewById(R.id.blogdetails_comments).setOnClickListener(new BlogCommentsClickListener(this));
        resourceDial = findViewById(R.id.blogdetails_resources);
        resourceDial.setMainFabClosedBackgroundColor(getColor(categoryColor));
        resourceDial.setMainFabOpenedBackgroundColor(getColor(categoryColor));

        blog = getIntent().getParcelableExtra("ExtraBlog");
        if (blog != null) {
            showBlog();
        } else {
            loadBlog(getIntent().getStringExtra("ExtraBlogId"));
        }
    }

    private void loadBlog(String id) {
        new LoadBlogTask(id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fills the screen from blog; the listeners that need the blog are set here.
     */
    private void showBlog() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        setTitle(blog.title);
        toolbar.setOnClickListener(new BlogCopyTitleClickListener(this, clipboard));
        imagePager.setAdapter(new BlogImagePagerAdapter(this, blog.imageUrls,
                getResources().getDisplayMetrics().widthPixels, imagePager.getLayoutParams().height));
        authorView.setText(getString(R.string.blogdetails_author, blog.author.nickName));
        contentView.setText(Html.fromHtml(blog.content, Html.FROM_HTML_MODE_COMPACT));

        tagGroup.removeAllViews();
        for (String key : blog.tags.keySet()) {
            Chip chip = new Chip(this);
            chip.setText(blog.tags.getString(key));
            chip.setOnClickListener(new BlogTagSearchClickListener(this, blog.tags.getString(key)));
            tagGroup.addView(chip);
        }

        resourceDial.clearActionItems();
        for (Link link : blog.links) {
            resourceDial.addActionItem(new SpeedDialActionItem.Builder(link.url.hashCode(), R.drawable.ic_res)
                    .setLabel(link.name).setFabBackgroundColor(getColor(categoryColor)).create());
        }
        resourceDial.setOnActionSelectedListener(new BlogResourceSpeedDialListener(this, clipboard));
        resourceDial.setVisibility(blog.links.isEmpty() ? View.GONE : View.VISIBLE);

        updateFavorite(blog.isFavorite);
        favoriteButton.setOnClickListener(new BlogFavoriteClickListener(this));
        ratingBar.setOnRatingChangeListener(new BlogRatingChangeListener(this));
        userRatingSubmit.setOnClickListener(new BlogRateClickListener(this));
    }

    /**
     * Shows the given favorite state on the button; blog.isFavorite changes only once the server
     * has taken it.
     */
    void updateFavorite(boolean favorite) {
        favoriteButton.setImageResource(favorite
                ? R.drawable.ic_blog_details_favorite_selected : R.drawable.ic_blog_details_favorite);
    }

    void doFavoriteOperation(boolean favorite) {
        new FavoriteTask(favorite).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Opens the comments of the blog; while it is still loading, a snackbar offers to try again.
     */
    void openComments() {
        if (blog == null) {
            Snackbar.make(favoriteButton, R.string.blogdetails_comments_not_loaded, Snackbar.LENGTH_LONG)
                    .setAction(R.string.blogdetails_comments_retry, new BlogRetryClickListener(this))
                    .show();
            return;
        }
        Intent intent = new Intent(this, BlogCommentsActivity.class);
        intent.putExtra("ExtraBlog", blog);
        intent.putExtra("ExtraColorCategoryId", getIntent().getIntExtra("ExtraColorCategoryId", 0));
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        if (blog != null) {
            setResult(RESULT_OK, new Intent().putExtra("ExtraBlog", blog));
        }
        super.finish();
    }

    class LoadBlogTask extends BlogDetailsTask {

        LoadBlogTask(String id) {
            super(authSession, id);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                BlogDetailsActivity.this.blog = blog;
                showBlog();
            } else {
                Snackbar.make(favoriteButton, R.string.blogdetails_load_failure, Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sets or clears the favorite; on failure the button shows the unchanged state again.
     */
    class FavoriteTask extends BlogFavoriteTask {

        FavoriteTask(boolean favorite) {
            super(authSession, blog.id, favorite);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                blog.isFavorite = favorite;
            } else {
                updateFavorite(blog.isFavorite);
                ToastUtils.show(BlogDetailsActivity.this, R.string.blogdetails_favorite_failure, false);
            }
        }
    }

    /**
     * Submits the rating for a number of stars, then loads the blog again to refresh it.
     */
    class BlogRateTask extends io.github.torlevio.gmgard.task.BlogRateTask {

        BlogRateTask(int stars) {
            super(authSession, blog.id, RATING_VALUES[stars - 1]);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            rateTask = null;
            ToastUtils.show(BlogDetailsActivity.this,
                    success ? R.string.blogdetails_rate_success : R.string.blogdetails_rate_failure, false);
            if (success) {
                loadBlog(blog.id);
            }
        }
    }
}
