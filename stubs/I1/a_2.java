// Stand-in for hilt-android's ActivityRetainedComponent: the component kept across configuration changes.
package I1;

public interface a_2 extends P1.a_2 {
}
