/*
 * Base for every background API call: a subclass's doInBackground builds a URL and calls fetch,
 * post, postEmpty or delete. These run the request synchronously on the worker thread through the
 * shared client. They leave the status, headers, body text and parsed JSON in protected fields for
 * the subclass to read afterward, and they report success as a boolean.
 */
package io.github.torlevio.gmgard.task;

import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiTask extends AsyncTask<Void, Void, Boolean> {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    protected JSONObject json;
    protected int statusCode;
    protected Headers responseHeaders;
    protected String responseBody;

    public ApiTask(OkHttpClient client) {
        this.client = client;
    }

    private OkHttpClient client;

    /**
     * A request with no body keeps OkHttp's default GET method.
     */
    protected boolean fetch(String url) {
        return post(url, null);
    }

    /**
     * Sends the literal body "{}" as a POST for endpoints that need no payload.
     */
    protected boolean postEmpty(String url) {
        return post(url, new JSONObject());
    }

    protected boolean post(String url, JSONObject object) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (object != null) {
            RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, object.toString());
            builder.post(body);
        }
        return execute(builder.build());
    }

    protected boolean delete(String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.delete();
        return execute(builder.build());
    }

    /**
     * Returns false without touching the fields when no client was given.
     */
    private boolean execute(Request request) {
        if (client == null) return false;
        try {
            Response response = client.newCall(request).execute();
            statusCode = response.code();
            responseHeaders = response.headers();
            responseBody = response.body().string();
            // json is replaced only when the body parses as a JSON object; otherwise it keeps its
            // earlier value, which is null for a fresh task.
            try {
                json = new JSONObject(responseBody);
            } catch (JSONException ignored) {
            }
            // Only 2xx counts as success: 204 / 100 = 2 gives true, while 302 gives 3 and 404
            // gives 4, both false.
            return statusCode / 100 == 2;
        } catch (Exception e) {
            return false;
        }
    }
}
