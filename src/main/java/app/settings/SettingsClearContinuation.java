/*
 * On resume, stores the incoming result, marks label with its top bit, and re-enters
 * saveServerSettings with a null first argument and this object as the continuation.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of saveServerSettings between resumptions.
 */
public final class SettingsClearContinuation extends ContinuationImpl {
    public SettingsRepository savedRepository;
    public Object result;
    public int label;
    public final SettingsRepository repository;

    public SettingsClearContinuation(SettingsRepository SettingsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = SettingsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Returns whatever saveServerSettings returns, including COROUTINE_SUSPENDED.
        return this.repository.saveServerSettings(null, this);
    }
}
