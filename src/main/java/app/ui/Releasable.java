/*
 * One-method contract; DisposeAction is one implementation, and its release reads only its
 * fragment.
 */
package app.ui;

public interface Releasable {
    void release();
}
