/*
 * Rebuilds UserProfile objects from a Parcel through UserProfile's Parcel constructor and makes
 * typed arrays, as Parcelable.Creator requires.
 */
package io.github.torlevio.gmgard.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserProfileCreator implements Parcelable.Creator<UserProfile> {
    @Override
    public UserProfile createFromParcel(Parcel p) {
        return new UserProfile(p);
    }

    @Override
    public UserProfile[] newArray(int size) {
        return new UserProfile[size];
    }
}
