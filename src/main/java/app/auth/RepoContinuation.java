/*
 * Holds the suspended state of the repository's logout call. When resumed, it stores the result
 * and re-enters logout with itself so the call can pick up where it stopped.
 */
package app.auth;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepoContinuation extends ContinuationImpl {
    public int label;
    public AuthRepository owner;
    public final AuthRepository repo;
    public Object result;

    public RepoContinuation(AuthRepository authRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repo = authRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as a resumption of the suspended logout.
        this.label |= Integer.MIN_VALUE;
        return this.repo.logout(this);
    }
}
