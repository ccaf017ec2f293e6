/*
 * Hands JsonListParser a way to turn each item object of a blog list into a PostDetail; exceptions
 * from the PostDetail constructor are passed on to whatever calls parse.
 */
package io.github.torlevio.gmgard.task;

import java.text.ParseException;

import io.github.torlevio.gmgard.util.JsonListParser;
import io.github.torlevio.gmgard.model.PostDetail;

import org.json.JSONException;
import org.json.JSONObject;

class BlogItemParser implements JsonListParser.DataParser<PostDetail, JSONObject> {
    final BlogListTask owner;

    BlogItemParser(BlogListTask owner) {
        this.owner = owner;
    }

    @Override
    public PostDetail parse(JSONObject object) throws ParseException, JSONException {
        return new PostDetail(object);
    }
}
