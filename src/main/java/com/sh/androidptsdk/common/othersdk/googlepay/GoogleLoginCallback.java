/*
 * Receives a Google sign-in's token and user id, or its error.
 */
package com.sh.androidptsdk.common.othersdk.googlepay;

public interface GoogleLoginCallback {

    void onSuccess(String accessToken, String userId);

    void onError(String erroMsg);
}
