// Plain stand-in: makes finished Google tasks: c = succeeded with a result, a = failed with an exception.
package d.i.b.c.d.o.z;

import d.i.b.c.l.g_2;

public final class c_2 {

    public static g_2 c(Object result) {
        return new g_2(result, null);
    }

    public static g_2 a(Exception failure) {
        return new g_2(null, failure);
    }
}
