/*
 * Rebuilds a BackStackState from a parcel field by field. The read sequence is the parcel format,
 * so it must match the writer exactly.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator of the saved back-stack state (kind 3): reads the fields in the order
 * BackStackState writes them.
 */
public final class ParcelCreator implements Parcelable.Creator<BackStackState> {
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public BackStackState createFromParcel(Parcel in) {
        BackStackState state = new BackStackState();
        // Reads the two key lists, the entries array, the index, the primary key, then the saved
        // keys with their bundles and the pending launches; any reordering misaligns every later
        // field.
        state.activeKeys = in.createStringArrayList();
        state.addedKeys = in.createStringArrayList();
        // Each entry is built by BackStackRecordState.CREATOR, so that class's own field order
        // applies inside this array.
        state.backStackStates = in.createTypedArray(BackStackRecordState.CREATOR);
        state.backStackIndex = in.readInt();
        state.primaryKey = in.readString();
        state.savedKeys = in.createStringArrayList();
        state.savedStates = in.createTypedArrayList(Bundle.CREATOR);
        state.pendingLaunches = in.createTypedArrayList(Bundle.CREATOR);
        return state;
    }

    @Override
    public BackStackState[] newArray(int size) {
        return new BackStackState[size];
    }
}
