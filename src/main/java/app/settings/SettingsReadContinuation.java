/*
 * On resume, keeps the incoming result, sets the top bit of label without changing its lower bits,
 * and re-enters addKeyword with a null first argument and this object as its continuation.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of addKeyword between resumptions.
 */
public final class SettingsReadContinuation extends ContinuationImpl {
    public SettingsRepository savedRepository;
    public Object result;
    public int label;
    public final SettingsRepository repository;

    public SettingsReadContinuation(SettingsRepository SettingsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = SettingsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.addKeyword(null, this);
    }
}
