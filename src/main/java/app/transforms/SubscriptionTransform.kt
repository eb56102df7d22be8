package app.transforms

import app.throttle.TimestampScheduler
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * From the schedule's day ranges (start and end pairs), whether a day is under way now: true
 * between a start and its end, re-evaluated at each boundary while someone subscribes. While nobody
 * subscribes nothing is emitted: the last value stays, and with it the statuses and their rate limit.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SubscriptionTransform(
    completion: Any?,
    private val subscriptions: StateFlow<Int>,
    private val kind: Int,
) : suspend (LongArray) -> Flow<Boolean> {
    override suspend fun invoke(timestamps: LongArray): Flow<Boolean> =
        subscriptions.map { it > 0 }.distinctUntilChanged().flatMapLatest { subscribed ->
            if (subscribed) flow { TimestampScheduler(timestamps).run(this) } else emptyFlow()
        }
}
