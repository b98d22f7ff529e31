/*
 * Toggles one name in the per-slot set of enabled groups inside a mutable preferences snapshot.
 * The constructor captures repository, slot, flag and name. create clones those with a new
 * continuation and binds its first argument as the preferences field. invoke calls create and then
 * runs the clone's invokeSuspend at once, which reads the set at userEnabledGroupsKey(slot), adds
 * or removes the name, and writes the set back. preferences is null until create binds it, so
 * invokeSuspend only works on an instance made by create.
 */
package app.settings;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AddToSetAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final String name;
    public final int slot;
    /**
     * Bound by create and cast to MutablePreferences in invokeSuspend.
     */
    public Object preferences;
    public final SettingsRepository repository;

    public AddToSetAction(SettingsRepository SettingsRepository, int i, boolean z, String str, Continuation continuation) {
        super(2, continuation);
        this.repository = SettingsRepository;
        this.slot = i;
        this.enabled = z;
        this.name = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AddToSetAction addToSetAction = new AddToSetAction(this.repository, this.slot, this.enabled, this.name, continuation);
        addToSetAction.preferences = obj;
        return addToSetAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The work happens on a fresh copy, so this instance's preferences field is never set
        // here; the result of invokeSuspend is dropped and Unit is returned.
        AddToSetAction addToSetAction = (AddToSetAction) create((MutablePreferences) obj, (Continuation) obj2);
        addToSetAction.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        Preferences.Key key = SettingsRepository.serverIpKey;
        this.repository.getClass();
        Preferences.Key userEnabledGroupsKey = SettingsRepository.userEnabledGroupsKey(this.slot);
        Iterable<String> iterable = (Set) mutablePreferences.get(userEnabledGroupsKey);
        Set<String> groups;
        // A missing key gives an empty LinkedHashSet, so the first toggle on a new slot still
        // stores a set; a stored set is copied into a mutable one before it is changed.
        if (iterable != null) {
            groups = CollectionsKt.toMutableSet(iterable);
        } else {
            groups = new LinkedHashSet<>();
        }
        // Adding a name already present, or removing one that is absent, leaves the set as it was;
        // for example, {a,b} with enabled true and name b stays {a,b}, and with enabled false
        // becomes {a}.
        if (this.enabled) {
            groups.add(this.name);
        } else {
            groups.remove(this.name);
        }
        // The set is written back even when nothing changed.
        mutablePreferences.set(userEnabledGroupsKey, groups);
        return Unit.INSTANCE;
    }
}
