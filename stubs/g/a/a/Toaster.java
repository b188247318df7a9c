// Small working replacement: the toast library's named calls, each returning a real Toast.
package g.a.a;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {

    public static Toast makeInfo(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }

    public static Toast makeNormal(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
