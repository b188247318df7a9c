// Plain stand-in: a Google API failure carrying its status.
package d.i.b.c.d.n;

public class b_2 extends Exception {

    public final Status status;

    public b_2(Status status) {
        super("status " + status.code);
        this.status = status;
    }
}
