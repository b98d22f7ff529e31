package app.settings;

import androidx.datastore.preferences.core.Preferences;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Hands each preferences snapshot on as one string set of the slot's user: the enabled groups in
 * mode 0, the keywords in mode 1. A slot of 0 or below, or nothing stored, gives an empty set.
 */
public final class PrefSetCollector implements FlowCollector {
    public final FlowCollector downstream;
    public final int slot;
    public final SettingsRepository repository;
    public final int mode;

    public PrefSetCollector(FlowCollector flowCollector, int i, SettingsRepository SettingsRepository, int i2) {
        this.downstream = flowCollector;
        this.slot = i;
        this.repository = SettingsRepository;
        this.mode = i2;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Preferences preferences = (Preferences) obj;
        Set set = null;
        int i = this.slot;
        if (i > 0) {
            set = (Set) preferences.get(this.mode == 0 ? SettingsRepository.userEnabledGroupsKey(i) : SettingsRepository.userKeywordsKey(i));
        }
        if (set == null) {
            set = SetsKt.emptySet();
        }
        // The downstream emit's result, the suspension marker included, is returned unchanged.
        return this.downstream.emit(set, continuation);
    }
}
