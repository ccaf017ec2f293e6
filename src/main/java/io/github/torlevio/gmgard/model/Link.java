/*
 * Holds one download link with its name, URL and extraction password, filled from JSON or from a
 * Parcel in the same name, url, password order.
 */
package io.github.torlevio.gmgard.model;

import android.net.Uri;
import android.os.Parcel;
import android.text.TextUtils;

import io.github.torlevio.gmgard.util.Api;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class Link extends BaseModel {
    public static final Creator<Link> CREATOR = new LinkCreator();

    public String name;

    public Uri url;

    public String password; // Extraction password

    public Link(JSONObject json) throws ParseException, JSONException {
        super(json);
    }

    public Link(Parcel p) {
        name = p.readString();
        url = p.readParcelable(Uri.class.getClassLoader());
        password = p.readString();
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }

        String n = json.optString("name").trim();
        String u = json.optString("url").trim();
        String pw = json.optString("pass").trim();

        // Each value is trimmed first, so a whitespace-only name, url or password becomes null,
        // and url is handed to Api.parseUri only when non-empty.
        this.name = TextUtils.isEmpty(n) ? null : n;
        this.url = TextUtils.isEmpty(u) ? null : Api.parseUri(u);
        this.password = TextUtils.isEmpty(pw) ? null : pw;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // url is written as a nested Parcelable, which the Parcel constructor reads back with
        // Uri's class loader.
        dest.writeParcelable(url, 0);
        dest.writeString(password);
    }
}
