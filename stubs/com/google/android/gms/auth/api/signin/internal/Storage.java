// Plain stand-in: the store of the last Google account signed in here (null before any).
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Storage {

    private static final Storage store = new Storage();
    static GoogleSignInAccount account;

    public static Storage getInstance(Context context) {
        return store;
    }

    public GoogleSignInAccount getSavedDefaultGoogleSignInAccount() {
        return account;
    }
}
