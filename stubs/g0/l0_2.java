// Stand-in for paging's PageEvent.
package g0;

public class l0_2 {
}
