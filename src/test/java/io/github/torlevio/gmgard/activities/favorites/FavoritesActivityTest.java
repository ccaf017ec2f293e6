/*
 * Checks a signed-in user's favorites list for paging and for dropping a blog unfavorited on its
 * details screen. The list shows 24 favorites, and scrolling brings the other 4 of 28. A row click
 * yields the details intent, which the test builds into its own details activity. That activity's
 * result is then fed back with receiveResult, and the list removes the blog.
 */
package io.github.torlevio.gmgard.activities.favorites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.StandIn;
import io.github.torlevio.gmgard.activities.blog.details.BlogDetailsActivity;
import io.github.torlevio.gmgard.model.PostDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    /**
     * Reads the title of the i-th child view, a laid-out row rather than an adapter position, so
     * the list must be laid out first.
     */
    private static String title(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.blog_info_recycler_item_blog_title))
                .getText().toString();
    }

    @Test
    public void listsPagesAndDropsBlogUnfavoritedInDetails() throws Exception {
        standIn.signIn("collector", "collect99");
        FavoritesActivity activity = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.favorites_recycler_view);
        StandIn.await(() -> list.getAdapter().getItemCount() == 24);
        // The list is measured and laid out by hand in a 1000 by 1000 frame so it has rows to
        // scroll and read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The first page is 24 of the 28 favorites; scrolling down brings the rest.
        list.scrollBy(0, 100000);
        StandIn.await(() -> list.getAdapter().getItemCount() == 28);
        list.scrollToPosition(0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Original Soundtrack Collection", title(list, 0));

        list.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        BlogDetailsActivity details = Robolectric.buildActivity(BlogDetailsActivity.class, open).setup().get();
        details.findViewById(R.id.blogdetails_favorite).performClick();
        // Going back hands over the blog as the stand-in has taken the change.
        StandIn.await(() -> {
            details.finish();
            PostDetail blog = shadowOf(details).getResultIntent().getParcelableExtra("ExtraBlog");
            return !blog.isFavorite;
        });
        // Delivering that result removes the blog: 28 becomes 27 and the next favorite moves to
        // the top.
        shadowOf(activity).receiveResult(open, shadowOf(details).getResultCode(),
                shadowOf(details).getResultIntent());

        assertEquals(27, list.getAdapter().getItemCount());
        list.layout(0, 0, 1000, 1000);
        assertEquals("东方同人志与同人音乐", title(list, 0));
    }
}
