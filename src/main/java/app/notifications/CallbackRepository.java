package app.notifications;

import kotlin.coroutines.Continuation;

/**
 * Tells, as a suspend call, whether event reminders are on.
 */
public interface CallbackRepository {
    /**
     * This returns the result directly, or returns COROUTINE_SUSPENDED and later resumes the
     * continuation with the result.
     */
    Object execute(Continuation continuation);
}
