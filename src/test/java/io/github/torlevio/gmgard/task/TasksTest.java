/*
 * Runs the app's API task classes on AsyncTask's thread pool and waits for each task's boolean
 * result. Results are then read from the task's public fields, such as blogs, totalCount, comments
 * and statusCode. Tests cover paging and category filtering, search, and details, favorites and
 * ratings for a signed-in user. Others cover posting and voting on comments, and a 401 for a
 * signed-out favorite. standIn.signIn makes later tasks act as that user, which the changed
 * isFavorite and vote results show.
 */
package io.github.torlevio.gmgard.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import io.github.torlevio.gmgard.StandIn;
import io.github.torlevio.gmgard.model.Comment;
import io.github.torlevio.gmgard.model.PostDetail;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The API tasks run as the app runs them, through the shared client, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TasksTest {

    @Rule
    public StandIn standIn = new StandIn();

    private static boolean run(ApiTask task) throws Exception {
        // get waits up to ten seconds and throws TimeoutException after that, failing the test
        // instead of hanging it.
        return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR).get(10, TimeUnit.SECONDS);
    }

    private static PostDetail details(String id) throws Exception {
        BlogDetailsTask task = new BlogDetailsTask(StandIn.client(), id) {};
        assertTrue(run(task));
        return task.blog;
    }

    private static Comment firstComment(String blogId) throws Exception {
        CommentListTask task = new CommentListTask(StandIn.client(), blogId, 0, "Date_desc") {};
        assertTrue(run(task));
        return task.comments.get(0);
    }

    @Test
    public void listPagesAndFiltersByCategory() throws Exception {
        OkHttpClient client = StandIn.client();
        BlogListTask first = new BlogListTask(client, 0, false) {};
        BlogListTask second = new BlogListTask(client, 20, false) {};
        assertTrue(run(first));
        assertTrue(run(second));
        assertEquals(20, first.blogs.size());
        // With first.totalCount - 20 blogs on the second page, the whole list must fit in these
        // two pages. ids.add returning false would mean a blog shows up on both pages.
        assertEquals(first.totalCount - 20, second.blogs.size());
        Set<String> ids = new HashSet<>();
        for (PostDetail blog : first.blogs) {
            ids.add(blog.id);
        }
        for (PostDetail blog : second.blogs) {
            assertTrue(ids.add(blog.id));
        }

        BlogListTask music = new BlogListTask(client, 0, false) {};
        // setId(3) limits the list to category 3: the total must shrink, and every blog returned
        // must have parent category 3.
        music.setId(3);
        assertTrue(run(music));
        assertTrue(music.totalCount > 0 && music.totalCount < first.totalCount);
        for (PostDetail blog : music.blogs) {
            assertEquals(3, blog.parentCategoryId);
        }
    }

    @Test
    public void searchFindsTheQuery() throws Exception {
        BlogSearchTask search = new BlogSearchTask(StandIn.client(), "汉化游戏合集", 0) {};
        assertTrue(run(search));
        // The whole search result must fit in one page, and every title must contain the query.
        assertEquals(search.totalCount, search.blogs.size());
        assertTrue(search.totalCount > 0);
        for (int i = 0; i < search.blogs.size(); i++) {
            assertTrue(search.blogs.get(i).title.contains("汉化游戏合集"));
        }
    }

    @Test
    public void detailsFavoriteAndRateFollowTheUser() throws Exception {
        standIn.signIn("alice", "alice-pass");
        PostDetail before = details("101");
        assertEquals("101", before.id);
        assertFalse(before.isFavorite);

        assertTrue(run(new BlogFavoriteTask(StandIn.client(), "101", true) {}));
        assertTrue(details("101").isFavorite);
        assertTrue(run(new BlogFavoriteTask(StandIn.client(), "101", false) {}));
        assertFalse(details("101").isFavorite);

        assertTrue(run(new BlogRateTask(StandIn.client(), "101", 5) {}));
        PostDetail rated = details("101");
        assertEquals(5, rated.userRating);
        // alice's rating of 5 must show as her userRating and add exactly one to the blog's
        // five-star count.
        assertEquals(before.rating.fiveCount + 1, rated.rating.fiveCount);
    }

    @Test
    public void commentsPostAndVote() throws Exception {
        OkHttpClient client = StandIn.client();
        CommentListTask list = new CommentListTask(client, "101", 0, "Date_desc") {};
        assertTrue(run(list));
        // A first page of 30 with a larger total shows the comment list is paged.
        assertEquals(30, list.comments.size());
        assertTrue(list.totalCount > 30);

        standIn.signIn("bob", "bob-pass");
        assertTrue(run(new CommentPostTask(client, "101", "<p><b>new</b></p>") {}));
        // With sort "Date_desc" the comment just posted comes first, so firstComment returns bob's
        // new one.
        Comment posted = firstComment("101");
        assertEquals("bob", posted.author);
        assertTrue(posted.content.contains("<b>new</b>"));

        assertTrue(run(new CommentUpvoteTask(client, posted.commentId, 1) {}));
        Comment voted = firstComment("101");
        assertTrue(voted.upvoted);
        assertEquals(posted.upvoteCount + 1, voted.upvoteCount);
        assertTrue(run(new CommentUpvoteTask(client, posted.commentId, 0) {}));
        assertEquals(posted.upvoteCount, firstComment("101").upvoteCount);
    }

    @Test
    public void signedOutFavoriteFails() throws Exception {
        BlogFavoriteTask task = new BlogFavoriteTask(StandIn.client(), "101", true) {};
        assertFalse(run(task));
        // No user is signed in within this test, so the favorite must fail and statusCode must
        // hold the HTTP status 401.
        assertEquals(401, task.statusCode);
    }
}
