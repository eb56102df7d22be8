/*
 * DataStore wrapper that forwards updates unchanged to upstream and adds a start action to reads.
 * getData wraps the upstream data flow with onStart, so a MappedFlowBlock holding this instance
 * runs each time a collector starts, before any upstream value is emitted.
 */
package app.throttle;

import androidx.datastore.core.DataStore;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.flow.FlowKt;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

/**
 * Collection goes straight to the upstream; the mapper only comes into play through the flow
 * returned by getData.
 */
public final class MappedFlow implements DataStore {

    public final DataStore upstream;
    /**
     * Declared as Deferred although the constructor receives a CompletableDeferred; the methods
     * shown neither complete nor await it.
     */
    public final Deferred mapper;

    public MappedFlow(DataStore upstream, CompletableDeferred mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public final Object updateData(Function2 transform, Continuation continuation) {
        return upstream.updateData(transform, continuation);
    }

    @Override
    public final Flow getData() {
        Flow flow = upstream.getData();
        MappedFlowBlock block = new MappedFlowBlock(this, null);
        // A new block is made on every getData call, so separate collections do not share block
        // state.
        return FlowKt.onStart(flow, block);
    }
}
