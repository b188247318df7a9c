// Plain stand-in: a signed-in Google account: e = display name, d_4 = email, b = id token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    public final String e;
    public final String d_4;
    public final String b;

    public GoogleSignInAccount(String name, String email, String token) {
        e = name;
        d_4 = email;
        b = token;
    }
}
