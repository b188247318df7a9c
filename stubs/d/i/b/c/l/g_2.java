// Plain stand-in: a finished Google task; a(type) gives its result or throws its failure when of that type.
package d.i.b.c.l;

public final class g_2 {

    private final Object result;
    private final Exception failure;

    public g_2(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public <X extends Throwable> Object a(Class<X> type) throws X {
        if (failure == null) {
            return result;
        }
        if (type.isInstance(failure)) {
            throw type.cast(failure);
        }
        throw new IllegalStateException(failure);
    }
}
