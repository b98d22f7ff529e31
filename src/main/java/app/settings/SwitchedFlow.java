/*
 * Wraps an upstream Flow so that each collect runs it through a new PrefSetCollector, built around
 * the downstream collector together with the slot and the repository. All state is fixed at
 * construction. Each collect call builds its own collector, so repeated collections share no
 * collector state.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the upstream flow through a {@link PrefSetCollector}; the mode is handed on to the collector.
 */
public final class SwitchedFlow implements Flow {
    /**
     * Only 0 is tested; every other value is treated the same way in collect.
     */
    public final int mode;
    public final Flow upstream;
    public final int slot;
    public final SettingsRepository repository;

    public SwitchedFlow(Flow flow, int i, SettingsRepository SettingsRepository, int i2) {
        this.mode = i2;
        this.upstream = flow;
        this.slot = i;
        this.repository = SettingsRepository;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Mode 0 passes 0 to the collector; any other mode, for example 1 or 5, passes 1.
        switch (this.mode) {
            case 0:
                PrefSetCollector unsafeFlow = new PrefSetCollector(flowCollector, this.slot, this.repository, 0);
                Object collect = this.upstream.collect(unsafeFlow, continuation);
                // A suspended collect is returned as COROUTINE_SUSPENDED; any finished result is
                // replaced by Unit.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = Unit.INSTANCE;
                }
                return collect;
            default:
                PrefSetCollector unsafeFlow2 = new PrefSetCollector(flowCollector, this.slot, this.repository, 1);
                Object collect2 = this.upstream.collect(unsafeFlow2, continuation);
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect2 = Unit.INSTANCE;
                }
                return collect2;
        }
    }
}
