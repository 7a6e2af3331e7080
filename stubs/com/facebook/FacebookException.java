// Stand-in for the Facebook SDK (not the real one): only what FacebookSdk calls.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
