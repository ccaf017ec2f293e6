package io.github.torlevio.gmgard.task;

import android.os.AsyncTask;

import c.B;
import c.D;
import c.G;
import c.I;
import c.J;
import c.y;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for API calls; after execute, statusCode, responseHeaders, responseBody and json hold the
 * last response.
 */
public abstract class ApiTask extends AsyncTask<Void, Void, Boolean> {
    public static final B JSON_MEDIA_TYPE = B.a("application/json; charset=utf-8");

    protected JSONObject json;
    protected int statusCode;
    protected y responseHeaders;
    protected String responseBody;

    public ApiTask(D client) {
        this.client = client;
    }

    private D client;

    /**
     * A null body leaves the request without one, which the builder sends as a GET.
     */
    protected boolean fetch(String url) {
        return post(url, null);
    }

    /**
     * Sends "{}" so the request is a POST even when no fields are needed.
     */
    protected boolean postEmpty(String url) {
        return post(url, new JSONObject());
    }

    protected boolean post(String url, JSONObject object) {
        G.Builder builder = new G.Builder();
        builder.a(url);
        if (object != null) {
            I body = I.a(JSON_MEDIA_TYPE, object.toString());
            builder.a(body);
        }
        return execute(builder.b());
    }

    protected boolean delete(String url) {
        G.Builder builder = new G.Builder();
        builder.a(url);
        builder.a();
        return execute(builder.b());
    }

    /**
     * Returns false on a missing client or any exception; only 2xx codes count as success, e.g.
     * 204 passes, 302 fails.
     */
    private boolean execute(G request) {
        if (client == null) return false;
        try {
            J response = client.a(request).j();
            statusCode = response.k();
            responseHeaders = response.o();
            responseBody = response.p().n();
            try {
                // A non-JSON body leaves json as it was, possibly null or from an earlier call.
                json = new JSONObject(responseBody);
            } catch (JSONException ignored) {
            }
            return statusCode / 100 == 2;
        } catch (Exception e) {
            return false;
        }
    }
}
