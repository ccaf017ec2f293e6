/*
 * Feeds a RecyclerView with a header row summarising the post's ratings, followed by one row per
 * comment. Adapter position 0 is always the rating chart and position p maps to comments.get(p -
 * 1), so the list is comments.size() + 1 rows long. Each comment row is bound with its author,
 * avatar, star rating, date, HTML content and vote state. The bind step also attaches fresh click
 * listeners that hold the comment, its list index and the holder, and those listeners route taps
 * to the ICommentViewHolderOnClick passed in, choosing between a vote and a cancel from the
 * comment's current flags.
 */
package io.github.torlevio.gmgard.activities.blog.comments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.torlevio.gmgard.GlideHelper;
import io.github.torlevio.gmgard.GlideRequestBuilder;
import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.model.Comment;
import io.github.torlevio.gmgard.model.PostDetail;
import io.github.torlevio.gmgard.util.Api;
import io.github.torlevio.googleplayratingbarchart.RatingBarChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Shared by every row; it keeps only the day part of a comment's creation time and drops the
     * clock time.
     */
    private SimpleDateFormat dateFormat;

    private int accentColorRes;
    /**
     * Resolved once in the constructor; accent marks the viewer's own up or down vote, and gray
     * marks the unvoted state.
     */
    private int accentColor, grayColor;

    private PostDetail blog;
    /**
     * This is the caller's own list object, not a copy, and both the row count and binding read it
     * live, so the owner must notify the adapter after changing it.
     */
    private ArrayList<Comment> comments;
    /**
     * Package-visible so the click listener classes can reach it through the adapter.
     */
    ICommentViewHolderOnClick listener;

    public CommentsAdapter(Context context, int accentColorRes, PostDetail blog, ArrayList<Comment> comments, ICommentViewHolderOnClick listener) {
        this.context = context;
        this.accentColorRes = accentColorRes;
        this.blog = blog;
        this.comments = comments;
        this.listener = listener;

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        accentColor = context.getColor(accentColorRes);
        grayColor = context.getColor(R.color.gray700);
    }

    @Override
    public int getItemCount() {
        // One extra row for the rating header, so an empty comment list still shows one row.
        return comments.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The enum ordinal is the view type number: 0 for the header and 1 for comments.
        return (position == 0 ? ViewType.VIEWTYPE_RATING_BAR_CHART : ViewType.VIEWTYPE_COMMENT).ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == ViewType.VIEWTYPE_RATING_BAR_CHART.ordinal()) {
            View v = inflater.inflate(R.layout.item_ratingbarchart_blogcomments, parent, false);
            return new RatingBarChartViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.item_comment_blogcomments, parent, false);
            return new CommentViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ViewType.VIEWTYPE_RATING_BAR_CHART.ordinal()) {
            // bind rating bar
            RatingBarChartViewHolder ratingBarChartViewHolder = (RatingBarChartViewHolder) holder;

            // One decimal place, so an average of 4.26 shows as 4.3.
            ratingBarChartViewHolder.ratingLabel.setText(String.format(Locale.CHINA, "%.1f", blog.rating.average));
            // Grouped thousands, so 12345 shows as 12,345.
            ratingBarChartViewHolder.ratingCount.setText(String.format(Locale.CHINA, "%,d", blog.rating.count));
            ratingBarChartViewHolder.ratingBar.setRating((float) blog.rating.average);
            // The bucket counts go in this order: five, three, one, zero, then negative.
            ratingBarChartViewHolder.ratingBarChart.setRatingCounts(new int[] {
                    blog.rating.fiveCount, blog.rating.threeCount, blog.rating.oneCount,
                    blog.rating.zeroCount, blog.rating.negativeCount
            });
        } else {
            // Shift past the header row, so adapter position 1 is comment 0.
            int commentIndex = position - 1;
            Comment comment = comments.get(commentIndex);
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;

            commentViewHolder.author.setText(comment.author);

            // The avatar URL is built from the author name; the placeholder shows until the image
            // loads, and the result is cropped to a circle.
            GlideRequestBuilder<Drawable> builder = GlideHelper.with(context)
                    .load(Api.UserProfile.getUrl(comment.author));
            builder.placeholder(R.drawable.avatar_nazoshinshi);
            builder.circleCrop();
            builder.into(commentViewHolder.avatar);

            // Only positive ratings show stars, and the bar is sized to the rating itself, so a
            // rating of 3 shows three full stars and no empty ones; a rating of zero or less hides
            // the bar and frees its space.
            if (comment.rating > 0) {
                commentViewHolder.rating.setNumStars(comment.rating);
                commentViewHolder.rating.setRating(comment.rating);
                commentViewHolder.rating.setVisibility(RatingBar.VISIBLE);
            } else {
                commentViewHolder.rating.setVisibility(RatingBar.GONE);
            }
            commentViewHolder.date.setText(dateFormat.format(comment.createDate.getTime()));
            // The comment content is parsed as HTML so its formatting shows as styled text.
            commentViewHolder.content.setText(Html.fromHtml(comment.content));

            // A new listener is made on each bind and carries the list index (position - 1), not
            // the adapter position, along with this row's holder and comment.
            commentViewHolder.rootView.setOnClickListener(new ItemClickListener(this, commentIndex, commentViewHolder, comment));
            // Each branch below sets icon, tint and text color for both states, since a recycled
            // holder may still show another comment's vote.
            if (comment.upvoted) {
                commentViewHolder.upvoteIcon.setImageResource(R.drawable.ic_blog_comment_upvote_selected);
                commentViewHolder.upvoteIcon.setImageTintList(ColorStateList.valueOf(accentColor));
                commentViewHolder.upvoteCount.setTextColor(accentColor);
            } else {
                commentViewHolder.upvoteIcon.setImageResource(R.drawable.ic_blog_comment_upvote);
                commentViewHolder.upvoteIcon.setImageTintList(null);
                commentViewHolder.upvoteCount.setTextColor(grayColor);
            }
            if (comment.upvoteCount > 0) {
                commentViewHolder.upvoteCount.setText(String.valueOf(comment.upvoteCount));
                commentViewHolder.upvoteCount.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the row's layout the same whether or not a
                // count is shown.
                commentViewHolder.upvoteCount.setVisibility(View.INVISIBLE);
            }
            if (comment.downvoted) {
                commentViewHolder.downvoteIcon.setImageResource(R.drawable.ic_blog_comment_downvote_selected);
                commentViewHolder.downvoteIcon.setImageTintList(ColorStateList.valueOf(accentColor));
                commentViewHolder.downvoteCount.setTextColor(accentColor);
            } else {
                commentViewHolder.downvoteIcon.setImageResource(R.drawable.ic_blog_comment_downvote);
                commentViewHolder.downvoteIcon.setImageTintList(null);
                commentViewHolder.downvoteCount.setTextColor(grayColor);
            }
            if (comment.downvoteCount > 0) {
                commentViewHolder.downvoteCount.setText(String.valueOf(comment.downvoteCount));
                commentViewHolder.downvoteCount.setVisibility(View.VISIBLE);
            } else {
                commentViewHolder.downvoteCount.setVisibility(View.INVISIBLE);
            }

            // These listeners decide between voting and cancelling from the comment's flags when
            // the click happens, not at bind time.
            commentViewHolder.upvoteButton.setOnClickListener(new UpvoteClickListener(this, comment, commentIndex, commentViewHolder));
            commentViewHolder.downvoteButton.setOnClickListener(new DownvoteClickListener(this, comment, commentIndex, commentViewHolder));
        }
    }

    /**
     * Its ordinals are the integer view types that RecyclerView uses to keep holders of each
     * layout apart.
     */
    enum ViewType {
        VIEWTYPE_RATING_BAR_CHART,
        VIEWTYPE_COMMENT
    }

    public static class RatingBarChartViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView ratingLabel, ratingCount;
        RatingBar ratingBar;
        RatingBarChartView ratingBarChart;

        RatingBarChartViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            ratingLabel = rootView.findViewById(R.id.blogcomments_rating_label);
            ratingCount = rootView.findViewById(R.id.blogcomments_rating_count);
            ratingBar = rootView.findViewById(R.id.blogcomments_rating_bar);
            ratingBarChart = rootView.findViewById(R.id.blogcomments_rating_barchart);
        }
    }

    /**
     * Caches the comment row's views once per inflated row; upvoteButton and downvoteButton take
     * the clicks, while the icons and counts only show state.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        CircleImageView avatar;
        RatingBar rating;
        TextView author, date, content, upvoteCount, downvoteCount;
        ImageView upvoteIcon, downvoteIcon;
        View upvoteButton, downvoteButton;

        CommentViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            avatar = rootView.findViewById(R.id.blogcomments_comment_item_avatar);
            author = rootView.findViewById(R.id.blogcomments_comment_item_author);
            rating = rootView.findViewById(R.id.blogcomments_comment_item_rating);
            date = rootView.findViewById(R.id.blogcomments_comment_item_date);
            content = rootView.findViewById(R.id.blogcomments_comment_item_content);
            upvoteButton = rootView.findViewById(R.id.blogcomments_comment_item_upvote);
            upvoteIcon = rootView.findViewById(R.id.blogcomments_comment_item_upvote_icon);
            upvoteCount = rootView.findViewById(R.id.blogcomments_comment_item_upvote_count);
            downvoteButton = rootView.findViewById(R.id.blogcomments_comment_item_downvote);
            downvoteIcon = rootView.findViewById(R.id.blogcomments_comment_item_downvote_icon);
            downvoteCount = rootView.findViewById(R.id.blogcomments_comment_item_downvote_count);
        }
    }

    /**
     * Callbacks for taps on a comment row; position is the index into the comment list, not the
     * adapter position.
     */
    public interface ICommentViewHolderOnClick {
        void onItemClick(int position, CommentViewHolder holder, Comment comment);

        void onUpvote(int position, CommentViewHolder holder, Comment comment);

        void onDownvote(int position, CommentViewHolder holder, Comment comment);

        /**
         * Called in place of onUpvote or onDownvote when the tapped button's vote is already set.
         */
        void onCancelVote(int position, CommentViewHolder holder, Comment comment);
    }
}
