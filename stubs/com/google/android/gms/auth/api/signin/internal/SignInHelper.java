// Plain stand-in: reads the Google sign-in result from the result Intent's extras "name", "email", "token";
// no Intent or no email is a failed (cancelled) status.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public final class SignInHelper {

    public static GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new GoogleSignInResult(new Status(Status.CANCELED), null);
        }
        GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra("name"),
                data.getStringExtra("email"), data.getStringExtra("token"));
        Storage.account = account;
        return new GoogleSignInResult(new Status(Status.SUCCESS), account);
    }
}
