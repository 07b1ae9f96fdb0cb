// Stand-in for the Tencent QQ SDK's Tencent (sign-in service, not rebuilt here).
// No session is ever made: a login is answered with onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Log.i("Tencent", "QQ sign-in is not available here (" + appId + ")");
        listener.onError(new UiError(-1, "QQ sign-in is not available here", null));
        return -1;
    }

    public void logout(Context context) {
    }

    // no QQ login Activity is ever started here, so no result is ours
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
