package io.github.torlevio.gmgard.activities.main;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.activities.blog.details.BlogDetailsActivity;
import io.github.torlevio.gmgard.activities.favorites.FavoritesActivity;
import io.github.torlevio.gmgard.activities.login.LoginActivity;
import io.github.torlevio.gmgard.activities.search.SearchActivity;
import io.github.torlevio.gmgard.activities.settings.SettingsActivity;
import io.github.torlevio.gmgard.base.BaseActivity;
import io.github.torlevio.gmgard.cookie.SessionCookieJar;
import io.github.torlevio.gmgard.model.PostDetail;
import io.github.torlevio.gmgard.model.UserRole;
import io.github.torlevio.gmgard.task.BlogListTask;
import io.github.torlevio.gmgard.util.Api;

import java.util.ArrayList;

/**
 * The app's start: the blogs of the selected category tab, paged on scroll and reloaded on pull,
 * the search bar with its history, and the drawer with sign-in, favorites and settings.
 */
public class MainActivity extends BaseActivity implements BlogAdapter.IBlogViewHolderOnClick {

    static final int REQUEST_LOGIN = 1;
    static final int REQUEST_SETTINGS = 2;

    /** True while the search bar is open (the search view has the focus). */
    boolean searchMode;
    MainSearchView searchView;
    DrawerArrowDrawable toggleIcon;
    View newColorLayout;
    DrawerLayout drawerLayout;
    AppBarLayout appBarLayout;
    TabLayout tabLayout;
    Animator colorAnimator;
    View toolbarShadowOverlay;
    View mainShadowOverlay;
    View topNavShadowOverlay;

    /** Harmony mode hides some blogs; on unless the settings screen returns otherwise. */
    private boolean harmonyMode = true;
    private UserRole userStatus;
    /** The category of the selected tab, 0 for all. */
    private int categoryId;
    private final ArrayList<PostDetail> blogs = new ArrayList<>();
    /** The number of blogs the server has in the category; paging stops when all are listed. */
    private int totalCount;
    private BlogAdapter blogAdapter;
    private SwipeRefreshLayout refreshLayout;
    private LoadBlogsTask loadTask;
    private SearchHistoryDbHelper historyDb;
    private SearchHistoryAdapter historyAdapter;
    private TextView userNameView;
    private TextView loginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawerLayout = findViewById(R.id.main_drawer_layout);
        appBarLayout = findViewById(R.id.main_appbar_layout);
        newColorLayout = findViewById(R.id.main_new_color_layout);
        toolbarShadowOverlay = findViewById(R.id.main_toolbar_shadow_overlay);
        mainShadowOverlay = findViewById(R.id.main_shadow_overlay);
        topNavShadowOverlay = findViewById(R.id.main_top_nav_shadow_overlay);
        BackClickListener backClickListener = new BackClickListener(this);
        mainShadowOverlay.setOnClickListener(backClickListener);
        topNavShadowOverlay.setOnClickListener(backClickListener);

        // The drawer opens by a swipe from the edge; its icon turns into the search bar's back arrow.
        toggleIcon = new DrawerArrowDrawable(this);
        toggleIcon.setColor(Color.WHITE);
        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setNavigationIcon(toggleIcon);
        toolbar.setNavigationOnClickListener(new ConditionalBackClickListener(this));

        searchView = findViewById(R.id.main_search_view);
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusChangeListener(this));
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        findViewById(R.id.main_search_bar).setOnClickListener(new SearchFocusRequestListener(this));
        historyDb = new SearchHistoryDbHelper(this, null, 1);
        historyAdapter = new SearchHistoryAdapter(this, historyDb.query(harmonyMode),
                new SearchHistoryClickHandler(this));
        ((ListView) findViewById(R.id.main_search_history)).setAdapter(historyAdapter);

        tabLayout = findViewById(R.id.main_tab_layout);
        for (int nameResId : Api.Category.nameResIds) {
            tabLayout.addTab(tabLayout.newTab().setText(nameResId));
        }
        tabLayout.addOnTabSelectedListener(new CategoryTabListener(this));

        refreshLayout = findViewById(R.id.main_swipe_refresh_layout);
        refreshLayout.setColorSchemeColors(getColor(R.color.colorAccent), getColor(categoryColor));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        RecyclerView recyclerView = findViewById(R.id.main_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        blogAdapter = new BlogAdapter(this, blogs, this);
        recyclerView.setAdapter(blogAdapter);
        recyclerView.addOnScrollListener(new MainScrollListener(this, layoutManager));

        findViewById(R.id.main_account_button).setOnClickListener(new ActionClickListener(this));
        userNameView = findViewById(R.id.main_nav_user);
        loginView = findViewById(R.id.main_nav_login);
        loginView.setOnClickListener(new MenuClickListener(this));
        DrawerEntryClickListener entryClickListener = new DrawerEntryClickListener(this);
        findViewById(R.id.main_nav_favorites).setOnClickListener(entryClickListener);
        findViewById(R.id.main_nav_settings).setOnClickListener(entryClickListener);
        // A saved identity cookie means a user signed in before this start.
        showUser(SessionCookieJar.getInstance(getApplicationContext()).getIdentityCookie() == null
                ? UserRole.GUEST : UserRole.OLD_USER_OFFLINE);

        loadBlogs(true);
    }

    @Override
    protected void onDestroy() {
        historyAdapter.changeCursor(null);
        historyDb.close();
        super.onDestroy();
    }

    /**
     * With reload true, empties the list and loads the first page of the category; otherwise
     * loads the next page, unless every blog is listed.
     */
    void loadBlogs(boolean reload) {
        if (reload) {
            blogs.clear();
            blogAdapter.notifyDataSetChanged();
        } else if (blogs.size() >= totalCount) {
            return;
        }
        // A newer load replaces a running one, so a stale page is never added.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        refreshLayout.setRefreshing(true);
        loadTask = new LoadBlogsTask(blogs.size());
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Loads one page of the category's blogs, from skip on, and adds it to the list.
     */
    class LoadBlogsTask extends BlogListTask {

        LoadBlogsTask(int skip) {
            super(authSession, skip, harmonyMode);
            setId(categoryId);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            refreshLayout.setRefreshing(false);
            if (success) {
                MainActivity.this.totalCount = totalCount;
                MainActivity.this.blogs.addAll(blogs);
                blogAdapter.notifyDataSetChanged();
            } else {
                Snackbar.make(refreshLayout, R.string.toast_load_blogs_failure, Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Lists the tab's category and reveals its colour from the tab; a reveal still running ends
     * at once.
     */
    void selectCategory(TabLayout.Tab tab) {
        categoryId = tab.getPosition();
        loadBlogs(true);
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        tabLayout.post(new RevealRunnable(this, tab, getColor(Api.Category.colorResIds[categoryId]),
                getColor(Api.Category.colorDarkResIds[categoryId])));
    }

    @Override
    public void onItemClick(View v, BlogAdapter.BlogViewHolder holder, int pos) {
        // A holder that has left the list gives no position.
        if (pos >= 0 && pos < blogs.size()) {
            PostDetail post = blogs.get(pos);
            Intent intent = new Intent(this, BlogDetailsActivity.class);
            intent.putExtra("ExtraBlog", post);
            intent.putExtra("ExtraColorCategoryId", post.parentCategoryId);
            startActivity(intent);
        }
    }

    /**
     * Opens (show true) or closes the search bar: the drawer icon turns into a back arrow and
     * back, and the shadows with the search history cover the screen while it is open.
     */
    void animateSearchBar(boolean show) {
        searchMode = show;
        if (!show) {
            hideKeyboard();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(show ? 0f : 1f, show ? 1f : 0f);
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.addListener(new SearchBarAnimatorListener(this, show));
        animator.start();
    }

    /**
     * Saves the keyword in the search history and opens its search results.
     */
    void search(String keyword) {
        historyDb.save(keyword, harmonyMode);
        historyAdapter.changeCursor(historyDb.query(harmonyMode));
        searchView.clearFocus();
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("ExtraQueryKeyword", keyword);
        intent.putExtra("ExtraIsHarmonyMode", harmonyMode);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        if (searchMode) {
            // Losing the focus closes the search bar, through SearchFocusChangeListener.
            searchView.clearFocus();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A guest signs in; a signed-in user is asked whether to sign out.
     */
    void handleLoginOrLogoff() {
        if (userStatus == UserRole.GUEST) {
            startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.main_logoff_title)
                    .setMessage(R.string.main_logoff_message)
                    .setPositiveButton(R.string.ok, new DialogConfirmClickListener(this))
                    .setNegativeButton(R.string.cancel, new NoOpDialogClickListener(this))
                    .show();
        }
    }

    void logOff() {
        SessionCookieJar.getInstance(getApplicationContext()).clear();
        showUser(UserRole.GUEST);
    }

    /**
     * Sets the user role and shows it in the drawer: the user name kept in the "UserProfile"
     * preferences, or the guest, and the sign-in or sign-out entry.
     */
    private void showUser(UserRole status) {
        userStatus = status;
        userNameView.setText(status == UserRole.GUEST ? getString(R.string.main_guest)
                : getSharedPreferences("UserProfile", MODE_PRIVATE).getString("userName", null));
        loginView.setText(status == UserRole.GUEST ? R.string.title_activity_login : R.string.main_logoff);
    }

    void openFavorites() {
        startActivity(new Intent(this, FavoritesActivity.class));
    }

    void openSettings() {
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("ExtraIsHarmonyMode", harmonyMode);
        intent.putExtra("ExtraUserStatus", userStatus);
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            getSharedPreferences("UserProfile", MODE_PRIVATE).edit()
                    .putString("userName", data.getStringExtra("userName")).apply();
            showUser(UserRole.OLD_USER_ONLINE);
        } else if (requestCode == REQUEST_SETTINGS && data != null) {
            boolean harmony = data.getBooleanExtra("ExtraIsHarmonyMode", harmonyMode);
            // Harmony mode decides which blogs and which history keywords are shown.
            if (harmony != harmonyMode) {
                harmonyMode = harmony;
                historyAdapter.changeCursor(historyDb.query(harmonyMode));
                loadBlogs(true);
            }
        }
    }
}
