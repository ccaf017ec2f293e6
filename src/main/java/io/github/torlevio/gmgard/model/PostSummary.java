/*
 * Holds the short form of a post: id, title, brief, creation date and two image URIs. parseJson
 * trims the text keys, parses the date and URIs through DateFormatter and Api, then cleans brief.
 * The Parcel constructor reads fields in the order writeToParcel writes them.
 */
package io.github.torlevio.gmgard.model;

import android.net.Uri;
import android.os.Parcel;

import io.github.torlevio.gmgard.util.Api;
import io.github.torlevio.gmgard.util.DateFormatter;

import java.text.ParseException;
import java.util.Date;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

// Gmgard data model
/*
This class represents the post summary entity returned from Gmgard.
 */

public class PostSummary extends BaseModel {
    public static final Creator<PostSummary> CREATOR = new PostSummaryCreator();

    public String id;

    public String title;

    public String brief;

    public Date createDate;

    public Uri thumbUrl; // Parsed from Gmgard url string

    public Uri imageUrl; // Parsed from Gmgard url string

    public PostSummary(JSONObject jsonObject) throws ParseException, JSONException {
        super(jsonObject);
    }

    /**
     * thumbUrl and imageUrl are read with Uri's class loader, in the same order they are written.
     */
    public PostSummary(Parcel p) {
        id = p.readString();
        title = p.readString();
        brief = p.readString();
        createDate = (Date)p.readSerializable();
        thumbUrl = p.readParcelable(Uri.class.getClassLoader());
        imageUrl = p.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(brief);
        dest.writeSerializable(createDate);
        dest.writeParcelable(thumbUrl, 0);
        dest.writeParcelable(imageUrl, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves every field null.
        if (json == null) {
            return;
        }

        this.id = json.optString("id").trim();
        this.title = json.optString("title").trim();
        this.brief = json.optString("brief").trim();
        this.createDate = DateFormatter.parse(json.optString("createDate"));
        // Unlike Link, the URI strings go to Api.parseUri even when empty, since missing keys give
        // empty strings.
        this.thumbUrl = Api.parseUri(json.optString("thumbUrl"));
        this.imageUrl = Api.parseUri(json.optString("imageUrl"));

        // Line breaks in brief become spaces before entities are decoded, so "x\r\n&lt;y&gt;"
        // becomes "x <y>".
        brief = StringEscapeUtils.unescapeHtml4(brief.replace("\r\n", " "));
    }

    @Override
    public String toString() {
        // Uses single brackets, e.g. "[42] Title".
        return "[" + id + "] " + title;
    }
}
