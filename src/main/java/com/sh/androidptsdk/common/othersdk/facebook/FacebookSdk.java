/*
 * Wraps the Facebook login manager. Constructing a FacebookSdk registers a fresh callback manager
 * and listener. The static login then opens Facebook sign-in, asking only for the public profile.
 */
package com.sh.androidptsdk.common.othersdk.facebook;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

/** Facebook sign-in: the callback given last gets the result of the next login. */
public class FacebookSdk {

    /**
     * Static, so each new FacebookSdk replaces the manager created by the one before.
     */
    private static CallbackManager callbackManager;

    private static FacebookLoginCallback mCallback;

    public FacebookSdk(Activity activity, FacebookLoginCallback callback) {
        mCallback = callback;
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Passes the access token string and the user id taken from that same token.
                mCallback.onSuccess(loginResult.getAccessToken().getToken(), loginResult.getAccessToken().getUserId());
            }

            @Override
            public void onError(FacebookException error) {
                mCallback.onError(error.getMessage());
            }
        });
    }

    public static void login(Activity activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }
}
