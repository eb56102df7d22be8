package app.lifecycle;

import context.CoroutineContext;
import coroutines.Dispatchers;
import coroutines.ParentJob;
import coroutines.Scope;
import dispatch.MainLoader;
import handler.HandlerDispatcher;
import runtime.RuntimeUtils;
import scheduler.DefaultScheduler;

public final class ServiceHolder implements Scope {
    public static final ServiceHolder INSTANCE = new ServiceHolder();
    public static final CoroutineContext service;

    @Override
    public CoroutineContext getService() {
        return service;
    }

    static {
        // The supervisor job lets one failed child stop without cancelling its siblings.
        ParentJob job = RuntimeUtils.supervisorJob();
        // Reading the default dispatcher makes sure it is initialized first.
        DefaultScheduler defaultDispatcher = Dispatchers.defaultDispatcher;
        // Work in this context runs on the main handler's immediate dispatcher, so calls already
        // on the main thread are not re-posted.
        service = job.plus(((HandlerDispatcher) MainLoader.main).immediate);
    }
}
