// Stand-in for the Facebook SDK's CallbackManager (sign-in service, not rebuilt here).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                // no Facebook login Activity is ever started here, so no result is ours
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Unlike the SDK's version, this never dispatches to a registered callback.
                    return false;
                }
            };
        }
    }
}
