// Plain stand-in: reads the Google sign-in result from the result Intent's extras "name", "email", "token";
// no Intent or no email is a failed (cancelled) status.
package d.i.b.c.b.e.i.c;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import d.i.b.c.b.e.i.b_2;
import d.i.b.c.d.n.Status;

public final class h_2 {

    public static b_2 a(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new b_2(new Status(Status.CANCELED), null);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("name"),
                data.getStringExtra("email"), data.getStringExtra("token"));
        n_2.account = account;
        return new b_2(new Status(Status.SUCCESS), account);
    }
}
