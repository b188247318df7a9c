// Plain stand-in: the Google sign-in client; getSignInIntent() starts sign-in (the service is not rebuilt).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class GoogleSignInClient {

    public static final String ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.options = options;
    }

    /** Its result Intent carries the account in the extras "name", "email" and "token" (see SignInHelper). */
    public Intent getSignInIntent() {
        return new Intent(ACTION).putStringArrayListExtra("scopes", new ArrayList<>(options.scopes));
    }
}
