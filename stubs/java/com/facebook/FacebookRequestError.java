// Stand-in for the Facebook SDK's FacebookRequestError (sign-in service, not rebuilt here).
package com.facebook;

public final class FacebookRequestError {
    private final String errorMessage;

    FacebookRequestError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String toString() {
        return "FacebookRequestError: " + errorMessage;
    }
}
