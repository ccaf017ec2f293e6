/*
 * Rebuilds PostSummary objects from a Parcel through the PostSummary Parcel constructor and makes
 * typed arrays, as Parcelable.Creator requires.
 */
package io.github.torlevio.gmgard.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PostSummaryCreator implements Parcelable.Creator<PostSummary> {
    @Override
    public PostSummary createFromParcel(Parcel p) {
        return new PostSummary(p);
    }

    @Override
    public PostSummary[] newArray(int size) {
        return new PostSummary[size];
    }
}
