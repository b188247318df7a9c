// Plain stand-in: the store of the last Google account signed in here; b() gives it (null before any).
package d.i.b.c.b.e.i.c;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class n_2 {

    private static final n_2 store = new n_2();
    static GoogleSignInAccount account;

    public static n_2 a(Context context) {
        return store;
    }

    public GoogleSignInAccount b() {
        return account;
    }
}
