package io.github.torlevio.gmgard.base;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import io.github.torlevio.gmgard.cookie.HttpClientHolder;
import io.github.torlevio.gmgard.cookie.SessionCookieJar;
import io.github.torlevio.gmgard.util.Api;

import okhttp3.OkHttpClient;

/**
 * Base of the app's screens: the shared signed-in HTTP client and the colours of the category
 * that the screen shows (the extra "ExtraColorCategoryId"), which tint the status bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected OkHttpClient authSession;
    /** Colour resource ids of the current category. */
    protected int categoryColor;
    protected int categoryColorDark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionCookieJar cookieJar = SessionCookieJar.getInstance(getApplicationContext());
        // Saved cookies are loaded into the jar before the client is built on it.
        cookieJar.loadSavedCookies();
        authSession = HttpClientHolder.getClient(cookieJar);
        // Must run before the status bar tint and before a subclass's onCreate reads
        // categoryColor.
        loadCategoryColors();
        getWindow().setStatusBarColor(getColor(categoryColorDark));
    }

    public OkHttpClient getAuthSession() {
        return authSession;
    }

    protected void loadCategoryColors() {
        // A missing extra gives 0, all categories; an id outside 0 to 6 throws
        // ArrayIndexOutOfBoundsException.
        int categoryId = getIntent().getIntExtra("ExtraColorCategoryId", 0);
        categoryColor = Api.Category.colorResIds[categoryId];
        categoryColorDark = Api.Category.colorDarkResIds[categoryId];
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The service can be null, in which case the keyboard is left as it is.
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
