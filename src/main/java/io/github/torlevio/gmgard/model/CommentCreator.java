/*
 * Rebuilds Comment objects from a Parcel through Comment's Parcel constructor and makes typed
 * Comment arrays for Parcelable.
 */
package io.github.torlevio.gmgard.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentCreator implements Parcelable.Creator<Comment> {
    @Override
    public Comment createFromParcel(Parcel p) {
        return new Comment(p);
    }

    @Override
    public Comment[] newArray(int size) {
        return new Comment[size];
    }
}
