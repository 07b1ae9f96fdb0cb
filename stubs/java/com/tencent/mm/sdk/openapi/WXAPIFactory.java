// Stand-in for the WeChat SDK's WXAPIFactory (sign-in service, not rebuilt here).
// WeChat is not reachable from here: it counts as not installed, nothing is registered or sent,
// and no intent carries a WeChat answer.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class WXAPIFactory {
    private WXAPIFactory() {}

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return false;
            }

            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", "WeChat sign-in is not available here");
                return false;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }

            public boolean isWXAppInstalled() {
                return false;
            }
        };
    }
}
