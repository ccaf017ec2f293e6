/*
 * Holds one comment on a post, filled either from a JSON object or from a Parcel. For JSON,
 * BaseModel's constructor calls parseJson, which reads each key with a lenient opt getter, turns
 * an empty type or author into null, and rewrites the content into formatted HTML. The Parcel
 * constructor reads fields in the order writeToParcel writes them.
 */
package io.github.torlevio.gmgard.model;

import android.os.Parcel;
import android.text.TextUtils;

import io.github.torlevio.gmgard.util.DateFormatter;
import io.github.torlevio.gmgard.util.HtmlFormatter;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;

public class Comment extends BaseModel {
    public static final Creator<Comment> CREATOR = new CommentCreator();

    public String type;

    public String commentId;

    public String itemId;

    public String author; // Author name returned from API

    public Date createDate;

    public String content; // Formatted HTML

    public int rating; // Rating from comment

    public int upvoteCount;

    public int downvoteCount;

    public boolean upvoted;

    public boolean downvoted;

    public Comment(JSONObject json) throws ParseException, JSONException {
        super(json);
    }

    /**
     * Reads commentId before type, matching writeToParcel; any reorder on one side must also be
     * made on the other.
     */
    public Comment(Parcel p) {
        commentId = p.readString();
        type = p.readString();
        itemId = p.readString();
        author = p.readString();
        createDate = (Date) p.readSerializable();
        content = p.readString();
        rating = p.readInt();
        upvoteCount = p.readInt();
        downvoteCount = p.readInt();
        upvoted = p.readByte() != 0;
        downvoted = p.readByte() != 0;
    }

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves every field at its default: null strings, zero counts and false
        // flags.
        if (json == null) {
            return;
        }

        String t = json.optString("type");
        String a = json.optString("author").trim();
        String d = json.optString("createDate");

        // commentId and itemId stay as empty strings when missing, while type and author become
        // null when empty; only author is trimmed before that test.
        this.commentId = json.optString("commentId").trim();
        this.type = TextUtils.isEmpty(t) ? null : t;
        this.itemId = json.optString("itemId").trim();
        this.author = (TextUtils.isEmpty(a)) ? null : a;
        this.createDate = DateFormatter.parse(d);
        // Missing numeric keys give 0 and missing flags give false.
        this.rating = json.optInt("rating");
        this.content = json.optString("content");
        this.upvoteCount = json.optInt("upvoteCount");
        this.downvoteCount = json.optInt("downvoteCount");
        this.upvoted = json.optBoolean("isUpvoted");
        this.downvoted = json.optBoolean("isDownvoted");

        // Jsoup parses the raw text as a document, and only the body's inner markup is passed on
        // to HtmlFormatter.
        content = HtmlFormatter.format(Jsoup.parse(content).body().html(), false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentId);
        dest.writeString(type);
        dest.writeString(itemId);
        dest.writeString(author);
        dest.writeSerializable(createDate);
        dest.writeString(content);
        dest.writeInt(rating);
        dest.writeInt(upvoteCount);
        dest.writeInt(downvoteCount);
        dest.writeInt(upvoted ? 1 : 0);
        dest.writeInt(downvoted ? 1 : 0);
    }
}
