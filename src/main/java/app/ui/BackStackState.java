/*
 * Parcelable snapshot of key lists, back stack record states, a back stack index, a primary key,
 * saved states and pending launches.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class BackStackState implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ParcelCreator(3);
    public ArrayList activeKeys;
    public ArrayList addedKeys;
    public BackStackRecordState[] backStackStates;
    public int backStackIndex;
    public String primaryKey;
    public ArrayList savedKeys;
    public ArrayList savedStates;
    public ArrayList pendingLaunches;

    @Override
    public final int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i9) {
        // Fields are written in a fixed order, so any reader must take them in exactly this
        // sequence.
        parcel.writeStringList(this.activeKeys);
        parcel.writeStringList(this.addedKeys);
        parcel.writeTypedArray(this.backStackStates, i9);
        parcel.writeInt(this.backStackIndex);
        parcel.writeString(this.primaryKey);
        parcel.writeStringList(this.savedKeys);
        parcel.writeTypedList(this.savedStates);
        parcel.writeTypedList(this.pendingLaunches);
    }
}
