package io.github.torlevio.gmgard;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

/**
 * One Glide request; each option changes this builder and returns it.
 */
public final class GlideRequestBuilder<T> {
    private RequestBuilder<T> request;

    GlideRequestBuilder(RequestBuilder<T> request) {
        this.request = request;
    }

    public GlideRequestBuilder<T> dontAnimate() {
        request = request.dontAnimate();
        return this;
    }

    public GlideRequestBuilder<T> thumbnail(GlideRequestBuilder<T> thumbnail) {
        request = request.thumbnail(thumbnail.request);
        return this;
    }

    public GlideRequestBuilder<T> placeholder(int resId) {
        request = request.placeholder(resId);
        return this;
    }

    public GlideRequestBuilder<T> circleCrop() {
        request = request.circleCrop();
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}
