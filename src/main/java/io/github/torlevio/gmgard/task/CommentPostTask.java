/*
 * Posts a new comment on a blog item as a JSON POST to reply/comment. The body carries the item
 * id, the item type, the text and, when one was given, a rating.
 */
package io.github.torlevio.gmgard.task;

import android.net.Uri;

import okhttp3.OkHttpClient;

import io.github.torlevio.gmgard.util.Api;
import io.github.torlevio.gmgard.util.ContentTypes;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommentPostTask extends ApiTask {

    protected String itemId;
    protected String content;
    /**
     * -1 means no rating; a subclass sets rating before execute for it to be included in the body.
     */
    protected int rating = -1;

    public CommentPostTask(OkHttpClient client, String itemId, String content) {
        super(client);
        this.itemId = itemId;
        this.content = content;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Uri.Builder uri = Api.uriBuilder().appendPath("reply").appendPath("comment");
        JSONObject body = new JSONObject();
        try {
            body.put("itemId", itemId);
            // The type field is the enum constant's name, which is "Blog" here.
            body.put("type", ContentTypes.ItemType.Blog.name());
            if (rating != -1) {
                // The rating goes out as a string, so 4 is sent as "4".
                body.put("rating", String.valueOf(rating));
            }
            body.put("content", content);
            return post(uri.build().toString(), body);
        } catch (JSONException e) {
            // A JSONException while building the body fails the task without sending anything.
            return false;
        }
    }
}
