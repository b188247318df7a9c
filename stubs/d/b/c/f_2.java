// Adapter: Volley 1.2.1's DefaultRetryPolicy(timeout ms, retries, backoff) under its obfuscated name.
package d.b.c;

import com.android.volley.DefaultRetryPolicy;

public class f_2 extends DefaultRetryPolicy {

    public f_2(int timeoutMs, int retries, float backoff) {
        super(timeoutMs, retries, backoff);
    }
}
