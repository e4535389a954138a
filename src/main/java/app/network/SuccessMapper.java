package app.network;

public final class SuccessMapper<I, O> implements androidx.arch.core.util.Function {
    /**
     * The mapper is stateless, so one shared instance serves every mapping.
     */
    public static final SuccessMapper INSTANCE = new SuccessMapper<>();

    // Wraps the value in a successful Resource
    @Override
    public Object apply(Object value) {
        return Resource.Companion.success(value);
    }
}
