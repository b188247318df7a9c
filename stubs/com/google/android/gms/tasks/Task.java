// Plain stand-in: a finished Google task; getResult(type) gives its result or throws its failure when of that type.
package com.google.android.gms.tasks;

public final class Task<T> {

    private final T result;
    private final Exception failure;

    Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public <X extends Throwable> T getResult(Class<X> type) throws X {
        if (failure == null) {
            return result;
        }
        if (type.isInstance(failure)) {
            throw type.cast(failure);
        }
        throw new IllegalStateException(failure);
    }
}
