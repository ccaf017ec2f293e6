/*
 * Shows search results as cards in the main list's layout, reading straight from the activity's
 * results list, which the activity grows page by page and then announces with
 * notifyDataSetChanged. Each bind fills one card from a PostSummary and attaches a click listener
 * that sends the card's position back to SearchActivity.openBlog.
 */
package io.github.torlevio.gmgard.activities.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.github.torlevio.gmgard.GlideHelper;
import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.model.PostSummary;
import io.github.torlevio.gmgard.util.DateFormatter;

import java.util.ArrayList;

/**
 * Binds search results to the blog cards of the main list (layout item_blog_main).
 */
class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.ResultViewHolder> {

    final SearchActivity activity;
    /**
     * This is the same list object the activity passed in, not a copy, so getItemCount follows
     * each page the activity appends.
     */
    private final ArrayList<PostSummary> items;

    SearchResultAdapter(SearchActivity activity, ArrayList<PostSummary> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the view itself while the parent still supplies
        // the layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blog_main, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        PostSummary summary = items.get(position);
        holder.title.setText(summary.title);
        holder.brief.setText(summary.brief);
        // getMonth counts from zero, which matches the month index that DateFormatter.format
        // expects: 4 gives May's short name.
        holder.month.setText(DateFormatter.format(summary.createDate.getMonth()));
        holder.day.setText(String.valueOf(summary.createDate.getDate()));
        // getYear counts from 1900, so 119 is shown as 2019.
        holder.year.setText(String.valueOf(summary.createDate.getYear() + 1900));
        GlideHelper.with(activity).load(summary.thumbUrl).into(holder.thumb);
        // The listener keeps the holder rather than this position, so a click reads the holder's
        // position at that moment and not a stale one from binding.
        holder.itemView.setOnClickListener(new SearchResultClickListener(activity, holder));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ResultViewHolder extends RecyclerView.ViewHolder {

        final ImageView thumb;
        final TextView title;
        final TextView brief;
        final TextView month;
        final TextView day;
        final TextView year;

        ResultViewHolder(View v) {
            super(v);
            thumb = v.findViewById(R.id.blog_info_recycler_item_blog_thumb);
            title = v.findViewById(R.id.blog_info_recycler_item_blog_title);
            brief = v.findViewById(R.id.blog_info_recycler_item_blog_brief);
            month = v.findViewById(R.id.blog_info_recycler_item_blog_month);
            day = v.findViewById(R.id.blog_info_recycler_item_blog_day);
            year = v.findViewById(R.id.blog_info_recycler_item_blog_year);
        }
    }
}
