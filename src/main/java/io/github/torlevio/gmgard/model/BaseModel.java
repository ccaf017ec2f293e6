/*
 * Base for the parcelable models built from JSON. The JSON constructor hands the object to the
 * subclass's parseJson; on JSONException or ParseException it prints the trace and rethrows, so
 * construction fails.
 */
package io.github.torlevio.gmgard.model;

import android.os.Parcelable;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel implements Parcelable {
    public BaseModel() {}

    public BaseModel(JSONObject j) throws ParseException, JSONException {
        try {
            // This call runs inside the superclass constructor, before any subclass field
            // initializers, which would overwrite whatever it sets.
            parseJson(j);
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
            throw e;
        }
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    protected abstract void parseJson(JSONObject j) throws ParseException, JSONException;
}
