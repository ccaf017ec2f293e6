/*
 * Tests the path from a blog's tag to search results and back. Blog 107's details screen is
 * opened, and a tap on its first tag chip must start a search for "东方". The search screen is then
 * built from that very Intent. It must list seven blogs tagged or titled 东方, newest first, and a
 * tap on the top row must open blog 107's details again.
 */
package io.github.torlevio.gmgard.activities.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.StandIn;
import io.github.torlevio.gmgard.activities.blog.details.BlogDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Rule
    public StandIn standIn = new StandIn();

    @Test
    public void tagTapListsMatchingBlogs() throws Exception {
        Intent byId = new Intent().putExtra("ExtraBlogId", "107");
        BlogDetailsActivity details = Robolectric.buildActivity(BlogDetailsActivity.class, byId).setup().get();
        ChipGroup tags = details.findViewById(R.id.blogdetails_tags);
        // The tap below uses getChildAt(0), so the chips must exist first; the wait for all three
        // also checks the tag count.
        StandIn.await(() -> tags.getChildCount() == 3);
        tags.getChildAt(0).performClick();
        Intent search = shadowOf(details).getNextStartedActivity();
        assertEquals("东方", search.getStringExtra("ExtraQueryKeyword"));

        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
        RecyclerView list = activity.findViewById(R.id.search_recycler_view);
        StandIn.await(() -> list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no row views until it is measured and laid out. The 1000x4000 box
        // must hold all seven expected rows, since getChildCount only counts rows that were laid
        // out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.blog_info_recycler_item_blog_title))
                    .getText().toString());
        }
        // The blogs tagged or titled 东方, newest first.
        assertEquals(Arrays.asList("东方同人志与同人音乐", "东方同人音乐合集 Vol.1", "同人音乐推荐 19",
                "同人音乐推荐 15", "同人音乐推荐 11", "同人音乐推荐 7", "同人音乐推荐 3"), titles);

        // The top row is "东方同人志与同人音乐", which must open blog 107, the blog whose tag started the
        // search.
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BlogDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("107", opened.getStringExtra("ExtraBlogId"));
    }
}
