/*
 * Tests how PostDetail reads a blog from the API's JSON. BLOG is one sample with every field, and
 * the assertions spell out the parsing rules: trimmed id, decoded brief, a dropped password
 * paragraph, filtered links and comments, and rating buckets. Further tests cover which category
 * wins, empty content, a Parcel round trip that must keep the parsed fields, and JsonListParser
 * returning an empty list when the key is missing.
 */
package io.github.torlevio.gmgard.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import io.github.torlevio.gmgard.util.JsonListParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules by which a blog is read from the API's JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    /**
     * Each odd value in BLOG tests one rule. The padded id " 42 " must come back trimmed. "a &amp;
     * b\r\nc" must become "a & b c", so the entity is decoded and the line break turns into one
     * space. The link with an empty url and the comment whose content is only "<p> </p>" must be
     * dropped. countByRating has no "0" key, so zeroCount must default to 0. There is no
     * parentCategoryId, so categoryId 3 must be used.
     */
    private static final String BLOG = "{\"id\": \" 42 \", \"categoryId\": 3, \"title\": \"T\","
            + " \"brief\": \"a &amp; b\\r\\nc\", \"createDate\": \"2019-05-01T12:30:00.123\","
            + " \"content\": \"<p>text</p><p>密码：abcd</p>\", \"thumbUrl\": \"/Images/t.png\","
            + " \"imageUrls\": [\"/Images/1.png\", \"https://example.org/2.png\"],"
            + " \"tags\": {\"7\": \"music\", \"8\": \"live\"},"
            + " \"links\": [{\"name\": \"disk\", \"url\": \"https://example.org/f\", \"pass\": \"pw\"},"
            + "   {\"name\": \"empty\", \"url\": \"\"}],"
            + " \"author\": {\"userName\": \"alice\", \"nickName\": \"Alice\"},"
            + " \"rating\": {\"total\": 9, \"count\": 4, \"average\": 2.25,"
            + "   \"countByRating\": {\"5\": 1, \"3\": 1, \"1\": 1, \"-1\": 1}},"
            + " \"topComments\": [{\"commentId\": \"1\", \"author\": \"bob\", \"content\": \"<p>hi</p>\","
            + "   \"createDate\": \"2019-05-02T00:00:00\"},"
            + "   {\"commentId\": \"2\", \"author\": \"bob\", \"content\": \"<p> </p>\"}],"
            + " \"isFavorite\": true}";

    @Test
    public void readsBlogFromApiJson() throws Exception {
        PostDetail blog = new PostDetail(new JSONObject(BLOG));

        assertEquals("42", blog.id);
        assertEquals(3, blog.parentCategoryId);
        assertEquals("a & b c", blog.brief);
        // The paragraph holding "密码：abcd" must be removed from content while the other paragraph's
        // text stays.
        assertFalse(blog.content.contains("密码"));
        assertTrue(blog.content.contains("text"));
        assertEquals("music", blog.tags.getString("7"));
        assertEquals(2, blog.tags.size());
        assertEquals(1, blog.links.size());
        assertEquals("pw", blog.links.get(0).password);
        assertEquals(1, blog.rating.fiveCount);
        assertEquals(0, blog.rating.zeroCount);
        assertEquals(1, blog.rating.negativeCount);
        assertEquals("alice", blog.author.userName);
        assertEquals(1, blog.topComments.size());
        assertEquals("/Images/t.png", blog.thumbUrl.getPath());
        assertEquals(2, blog.imageUrls.size());
        assertTrue(blog.isFavorite);
        // Date.getYear counts from 1900, so 119 is the year 2019 from "2019-05-01T12:30:00.123".
        assertEquals(119, blog.createDate.getYear());
    }

    @Test
    public void parentCategoryGivenWins() throws Exception {
        PostDetail blog = new PostDetail(new JSONObject("{\"categoryId\": 3, \"parentCategoryId\": 1,"
                + " \"content\": \"<p>x</p>\"}"));
        // When both are given, parentCategoryId 1 must be kept rather than categoryId 3.
        assertEquals(1, blog.parentCategoryId);
    }

    @Test
    public void contentWithoutBlocksIsRead() throws Exception {
        // Empty content must parse without throwing and give text that is blank after trim.
        assertEquals("", new PostDetail(new JSONObject("{\"content\": \"\"}")).content.trim());
    }

    @Test
    public void parcelRoundTripKeepsFields() throws Exception {
        PostDetail blog = new PostDetail(new JSONObject(BLOG));
        Parcel parcel = Parcel.obtain();
        blog.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without the rewind createFromParcel would read
        // past the data.
        parcel.setDataPosition(0);
        PostDetail copy = PostDetail.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(blog.id, copy.id);
        assertEquals(blog.title, copy.title);
        assertEquals(blog.content, copy.content);
        assertEquals(blog.createDate, copy.createDate);
        assertEquals(blog.imageUrls, copy.imageUrls);
        assertEquals("pw", copy.links.get(0).password);
        assertEquals("alice", copy.author.userName);
        assertEquals(1, copy.rating.negativeCount);
        assertEquals(2.25, copy.rating.average, 0);
        // After the round trip the comment keeps its HTML "<p>hi</p>", so the tags are stripped
        // before comparing.
        assertEquals("hi", copy.topComments.get(0).content.replaceAll("<[^>]*>", "").trim());
        assertEquals("live", copy.tags.getString("8"));
        assertTrue(copy.isFavorite);
    }

    @Test
    public void missingListKeyGivesEmptyList() throws Exception {
        assertTrue(JsonListParser.parseList(new JSONObject("{}"), "items",
                new LinkParser(null)).isEmpty());
    }
}
