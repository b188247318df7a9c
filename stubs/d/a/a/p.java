// Adapter: Volley 1.2.1's Volley.newRequestQueue under its obfuscated name.
package d.a.a;

import android.content.Context;

import com.android.volley.toolbox.Volley;

public final class p {

    public static d.b.c.p e(Context context) {
        return new d.b.c.p(Volley.newRequestQueue(context));
    }
}
