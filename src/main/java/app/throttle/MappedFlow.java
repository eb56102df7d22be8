package app.throttle;

import app.prefs.PrefsFlow;

import app.providers.FlowSource;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;

/**
 * Collection goes straight to the upstream; the mapper only comes into play through the flow
 * returned by getSharingScope.
 */
public final class MappedFlow implements FlowSource {

    public final FlowSource upstream;
    public final Mapper mapper;

    public MappedFlow(PrefsFlow upstream, DefaultMapper mapper) {
        this.upstream = upstream;
        this.mapper = mapper;
    }

    @Override
    public final Object collect(Function2 transform, Continuation continuation) {
        // The transform is passed through unchanged, with no mapping step.
        return upstream.collect(transform, continuation);
    }

    @Override
    public final Flow getSharingScope() {
        Flow flow = upstream.getSharingScope();
        MappedFlowBlock block = new MappedFlowBlock(this, null);
        // Wraps the upstream flow in a block that holds this instance.
        return new TransformFlow(block, flow);
    }
}
