/*
 * Builds a Link from one JSON object for JsonListParser, returning null when the link has no URL,
 * for example when url is missing or blank.
 */
package io.github.torlevio.gmgard.model;

import io.github.torlevio.gmgard.util.JsonListParser;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/*package*/ class LinkParser implements JsonListParser.DataParser<Link, JSONObject> {
    final PostDetail post;

    LinkParser(PostDetail p) {
        post = p;
    }

    @Override
    public Link parse(JSONObject j) throws ParseException, JSONException {
        Link l = new Link(j);

        if (l.url == null) {
            return null;
        }

        return l;
    }
}
