/*
 * Drives the main screen: its paged blog list, category tabs, settings result, search bar and
 * history, and sign-in and sign-off. Each test starts from a newly built activity, and the list is
 * read through listed, which waits for the swipe-refresh spinner to stop, or through title, which
 * binds a new view holder to an adapter position. Of the other screens only SearchActivity is run,
 * in found. For the rest, the intents are checked and results handed back with receiveResult, as
 * for settings and login.
 */
package io.github.torlevio.gmgard.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.StandIn;
import io.github.torlevio.gmgard.activities.blog.details.BlogDetailsActivity;
import io.github.torlevio.gmgard.activities.login.LoginActivity;
import io.github.torlevio.gmgard.activities.search.SearchActivity;
import io.github.torlevio.gmgard.activities.settings.SettingsActivity;
import io.github.torlevio.gmgard.cookie.SessionCookieJar;
import io.github.torlevio.gmgard.model.PostDetail;
import io.github.torlevio.gmgard.model.UserRole;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void open() throws Exception {
        // Each test starts from a newly built activity and its list.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.main_recycler_view);
    }

    /** Waits for the running load, then gives the number of blogs listed. */
    private int listed() throws Exception {
        SwipeRefreshLayout refreshLayout = activity.findViewById(R.id.main_swipe_refresh_layout);
        StandIn.await(() -> !refreshLayout.isRefreshing());
        return list.getAdapter().getItemCount();
    }

    private String title(int position) {
        BlogAdapter adapter = (BlogAdapter) list.getAdapter();
        // Binding a new holder by hand reads any position, laid out or not, without scrolling.
        BlogAdapter.BlogViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.titleView.getText().toString();
    }

    @Test
    public void listsPagesAndFiltersByTab() throws Exception {
        // Harmony mode hides 7 of the seed's 28 blogs; a page holds 20.
        assertEquals(20, listed());
        assertEquals("东方同人志与同人音乐", title(0));
        list.getChildAt(0).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlogDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("东方同人志与同人音乐", ((PostDetail) details.getParcelableExtra("ExtraBlog")).title);
        // The details intent carries the blog's color category, 3 for this blog.
        assertEquals(3, details.getIntExtra("ExtraColorCategoryId", 0));
        list.scrollBy(0, 100000);
        // The next page holds the one remaining blog, 21 of the 21 shown in harmony mode.
        assertEquals(21, listed());

        // Category 3 (music) with its child 6: 101, 107, 108 and five generated blogs.
        activity.tabLayout.getTabAt(3).select();
        assertEquals(8, listed());
        assertEquals("东方同人志与同人音乐", title(0));
        // A second of looper time passes before the app bar color is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(activity.getColor(R.color.category3),
                ((ColorDrawable) activity.appBarLayout.getBackground()).getColor());

        // Settings turn harmony mode off: the hidden music blog 106 comes back.
        activity.findViewById(R.id.main_nav_settings).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // The settings intent carries the current harmony mode, on, and the guest role.
        assertTrue(intent.getBooleanExtra("ExtraIsHarmonyMode", false));
        assertEquals(UserRole.GUEST, intent.getSerializableExtra("ExtraUserStatus"));
        // A result turning harmony mode off reloads the current tab, now 9 blogs with 106 back.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK,
                new Intent().putExtra("ExtraIsHarmonyMode", false));
        assertEquals(9, listed());
    }

    @Test
    public void aReusedCardDropsTheThumbnailOfItsLastBlog() throws Exception {
        // Waits for the first page so that positions 0 and 5 exist.
        listed();
        BlogAdapter adapter = (BlogAdapter) list.getAdapter();
        BlogAdapter.BlogViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        // The first blog's thumbnail arrives later, so the test waits for it.
        StandIn.await(() -> holder.thumbnail.getDrawable() != null);

        // Blog 104 has no images.
        adapter.onBindViewHolder(holder, 5);
        assertEquals("原创动画短片分享", holder.titleView.getText().toString());
        ShadowLooper.idleMainLooper();
        // Rebinding to a blog without images must clear the earlier image instead of keeping it.
        assertNull(holder.thumbnail.getDrawable());
    }

    /** Opens the search that the intent asks for, and gives the number of blogs it finds. */
    private static int found(Intent search) throws Exception {
        // Builds the search screen from the intent the main screen started and waits for a
        // non-zero result count.
        SearchActivity results = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView resultList = results.findViewById(R.id.search_recycler_view);
        StandIn.await(() -> resultList.getAdapter().getItemCount() > 0);
        return resultList.getAdapter().getItemCount();
    }

    @Test
    public void searchesFromTheBarAndTheHistory() throws Exception {
        // Tapping the bar enters search mode with the overlay shown; a second of looper time
        // passes before the state is read.
        activity.findViewById(R.id.main_search_bar).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.searchMode);
        assertEquals(View.VISIBLE, activity.mainShadowOverlay.getVisibility());

        EditText field = activity.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        field.setText("音乐");
        // The search action starts SearchActivity with the keyword and leaves search mode, hiding
        // the overlay.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("音乐", search.getStringExtra("ExtraQueryKeyword"));
        assertFalse(activity.searchMode);
        assertEquals(View.GONE, activity.mainShadowOverlay.getVisibility());
        // 101, 107, 108 and five generated blogs; harmony mode hides the music blog 106.
        assertEquals(8, found(search));

        // The saved keyword heads the history, above the three seeded ones; tapping it searches again.
        activity.findViewById(R.id.main_search_bar).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView history = activity.findViewById(R.id.main_search_history);
        assertEquals(4, history.getAdapter().getCount());
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("音乐", ((TextView) row.findViewById(R.id.suggestion_title)).getText().toString());
        row.findViewById(R.id.suggestion_container).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("音乐", intent.getStringExtra("ExtraQueryKeyword"));
        // Searching again from the history keeps four entries, so the keyword is not added twice.
        assertEquals(4, history.getAdapter().getCount());

        // With harmony mode off, the same search finds 106 too.
        activity.findViewById(R.id.main_nav_settings).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK,
                new Intent().putExtra("ExtraIsHarmonyMode", false));
        // Tapping the history row again after the settings result runs the search with harmony
        // mode off.
        history.getAdapter().getView(0, null, history).findViewById(R.id.suggestion_container).performClick();
        assertEquals(9, found(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void signsInAndOff() throws Exception {
        TextView user = activity.findViewById(R.id.main_nav_user);
        TextView login = activity.findViewById(R.id.main_nav_login);
        assertEquals(activity.getString(R.string.main_guest), user.getText().toString());
        // As a guest the account button starts LoginActivity for a result.
        activity.findViewById(R.id.main_account_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        standIn.signIn("alice", "alice-pass");
        // A result with the user name shows that user and the sign-off label.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("userName", "alice"));
        assertEquals("alice", user.getText().toString());
        assertEquals(activity.getString(R.string.main_logoff), login.getText().toString());
        // A new start finds the user signed in by the saved cookie.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("alice", ((TextView) restarted.findViewById(R.id.main_nav_user)).getText().toString());

        // Cancelling keeps the user; confirming signs off and empties the cookie jar.
        login.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("alice", user.getText().toString());
        login.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.main_guest), user.getText().toString());
        assertNull(SessionCookieJar.getInstance(activity).getIdentityCookie());
        // After sign-off the account button starts LoginActivity again.
        activity.findViewById(R.id.main_account_button).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
