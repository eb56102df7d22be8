package app.throttle

/**
 * Suspends until the owner's pending work completes; nothing else runs here.
 */
class AwaitChannel(private val owner: ThrottleHandle) {
  suspend fun run() {
    val pending = owner.pending
    pending.O()
  }
}
