// Stand-in for the WeChat SDK's SendAuth (sign-in service, not rebuilt here).
package com.tencent.mm.sdk.openapi;

public final class SendAuth {
    private SendAuth() {}

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    // never made here: no WeChat answer reaches this app
    public static class Resp extends BaseResp {
        public String token;

        public int getType() {
            return 1; // COMMAND_SENDAUTH
        }
    }
}
