// Stand-in for the Facebook SDK's LoginResult (sign-in service, not rebuilt here).
// No sign-in completes here, so no LoginResult is ever made.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    private LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
