// Adapter: Volley 1.2.1's JsonObjectRequest under its obfuscated name.
package d.b.c.w;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import d.b.c.o;
import d.b.c.q;
import d.b.c.u;

import org.json.JSONObject;

public class h_2 extends o {

    private final int httpMethod;
    private final String address;
    private final JSONObject body;
    private final q.b_2<JSONObject> onResponse;
    private final q.a_2 onError;

    public h_2(int method, String url, JSONObject body, q.b_2<JSONObject> listener, q.a_2 errorListener) {
        httpMethod = method;
        address = url;
        this.body = body;
        onResponse = listener;
        onError = errorListener;
    }

    @Override
    protected Request<?> toVolley() {
        return new JsonObjectRequest(httpMethod, address, body, onResponse::a, error -> onError.a(new u(error)));
    }
}
