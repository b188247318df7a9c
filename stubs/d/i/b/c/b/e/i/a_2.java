// Plain stand-in: the Google sign-in client; a() is the Intent that starts sign-in (the service is not rebuilt).
package d.i.b.c.b.e.i;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.ArrayList;

public class a_2 {

    public static final String ACTION = "d.i.b.c.b.e.i.SIGN_IN";

    private final GoogleSignInOptions options;

    public a_2(Context context, GoogleSignInOptions options) {
        this.options = options;
    }

    /** Its result Intent carries the account in the extras "name", "email" and "token" (see c.h_2). */
    public Intent a() {
        return new Intent(ACTION).putStringArrayListExtra("scopes", new ArrayList<>(options.scopes));
    }
}
