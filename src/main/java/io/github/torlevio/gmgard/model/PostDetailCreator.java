/*
 * Rebuilds PostDetail objects from a Parcel by calling the PostDetail Parcel constructor, and
 * makes typed arrays for Android's Parcelable machinery.
 */
package io.github.torlevio.gmgard.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PostDetailCreator implements Parcelable.Creator<PostDetail> {
    @Override
    public PostDetail createFromParcel(Parcel p) {
        return new PostDetail(p);
    }

    @Override
    public PostDetail[] newArray(int size) {
        return new PostDetail[size];
    }
}
