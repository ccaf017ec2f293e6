/*
 * Runs a blog search with a GET to search/blog, turning the task's filter fields into query
 * parameters and leaving out those that are unset. Sort, harmony, skip and limit are always sent.
 * On success, totalCount and blogs are filled from the reply, each item becoming a PostSummary.
 */
package io.github.torlevio.gmgard.task;

import android.net.Uri;
import android.text.TextUtils;

import okhttp3.OkHttpClient;

import io.github.torlevio.gmgard.util.Api;
import io.github.torlevio.gmgard.util.JsonListParser;
import io.github.torlevio.gmgard.model.PostSummary;

import java.util.ArrayList;
import java.util.Set;

public abstract class BlogSearchTask extends ApiTask {

    private String query;
    private String title;
    private String tags;
    private Set<Integer> tagIds;
    /**
     * A null match mode means the matching text filter is off, even when its text is set.
     */
    private Boolean titleMatchAny = null;
    private Boolean tagsMatchAny = null;
    private String author = null;
    private Set<Integer> categoryIds;
    private String sort;
    private boolean harmony;
    private int skip;
    private int limit;

    protected ArrayList<PostSummary> blogs;
    protected int totalCount;

    /**
     * Defaults are no harmony, a page of 20 and newest-first order, so sort is "Date_desc".
     */
    public BlogSearchTask(OkHttpClient client, String query, int skip) {
        super(client);
        setHarmony(false);
        setLimit(20);
        setSkip(skip);
        setSort("Date", true);
        this.query = query;
    }

    public void setSort(String sort, boolean desc) {
        this.sort = desc ? sort + "_desc" : sort;
    }

    public void setHarmony(boolean harmony) {
        this.harmony = harmony;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Uri.Builder uri = Api.uriBuilder();
        uri.appendPath("search").appendPath("blog");
        uri.appendQueryParameter("sort", sort);
        // Unlike the blog list, harmony is always present here, as "true" or "false".
        uri.appendQueryParameter("harmony", String.valueOf(harmony));
        uri.appendQueryParameter("skip", String.valueOf(skip));
        uri.appendQueryParameter("limit", String.valueOf(limit));
        if (categoryIds != null) {
            // Each category id becomes a repeated "categoryIds" parameter.
            for (Integer id: categoryIds) {
                uri.appendQueryParameter("categoryIds", String.valueOf(id));
            }
        }
        // A null or empty query is left out entirely.
        if (!TextUtils.isEmpty(query)) {
            uri.appendQueryParameter("query", query);
        }
        // title and titleMatchAny are sent together only when the mode is set and the title is
        // non-empty; otherwise neither is sent.
        if (titleMatchAny != null) {
            if (!TextUtils.isEmpty(title)) {
                uri.appendQueryParameter("title", title);
                uri.appendQueryParameter("titleMatchAny", String.valueOf(titleMatchAny));
            }
        }
        // The same pairing applies to tags: both the text and tagsMatchAny, or neither.
        if (tagsMatchAny != null) {
            if (!TextUtils.isEmpty(tags)) {
                uri.appendQueryParameter("tags", tags);
                uri.appendQueryParameter("tagsMatchAny", String.valueOf(tagsMatchAny));
            }
        }
        // An empty set sends nothing, just as null does.
        if (tagIds != null && !tagIds.isEmpty()) {
            for (Integer id: tagIds) {
                uri.appendQueryParameter("tagIds", String.valueOf(id));
            }
        }
        // Only null is left out; an empty author string is still sent.
        if (author != null) {
            uri.appendQueryParameter("author", author);
        }
        if (fetch(uri.build().toString())) {
            // optInt gives 0 when totalItemCount is absent.
            totalCount = json.optInt("totalItemCount");
            blogs = JsonListParser.parseList(json, "items", new SearchItemParser(this));
            return true;
        }
        return false;
    }
}
