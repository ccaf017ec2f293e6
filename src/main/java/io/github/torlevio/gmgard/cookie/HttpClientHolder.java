/*
 * Lazily builds one OkHttpClient that all callers share, wired to a cookie jar; only the jar
 * passed on the first call is used, and later arguments are ignored.
 */
package io.github.torlevio.gmgard.cookie;

import okhttp3.OkHttpClient;

public abstract class HttpClientHolder {

    private static OkHttpClient client = null;

    public static OkHttpClient getClient(SessionCookieJar cookieJar) {
        // The null check is unsynchronized, so the first call is expected on one thread before any
        // concurrent use.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.cookieJar(cookieJar);
            client = builder.build();
        }
        return client;
    }

}
