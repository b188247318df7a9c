// Plain stand-in: turns a failed Google API status into its exception.
package d.f.a.f;

import d.i.b.c.d.n.Status;

public final class b_2 {

    public static d.i.b.c.d.n.b_2 a(Status status) {
        return new d.i.b.c.d.n.b_2(status);
    }
}
