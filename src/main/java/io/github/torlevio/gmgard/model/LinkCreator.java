/*
 * Rebuilds Link objects from a Parcel through Link's Parcel constructor and makes typed Link
 * arrays for Parcelable.
 */
package io.github.torlevio.gmgard.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LinkCreator implements Parcelable.Creator<Link> {
    @Override
    public Link createFromParcel(Parcel p) {
        return new Link(p);
    }

    @Override
    public Link[] newArray(int size) {
        return new Link[size];
    }
}
