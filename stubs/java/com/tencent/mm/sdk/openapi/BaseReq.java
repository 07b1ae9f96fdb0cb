// Stand-in for the WeChat SDK's BaseReq (sign-in service, not rebuilt here).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
