// Small working replacement: the toast library's calls, each returning a real Toast (a = error, b = success).
package g.a.a;

import android.content.Context;
import android.widget.Toast;

public final class e_2 {

    public static Toast a(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast b(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
