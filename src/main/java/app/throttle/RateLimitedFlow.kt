package app.throttle

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest

class RateLimitedFlow(
  private val source: StateFlow<Int>,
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

    val started = SharingStarted.WhileSubscribed()

    // The ticks run only while the source (a subscription count) has subscribers; a restart
    // waits only the rest of the interval.
    @OptIn(ExperimentalCoroutinesApi::class)
    val zipped = started.command(source).distinctUntilChanged()
      .flatMapLatest { if (it == SharingCommand.START) acquireFlow else emptyFlow() }

    zipped.collect(collector)
  }
}
