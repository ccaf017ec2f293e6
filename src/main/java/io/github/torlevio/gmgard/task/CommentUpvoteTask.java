/*
 * Votes on a comment with a POST to reply/upvote; the comment id and vote value travel in the
 * query string, and the body is only "{}".
 */
package io.github.torlevio.gmgard.task;

import android.net.Uri;

import okhttp3.OkHttpClient;

import io.github.torlevio.gmgard.util.Api;

public abstract class CommentUpvoteTask extends ApiTask {

    protected String commentId;
    protected int value;

    public CommentUpvoteTask(OkHttpClient client, String commentId, int value) {
        super(client);
        this.commentId = commentId;
        this.value = value;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Uri.Builder uri = Api.uriBuilder().appendPath("reply").appendPath("upvote");
        uri.appendQueryParameter("id", commentId);
        // value is sent as given, so 1 becomes "1" and -1 becomes "-1"; no range check is made
        // here.
        uri.appendQueryParameter("value", String.valueOf(value));
        return postEmpty(uri.build().toString());
    }
}
