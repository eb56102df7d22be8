/*
 * Suspends run until await on the owner's mapper returns.
 */
package app.throttle

class AwaitChannel(private val owner: MappedFlow) {
  suspend fun run() {
    val pending = owner.mapper
    pending.await()
  }
}
