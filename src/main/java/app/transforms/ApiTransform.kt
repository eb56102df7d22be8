package app.transforms

import app.lifecycle.ElapsedRealtimeTimeSource
import app.throttle.RateLimitedFlow
import json.ApiClient
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.withContext
import model.Status

/**
 * While a day is under way, the room statuses fetched at each tick of a rate-limited ticker that
 * runs while someone subscribes; otherwise no statuses. A failed fetch gives no statuses.
 */
class ApiTransform(
    completion: Any?,
    private val subscriptions: StateFlow<Int>,
    private val api: ApiClient,
    private val kind: Int,
) : suspend (Boolean) -> Flow<Map<String, Status>> {
    override suspend fun invoke(live: Boolean): Flow<Map<String, Status>> {
        // Outside a day nothing is fetched; one empty map clears any old statuses.
        if (!live) return flowOf(emptyMap())
        return flow {
            // The block runs once per tick of the ticker, which is given REFRESH_INTERVAL and the
            // subscriber count.
            RateLimitedFlow(subscriptions, ElapsedRealtimeTimeSource.ELAPSED_REALTIME, REFRESH_INTERVAL).run {
                @Suppress("UNCHECKED_CAST")
                val statuses = try {
                    // The fetch runs on the IO pool; the result is cast, not checked, to the
                    // status map.
                    withContext(Dispatchers.IO) { api.fetchRoomStatuses() } as Map<String, Status>
                } catch (e: CancellationException) {
                    // Rethrown so cancelling the flow stops it instead of emitting an empty map.
                    throw e
                } catch (e: Exception) {
                    // Any other failure shows as no statuses until the next tick.
                    emptyMap()
                }
                emit(statuses)
            }
        }
    }

    companion object {
        val REFRESH_INTERVAL = 2.minutes
    }
}
