// Adapter: Volley 1.2.1's StringRequest under its obfuscated name; callers override d() to give the POST params.
package d.b.c.w;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import d.b.c.o;
import d.b.c.q;
import d.b.c.u;

import java.util.Map;

public class k_2 extends o {

    private final int httpMethod;
    private final String address;
    private final q.b_2<String> onResponse;
    private final q.a_2 onError;

    public k_2(int method, String url, q.b_2<String> listener, q.a_2 errorListener) {
        httpMethod = method;
        address = url;
        onResponse = listener;
        onError = errorListener;
    }

    /** The POST params; none unless a caller overrides it. */
    public Map<String, String> d() {
        return null;
    }

    @Override
    protected Request<?> toVolley() {
        return new StringRequest(httpMethod, address, onResponse::a, error -> onError.a(new u(error))) {
            @Override
            protected Map<String, String> getParams() {
                return k_2.this.d();
            }
        };
    }
}
