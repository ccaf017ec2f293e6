/*
 * Hands JsonListParser a way to turn each comment object of the reply into a Comment; constructor
 * exceptions are passed on to whatever calls parse.
 */
package io.github.torlevio.gmgard.task;

import java.text.ParseException;

import io.github.torlevio.gmgard.util.JsonListParser;
import io.github.torlevio.gmgard.model.Comment;

import org.json.JSONException;
import org.json.JSONObject;

class CommentParser implements JsonListParser.DataParser<Comment, JSONObject> {
    final CommentListTask owner;

    CommentParser(CommentListTask owner) {
        this.owner = owner;
    }

    @Override
    public Comment parse(JSONObject object) throws ParseException, JSONException {
        return new Comment(object);
    }
}
