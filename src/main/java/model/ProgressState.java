/*
 * An immutable value holding a percent. Two instances with the same percent are equal, and the
 * hash code is the percent itself.
 */
package model;

/**
 * The progress of a download, in percent from 0 to 100.
 */
public final class ProgressState {
    public final int percent;

    public ProgressState(int percent) {
        this.percent = percent;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProgressState && ((ProgressState) o).percent == percent;
    }

    @Override
    public int hashCode() {
        return percent;
    }

    @Override
    public String toString() {
        return "ProgressState(" + percent + ")";
    }
}
