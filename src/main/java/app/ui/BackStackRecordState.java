/*
 * Parcelable holder of one back-stack entry's name and fragment keys; CREATOR reads the fields in
 * the order writeToParcel writes them.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved state of one back-stack entry: its name and its fragments' keys.
 */
public final class BackStackRecordState implements Parcelable {
    public static final Parcelable.Creator<BackStackRecordState> CREATOR = new Parcelable.Creator<BackStackRecordState>() {
        @Override
        public BackStackRecordState createFromParcel(Parcel in) {
            BackStackRecordState state = new BackStackRecordState();
            // The read order must match writeToParcel, name first and then the key list; swapping
            // either side corrupts the restored state.
            state.name = in.readString();
            state.fragmentKeys = in.createStringArrayList();
            return state;
        }

        @Override
        public BackStackRecordState[] newArray(int size) {
            return new BackStackRecordState[size];
        }
    };

    public String name;
    public java.util.ArrayList<String> fragmentKeys;

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(fragmentKeys);
    }
}
