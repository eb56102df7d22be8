package app.flows;

import R1.j_2;

import X1.i_2;

import c2.p_2;

import l2.z_2;

/**
 * Suspend lambda that returns the value of the given provider.
 */
public final class ProviderContinuation extends i_2 implements p_2 {
    public final G1.a_2 provider;

    public ProviderContinuation(G1.a_2 providerHolder, V1.e_2 continuation) {
        super(2, continuation);
        this.provider = providerHolder;
    }

    @Override
    public final V1.e_2 f(Object value, V1.e_2 continuation) {
        // The incoming value is ignored; only the provider carries over to the new instance.
        return new ProviderContinuation(this.provider, continuation);
    }

    @Override
    public final Object m(Object source, Object continuation) {
        z_2 s = (z_2) source;
        V1.e_2 c = (V1.e_2) continuation;

        return ((ProviderContinuation) this.f(s, c)).q(j_2.a);
    }

    @Override
    public final Object q(Object value) {
        F0.g_2.B1(value);

        // The provider must also be a Q1.a_2. The result of get() is returned directly, with no
        // suspension.
        return ((Q1.a_2) this.provider).get();
    }
}
