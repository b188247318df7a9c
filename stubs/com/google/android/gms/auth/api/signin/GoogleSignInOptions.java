// Plain stand-in: Google sign-in options (the scopes asked for); DEFAULT_SIGN_IN asks for the profile.
package com.google.android.gms.auth.api.signin;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(Collections.singleton("profile"));

    public final Set<String> scopes;

    public GoogleSignInOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    /** Builder: starts from given options; build() makes them. */
    public static class Builder {

        private final Set<String> scopes;

        public Builder(GoogleSignInOptions from) {
            scopes = new HashSet<>(from.scopes);
        }

        /** Asks for the account's email too. */
        public Builder requestEmail() {
            scopes.add("email");
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
