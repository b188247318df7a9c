// Plain stand-in: the Google services' argument check.
package com.google.android.gms.common.internal;

import java.util.Objects;

public final class Preconditions {

    public static <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }
}
