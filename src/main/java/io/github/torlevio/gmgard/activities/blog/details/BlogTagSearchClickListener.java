/*
 * Click handler for one tag that opens the search screen with that tag as the query.
 */
package io.github.torlevio.gmgard.activities.blog.details;

import android.content.Intent;
import android.view.View;

import io.github.torlevio.gmgard.activities.search.SearchActivity;

class BlogTagSearchClickListener implements View.OnClickListener {

    final BlogDetailsActivity activity;
    final String query;

    BlogTagSearchClickListener(BlogDetailsActivity activity, String tag){
        this.activity = activity;
        query = tag;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchActivity.class);
        // The tag is trimmed before it is sent under the ExtraQueryKeyword key, so " tag " is
        // searched as "tag".
        intent.putExtra("ExtraQueryKeyword", query.trim());

        activity.startActivity(intent);
    }
}
