// Stand-in for the WeChat SDK's BaseResp (sign-in service, not rebuilt here).
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
