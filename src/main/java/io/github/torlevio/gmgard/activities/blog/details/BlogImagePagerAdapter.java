/*
 * Pager adapter that shows one image per URI, with the list's size as the page count. Each page
 * view is inflated and loaded through Glide once, then kept in a position-keyed cache. When the
 * pager destroys a page, its view is only detached. When the page is asked for again, the cached
 * view is re-added, so it is not inflated or loaded a second time.
 */
package io.github.torlevio.gmgard.activities.blog.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import io.github.torlevio.gmgard.GlideHelper;
import io.github.torlevio.gmgard.GlideRequestBuilder;
import io.github.torlevio.gmgard.R;

import java.util.List;

public class BlogImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<Uri> imageUris;
    /**
     * Page views by position. Entries are never removed, so this holds up to one view per URI.
     */
    private SparseArray<View> viewCache;
    private int itemHeight;
    private int itemWidth;

    public BlogImagePagerAdapter(Context context, List<Uri> imageUris, int itemWidth, int itemHeight){
        this.context = context;
        this.imageUris = imageUris;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        viewCache = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return imageUris.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = viewCache.get(position);

        if (item == null) {
            // Inflated without a parent; it joins the container below with full-size layout
            // params.
            item = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.item_viewpager_blogdetails, null);
            ImageView imageView = item.findViewById(R.id.blogdetails_appbar_viewpager_item_image);
            GlideRequestBuilder<Drawable> builder =
                    GlideHelper.with(context)
                            .load(imageUris.get(position));
            // dontAnimate shows the loaded image without Glide's transition.
            builder.dontAnimate();
            builder.into(imageView);
            viewCache.put(position, item);
        }

        // Cached views were removed from the container in destroyItem, so re-adding one does not
        // give it two parents.
        container.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // always keep generated views in cache and do not destroy
        container.removeView(viewCache.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so matching is plain identity.
        return view == o;
    }
}
