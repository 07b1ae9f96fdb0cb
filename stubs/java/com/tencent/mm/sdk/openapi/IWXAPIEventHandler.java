// Stand-in for the WeChat SDK's IWXAPIEventHandler (sign-in service, not rebuilt here).
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);
    void onResp(BaseResp resp);
}
