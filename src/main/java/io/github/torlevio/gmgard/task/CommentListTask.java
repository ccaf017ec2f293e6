/*
 * Loads one page of a blog post's comments with a GET to reply/comments. The post id, a fixed
 * commentType of "blog", sort, skip and limit go into the query. On success, totalCount and
 * comments are filled from the reply, each item becoming a Comment.
 */
package io.github.torlevio.gmgard.task;

import android.net.Uri;

import okhttp3.OkHttpClient;

import io.github.torlevio.gmgard.util.Api;
import io.github.torlevio.gmgard.util.JsonListParser;
import io.github.torlevio.gmgard.model.Comment;

import java.util.ArrayList;

public abstract class CommentListTask extends ApiTask {

    private String blogId;
    private int skip;
    private int limit;
    private String sort;

    protected ArrayList<Comment> comments;
    protected int totalCount;

    /**
     * The default page is 30 comments; the sort string is used as given, with no "_desc" suffix
     * added as the blog tasks do.
     */
    public CommentListTask(OkHttpClient client, String blogId, int skip, String sort) {
        super(client);
        this.blogId = blogId;
        setLimit(30);
        setSkip(skip);
        setSort(sort);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Uri.Builder uri = Api.uriBuilder().appendPath("reply").appendPath("comments");
        uri.appendQueryParameter("id", blogId);
        // Comments are always requested for blog items, whatever blogId refers to.
        uri.appendQueryParameter("commentType", "blog");
        uri.appendQueryParameter("sort", sort);
        uri.appendQueryParameter("skip", String.valueOf(skip));
        uri.appendQueryParameter("limit", String.valueOf(limit));
        if (fetch(uri.build().toString())) {
            // A missing totalItemCount reads as 0.
            totalCount = json.optInt("totalItemCount");
            comments = JsonListParser.parseList(json, "items", new CommentParser(this));
            // Parsing happens only after a 2xx reply, so a failed request leaves comments null.
            return true;
        }
        return false;
    }
}
