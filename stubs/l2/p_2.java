// Stand-in: the job type of LazyProvider tag 3.
package l2;

public interface p_2 extends kotlinx.coroutines.Job {
}
