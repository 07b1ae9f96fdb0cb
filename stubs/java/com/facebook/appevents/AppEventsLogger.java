// Stand-in for the Facebook SDK's AppEventsLogger (sign-in service, not rebuilt here): no events are sent.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
