/*
 * Loads one page of the blog list with a GET to blog/list. Paging, sort and an optional single-id
 * filter are set through setters before the task runs. On success, totalCount and blogs are filled
 * from the JSON reply, each item becoming a PostDetail.
 */
package io.github.torlevio.gmgard.task;

import android.net.Uri;

import okhttp3.OkHttpClient;

import io.github.torlevio.gmgard.util.Api;
import io.github.torlevio.gmgard.util.JsonListParser;
import io.github.torlevio.gmgard.model.PostDetail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class BlogListTask extends ApiTask {

    private int skip;
    private int limit;
    private Set<Integer> ids;
    private String sort;
    private boolean harmony;

    protected ArrayList<PostDetail> blogs;
    protected int totalCount;

    /**
     * Defaults are a page of 20 sorted by newest date first; setters must be called before
     * execute, since doInBackground reads the fields then.
     */
    public BlogListTask(OkHttpClient client, int skip, boolean harmony) {
        super(client);
        this.harmony = harmony;
        setLimit(20);
        setSkip(skip);
        setSort("Date", true);
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSkip(int skip) {
        this.skip = skip;
    }

    /**
     * Descending order is sent as a suffix, so ("Date", true) becomes "Date_desc" and ("Date",
     * false) stays "Date".
     */
    public void setSort(String sort, boolean desc) {
        this.sort = desc ? sort + "_desc" : sort;
    }

    /**
     * 0 removes the id filter; any other value replaces the filter with a set holding just that
     * id.
     */
    public void setId(int id) {
        if (id == 0) {
            ids = null;
        } else {
            ids = new HashSet<>();
            ids.add(id);
        }
    }


    @Override
    protected Boolean doInBackground(Void... voids) {
        Uri.Builder uri = Api.uriBuilder().appendPath("blog").appendPath("list");
        // harmony is sent only when true; when false the parameter is left out rather than sent as
        // "false".
        if (harmony) {
            uri.appendQueryParameter("harmony","true");
        }
        uri.appendQueryParameter("sort", sort);
        uri.appendQueryParameter("skip", String.valueOf(skip));
        uri.appendQueryParameter("limit", String.valueOf(limit));
        if (ids!= null) {
            // Each id becomes its own repeated "id" parameter.
            for (Integer id : ids) {
                uri.appendQueryParameter("id", String.valueOf(id));
            }
        }
        if (fetch(uri.build().toString())) {
            // optInt yields 0 when the reply has no totalItemCount.
            totalCount = json.optInt("totalItemCount");
            blogs = JsonListParser.parseList(json, "items", new BlogItemParser(this));
            return true;
        }
        return false;
    }
}
