/*
 * Dialog for writing a rich-text comment and posting it in the background. The target item and
 * theme travel in the fragment arguments and are read back in onCreate. onCreateView then wires
 * the toolbar menu, the editor and eight formatting buttons, whose listener classes reach back
 * into the editor field. Submitting checks the text, takes the auth session from the host activity
 * when it is a BaseActivity, and starts one ReplyCommentTask at a time; replyTask is the shared
 * guard, set when the task starts and cleared when it finishes. On success the dialog closes, and
 * on failure it stays open with a Snackbar so the user can retry.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;

import io.github.mthli.knife.KnifeText;
import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.base.BaseActivity;
import io.github.torlevio.gmgard.model.PostDetail;
import io.github.torlevio.gmgard.task.CommentPostTask;
import io.github.torlevio.gmgard.util.Api.Category;
import io.github.torlevio.gmgard.util.ContentTypes.ItemType;
import io.github.torlevio.gmgard.util.ToastUtils;

import okhttp3.OkHttpClient;

public class ComposeCommentFragment extends DialogFragment implements Toolbar.OnMenuItemClickListener {

    private Toolbar toolbar;
    /**
     * Package-visible so the tool button listeners can read and change its formatting in place.
     */
    KnifeText editor;

    /**
     * Filled from the arguments in onCreate; itemId is what submitComment posts the comment
     * against.
     */
    private String itemType, itemId;

    public static DialogFragment newInstance(PostDetail post) {
        // The theme is chosen by the post's parent category id, which must be a valid index into
        // Category.styleResIds.
        return new ComposeCommentFragment(
                ItemType.Blog.name(), post.id,
                Category.styleResIds[post.parentCategoryId]
        );
    }

    /**
     * Used by the system when it recreates the dialog; everything it needs is in the arguments.
     */
    public ComposeCommentFragment() {
    }

    /**
     * itemType, itemId and the style resource id are put into the arguments, so they survive a
     * recreation.
     */
    public ComposeCommentFragment(String itemType, String itemId, int styleRes) {
        Bundle args = new Bundle();
        args.putString("ExtraItemType", itemType);
        args.putString("ExtraItemId", itemId);
        args.putInt("ExtraStyleResId", styleRes);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These values are read back each time the fragment is created, so a recreated instance
        // built through the empty constructor gets the same target and style.
        itemType = getArguments().getString("ExtraItemType");
        itemId = getArguments().getString("ExtraItemId");
        // The style is set here, before the dialog is built, so that the dialog picks it up.
        setStyle(DialogFragment.STYLE_NO_TITLE, getArguments().getInt("ExtraStyleResId"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_compose_blogcomments, container, false);
        toolbar = v.findViewById(R.id.dialog_compose_toolbar);
        toolbar.setTitle(R.string.blogcomments_compose_dialog_toolbar_title);
        toolbar.setNavigationOnClickListener(new ComposeBackClickListener(this));
        toolbar.setOnMenuItemClickListener(this);
        toolbar.inflateMenu(R.menu.menu_compose_comment);

        // The tool listeners and menu actions all read this field, so they can only work once the
        // view has been created.
        editor = v.findViewById(R.id.dialog_compose_knife);

        setupBoldButton(v);
        setupItalicButton(v);
        setupUnderlineButton(v);
        setupStrikethroughButton(v);
        setupBulletButton(v);
        setupQuoteButton(v);
        setupHyperlinkButton(v);
        setupClearButton(v);

        return v;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for the three handled actions and false for any other item, so that item
        // can be handled elsewhere.
        switch (item.getItemId()) {
            case R.id.action_compose_complete:
                submitComment();
                return true;
            case R.id.action_compose_redo:
                ToastUtils.show(getContext(), getString(R.string.blogcomments_compose_dialog_action_redo));
                editor.redo();
                return true;
            case R.id.action_compose_undo:
                editor.undo();
                ToastUtils.show(getContext(), getString(R.string.blogcomments_compose_dialog_action_undo));
                return true;
        }
        return false;
    }

    private void submitComment() {
        // A running task blocks a second submission, so repeated taps send the comment only once.
        if (replyTask != null) return;

        // The trimmed text only decides whether anything was written; what is sent is the editor's
        // HTML, whitespace included.
        String text = editor.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Snackbar.make(editor, R.string.blogcomments_compose_dialog_submit_failure_empty_text, Snackbar.LENGTH_SHORT).show();
            return;
        }

        // Stays null when the host is not a BaseActivity, and the task is then built without a
        // session.
        OkHttpClient authSession = null;
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            authSession = ((BaseActivity) activity).getAuthSession();
        }

        replyTask = new ReplyCommentTask(authSession, itemId, editor.toHtml());
        // Runs on the shared thread pool instead of the serial default executor, so it does not
        // wait behind other AsyncTasks.
        replyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        // A cancelled AsyncTask skips onPostExecute, so the result handler never runs against a
        // destroyed fragment.
        if (replyTask != null)
            replyTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //region tools
    private void setupBoldButton(View v) {
        ImageButton boldButton = v.findViewById(R.id.dialog_compose_toolbar_bold);
        boldButton.setOnClickListener(new BoldToggleListener(this));
        boldButton.setOnLongClickListener(new ComposeBoldLongClickListener(this)); // show hint
    }

    private void setupItalicButton(View v) {
        ImageButton italicButton = v.findViewById(R.id.dialog_compose_toolbar_italic);
        italicButton.setOnClickListener(new ItalicToggleListener(this));
        italicButton.setOnLongClickListener(new ComposeItalicLongClickListener(this));
    }

    private void setupUnderlineButton(View v) {
        ImageButton underlineButton = v.findViewById(R.id.dialog_compose_toolbar_underline);
        underlineButton.setOnClickListener(new UnderlineToggleListener(this));
        underlineButton.setOnLongClickListener(new UnderlineLongClickListener(this));
    }

    private void setupStrikethroughButton(View v) {
        ImageButton strikethroughButton = v.findViewById(R.id.dialog_compose_toolbar_strikethrough);
        strikethroughButton.setOnClickListener(new StrikethroughToggleListener(this));
        strikethroughButton.setOnLongClickListener(new StrikethroughLongClickListener(this));
    }

    private void setupBulletButton(View v) {
        ImageButton bulletButton = v.findViewById(R.id.dialog_compose_toolbar_bullet);
        bulletButton.setOnClickListener(new BulletToggleListener(this));
        bulletButton.setOnLongClickListener(new BulletHintListener(this));
    }

    private void setupQuoteButton(View v) {
        ImageButton quoteButton = v.findViewById(R.id.dialog_compose_toolbar_quote);
        quoteButton.setOnClickListener(new QuoteToggleListener(this));
        quoteButton.setOnLongClickListener(new QuoteHintListener(this));
    }

    private void setupHyperlinkButton(View v) {
        ImageButton hyperlinkButton = v.findViewById(R.id.dialog_compose_toolbar_hyperlink);
        hyperlinkButton.setOnClickListener(new ComposeHyperlinkClickListener(this));
        hyperlinkButton.setOnLongClickListener(new ComposeHyperlinkLongClickListener(this));
    }

    private void setupClearButton(View v) {
        ImageButton clearButton = v.findViewById(R.id.dialog_compose_toolbar_clear);
        clearButton.setOnClickListener(new ComposeClearClickListener(this));
        clearButton.setOnLongClickListener(new ComposeClearLongClickListener(this));
    }
    //endregion

    //region dialogs
    final boolean insertHyperlink() {
        int start = editor.getSelectionStart();
        int end = editor.getSelectionEnd();
        CharSequence sequence = editor.getText().subSequence(start, end);
        // With no text selected there is nothing to link, so a warning is shown and false is
        // returned without opening a dialog.
        if (TextUtils.isEmpty(sequence)) {
            ToastUtils.show(getContext(), getString(R.string.blogcomments_compose_dialog_hyperlink_empty_warning));
            return false;
        }

        // setup view
        View v = getLayoutInflater().inflate(R.layout.dialog_hyperlink_blogcomments, null, false);
        EditText urlInput = v.findViewById(R.id.edit);

        // setup dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.blogcomments_compose_dialog_hyperlink_title);
        builder.setView(v);
        // The selection bounds are captured now and handed to the confirm listener together with
        // the URL field.
        builder.setPositiveButton(R.string.ok, new ComposeLinkDialogConfirmListener(this, urlInput, start, end));
        builder.setNegativeButton(R.string.cancel, new ComposeDialogCancelListener(this));
        // Not cancelable, so only OK or Cancel closes the URL dialog.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // True means the dialog was shown, not that a link was inserted.
        return true;
    }
    //endregion

    private ReplyCommentTask replyTask;
    /**
     * An inner, non-static class, so the result handler can clear replyTask and use the fragment's
     * views and host.
     */
    private class ReplyCommentTask extends CommentPostTask {

        ReplyCommentTask(OkHttpClient authSession, String itemId, String content) {
            super(authSession, itemId, content);
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Cleared first, on success and failure alike, so the user can submit again after an
            // error.
            replyTask = null;
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).hideKeyboard();
            }
            if (success) {
                // A message field in the task's json result is preferred; without one, the default
                // success string is shown.
                String message = json.optString("message", null);
                ToastUtils.show(
                        getContext(),
                        message == null ? getString(R.string.blogcomments_compose_dialog_submit_success) : message
                );
                // With both the activity and the value it returns present, popBackStack() is called on it;
                // otherwise the fragment dismisses itself via dismiss().
                if (getActivity() != null
                        && getActivity().getSupportFragmentManager() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                } else {
                    dismiss();
                }
            } else {
                // The dialog stays open with its text intact, so the post can be retried.
                Snackbar.make(editor, R.string.blogcomments_compose_dialog_submit_failure, Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
