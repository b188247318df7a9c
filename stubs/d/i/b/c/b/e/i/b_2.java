// Plain stand-in: a Google sign-in result: status a, account a().
package d.i.b.c.b.e.i;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import d.i.b.c.d.n.Status;

public class b_2 {

    public final Status a;
    private final GoogleSignInAccount account;

    public b_2(Status status, GoogleSignInAccount account) {
        a = status;
        this.account = account;
    }

    public GoogleSignInAccount a() {
        return account;
    }
}
