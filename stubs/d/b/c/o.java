// Adapter: a Volley 1.2.1 request under its obfuscated name; each subclass builds the served request it hands on to.
package d.b.c;

import com.android.volley.Request;

public abstract class o {

    /** Retry policy, applied when the request is queued. */
    public f_2 m;

    protected abstract Request<?> toVolley();
}
