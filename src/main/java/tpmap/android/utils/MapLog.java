package tpmap.android.utils;

import android.util.Log;

/**
 * SDK 로그. 태그별로 켠다: adb shell setprop log.tag.sdk DEBUG
 */
public final class MapLog {

	public static void d(String tag, String msg) {
		if (Log.isLoggable(tag, Log.DEBUG))
			Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (Log.isLoggable(tag, Log.DEBUG))
			Log.i(tag, msg);
	}
}
