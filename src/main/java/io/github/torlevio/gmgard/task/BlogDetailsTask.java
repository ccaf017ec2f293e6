/*
 * Fetches one blog post by id with a GET to blog/details and, on success, turns the JSON reply
 * into a PostDetail in blog for the subclass's completion code.
 */
package io.github.torlevio.gmgard.task;

import android.net.Uri;

import okhttp3.OkHttpClient;

import io.github.torlevio.gmgard.util.Api;
import io.github.torlevio.gmgard.model.PostDetail;

public abstract class BlogDetailsTask extends ApiTask {

    protected PostDetail blog;
    private String blogId;

    public BlogDetailsTask(OkHttpClient client, String blogId) {
        super(client);
        this.blogId = blogId;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Uri.Builder uri = Api.uriBuilder().appendPath("blog").appendPath("details")
                .appendQueryParameter("id", blogId);
        if (fetch(uri.build().toString())) {
            // Any exception while building the PostDetail makes the task fail and leaves blog
            // null.
            try {
                blog = new PostDetail(json);
                return true;
            } catch (Exception ignored) {
            }
        }
        return false;
    }
}
