/*
 * Emits Unit at once, then again after each delay, until the collecting coroutine is cancelled.
 */
package app.throttle

import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class DelayLoop(private val delay: Duration) {
  suspend fun run(collector: FlowCollector<Unit>) {
    collector.emit(Unit)
    while (true) {
      delay(delay)
      collector.emit(Unit)
    }
  }
}
