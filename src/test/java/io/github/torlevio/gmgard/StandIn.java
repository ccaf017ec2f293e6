package io.github.torlevio.gmgard;

import static org.junit.Assert.assertTrue;

import io.github.torlevio.gmgard.cookie.HttpClientHolder;
import io.github.torlevio.gmgard.cookie.SessionCookieJar;
import io.github.torlevio.gmgard.task.ApiTask;
import io.github.torlevio.gmgard.util.Api;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.ApiServer;

/**
 * Test rule: a fresh stand-in server for each test, the app's API root pointed at it, and the
 * app's shared cookie jar and client made anew for the test's application.
 */
public class StandIn extends ExternalResource {

    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        // Each test gets a new server, so the root is set here, before the test builds any
        // activity or request.
        server = ApiServer.start();
        System.setProperty(Api.ROOT_PROPERTY, server.apiRoot());
        // The jar and client are process-wide singletons. Without clearing them, the next test
        // would reuse the previous test's application and the cookies from its sign-in. Renaming
        // either field makes this fail in before().
        clearStatic(SessionCookieJar.class, "instance");
        clearStatic(HttpClientHolder.class, "client");
    }

    @Override
    protected void after() {
        // Clearing the property leaves no root for the next test until its own before() sets one.
        server.stop();
        System.clearProperty(Api.ROOT_PROPERTY);
    }

    private static void clearStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The app's shared client, with its cookie jar. */
    public static OkHttpClient client() {
        SessionCookieJar jar = SessionCookieJar.getInstance(RuntimeEnvironment.getApplication());
        jar.loadSavedCookies();
        return HttpClientHolder.getClient(jar);
    }

    /**
     * Signs in through the app's shared client, answering the session's captcha, so the session
     * cookies land in the app's cookie jar. Seed users: alice/alice-pass, bob/bob-pass.
     */
    public void signIn(String userName, String password) throws Exception {
        OkHttpClient client = client();
        // This request makes the server draw a new captcha for the session. lastCaptchaAnswer() is
        // only valid once it has finished, so the order must stay.
        client.newCall(new Request.Builder()
                .url(Api.parseUri("/Captcha/CaptchaImage").toString()).build()).execute().close();
        JSONObject body = new JSONObject().put("userName", userName).put("password", password)
                .put("rememberMe", true).put("captcha", server.lastCaptchaAnswer());
        Request login = new Request.Builder()
                .url(Api.uriBuilder().appendPath("account").appendPath("login").build().toString())
                .post(RequestBody.create(ApiTask.JSON_MEDIA_TYPE, body.toString())).build();
        try (Response response = client.newCall(login).execute()) {
            assertTrue(new JSONObject(response.body().string()).getBoolean("success"));
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each idle, so a condition that already holds returns
        // without running the looper. The 20 ms sleep gives the network threads time between
        // idles.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
