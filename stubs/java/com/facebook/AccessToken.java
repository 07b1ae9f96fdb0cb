// Stand-in for the Facebook SDK's AccessToken (sign-in service, not rebuilt here).
// No sign-in completes here, so no token is ever made.
package com.facebook;

public final class AccessToken {
    private AccessToken() {}
}
