/*
 * Shows a failed Volley request's error to the user as a short toast on the given context.
 */
package app.common.util;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Splash's settings request: reports a failed request. */
public class SplashErrorListener implements Response.ErrorListener {
    public Context context;

    public SplashErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Concatenating with an empty string uses the error's toString and yields "null" rather
        // than throwing if the error is null.
        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
    }
}
