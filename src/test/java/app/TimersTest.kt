/*
 * Covers the coroutine timing helpers by running each one on Dispatchers.Default inside
 * runBlocking and checking either the collected values or the real elapsed time. Three of them
 * emit into a FlowCollector through run, so the tests wrap them in flow { } and collect with
 * toList or take.
 */
package app

import app.lifecycle.ElapsedRealtimeTimeSource
import app.throttle.ConcurrencyCounter
import app.throttle.DelayLoop
import app.throttle.RateLimitAcquire
import app.throttle.RateLimitedFlow
import app.throttle.TimestampScheduler
import java.time.Duration as JavaDuration
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.TimeMark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class TimersTest {
    @Test
    fun timestampSchedulerTellsWhetherAnOddNumberPassedAndEndsAfterTheLast() = runBlocking(Dispatchers.Default) {
        val now = System.currentTimeMillis()
        // Worked case: one timestamp is already past, so the count is odd and the first value is
        // true; at now+100 two more pass, making 3, which is still true; at now+200 the count
        // reaches 4, giving false, and the flow ends because no timestamps are left.
        val values = flow { TimestampScheduler(longArrayOf(now - 1000, now + 100, now + 100, now + 200)).run(this) }.toList()
        assertEquals(listOf(true, true, false), values)
        // Both timestamps are already past, an even count, so a single false is emitted and the
        // flow ends at once.
        assertEquals(listOf(false), flow { TimestampScheduler(longArrayOf(now - 2, now - 1)).run(this) }.toList())
    }

    @Test
    fun delayLoopEmitsAtOnceThenOncePerDelay() = runBlocking(Dispatchers.Default) {
        val start = System.nanoTime()
        flow { DelayLoop(50.milliseconds).run(this) }.take(3).toList()
        // Three items, the first at once and then two waits of 50 ms, take at least 100 ms; only
        // the lower bound is checked.
        assertTrue(System.nanoTime() - start >= 100_000_000)
    }

    @Test
    fun rateLimitAcquireKeepsTheDeadlineAcrossCollections() = runBlocking(Dispatchers.Default) {
        val holder = Ref.ObjectRef<TimeMark?>()
        // The holder is passed in from outside, so the deadline stored by the first collection
        // stays in it after that collection is cancelled.
        val acquire = RateLimitAcquire(holder, ElapsedRealtimeTimeSource.ELAPSED_REALTIME, 1.seconds)
        val first = launch { acquire.run { } }
        delay(300)
        // Only the Robolectric clock behind ELAPSED_REALTIME moves by 400 ms. Of the 1 s interval,
        // about 600 ms are then left, which the 450 to 900 ms window on real time expects.
        ShadowSystemClock.advanceBy(JavaDuration.ofMillis(400))
        first.cancel()
        val waited = System.nanoTime()
        withTimeout(1000) { flow { acquire.run(this) }.take(1).toList() }
        val waitedMillis = (System.nanoTime() - waited) / 1_000_000
        assertTrue("waited $waitedMillis ms", waitedMillis in 450..900)
    }

    @Test
    fun rateLimitedFlowTicksOnlyWhileTheSourceHasSubscribers() = runBlocking(Dispatchers.Default) {
        val subscribers = MutableStateFlow(0)
        val ticks = MutableStateFlow(0)
        // With a 10 s interval, at most one tick can come within the 200 ms the test runs, and the
        // assertions show it comes only after the subscriber count becomes nonzero.
        val job = launch { RateLimitedFlow(subscribers, ElapsedRealtimeTimeSource.ELAPSED_REALTIME, 10.seconds).run { ticks.value++ } }
        delay(100)
        assertEquals(0, ticks.value)
        subscribers.value = 1
        delay(100)
        assertEquals(1, ticks.value)
        job.cancel()
    }

    @Test
    fun concurrencyCounterCountsActiveCollections() = runBlocking(Dispatchers.Default) {
        val counter = MutableStateFlow(0)
        val seen = ArrayList<Int>()
        // The counter reads 1 while each item is handled and is back at 0 once collection ends.
        ConcurrencyCounter(counter, flowOf(1, 2)).collect { seen.add(counter.value) }
        assertEquals(listOf(1, 1), seen)
        assertEquals(0, counter.value)
    }
}
