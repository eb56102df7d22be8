// Stand-in for the coroutine call of LazyProvider tags 3 and 5: cancels the given job.
package d2;

import kotlinx.coroutines.Job;

public final class g_2 {
    private g_2() {
    }

    public static void i(Job job) {
        job.cancel(null);
    }
}
