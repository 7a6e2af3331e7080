/*
 * Receives a LINE login's token string and user id, or its error.
 */
package com.sh.androidptsdk.common.othersdk.line;

public interface LineLoginCallback {

    void onSuccess(String result, String id);

    void onError(String erroMsg);
}
