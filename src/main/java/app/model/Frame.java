/*
 * Parcelable wrapper around one drawable resource id. writeToParcel writes only that id as a
 * single int and the Parcel constructor reads it back, so any added field must be written and read
 * in the same order in both.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Frame implements Parcelable {
    private int resId;

    public Frame(int resId) {
        this.resId = resId;
    }

    protected Frame(Parcel in) {
        resId = in.readInt();
    }

    public static final Creator<Frame> CREATOR = new Creator<Frame>() {
        @Override
        public Frame createFromParcel(Parcel in) {
            return new Frame(in);
        }

        @Override
        public Frame[] newArray(int size) {
            return new Frame[size];
        }
    };

    public int getResId() {
        return resId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resId);
    }
}
