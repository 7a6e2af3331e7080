/*
 * Reports the Google account already signed in on this device without starting a sign-in screen.
 * When there is no such account, the callback gets an error instead.
 */
package com.sh.androidptsdk.common.othersdk.googlepay;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GoogleLoginHelper {

    public static void googleLogin(Activity activity, GoogleLoginCallback callback) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(activity);
        if (account == null) {
            callback.onError("not signed in to Google");
        } else {
            callback.onSuccess(account.getIdToken(), account.getId());
        }
    }
}
