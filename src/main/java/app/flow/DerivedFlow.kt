package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The stored setting text turned into a number; text that is no number gives null.
 */
class DerivedFlow(private val upstream: Flow<String?>, private val radix: Int) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        // Null, empty or non-numeric text emits null. For example, "1f" with radix 16 gives 31.
        upstream.collect { collector.emit(it?.toIntOrNull(radix)) }
    }
}
