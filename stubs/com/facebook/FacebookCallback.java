// Stand-in for the Facebook SDK, only what FacebookSdk calls.
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onError(FacebookException error);
}
