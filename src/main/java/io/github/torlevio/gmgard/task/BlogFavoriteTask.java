/*
 * Adds a post to the user's favorites or removes it. Both actions go to the same blog/favorite URL
 * with the id in the query, and only the HTTP method differs.
 */
package io.github.torlevio.gmgard.task;

import android.net.Uri;

import okhttp3.OkHttpClient;

import io.github.torlevio.gmgard.util.Api;

public abstract class BlogFavoriteTask extends ApiTask {

    private String blogId;
    protected boolean favorite;

    public BlogFavoriteTask(OkHttpClient client, String blogId, boolean favorite) {
        super(client);
        this.blogId = blogId;
        this.favorite = favorite;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Uri.Builder uri = Api.uriBuilder().appendPath("blog").appendPath("favorite")
                .appendQueryParameter("id", blogId);
        // true sends a POST with body "{}", false sends a DELETE; favorite stays readable
        // afterward to tell which action ran.
        return favorite ? postEmpty(uri.build().toString())
                : delete(uri.build().toString());
    }
}
