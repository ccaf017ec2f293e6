/*
 * Click handler for the favorite button that turns guests away with a snackbar and otherwise
 * requests the opposite favorite state.
 */
package io.github.torlevio.gmgard.activities.blog.details;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.model.UserRole;

class BlogFavoriteClickListener implements View.OnClickListener{

    final BlogDetailsActivity activity;

    BlogFavoriteClickListener(BlogDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guests get a long snackbar anchored on the favorite button, and no favorite call is
        // made.
        if (activity.userStatus == UserRole.GUEST) {
            Snackbar.make(activity.favoriteButton, R.string.blog_favorite_unavailable_guest, Snackbar.LENGTH_LONG)
                    .show();
        } else {
            // The target is the negation of the current blog.isFavorite, so a blog that is not a
            // favorite yet asks for true.
            activity.updateFavorite(!activity.blog.isFavorite);
            activity.doFavoriteOperation(!activity.blog.isFavorite);
        }
    }
}
