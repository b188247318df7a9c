// Plain stand-in: a Google API status; a() = success.
package d.i.b.c.d.n;

public class Status {

    public static final int SUCCESS = 0;
    public static final int CANCELED = 1;

    public final int code;

    public Status(int code) {
        this.code = code;
    }

    public boolean a() {
        return code == SUCCESS;
    }
}
