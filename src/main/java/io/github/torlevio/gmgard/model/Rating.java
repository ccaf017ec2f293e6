/*
 * Holds a post's rating totals and how many ratings fell on each score of -1, 0, 1, 3 and 5.
 * parseJson reads total, count and average, then maps each key of countByRating to its score slot
 * in a five-entry array. It copies those slots into the named fields. The Parcel constructor reads
 * in the order writeToParcel writes.
 */
package io.github.torlevio.gmgard.model;

import android.os.Parcel;

import java.text.ParseException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Rating extends BaseModel {
    public static final Creator<Rating> CREATOR = new RatingCreator();

    public int total;

    public int count;

    public double average;

    public int fiveCount;

    public int threeCount;

    public int oneCount;

    public int zeroCount;

    public int negativeCount;

    public Rating(JSONObject json) throws ParseException, JSONException {
        super(json);
    }

    public Rating(Parcel p) {
        total = p.readInt();
        count = p.readInt();
        average = p.readDouble();
        fiveCount = p.readInt();
        threeCount = p.readInt();
        oneCount = p.readInt();
        zeroCount = p.readInt();
        negativeCount = p.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeInt(count);
        dest.writeDouble(average);
        dest.writeInt(fiveCount);
        dest.writeInt(threeCount);
        dest.writeInt(oneCount);
        dest.writeInt(zeroCount);
        dest.writeInt(negativeCount);
    }

    @Override
    public void parseJson(JSONObject json) {
        // A null object returns early, leaving all counts at 0 and average at 0.0.
        if (json == null) {
            return;
        }

        total = json.optInt("total");
        count = json.optInt("count");
        // optDouble gives NaN when average is missing, so an object without that key ends with
        // average NaN.
        average = json.optDouble("average");

        JSONObject countByRating = json.optJSONObject("countByRating");
        // Array index: -1, 0, 1, 3, 5
        int[] ratingCount = new int[] {0, 0, 0, 0, 0};
        // Without countByRating, every per-score count stays 0.
        if (countByRating != null) {
            Iterator<String> keys = countByRating.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                int i;
                // Keys are JSON strings, so each is parsed to an int before its slot is chosen;
                // for {"5": 12, "-1": 2}, fiveCount becomes 12 and negativeCount becomes 2.
                switch (Integer.parseInt(k)) {
                    case -1:
                        i = 0;
                        break;
                    case 0:
                        i = 1;
                        break;
                    case 1:
                        i = 2;
                        break;
                    case 3:
                        i = 3;
                        break;
                    case 5:
                        i = 4;
                        break;
                    default:
                        i = -1;
                }
                // optInt turns a value that cannot be read as a number into 0.
                ratingCount[i] = countByRating.optInt(k);
            }
        }

        fiveCount = ratingCount[4];
        threeCount = ratingCount[3];
        oneCount = ratingCount[2];
        zeroCount = ratingCount[1];
        negativeCount = ratingCount[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
