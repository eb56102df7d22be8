// Stand-in for the paging differ's update signal that LazyProvider tag 4 sends Unit to (l.d).
package g0;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class o1_2 {
    public final Signal l = new Signal();

    public static final class Signal {
        public final MutableSharedFlow<Object> updates = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST);

        public void d(Object value) {
            updates.tryEmit(value);
        }
    }
}
