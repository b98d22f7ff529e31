package R;

public final class ResumableCall extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AppRepository owner;
    public String savedText;
    public boolean savedFlag;
    public Object result;
    public int label;
    public final AppRepository repository;

    public ResumableCall(AppRepository appRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.repository = appRepository;
    }

    /**
     * Resumes setGroupFlag with this object as its continuation, so setGroupFlag reads its
     * progress from label and the saved fields.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed so the suspend function continues from its saved state.
        this.label |= 0x80000000;
        return this.repository.setGroupFlag(null, false, this);
    }
}
