package app.throttle

import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs before the owner's data is collected: waits until the owner's pending work completes.
 */
class MappedFlowBlock(private val owner: MappedFlow, completion: Any?) : suspend (FlowCollector<Any?>) -> Unit {
  override suspend fun invoke(collector: FlowCollector<Any?>) {
    // Emits nothing to the collector; it only delays collection.
    AwaitChannel(owner).run()
  }
}
