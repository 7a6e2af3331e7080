// Stand-in for Google Sign-In (not the real library): only what GoogleLoginHelper calls. It answers at once:
// the user set in standInUserId with a fresh token, or null when nobody is signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

import java.util.UUID;

public class GoogleSignIn {

    public static String standInUserId;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return standInUserId == null ? null : new GoogleSignInAccount(standInUserId, UUID.randomUUID().toString());
    }
}
