// Plain stand-in: the Google services' argument check.
package d.i.b.c.d.o;

import java.util.Objects;

public final class u {

    public static <T> T a(T value) {
        return Objects.requireNonNull(value);
    }
}
