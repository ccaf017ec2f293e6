/*
 * Runs the sign-in screen: a username, password and numeric captcha form whose floating button
 * walks focus forward and finally submits. attemptLogin validates the fields in order and starts a
 * UserLoginTask. That task either finishes with the user name as the result or marks a field, and
 * for captcha errors it fetches a new image through GetCaptchaTask. Both tasks use authSession
 * from the base activity. focusIndex and fab are shared with the separate focus and click listener
 * classes, which set the button icon and decide what a tap does.
 */
package io.github.torlevio.gmgard.activities.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import okhttp3.Request;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.base.BaseActivity;
import io.github.torlevio.gmgard.task.ApiTask;
import io.github.torlevio.gmgard.util.Api;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login screen that offers login via username, password and captcha.
 */
public class LoginActivity extends BaseActivity {

    // UI references.
    EditText usernameField;
    EditText passwordField;
    EditText captchaField;
    private ImageView captchaImage;
    /**
     * Its icon is set by the focus listeners; attemptLogin hides it and a failed login shows it
     * again.
     */
    FloatingActionButton fab;
    private View progressView;
    private View formView;
    // Index of the focused EditText (from first to last).
    int focusIndex;

    // AsyncTasks
    private GetCaptchaTask captchaTask = null;
    /**
     * Non-null only while a login request runs; attemptLogin returns early in that case, so a
     * second tap cannot start another request.
     */
    private UserLoginTask loginTask = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Shared listener for the app bar background views.
        AppBarBgClickListener appBarBgClickListener = new AppBarBgClickListener(this);
        // One listener instance serves both the background image and the app bar layout.
        findViewById(R.id.login_bg_rainier).setOnClickListener(appBarBgClickListener);

        // Set up the toolbar.
        Toolbar toolbar = findViewById(R.id.login_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_action_close);
        }

        AppBarLayout appBarLayout = findViewById(R.id.login_appbar_layout);
        appBarLayout.setOnClickListener(appBarBgClickListener);
        // Disable the default collapsing title.
        CollapsingToolbarLayout collapsingToolbarLayout =
                findViewById(R.id.login_toolbarlayout);
        collapsingToolbarLayout.setTitleEnabled(false);

        // Set up the login form.
        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);

        usernameField = findViewById(R.id.login_tv_username);
        usernameField.setOnFocusChangeListener(new UsernameFocusListener(this));

        passwordField = findViewById(R.id.login_tv_password);
        passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));

        captchaImage = findViewById(R.id.login_iv_captcha);
        // The fetch starts before captchaField is set up; the task only touches captchaImage.
        loadCaptcha();

        captchaField = findViewById(R.id.login_tv_captcha);
        captchaField.setOnEditorActionListener(new CaptchaEditorActionListener(this));
        captchaField.setOnFocusChangeListener(new CaptchaFocusListener(this));

        fab = findViewById(R.id.login_fab);
        fab.setOnClickListener(new FabClickListener(this));
    }

    @Override
    protected void loadCategoryColors() {
        // The login screen always uses the primary colors instead of a category's colors.
        categoryColor = R.color.colorPrimary;
        categoryColorDark = R.color.colorPrimaryDark;
    }

    /**
     * Cancels any fetch still running before starting another, so an older image cannot land after
     * a newer one.
     */
    private void loadCaptcha() {
        if (captchaTask != null) {
            captchaTask.cancel(true);
        }
        captchaTask = new GetCaptchaTask();
        captchaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Attempts to sign in with the account specified by the login form.
     * If there are form errors (missing fields, non-numeric captcha), the
     * errors are presented and no actual login attempt is made.
     */
    final void attemptLogin() {
        if (loginTask != null) {
            return;
        }

        // Hide soft keyboard if there's any.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(formView.getWindowToken(), 0);
        }

        // Reset errors.
        usernameField.setError(null);
        passwordField.setError(null);
        captchaField.setError(null);

        // Store values at the time of the login attempt.
        String username = usernameField.getText().toString();
        String password = passwordField.getText().toString();
        String answerString = captchaField.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Placeholder only; it is never sent, because a parse failure cancels the attempt.
        int answer = -1;

        // User name checker.
        if (!cancel && TextUtils.isEmpty(username)) {
            usernameField.setError(getString(R.string.error_field_required));
            focusView = usernameField;
            cancel = true;
        }

        // Password checker.
        if (!cancel && TextUtils.isEmpty(password)) {
            passwordField.setError(getString(R.string.error_field_required));
            focusView = passwordField;
            cancel = true;
        }

        // Answer checker.
        if (!cancel && TextUtils.isEmpty(answerString)) {
            captchaField.setError(getString(R.string.error_field_required));
            focusView = captchaField;
            cancel = true;
        }
        if (!cancel) {
            try {
                // "12" becomes 12; text such as "1a" or " 3" throws and is reported as an
                // incorrect captcha.
                answer = Integer.parseInt(answerString);
            } catch (NumberFormatException e) {
                captchaField.setError(getString(R.string.error_incorrect_captcha));
                focusView = captchaField;
                cancel = true;
            }
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true);
            loginTask = new UserLoginTask(username, password, answer);
            // execute runs on the serial executor, unlike the captcha task, which uses the thread
            // pool.
            loginTask.execute((Void) null);
            fab.hide();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // Shows either the spinner or the form, never both.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        formView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Represents an asynchronous login task used to authenticate
     * the user.
     */
    public class UserLoginTask extends ApiTask {

        private final String userName;
        private final String password;
        private final int captcha;
        private String errorMessage;

        UserLoginTask(String userName, String password, int captcha) {
            super(authSession);
            this.userName = userName;
            this.password = password;
            this.captcha = captcha;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Uri.Builder builder = Api.uriBuilder().appendPath("account").appendPath("login");

                JSONObject credentials = new JSONObject();
                credentials.put("userName", userName);
                credentials.put("password", password);
                // The request always asks the server to remember the session.
                credentials.put("rememberMe", true);
                credentials.put("captcha", captcha);

                if (post(builder.build().toString(), credentials)) {
                    // getBoolean throws JSONException if the field is missing, and the catch below
                    // turns that into a failure.
                    if (json.getBoolean("success")) {
                        return true;
                    } else {
                        // Only the first error string is kept; if reading it throws, errorMessage
                        // stays null and the generic message is shown.
                        errorMessage = (String) json.getJSONArray("errors").get(0);
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }

        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Cleared first so that attemptLogin accepts a new try.
            loginTask = null;

            if (success) {
                Intent i = new Intent();
                i.putExtra("userName", userName);
                // The caller receives the user name under the extra key userName.
                setResult(RESULT_OK, i);
                finish();
            } else {
                String error = getString(R.string.error_login_failure);
                EditText errorField = usernameField;
                if (!TextUtils.isEmpty(errorMessage)) {
                    error = errorMessage;
                    // A message containing the Chinese word for captcha is put on the captcha
                    // field and a fresh image is fetched. Any other server message goes to the
                    // password field. With no message, the generic text goes to the username
                    // field.
                    if (errorMessage.contains("验证码")) {
                        errorField = captchaField;
                        loadCaptcha();
                    } else {
                        errorField = passwordField;
                    }
                }
                showProgress(false);
                errorField.setError(error);
                errorField.requestFocus();
                fab.show();
            }
        }

        @Override
        protected void onCancelled() {
            // Clears the running task and brings the form back.
            loginTask = null;
            showProgress(false);
        }
    }

    public class GetCaptchaTask extends AsyncTask<Void, Void, Boolean> {

        private Bitmap captchaBitmap;

        @Override
        protected void onPreExecute() {
            // Clears the old image so that it is not shown while the new one loads.
            captchaImage.setImageBitmap(null);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The captcha lives on the site of the API root, outside the API's own path.
                Uri.Builder builder = Api.parseUri("/").buildUpon();
                builder.appendPath("Captcha").appendPath("CaptchaImage");

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(builder.build().toString());
                Request request = requestBuilder.build();
                InputStream inputStream = authSession.newCall(request).execute()
                        .body().byteStream();
                // decodeStream returns null for data it cannot decode, and that null then leaves
                // the image view empty.
                captchaBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // On failure the image stays cleared from onPreExecute.
            if (success) {
                captchaImage.setImageBitmap(captchaBitmap);
            }
        }
    }

    /**
     * The positive button opens the issue page and the negative button opens the profile page,
     * each through its own DialogInterface listener.
     */
    final void showAppBarBgDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.login_appbar_bg_title))
                .setMessage(getString(R.string.login_appbar_bg_message))
                .setPositiveButton(getString(R.string.login_appbar_bg_confirm_github),
                        new GithubIssueDialogListener(this))
                .setNegativeButton(getString(R.string.login_appbar_bg_confirm_zhihu),
                        new ZhihuDialogListener(this))
                .show();
    }
}
