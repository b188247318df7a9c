// Adapter: Volley 1.2.1's VolleyError under its obfuscated name, wrapping the served error.
package d.b.c;

import com.android.volley.VolleyError;

public class u extends VolleyError {

    public u(VolleyError cause) {
        super(String.valueOf(cause), cause);
    }
}
