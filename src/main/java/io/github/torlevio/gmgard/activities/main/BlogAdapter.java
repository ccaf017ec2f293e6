/*
 * Binds a list of PostDetail items to RecyclerView rows. onCreateViewHolder inflates a row layout
 * and caches its child views in a BlogViewHolder, and onBindViewHolder fills them with the post's
 * title, brief, date parts and a Glide-loaded image. Each bind attaches a fresh
 * BlogItemClickListener, which forwards row clicks to the IBlogViewHolderOnClick given to the
 * constructor. The list is stored by reference, not copied, so the caller's later changes to it
 * reach the adapter.
 */
package io.github.torlevio.gmgard.activities.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.github.torlevio.gmgard.GlideHelper;
import io.github.torlevio.gmgard.GlideRequestBuilder;
import io.github.torlevio.gmgard.R;
import io.github.torlevio.gmgard.model.PostDetail;
import io.github.torlevio.gmgard.util.DateFormatter;

import java.util.ArrayList;

public class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.BlogViewHolder> {

    /**
     * Package-private so BlogItemClickListener can read it at click time.
     */
    IBlogViewHolderOnClick clickListener;
    private Context context;
    private ArrayList<PostDetail> items;

    public BlogAdapter(Context context, ArrayList<PostDetail> items, IBlogViewHolderOnClick listener) {
        this.context = context;
        this.items = items;
        clickListener = listener;
    }

    @Override
    public BlogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_blog_main, parent, false);
        return new BlogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BlogViewHolder holder, int position) {
        PostDetail postDetail = items.get(position);
        holder.titleView.setText(postDetail.title);
        holder.briefView.setText(postDetail.brief);
        // createDate is a java.util.Date, whose getMonth is zero-based (0 for January) and whose
        // getYear counts years from 1900, hence the + 1900 below.
        holder.monthView.setText(DateFormatter.format(postDetail.createDate.getMonth()));
        holder.dayView.setText(String.valueOf(postDetail.createDate.getDate()));
        holder.yearView.setText(String.valueOf(postDetail.createDate.getYear() + 1900));
        // Posts without images load nothing, and a recycled holder's earlier thumbnail is cleared.
        if (!postDetail.imageUrls.isEmpty()) {
            GlideRequestBuilder<Drawable> glideRequestBuilder = GlideHelper.with(context)
                    .load(postDetail.imageUrls.get(0));
            // When a thumbUrl exists, Glide shows it as a preview until the first image URL
            // finishes, and dontAnimate keeps it from fading in.
            if (postDetail.thumbUrl != null) {
                GlideRequestBuilder<Drawable> thumbRequest = GlideHelper.with(context).load(postDetail.thumbUrl);
                thumbRequest.dontAnimate();
                glideRequestBuilder = glideRequestBuilder.thumbnail(thumbRequest);
            }
            glideRequestBuilder.dontAnimate();
            // into cancels any earlier request on the same ImageView, so a recycled holder does
            // not end up showing an older post's image.
            glideRequestBuilder.into(holder.thumbnail);
        } else {
            GlideHelper.with(context).clear(holder.thumbnail);
        }

        // A new listener on each bind. It reads the position when the click happens, not when
        // binding, so the position stays correct after items move.
        holder.itemView.setOnClickListener(new BlogItemClickListener(this, holder));
    }

    @Override
    public int getItemCount() {
        // A null list gives 0.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the row's child views, looked up once here so binding needs no findViewById calls.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        ImageView thumbnail;
        TextView monthView;
        TextView dayView;
        TextView yearView;
        TextView titleView;
        TextView briefView;


        BlogViewHolder(View v) {
            super(v);
            itemView = v;
            thumbnail = v.findViewById(R.id.blog_info_recycler_item_blog_thumb);
            titleView = v.findViewById(R.id.blog_info_recycler_item_blog_title);
            briefView = v.findViewById(R.id.blog_info_recycler_item_blog_brief);
            yearView = v.findViewById(R.id.blog_info_recycler_item_blog_year);
            monthView = v.findViewById(R.id.blog_info_recycler_item_blog_month);
            dayView = v.findViewById(R.id.blog_info_recycler_item_blog_day);
        }
    }

    /**
     * Implemented by the caller. pos may be RecyclerView.NO_POSITION (-1) when the holder no
     * longer has an adapter position.
     */
    public interface IBlogViewHolderOnClick {
        void onItemClick(View v, BlogViewHolder holder, int pos);
    }
}
