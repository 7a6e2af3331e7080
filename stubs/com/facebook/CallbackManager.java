// Stand-in for the Facebook SDK, only what FacebookSdk calls.
package com.facebook;

public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
