/*
 * App-wide coroutine scope built once in the static initializer: a SupervisorJob, so one failing
 * child does not cancel the others, on Dispatchers.Main.immediate, which runs work inline when
 * already on the main thread.
 */
package app.lifecycle;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class ServiceHolder implements CoroutineScope {
    public static final ServiceHolder INSTANCE = new ServiceHolder();
    public static final CoroutineContext service;

    @Override
    public CoroutineContext getCoroutineContext() {
        return service;
    }

    static {
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        service = job.plus(Dispatchers.getMain().getImmediate());
    }
}
