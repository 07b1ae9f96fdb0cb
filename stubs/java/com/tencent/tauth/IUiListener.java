// Stand-in for the Tencent QQ SDK's IUiListener (sign-in service, not rebuilt here).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);
    void onError(UiError e);
    void onCancel();
}
