/*
 * Click handler for the bullet tool button that flips the bullet format of the fragment's editor:
 * it turns bullets on when the editor reports no bullet format and off when it does.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.view.View;

import io.github.mthli.knife.KnifeText;

class BulletToggleListener implements View.OnClickListener {
    final ComposeCommentFragment fragment;

    BulletToggleListener(ComposeCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // toggle the bullet format
        fragment.editor.bullet(!fragment.editor.containsFormat(KnifeText.FORMAT_BULLET));
    }
}
