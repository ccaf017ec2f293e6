/*
 * Holds the full detail of a post: metadata, tags, formatted content, image and download links,
 * author, rating and top comments. parseJson first builds the nested parts: author, images, links
 * through LinkParser, tags, rating, and comments through CommentParser. It then assigns every
 * field and cleans brief, content and authorDesc in place. Parcel writing and reading walk the
 * same field order, sending the three lists as Parcelable arrays and rebuilding them as
 * ArrayLists.
 */
package io.github.torlevio.gmgard.model;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import io.github.torlevio.gmgard.util.Api;
import io.github.torlevio.gmgard.util.DateFormatter;
import io.github.torlevio.gmgard.util.HtmlFormatter;
import io.github.torlevio.gmgard.util.JsonListParser;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

/**
 * Represent a detailed gmgard post. Parsed from Gmgard API json.
 */

public class PostDetail extends BaseModel {
    public static final Creator<PostDetail> CREATOR = new PostDetailCreator();

    public String id;

    public int categoryId;

    public int parentCategoryId;

    public boolean lockTags;

    public Bundle tags;

    public String title;

    public String brief;

    public Date createDate;

    public String content; // Formatted HTML text

    public Uri thumbUrl; // Parsed from Gmgard url string

    public ArrayList<Uri> imageUrls; // Parsed from Gmgard url strings

    public ArrayList<Link> links;

    public UserProfile author;

    public String authorDesc;

    public boolean isApproved;

    public int visitCount;

    public boolean noRate;

    public Rating rating;

    public int userRating;

    public boolean noComment;

    public ArrayList<Comment> topComments;

    public boolean isFavorite;

    public PostDetail(JSONObject jsonObject) throws ParseException, JSONException {
        super(jsonObject);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; tags, author, rating and the Uri
     * values are read with their own class loaders.
     */
    public PostDetail(Parcel p) {
        id = p.readString();
        categoryId = p.readInt();
        parentCategoryId = p.readInt();
        lockTags = p.readByte() != 0;
        tags = p.readBundle(Bundle.class.getClassLoader());
        title = p.readString();
        brief = p.readString();
        createDate = (Date)p.readSerializable();
        content = p.readString();
        thumbUrl = p.readParcelable(Uri.class.getClassLoader());

        // The list is rebuilt from the array, sized to its length, and keeps only Uri entries.
        Parcelable[] urls = p.readParcelableArray(Uri.class.getClassLoader());
        imageUrls = new ArrayList<>(urls.length);
        for (Parcelable parcelable : urls) {
            if (parcelable instanceof Uri) {
                imageUrls.add((Uri)parcelable);
            }
        }

        Parcelable[] linkArray = p.readParcelableArray(Link.class.getClassLoader());
        links = new ArrayList<>(linkArray.length);
        for (Parcelable parcelable : linkArray) {
            if (parcelable instanceof Link) {
                links.add((Link)parcelable);
            }
        }

        author = p.readParcelable(UserProfile.class.getClassLoader());
        authorDesc = p.readString();
        isApproved = p.readByte() != 0;
        visitCount = p.readInt();
        noRate = p.readByte() != 0;
        rating = p.readParcelable(Rating.class.getClassLoader());
        userRating = p.readInt();
        noComment = p.readByte() != 0;

        // Comments come back through Comment's CREATOR; any entry that is not a Comment is
        // skipped.
        Parcelable[] comments = p.readParcelableArray(Comment.class.getClassLoader());
        topComments = new ArrayList<>(comments.length);
        for (Parcelable parcelable : comments) {
            if (parcelable instanceof Comment) {
                topComments.add((Comment)parcelable);
            }
        }

        isFavorite = p.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);

        dest.writeInt(categoryId);
        dest.writeInt(parentCategoryId);
        // Booleans are written as single bytes and read back with readByte() != 0.
        dest.writeByte((byte)(lockTags ? 1 : 0));
        dest.writeBundle(tags);
        dest.writeString(title);
        dest.writeString(brief);
        dest.writeSerializable(createDate);
        dest.writeString(content);
        dest.writeParcelable(thumbUrl, 0);

        // imageUrls, links and topComments must be non-null here because their sizes are taken.
        // Each list goes out as a Parcelable array that the Parcel constructor turns back into an
        // ArrayList.
        Parcelable[] urls = new Parcelable[imageUrls.size()];
        dest.writeParcelableArray(imageUrls.toArray(urls), 0);

        Parcelable[] linkArray = new Parcelable[links.size()];
        dest.writeParcelableArray(links.toArray(linkArray), 0);

        dest.writeParcelable(author, 0);
        dest.writeString(authorDesc);
        dest.writeByte((byte)(isApproved ? 1 : 0));
        dest.writeInt(visitCount);

        dest.writeByte((byte)(noRate ? 1 : 0));
        dest.writeParcelable(rating, 0);
        dest.writeInt(userRating);
        dest.writeByte((byte)(noComment ? 1 : 0));

        Parcelable[] comments = new Parcelable[topComments.size()];
        dest.writeParcelableArray(topComments.toArray(comments), 0);

        dest.writeByte((byte)(isFavorite ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void parseJson(JSONObject json) {
        // A null object returns before any field is set, so the three lists stay null.
        if (json == null) {
            return;
        }

        UserProfile parsedAuthor = null;
        // Any exception while building the author profile is printed and leaves author null,
        // rather than failing the whole post.
        try {
            parsedAuthor = new UserProfile(json.optJSONObject("author"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri parsedThumbUrl = Api.parseUri(json.optString("thumbUrl"));
        ArrayList<Uri> imageList = new ArrayList<>();
        {
            JSONArray imageArray = json.optJSONArray("imageUrls");
            if (imageArray != null) {
                // Each element is cast to String and parsed. Elements whose read raises
                // JSONException are skipped, and a missing array leaves the list empty.
                for (int i = 0; i < imageArray.length(); i += 1) {
                    try {
                        imageList.add(Api.parseUri((String)imageArray.get(i)));
                    } catch (JSONException ignored) {}
                }
            }
        }

        ArrayList<Link> linkList = JsonListParser.parseList(json, "links", new LinkParser(this));

        // Every tag key is copied into the Bundle with its value as a string. A key whose value
        // cannot be read that way is skipped, and the rest continue.
        Bundle tagBundle = new Bundle();
        {
            JSONObject tagObject = json.optJSONObject("tags");
            if (tagObject != null) {
                // Tag keys are read dynamically from the json
                Iterator<String> keys = tagObject.keys();
                while (keys.hasNext()) {
                    try {
                        String t = keys.next();
                        tagBundle.putString(t, tagObject.getString(t));
                    } catch (JSONException ignored) {
                    } catch (NumberFormatException ignored) {}
                }
            }
        }

        // When rating is missing, Rating receives null and returns with every count at zero; only
        // an exception leaves rating null.
        Rating parsedRating = null;
        {
            JSONObject ratingObject = json.optJSONObject("rating");
            try {
                parsedRating = new Rating(ratingObject);
            } catch (Exception ignored) {}
        }

        ArrayList<Comment> commentList = JsonListParser.parseList(json, "topComments", new CommentParser(this));

        // Fields are assigned only after all nested parts are built. Missing string keys give
        // empty strings, numbers give 0 and flags give false.
        this.id = json.optString("id").trim();
        this.categoryId = json.optInt("categoryId");
        this.parentCategoryId = json.has("parentCategoryId") ?
                json.optInt("parentCategoryId") : this.categoryId; // Falls back to categoryId when the field is missing
        this.lockTags = json.optBoolean("lockTags");
        this.tags = tagBundle;
        this.title = json.optString("title").trim();
        this.brief = json.optString("brief").trim();
        this.createDate = DateFormatter.parse(json.optString("createDate"));
        this.content = json.optString("content");
        this.thumbUrl = parsedThumbUrl;
        this.imageUrls = imageList;
        this.links = linkList;
        this.author = parsedAuthor;
        this.authorDesc = json.optString("authorDesc").trim();
        this.isApproved = json.optBoolean("isApproved");
        this.visitCount = json.optInt("visitCount");
        this.noRate = json.optBoolean("noRate");
        this.rating = parsedRating;
        this.userRating =
                json.optInt("userRating");
        this.noComment = json.optBoolean("noComment");
        this.topComments = commentList;
        this.isFavorite = json.optBoolean("isFavorite");

        // Line breaks in brief become spaces before HTML entities are decoded, so "a\r\nb &amp; c"
        // becomes "a b & c".
        brief = StringEscapeUtils.unescapeHtml4(brief.replace("\r\n", " "));
        // Jsoup parses content as a full document, and only the body element is kept for editing.
        Element doc = Jsoup.parse(content).body();
        // The block looked at is the last child; content without child blocks has none.
        Element hiddenBlock = doc.children().last();
        // Only the last element child is checked, so a marker in any earlier block, or in bare
        // text after that child, is kept.
        if (hiddenBlock != null && hiddenBlock.text().contains("密码：")) {
            hiddenBlock.remove(); // Remove hidden password
        }
        // The body, after any removal, is formatted with the flag true, whereas Comment passes
        // false.
        content = HtmlFormatter.format(doc.html(), true);
        // Line breaks in authorDesc become single spaces, so "x\r\ny" becomes "x y".
        authorDesc = authorDesc.replace("\r\n", " ").trim();
    }

    @Override
    public String toString() {
        // Puts double brackets around the id, e.g. "[[123]] Title", where PostSummary uses single
        // brackets.
        return "[[" + id + "]] " + title;
    }

    public String getUrl() {
        // Appends the raw id to the site's post path prefix, so an id of 123 gives a URL ending in
        // gm123, and an empty id gives the bare prefix.
        return "https://gmgard.com/gm" + id;
    }


}
