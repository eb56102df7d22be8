/*
 * Keeps the shared counter equal to the number of collections of body that are currently running.
 */
package app.throttle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.updateAndGet

class ConcurrencyCounter<T>(
  private val counter: MutableStateFlow<Int>,
  private val body: Flow<T>,
) {
  suspend fun collect(collector: FlowCollector<T>) {
    counter.updateAndGet { it + 1 }
    try {
      body.collect(collector)
    } finally {
      // This runs on failure or cancellation too, so an aborted collection still lowers the count.
      counter.updateAndGet { it - 1 }
    }
  }
}
