/*
 * Turns one JSON object into a Comment for JsonListParser. It rejects any comment whose formatted
 * content is empty by throwing a ParseException with offset -1.
 */
package io.github.torlevio.gmgard.model;

import android.text.TextUtils;

import io.github.torlevio.gmgard.util.JsonListParser;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/*package*/ class CommentParser implements JsonListParser.DataParser<Comment, JSONObject> {
    final PostDetail post;

    CommentParser(PostDetail p) {
        post = p;
    }

    @Override
    public Comment parse(JSONObject j) throws ParseException, JSONException {
        Comment c = new Comment(j);

        // The check runs after formatting, so content that formats to nothing is rejected as well.
        if (TextUtils.isEmpty(c.content)) {
            throw new ParseException("Comment has empty content!", -1);
        }

        return c;
    }
}
