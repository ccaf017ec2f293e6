/*
 * Exercises the blog comments screen under Robolectric against the server behind the StandIn rule.
 * open fetches a blog's details with StandIn's client, parcels the blog into the launch intent,
 * builds the activity and waits until the swipe-refresh spinner stops. The text, compose and send
 * helpers read rows of the recycler view by adapter position and drive the compose dialog's editor
 * and toolbar menu. Each test is therefore a run of clicks followed by waits on what the screen
 * shows. Position 0 of the list is the rating header and comments start at position 1, which is
 * why comment checks use positions from 1 up.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.github.mthli.knife.KnifeText;
import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.StandIn;
import io.github.torlevio.gmgard.model.PostDetail;
import io.github.torlevio.gmgard.util.Api;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BlogCommentsActivityTest {

    /**
     * Each test gets its own rule instance; tests that vote or post call signIn on it before
     * opening the screen.
     */
    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Kept in a field so composeDialogOutlivesARecreation can recreate the same activity that open
     * built.
     */
    private ActivityController<BlogCommentsActivity> controller;

    /** Opens the comments of a blog, as the details screen passes it, once the first page is in. */
    private BlogCommentsActivity open(String blogId) throws Exception {
        // Builds the URL from Api's base with the path blog/details and the id as the query
        // parameter, then parses the response body into the PostDetail the intent carries.
        Request request = new Request.Builder().url(Api.uriBuilder().appendPath("blog")
                .appendPath("details").appendQueryParameter("id", blogId).build().toString()).build();
        PostDetail blog;
        // try-with-resources closes the response once its body has been read as a string.
        try (Response response = StandIn.client().newCall(request).execute()) {
            blog = new PostDetail(new JSONObject(response.body().string()));
        }
        // The color category extra is the parent category id of the fetched blog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlogCommentsActivity.class)
                .putExtra("ExtraBlog", blog).putExtra("ExtraColorCategoryId", blog.parentCategoryId);
        // setup() drives the activity to the resumed state, but the first page may still be
        // loading, hence awaitLoaded.
        controller = Robolectric.buildActivity(BlogCommentsActivity.class, intent).setup();
        BlogCommentsActivity activity = controller.get();
        awaitLoaded(activity);
        return activity;
    }

    private static void awaitLoaded(BlogCommentsActivity activity) throws InterruptedException {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.blogcomments_swipe_refresh_layout);
        // The spinner going off marks the end of a load; idling the main looper afterwards lets
        // posted adapter updates and layout run before rows are read.
        StandIn.await(() -> !refresh.isRefreshing());
        ShadowLooper.idleMainLooper();
    }

    private static RecyclerView list(BlogCommentsActivity activity) {
        return activity.findViewById(R.id.blogcomments_recycler_view);
    }

    /** The text of a view in the row at an adapter position. */
    private static CharSequence text(BlogCommentsActivity activity, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so a caller
        // scrolls to a far row before reading it, as with position 37.
        View row = list(activity).findViewHolderForAdapterPosition(position).itemView;
        TextView view = row.findViewById(id);
        // A hidden view reads as an empty string, so a hidden count and an empty count compare
        // alike.
        return view.getVisibility() == View.VISIBLE ? view.getText() : "";
    }

    @Test
    public void commentsShowUnderTheRatingAndPageOnScroll() throws Exception {
        BlogCommentsActivity activity = open("101");

        // bob rated 5 and carol 3; 37 comments, 30 a page, newest first.
        assertEquals("4.0", text(activity, 0, R.id.blogcomments_rating_label).toString());
        assertEquals("2", text(activity, 0, R.id.blogcomments_rating_count).toString());
        // 31 is the header row plus the first page of 30 comments.
        assertEquals(31, list(activity).getAdapter().getItemCount());
        assertEquals("carol", text(activity, 1, R.id.blogcomments_comment_item_author).toString());
        assertEquals("2024-03-06", text(activity, 1, R.id.blogcomments_comment_item_date).toString());
        assertEquals("第三首是谁编的？", text(activity, 1, R.id.blogcomments_comment_item_content).toString().trim());

        // Scrolling far past the end reaches the bottom of the list, and the next page is loaded;
        // 38 is the header plus all 37 comments.
        list(activity).scrollBy(0, 100000);
        awaitLoaded(activity);
        assertEquals(38, list(activity).getAdapter().getItemCount());
        // Position 37 is the last comment, which with newest first is the oldest.
        list(activity).scrollToPosition(37);
        ShadowLooper.idleMainLooper();
        assertEquals("第1楼：支持一下。", text(activity, 37, R.id.blogcomments_comment_item_content).toString().trim());
    }

    @Test
    public void upvoteThenCancelFollowsTheServer() throws Exception {
        standIn.signIn("alice", "alice-pass");
        BlogCommentsActivity activity = open("101");
        // carol's comment: bob voted it down.
        assertEquals("", text(activity, 1, R.id.blogcomments_comment_item_upvote_count));

        // Upvotes a comment that already has one downvote; the wait is on the count shown, so it
        // holds only once the vote's answer is on screen.
        list(activity).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.blogcomments_comment_item_upvote).performClick();
        StandIn.await(() -> "1".contentEquals(text(activity, 1, R.id.blogcomments_comment_item_upvote_count)));
        assertEquals("1", text(activity, 1, R.id.blogcomments_comment_item_downvote_count).toString());
        // The voted comment is recorded once in the activity's changedComments.
        assertEquals(1, activity.changedComments.size());

        // A second click on the same upvote cancels it: the upvote count goes back to empty while
        // the downvote count stays 1.
        list(activity).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.blogcomments_comment_item_upvote).performClick();
        StandIn.await(() -> "".contentEquals(text(activity, 1, R.id.blogcomments_comment_item_upvote_count)));
        assertEquals("1", text(activity, 1, R.id.blogcomments_comment_item_downvote_count).toString());
    }

    /** Opens the compose dialog with the given text, the first five characters selected. */
    private static KnifeText compose(BlogCommentsActivity activity, String text) {
        // The floating button opens the compose dialog; idling the looper lets it appear before
        // the editor is looked up.
        activity.findViewById(R.id.blogcomments_fab).performClick();
        ShadowLooper.idleMainLooper();
        KnifeText editor = activity.findViewById(R.id.dialog_compose_knife);
        editor.setText(text);
        // Selecting 0 to 5 makes a later style button act on the first five characters, "Hello" of
        // "Hello world".
        editor.setSelection(0, 5);
        return editor;
    }

    private static void send(BlogCommentsActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.dialog_compose_toolbar);
        // Runs the dialog's complete menu action directly, as tapping it would.
        toolbar.getMenu().performIdentifierAction(R.id.action_compose_complete, 0);
    }

    @Test
    public void boldCommentIsPostedAndListedAfterReload() throws Exception {
        standIn.signIn("alice", "alice-pass");
        BlogCommentsActivity activity = open("102");
        compose(activity, "Hello world");
        activity.findViewById(R.id.dialog_compose_toolbar_bold).performClick();
        send(activity);
        // The dialog leaving the back stack marks a post that went through.
        StandIn.await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);

        // Calling the refresh listener by hand reloads the list, so the new comment, newest first,
        // sits at position 1.
        new RefreshListener(activity).onRefresh();
        awaitLoaded(activity);
        assertEquals("alice", text(activity, 1, R.id.blogcomments_comment_item_author).toString());
        Spanned content = (Spanned) text(activity, 1, R.id.blogcomments_comment_item_content);
        assertEquals("Hello world", content.toString().trim());
        // Exactly one bold span must survive posting and reloading, and it must cover just the
        // five selected characters.
        StyleSpan[] bold = content.getSpans(0, content.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("Hello", content.subSequence(content.getSpanStart(bold[0]), content.getSpanEnd(bold[0])).toString());
    }

    @Test
    public void composeDialogOutlivesARecreation() throws Exception {
        standIn.signIn("alice", "alice-pass");
        // The dialog is opened first and the activity recreated while it is showing.
        open("102").findViewById(R.id.blogcomments_fab).performClick();
        ShadowLooper.idleMainLooper();
        // recreate() gives a new activity instance; finding the editor in it shows the dialog came
        // back with it.
        BlogCommentsActivity activity = controller.recreate().get();
        awaitLoaded(activity);

        ((KnifeText) activity.findViewById(R.id.dialog_compose_knife)).setText("After a turn");
        send(activity);
        StandIn.await(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        new RefreshListener(activity).onRefresh();
        awaitLoaded(activity);
        assertEquals("After a turn", text(activity, 1, R.id.blogcomments_comment_item_content).toString().trim());
    }

    @Test
    public void emptyCommentIsRefusedAndBackAsksToDiscard() throws Exception {
        // No signIn here; the refusal is shown without any wait beyond one looper idle.
        BlogCommentsActivity activity = open("102");
        // Six spaces count as empty text, so the post is refused with a snackbar.
        compose(activity, "      ");
        send(activity);
        ShadowLooper.idleMainLooper();
        TextView snackbar = activity.findViewById(R.id.snackbar_text);
        assertNotNull(snackbar);
        assertEquals(activity.getString(R.string.blogcomments_compose_dialog_submit_failure_empty_text), snackbar.getText().toString());
        // After the refusal the dialog is still on the back stack.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // Back with the dialog open asks before discarding; the positive button discards it and
        // empties the back stack.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
