// Stand-in for the parcel creator of androidx.customview's AbsSavedState (kind 3): the read super
// state must be null, and the result is the empty state.
package m;

import android.os.Parcel;
import android.os.Parcelable;

import ui.state.StateBase;

public final class j1_2 implements Parcelable.ClassLoaderCreator<StateBase> {
    public final int kind;

    public j1_2(int kind) {
        this.kind = kind;
    }

    @Override
    public StateBase createFromParcel(Parcel in, ClassLoader loader) {
        if (in.readParcelable(loader) != null) throw new IllegalStateException("superState must be null");
        return StateBase.EMPTY_STATE;
    }

    @Override
    public StateBase createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public StateBase[] newArray(int size) {
        return new StateBase[size];
    }
}
