/*
 * Carries a user's userName and nickName, filled either from API JSON through parseJson or from a
 * Parcel. writeToParcel writes the two strings in the same order the Parcel constructor reads
 * them, and CREATOR uses that constructor.
 */
package io.github.torlevio.gmgard.model;

import android.os.Parcel;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A user as the API describes an author: the user name and the name shown.
 */
public class UserProfile extends BaseModel {
    public static final Creator<UserProfile> CREATOR = new UserProfileCreator();

    public String userName;

    public String nickName;

    public UserProfile(JSONObject json) throws ParseException, JSONException {
        super(json);
    }

    public UserProfile(Parcel p) {
        // The read order must stay the same as in writeToParcel, or the two names swap.
        userName = p.readString();
        nickName = p.readString();
    }

    @Override
    protected void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // optString returns "" for a missing key, so trim always has a string: " bob " becomes
        // "bob".
        userName = json.optString("userName").trim();
        nickName = json.optString("nickName").trim();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(nickName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
