// Stand-in for paging's LoadType.
package g0;

public enum Z_2 {
    REFRESH, PREPEND, APPEND
}
