package io.github.torlevio.gmgard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Starts Glide image requests for a context.
 */
public final class GlideHelper {
    private final RequestManager requestManager;

    private GlideHelper(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static GlideHelper with(Context context) {
        return new GlideHelper(Glide.with(context));
    }

    public GlideRequestBuilder<Drawable> load(Object model) {
        return new GlideRequestBuilder<>(requestManager.load(model));
    }

    /**
     * Cancels the view's pending load and clears the image it shows.
     */
    public void clear(ImageView view) {
        requestManager.clear(view);
    }
}
