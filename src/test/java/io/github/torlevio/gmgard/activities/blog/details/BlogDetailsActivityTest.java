/*
 * Drives the blog details screen under Robolectric, opened either by id, when it fetches the blog
 * itself, or with a ready PostDetail. openById waits until the activity's blog field is set, and
 * tests then act on its public views such as favoriteButton, userRatingScore and userRatingSubmit.
 * Waits are on fields of blog, so they hold only once the server's answers have been applied. What
 * goes back to the caller is read from the shadow's result intent after finish.
 */
package io.github.torlevio.gmgard.activities.blog.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.leinardi.android.speeddial.FabWithLabelView;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.StandIn;
import io.github.torlevio.gmgard.activities.blog.comments.BlogCommentsActivity;
import io.github.torlevio.gmgard.model.PostDetail;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlogDetailsActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /** Opens the details of a blog by its id, as search results do, and waits for the blog. */
    static BlogDetailsActivity openById(String id) throws Exception {
        // Only the id is passed, so blog stays null until the activity has loaded it.
        Intent intent = new Intent().putExtra("ExtraBlogId", id);
        BlogDetailsActivity activity = Robolectric.buildActivity(BlogDetailsActivity.class, intent)
                .setup().get();
        StandIn.await(() -> activity.blog != null);
        return activity;
    }

    @Test
    public void blogByIdShowsItselfFavoritesAndRates() throws Exception {
        standIn.signIn("alice", "alice-pass");
        BlogDetailsActivity activity = openById("101");

        assertEquals("东方同人音乐合集 Vol.1", activity.getSupportActionBar().getTitle().toString());
        ChipGroup tags = activity.findViewById(R.id.blogdetails_tags);
        // Two tag chips, the first of them checked by its text.
        assertEquals(2, tags.getChildCount());
        assertEquals("东方", ((TextView) tags.getChildAt(0)).getText().toString());
        // The link without a url is dropped; the other is an action with its url's hash as id.
        SpeedDialView dial = activity.findViewById(R.id.blogdetails_resources);
        List<SpeedDialActionItem> actions = dial.getActionItems();
        assertEquals(1, actions.size());
        // The action id is the url's String.hashCode, and the same number is the view id used
        // below to find its button.
        assertEquals("https://pan.baidu.com/s/1abcDEF".hashCode(), actions.get(0).getId());
        dial.open();
        ((FabWithLabelView) activity.findViewById(actions.get(0).getId())).getFab().performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("x1y2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("https://pan.baidu.com/s/1abcDEF",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Favorite and then unfavorite; each click waits until the blog's flag has changed before
        // the next one.
        activity.favoriteButton.performClick();
        StandIn.await(() -> activity.blog.isFavorite);
        activity.favoriteButton.performClick();
        StandIn.await(() -> !activity.blog.isFavorite);

        ((MaterialRatingBar) activity.findViewById(R.id.blogdetails_rating_bar)).setRating(4);
        assertEquals(activity.getString(R.string.blogdetails_user_rating_star_4),
                activity.userRatingScore.getText().toString());
        activity.userRatingSubmit.performClick();
        // The refresh after the rating brings the stand-in's record of it: four stars are 3.
        StandIn.await(() -> activity.blog.userRating == 3);

        // The comments button starts BlogCommentsActivity with the same blog parcelled in it.
        activity.findViewById(R.id.blogdetails_comments).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlogCommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("101", ((PostDetail) comments.getParcelableExtra("ExtraBlog")).id);

        // finish sets an OK result carrying the blog with its favorite state as last toggled, here
        // off.
        activity.finish();
        PostDetail returned = shadowOf(activity).getResultIntent().getParcelableExtra("ExtraBlog");
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("101", returned.id);
        assertFalse(returned.isFavorite);
    }

    @Test
    public void refusedFavoriteShowsTheStateAgain() throws Exception {
        standIn.signIn("alice", "alice-pass");
        // The blog is passed whole, so the title shows without a load; the server refuses to
        // favorite id 999.
        PostDetail gone = new PostDetail(new JSONObject("{\"id\": \"999\", \"title\": \"Gone\","
                + " \"content\": \"<p>x</p>\"}"));
        Intent intent = new Intent().putExtra("ExtraBlog", gone);
        BlogDetailsActivity activity = Robolectric.buildActivity(BlogDetailsActivity.class, intent)
                .setup().get();
        assertEquals("Gone", activity.getSupportActionBar().getTitle().toString());

        activity.favoriteButton.performClick();
        // The icon switches to selected at once; the refusal toast then comes with the icon back
        // to unselected and the flag still false.
        assertEquals(R.drawable.ic_blog_details_favorite_selected, drawableOf(activity));
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.blogdetails_favorite_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_blog_details_favorite, drawableOf(activity));
        assertFalse(activity.blog.isFavorite);
    }

    /**
     * Reads back which drawable resource the button's image was created from.
     */
    private static int drawableOf(BlogDetailsActivity activity) {
        return shadowOf(activity.favoriteButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void guestGetsSnackbarForFavorite() throws Exception {
        // Without signIn the favorite click ends in a snackbar after one looper idle and leaves
        // the flag false.
        BlogDetailsActivity activity = openById("102");
        activity.favoriteButton.performClick();
        ShadowLooper.idleMainLooper();

        TextView snackbar = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.blog_favorite_unavailable_guest),
                snackbar.getText().toString());
        assertFalse(activity.blog.isFavorite);
    }
}
