/*
 * Turns each JSON object of a fetched favorites page into a PostDetail by passing it to the
 * PostDetail constructor; JsonListParser calls parse once per array element.
 */
package io.github.torlevio.gmgard.activities.favorites;

import io.github.torlevio.gmgard.model.PostDetail;
import io.github.torlevio.gmgard.util.JsonListParser;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

class BlogJsonParser implements
        JsonListParser.DataParser<PostDetail, JSONObject> {

    final FavoritesActivity.LoadFavoritesListTask task;

    BlogJsonParser(FavoritesActivity.LoadFavoritesListTask task) {
        this.task = task;
    }

    @Override
    public PostDetail parse(JSONObject data) throws ParseException, JSONException {
        // A ParseException or JSONException from the constructor propagates to the caller.
        return new PostDetail(data);
    }
}
