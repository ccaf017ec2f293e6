package io.github.torlevio.gmgard.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import c.o;
import c.q;
import c.z;

import java.util.ArrayList;
import java.util.List;

/**
 * Cookie jar that keeps only the two .AspNetCore cookies, persisting their values in the
 * "CookieJar" preferences so a login survives restarts.
 */
public class SessionCookieJar implements q {

    /**
     * Lazily creates one shared jar; the check is not synchronized, so first use should come from
     * one thread.
     */
    public static SessionCookieJar getInstance(Context context) {
        if (instance == null) {
            instance = new SessionCookieJar(context);
        }
        return instance;
    }

    /**
     * Rebuilds a cookie from a stored value, fixed to gmgard.com and path "/", since only the
     * value is persisted.
     */
    private static o buildCookie(String name, String value) {
        o.Builder builder = new o.Builder();
        builder.c("gmgard.com");
        builder.d("/");
        builder.a(name);
        builder.b(value);
        builder.b();
        builder.a();
        return builder.c();
    }

    private static SessionCookieJar instance;

    private o sessionCookie;
    private o identityCookie;
    private boolean loaded = false;
    private ArrayList<o> cookies = new ArrayList<>();
    private Context context;

    private SessionCookieJar(Context context) {
        this.context = context;
    }

    /**
     * Runs once per jar; later calls return at once even if preferences changed meanwhile.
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

    /**
     * Names outside the .AspNetCore prefix are ignored; the session value is saved with apply, the
     * identity value with commit.
     */
    @Override
    public void a(z url, List<o> cookies) {
        for (o c : cookies) {
            if (!c.a().startsWith(".AspNetCore")) continue;
            if (c.a().equals(".AspNetCore.Session")) {
                sessionCookie = c;
                context.getSharedPreferences("CookieJar", Context.MODE_PRIVATE).edit()
                        .putString(".AspNetCore.Session", c.b()).apply();
            } else if (c.a().startsWith(".AspNetCore.Identity.Application")) {
                identityCookie = c;
                context.getSharedPreferences("CookieJar", Context.MODE_PRIVATE).edit()
                        .putString(".AspNetCore.Identity.Application", c.b()).commit();
            }
        }
    }

    /**
     * The same cookies are sent for every URL; the url argument is not consulted.
     */
    @Override
    public List<o> a(z url) {
        ArrayList<o> result = new ArrayList<>(cookies);
        if (sessionCookie != null) {
            result.add(sessionCookie);
        }
        if (identityCookie != null) {
            result.add(identityCookie);
        }
        return result;
    }

    public o getIdentityCookie() {
        return identityCookie;
    }

    /**
     * Also wipes the whole "UserProfile" preferences, so logging out drops cached profile data
     * too.
     */
    public void clear() {
        cookies.clear();
        sessionCookie = null;
        identityCookie = null;
        context.getSharedPreferences("CookieJar", Context.MODE_PRIVATE).edit()
                .putString(".AspNetCore.Session", null)
                .putString(".AspNetCore.Identity.Application", null)
                .apply();
        context.getSharedPreferences("UserProfile", Context.MODE_PRIVATE).edit()
                .clear().apply();
    }
}
