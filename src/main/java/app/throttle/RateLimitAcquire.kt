/*
 * Ticks at once and then every interval, saving each upcoming tick's mark in holder so a later run
 * waits only the remaining part.
 */
package app.throttle

import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class RateLimitAcquire(
  private val holder: Ref.ObjectRef<TimeMark?>,
  private val limiter: TimeSource,
  private val interval: Duration,
) {
  suspend fun run(collector: FlowCollector<Unit>) {

    val existing = holder.element
    // A mark 300 ms ahead gives elapsedNow of -300 ms, so the wait is 300 ms; a passed mark gives
    // a non-positive delay, which returns at once.
    if (existing != null) {
      // Wait until the previously scheduled mark is reached
      delay(-existing.elapsedNow())
    }
    collector.emit(Unit)
    while(true){
      val snap = limiter.markNow() + interval
      holder.element = snap
      delay(interval)
      collector.emit(Unit)
    }
  }
}
