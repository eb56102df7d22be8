/*
 * Runs block through androidx repeatOnLifecycle whenever the lifecycle reaches minState, but does
 * nothing if it is already DESTROYED; an INITIALIZED minState throws IllegalArgumentException.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend inline fun Lifecycle.RepeatOnLifecycle(
    minState: Lifecycle.State,
    noinline block: suspend CoroutineScope.() -> Unit,
) {
    require(minState != Lifecycle.State.INITIALIZED) {
        ("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
    }

    when (currentState) {
        Lifecycle.State.DESTROYED -> Unit
        else -> repeatOnLifecycle(minState, block)
    }
}
