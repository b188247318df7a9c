// Plain stand-in: makes finished Google tasks, succeeded with a result or failed with an exception.
package com.google.android.gms.tasks;

public final class Tasks {

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception failure) {
        return new Task<>(null, failure);
    }
}
