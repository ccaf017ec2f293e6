/*
 * Rating-bar listener that stores the chosen whole-star count on the activity, shows the label for
 * that count and enables the submit control.
 */
package io.github.torlevio.gmgard.activities.blog.details;

import io.github.torlevio.gmgard.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

class BlogRatingChangeListener implements MaterialRatingBar.OnRatingChangeListener{

    final BlogDetailsActivity activity;

    BlogRatingChangeListener(BlogDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(MaterialRatingBar materialRatingBar, float rating) {
        // The cast truncates, so 3.5 becomes 3. This stored count is what BlogRateClickListener
        // passes to the rating task.
        activity.ratingStars = (int)rating;

        // -1 marks a count outside 1 to 5, such as 0. In that case the label, enabled state and
        // color are left as they were.
        int res = -1;
        switch (activity.ratingStars){
            case 1:
                res = R.string.blogdetails_user_rating_star_1;
                break;
            case 2:
                res = R.string.blogdetails_user_rating_star_2;
                break;
            case 3:
                res = R.string.blogdetails_user_rating_star_3;
                break;
            case 4:
                res = R.string.blogdetails_user_rating_star_4;
                break;
            case 5:
                res = R.string.blogdetails_user_rating_star_5;
                break;
        }
        if (res != -1) {
            activity.userRatingScore.setText(res);
            activity.userRatingSubmit.setEnabled(true);
            // Enabling goes together with switching the button's text to the gray800 color.
            activity.userRatingSubmit.setTextColor(activity.getColor(R.color.gray800));
        }
    }
}
