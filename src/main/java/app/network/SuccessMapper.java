package app.network;

public final class SuccessMapper<I, O> implements e.c.a.c.a {
    /**
     * The mapper is stateless, so one shared instance serves every mapping.
     */
    public static final SuccessMapper INSTANCE = new SuccessMapper<>();

    // Wraps the value in a successful Resource
    @Override
    public Object a(Object value) {
        return Resource.Companion.success(value);
    }
}
