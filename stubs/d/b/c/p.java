// Adapter: Volley 1.2.1's RequestQueue under its obfuscated name.
package d.b.c;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class p {

    private final RequestQueue queue;

    public p(RequestQueue queue) {
        this.queue = queue;
    }

    /** Adds the request, with its retry policy if one is set. */
    public void a(o request) {
        Request<?> served = request.toVolley();
        if (request.m != null) {
            served.setRetryPolicy(request.m);
        }
        queue.add(served);
    }
}
