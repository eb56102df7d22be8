/*
 * Replays a sorted list of toggle times as on/off states: emits the current state, sleeps until
 * the next timestamp, and ends after the last one.
 */
package app.throttle

import java.util.Arrays
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class TimestampScheduler(private val timestamps: LongArray) {
  suspend fun run(collector: FlowCollector<Boolean>) {
    var now = System.currentTimeMillis()
    var nextIndex = Arrays.binarySearch(timestamps, now)
    while (true) {
      val size = timestamps.size
      if (nextIndex >= 0) {
        // Steps past every timestamp equal to now, so they count as already passed.
        while (++nextIndex < size) {
          if (timestamps[nextIndex] != now) break
        }
      } else {
        // inv() turns binarySearch's -(insertion)-1 back into the insertion point: [100, 200] at
        // 150 gives -2, then 1, so true is emitted.
        nextIndex = nextIndex.inv()
      }
      // An odd number of passed timestamps means "on"
      collector.emit(nextIndex % 2 != 0)
      if (nextIndex == size) {
        break
      }
      delay(timestamps[nextIndex] - System.currentTimeMillis())
      now = timestamps[nextIndex]
    }
  }
}
