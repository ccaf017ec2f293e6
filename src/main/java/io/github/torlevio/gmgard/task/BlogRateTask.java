/*
 * Sends the user's rating for a post as a JSON POST to blog/rate, holding the post id and the
 * rating.
 */
package io.github.torlevio.gmgard.task;

import android.net.Uri;

import okhttp3.OkHttpClient;

import io.github.torlevio.gmgard.util.Api;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BlogRateTask extends ApiTask {

    protected String blogId;
    protected int rating;

    public BlogRateTask(OkHttpClient client, String blogId, int rating) {
        super(client);
        this.blogId = blogId;
        this.rating = rating;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Uri.Builder uri = Api.uriBuilder().appendPath("blog").appendPath("rate");
        JSONObject body = new JSONObject();
        try {
            body.put("blogId", blogId);
            // The rating goes out as a string, so 5 is sent as "5".
            body.put("rating", String.valueOf(rating));
            return post(uri.build().toString(), body);
        } catch (JSONException e) {
            return false;
        }
    }
}
