/*
 * Android's Parcelable creator for Rating: reading fields is left to Rating(Parcel), and newArray
 * returns an empty typed array.
 */
package io.github.torlevio.gmgard.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Recreates Rating from a Parcel through Rating(Parcel).
 */
final class RatingCreator implements Parcelable.Creator<Rating> {
    @Override
    public Rating createFromParcel(Parcel p) {
        return new Rating(p);
    }

    @Override
    public Rating[] newArray(int size) {
        return new Rating[size];
    }
}
