/*
 * Confirm handler of the link dialog that reads the typed URL and sets it as a link over a text
 * range fixed when the listener was built.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

class ComposeLinkDialogConfirmListener implements DialogInterface.OnClickListener{

    final ComposeCommentFragment host;
    final EditText urlInput;
    /**
     * The range is captured at construction, so the link covers start to end whatever the
     * selection is when confirm is pressed.
     */
    final int start;
    final int end;

    ComposeLinkDialogConfirmListener(ComposeCommentFragment f, EditText urlInput, int start, int end){
        host = f;
        this.urlInput = urlInput;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String link = urlInput.getText().toString().trim();

        // Trimming first means a blank entry such as "   " becomes empty and sets no link.
        if (!TextUtils.isEmpty(link)) {
            host.editor.link(link, start, end);
        }
    }
}
