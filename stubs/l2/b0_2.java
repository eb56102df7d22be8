// Stand-in: the job type of LazyProvider tag 5.
package l2;

public interface b0_2 extends kotlinx.coroutines.Job {
}
