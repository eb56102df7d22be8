/*
 * Okio source wrapper that reports read progress: the sampler gets 0 at construction, the running
 * byte total each time it reaches the next mark, and the final total whenever the delegate returns
 * end of stream.
 */
package app.lifecycle;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class IntervalSource extends ForwardingSource {
    public final long interval;
    public final Function1 sampler;
    public long bytesRead;
    public long nextMark;

    public IntervalSource(Source source, long interval, Function1 sampler) {
        super(source);
        this.interval = interval;
        this.sampler = sampler;
        this.nextMark = interval;
        if (interval <= 0) {
            throw new IllegalArgumentException("interval must be at least 1 byte".toString());
        }
        sampler.invoke(Long.valueOf(0L));
    }

    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");
        long count = delegate().read(sink, byteCount);
        if (count == -1L) {
            sampler.invoke(Long.valueOf(this.bytesRead));
        } else {
            long total = this.bytesRead + count;
            this.bytesRead = total;
            if (total >= this.nextMark) {
                // The next mark counts from the actual total, not from the old mark: with interval
                // 100, reads of 60 and 60 report 120 and set the next mark to 220.
                this.nextMark = total + this.interval;
                sampler.invoke(Long.valueOf(this.bytesRead));
            }
        }
        return count;
    }
}
