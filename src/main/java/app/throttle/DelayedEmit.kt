/*
 * Binds body to a collector up front and defers the actual collection until run is called.
 */
package app.throttle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DelayedEmit<T>(
  private val body: Flow<T>,
  private val collector: FlowCollector<T>,
) {
  suspend fun run() {
    body.collect(collector)
  }
}
