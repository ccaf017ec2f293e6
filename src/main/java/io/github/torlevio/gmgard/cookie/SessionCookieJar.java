/*
 * Keeps the site's two login cookies, for the session and the identity, in memory and in the
 * "CookieJar" SharedPreferences file, so a login survives restarts. OkHttp hands it every
 * response's cookies and asks it for cookies on each request. loadSavedCookies must run once
 * before requests for the saved values to be sent. clear() wipes both cookies and the stored user
 * profile.
 */
package io.github.torlevio.gmgard.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import io.github.torlevio.gmgard.util.Api;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class SessionCookieJar implements CookieJar {

    /**
     * Lazily creates the single shared jar; the Context from the first call is kept for every
     * later one.
     */
    public static SessionCookieJar getInstance(Context context) {
        if (instance == null) {
            instance = new SessionCookieJar(context);
        }
        return instance;
    }

    /**
     * Rebuilds a stored cookie from its value alone, fixing the domain, the root path and the
     * secure and HttpOnly flags, because only values are persisted.
     */
    private static Cookie buildCookie(String name, String value) {
        Cookie.Builder builder = new Cookie.Builder();
        builder.domain("gmgard.com");
        builder.path("/");
        builder.name(name);
        builder.value(value);
        builder.httpOnly();
        builder.secure();
        return builder.build();
    }

    private static SessionCookieJar instance;

    private Cookie sessionCookie;
    private Cookie identityCookie;
    /**
     * Guards loadSavedCookies so that preferences are read only once per jar.
     */
    private boolean loaded = false;
    /**
     * Nothing in this class adds to this list; it is copied into every request's result and
     * emptied by clear().
     */
    private ArrayList<Cookie> cookies = new ArrayList<>();
    private Context context;

    private SessionCookieJar(Context context) {
        this.context = context;
    }

    /**
     * A missing key leaves that cookie null, so a first launch with nothing stored sends no login
     * cookies.
     */
    public void loadSavedCookies() {
        if (loaded) return;
        SharedPreferences sp = context.getSharedPreferences("CookieJar", Context.MODE_PRIVATE);
        String value;
        if ((value = sp.getString(".AspNetCore.Session", null)) != null) {
            sessionCookie = buildCookie(".AspNetCore.Session", value);
        }
        if ((value = sp.getString(".AspNetCore.Identity.Application", null)) != null) {
            identityCookie= buildCookie(".AspNetCore.Identity.Application", value);
        }
        loaded = true;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie c : cookies) {
            // Cookies from other frameworks are dropped here and never reach requests.
            if (!c.name().startsWith(".AspNetCore")) continue;
            if (c.name().equals(".AspNetCore.Session")) {
                sessionCookie = c;
                // Uses apply, which writes to disk in the background, while the identity value
                // below uses commit, which writes before returning.
                context.getSharedPreferences("CookieJar", Context.MODE_PRIVATE).edit()
                        .putString(".AspNetCore.Session", c.value()).apply();
            } else if (c.name().startsWith(".AspNetCore.Identity.Application")) {
                identityCookie = c;
                context.getSharedPreferences("CookieJar", Context.MODE_PRIVATE).edit()
                        .putString(".AspNetCore.Identity.Application", c.value()).commit();
            }
        }
    }

    /**
     * The session cookies go only to the site's own host, the host of the API root.
     */
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Copies the list so that callers can't change the jar's own contents.
        ArrayList<Cookie> result = new ArrayList<>(cookies);
        if (!url.host().equals(Api.uriBuilder().build().getHost())) {
            return result;
        }
        if (sessionCookie != null) {
            result.add(sessionCookie);
        }
        if (identityCookie != null) {
            result.add(identityCookie);
        }
        return result;
    }

    public Cookie getIdentityCookie() {
        return identityCookie;
    }

    public void clear() {
        cookies.clear();
        sessionCookie = null;
        identityCookie = null;
        // Putting null removes each key, so a later loadSavedCookies finds nothing and leaves both
        // cookies null.
        context.getSharedPreferences("CookieJar", Context.MODE_PRIVATE).edit()
                .putString(".AspNetCore.Session", null)
                .putString(".AspNetCore.Identity.Application", null)
                .apply();
        // Logging out also drops the cached profile of the signed-in user.
        context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE).edit()
                .clear().apply();
    }
}
