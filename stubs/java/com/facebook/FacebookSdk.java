// Stand-in for the Facebook SDK (sign-in service, not rebuilt here): nothing to set up.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {}

    /**
     * Does nothing here, whereas the SDK's version loads its settings and app id.
     */
    public static void sdkInitialize(Context context) {
    }
}
