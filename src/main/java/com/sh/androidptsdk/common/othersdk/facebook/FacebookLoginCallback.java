/*
 * Receives a Facebook sign-in's token and user id, or its error.
 */
package com.sh.androidptsdk.common.othersdk.facebook;

public interface FacebookLoginCallback {

    void onSuccess(String accessToken, String userId);

    void onError(String erroMsg);
}
