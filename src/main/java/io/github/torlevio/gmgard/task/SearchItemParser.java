/*
 * Hands JsonListParser a way to turn each search-result object into a PostSummary; exceptions from
 * the PostSummary constructor are passed on to whatever calls parse.
 */
package io.github.torlevio.gmgard.task;

import java.text.ParseException;

import io.github.torlevio.gmgard.util.JsonListParser;
import io.github.torlevio.gmgard.model.PostSummary;

import org.json.JSONException;
import org.json.JSONObject;

class SearchItemParser implements JsonListParser.DataParser<PostSummary, JSONObject> {
    final BlogSearchTask owner;

    SearchItemParser(BlogSearchTask owner) {
        this.owner = owner;
    }

    @Override
    public PostSummary parse(JSONObject object) throws ParseException, JSONException {
        return new PostSummary(object);
    }
}
