// Stand-in for the Facebook SDK, only what FacebookSdk calls.
// A login answers at once: the user set in standInUserId with a fresh token, or an error when it is null.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    public static String standInUserId;

    private static final LoginManager instance = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (standInUserId == null) {
            callback.onError(new FacebookException("nobody is signed in to Facebook"));
        } else {
            callback.onSuccess(new LoginResult(new AccessToken(UUID.randomUUID().toString(), standInUserId)));
        }
    }
}
