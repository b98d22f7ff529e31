/*
 * Builds an AppSettings from a Preferences snapshot and a slot number, filling each missing key
 * with a fixed default. invoke takes the snapshot, an Integer slot and a continuation, builds a
 * new instance holding them, and returns whatever invokeSuspend returns, so the caller gets the
 * AppSettings rather than Unit. The server string, the size and both flags come from shared keys
 * for every slot. Display duration, reply message and recall duration come from keys chosen by the
 * slot.
 */
package app.settings;

import androidx.datastore.preferences.core.Preferences;
import com.elrozo.app.data.model.AppSettings;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class LoadSettingsAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public int slot;
    public Preferences preferences;
    public final SettingsRepository repository;

    public LoadSettingsAction(SettingsRepository SettingsRepository, Continuation continuation) {
        super(3, continuation);
        this.repository = SettingsRepository;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Preferences preferences2 = (Preferences) obj;
        // obj2 must be a Number; null or any other type throws here.
        int i = ((Number) obj2).intValue();
        Continuation continuation = (Continuation) obj3;
        LoadSettingsAction loadSettingsAction = new LoadSettingsAction(this.repository, continuation);
        loadSettingsAction.preferences = preferences2;
        loadSettingsAction.slot = i;
        // Unlike the write actions in this package, the return value is passed through.
        return loadSettingsAction.invokeSuspend(Unit.INSTANCE);
    }

    /** A slot above zero reads the per-user keys, otherwise the global ones. */
    @Override
    public final Object invokeSuspend(Object obj) {
        int duration;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Preferences preferences2 = this.preferences;
        int i = this.slot;
        Preferences.Key key = SettingsRepository.serverIpKey;
        // A missing server value falls back to the fixed host string.
        String str = (String) preferences2.get(key);
        if (str == null) {
            str = "api.service.example";
        }
        Integer num = (Integer) preferences2.get(SettingsRepository.fontSizeKey);
        // The defaults are size 16 and true for both flags.
        int intValue = num != null ? num.intValue() : 16;
        Boolean bool = (Boolean) preferences2.get(SettingsRepository.soundEnabledKey);
        boolean booleanValue = bool != null ? bool.booleanValue() : true;
        Boolean bool2 = (Boolean) preferences2.get(SettingsRepository.vibrationEnabledKey);
        boolean booleanValue2 = bool2 != null ? bool2.booleanValue() : true;
        // Slot 0 and negative slots both take the global key; for example, slot 3 reads
        // userDisplayDurationKey(3) and slot 0 reads displayDurationKey, and either falls back to
        // 30.
        if (i > 0) {
            this.repository.getClass();
            Integer num2 = (Integer) preferences2.get(SettingsRepository.userDisplayDurationKey(i));
            if (num2 != null) {
                duration = num2.intValue();
            } else {
                duration = 30;
            }
        } else {
            Integer num3 = (Integer) preferences2.get(SettingsRepository.displayDurationKey);
            if (num3 != null) {
                duration = num3.intValue();
            } else {
                duration = 30;
            }
        }
        String str2;
        // The same slot rule applies here; an absent message in the chosen key becomes "Ok".
        if (i > 0) {
            this.repository.getClass();
            str2 = (String) preferences2.get(SettingsRepository.userReplyMessageKey(i));
            if (str2 == null) {
                str2 = "Ok";
            }
        } else {
            str2 = (String) preferences2.get(SettingsRepository.replyMessageKey);
            if (str2 == null) {
                str2 = "Ok";
            }
        }
        // Starts at 10 and is replaced only when the chosen key holds a value.
        int i2 = 10;
        if (i > 0) {
            this.repository.getClass();
            Integer num4 = (Integer) preferences2.get(SettingsRepository.userRecallDurationKey(i));
            if (num4 != null) {
                i2 = num4.intValue();
            }
        } else {
            Integer num5 = (Integer) preferences2.get(SettingsRepository.recallDurationKey);
            if (num5 != null) {
                i2 = num5.intValue();
            }
        }
        // The arguments are passed in this order: server, size, the two flags, display duration,
        // reply, recall.
        return new AppSettings(str, intValue, booleanValue, booleanValue2, duration, str2, i2);
    }
}
