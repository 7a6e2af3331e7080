package com.sh.androidptsdk.common.othersdk.googlepay;

public interface GoogleLoginCallback {

    void onSuccess(String resoult, String token);

    void onError(String erroMsg);
}
