package ui.state;

import android.os.Parcel;
import android.os.Parcelable;

import m.j1_2;

/**
 * Base class for saved states that wrap the saved state of a superclass.
 */
public abstract class StateBase implements Parcelable {
    /**
     * Stored in place of a missing super state when reading from a parcel.
     */
    public static final EmptyState EMPTY_STATE = new EmptyState();

    public static final Parcelable.Creator CREATOR = new j1_2(3);

    public final Parcelable superState;

    /**
     * Constructor called by derived classes when creating
     * their StateBase objects
     */
    public StateBase(Parcelable superState) {
        // Null is rejected. Pass EMPTY_STATE to mean no super state; it is then stored as null.
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = (superState != EMPTY_STATE ? superState : null);
    }

    /**
     * Constructor used to make the EMPTY_STATE singleton
     */
    public StateBase() {
        this.superState = null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }

    /**
     * Constructor used when reading from a parcel
     */
    public StateBase(Parcel in, ClassLoader loader) {
        Parcelable superState = in.readParcelable(loader);
        // A null read back becomes EMPTY_STATE, so a null super state written out returns as
        // EMPTY_STATE, never null.
        this.superState = superState != null ? superState : EMPTY_STATE;
    }
}
