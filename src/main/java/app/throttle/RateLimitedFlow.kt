package app.throttle

import F0.g_2
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import o2.l0_2
import o2.t0_2

class RateLimitedFlow(
  private val source: t0_2,
  private val limiter: TimeSource,
  private val interval: Duration,
) {
  suspend fun run(collector: FlowCollector<Any?>) {
    // Captured by the flow builder, so each collection of acquireFlow sees the mark the previous
    // one left.
    var holder: TimeMark? = null

    val acquireFlow = flow {
      val existing = holder
      if (existing != null) {
        // Wait until the previously scheduled mark is reached
        delay(-existing.elapsedNow())
      }
      emit(Unit)
      while (true) {
        // Recording the next deadline first lets a restarted collector wait only the remainder of
        // the interval.
        val snap = limiter.markNow() + interval
        holder = snap
        delay(interval)
        emit(Unit)
      }
    }

    val started = l0_2.a(0L, 3)

    // Each source item is paired with one acquire tick, spacing emissions at least one interval
    // apart.
    val zipped = g_2.S(source, acquireFlow, started)

    zipped.collect(collector)
  }
}
