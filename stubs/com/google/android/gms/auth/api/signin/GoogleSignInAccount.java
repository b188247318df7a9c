// Plain stand-in: a signed-in Google account: its display name, email and id token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String displayName;
    private final String email;
    private final String idToken;

    public GoogleSignInAccount(String name, String email, String token) {
        displayName = name;
        this.email = email;
        idToken = token;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
