package io.github.torlevio.gmgard.cookie;

import c.D;

public abstract class HttpClientHolder {

    private static D client = null;

    /**
     * Builds the shared client once; later calls return it even when passed a different cookie
     * jar.
     */
    public static D getClient(SessionCookieJar cookieJar) {
        if (client == null) {
            D.Builder builder = new D.Builder();
            builder.a(cookieJar);
            client = builder.a();
        }
        return client;
    }

}
