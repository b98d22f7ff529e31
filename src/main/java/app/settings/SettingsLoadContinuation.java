/*
 * Resume state for SettingsRepository.loadSettings: invokeSuspend stores the result, turns on the
 * sign bit of label and re-enters loadSettings with this object, returning what it returns.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsLoadContinuation extends ContinuationImpl {
    public SettingsRepository savedRepository;
    /**
     * An int kept alongside savedRepository across resumptions.
     */
    public int savedValue;
    public Object result;
    public int label;
    public final SettingsRepository repository;

    public SettingsLoadContinuation(SettingsRepository SettingsRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = SettingsRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadSettings(this);
    }
}
