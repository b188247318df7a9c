// Plain stand-in: Google sign-in options (the scopes asked for); p = the default sign-in, l = the email scope.
package com.google.android.gms.auth.api.signin;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {

    public static final String l = "email";
    public static final GoogleSignInOptions p = new GoogleSignInOptions(Collections.singleton("profile"));

    public final Set<String> scopes;

    public GoogleSignInOptions(Set<String> scopes) {
        this.scopes = scopes;
    }

    /** Builder: starts from given options; a holds the scopes; a() builds. */
    public static class a_2 {

        public final Set<String> a;

        public a_2(GoogleSignInOptions from) {
            a = new HashSet<>(from.scopes);
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(a);
        }
    }
}
