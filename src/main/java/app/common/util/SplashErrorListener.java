package app.common.util;

import android.content.Context;
import android.widget.Toast;

import d.b.c.q;
import d.b.c.u;

/** Splash's settings request: reports a failed request. */
public class SplashErrorListener implements q.a_2 {
    public Context context;

    public SplashErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void a(u error) {
        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
    }
}
