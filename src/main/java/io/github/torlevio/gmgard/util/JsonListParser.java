package io.github.torlevio.gmgard.util;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a JSON array of items into a list.
 */
public final class JsonListParser {
    private JsonListParser() {}

    public interface DataParser<T, J> {
        T parse(J data) throws ParseException, JSONException;
    }

    /**
     * Never null: a missing key gives an empty list. An item whose parse throws is skipped, and a
     * null result is dropped.
     */
    @SuppressWarnings("unchecked")
    public static <T, J> ArrayList<T> parseList(JSONObject json, String key,
                                                 DataParser<T, J> parser) {
        ArrayList<T> list = new ArrayList<>();
        // optJSONArray also gives null when the value is not an array, which yields an empty list.
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            try {
                // The cast to J checks nothing at runtime; an item of another type fails inside
                // the parser with ClassCastException, which is not caught here.
                T item = parser.parse((J) array.get(i));
                if (item != null) {
                    list.add(item);
                }
            } catch (ParseException | JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
