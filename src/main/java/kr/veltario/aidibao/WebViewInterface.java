/*
 * Exposes methods to JavaScript in a WebView through @JavascriptInterface. Most calls forward to
 * the pages activity, or read values from its mobj field and hand them back as strings; logout is
 * posted to the UI thread.
 */
package kr.veltario.aidibao;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewInterface {
	private WebView mAppView;
	/**
	 * Every forwarding method casts this field to pages, so the activity must be one.
	 */
	private Activity mContext;

	/** Instantiate the interface and set the context */
	public WebViewInterface(Activity activity, WebView view) {
		mAppView = view;
		mContext = activity;
	}

	/** Show a toast from the web page */
	@JavascriptInterface
	public void toastLong(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
	}

	@JavascriptInterface
	public void toastShort(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	@JavascriptInterface
	public void logout() {
		// Bridge calls arrive on a WebView background thread, so logout is posted to the UI
		// thread; the other forwarding calls run on the calling thread.
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				((pages) mContext).logout();
			}
		});
	}

	@JavascriptInterface
	public void selectImage(String tag_name, String tmp_id) {
		((pages) mContext).start_gallery(tag_name, tmp_id);
	}

	@JavascriptInterface
	public void gogo(String new_url) {
		((pages) mContext).move_webview1(new_url);
	}

	@JavascriptInterface
	public void set_webview_status(String new_sts) {
		((pages) mContext).set_webview_status(Lib.intval(new_sts));
	}

	@JavascriptInterface
	public String check_sms_confirm() {
		return ((pages) mContext).check_sms_confirm();
	}

	@JavascriptInterface
	public void set_sms_confirm(String new_sts) {
		((pages) mContext).set_sms_confirm(new_sts);
	}

	@JavascriptInterface
	public String get_deviceId() {
		JSONObject object = new JSONObject();
		try {
			// Wrapped as {"ret": id}; if put fails, the empty object text {} is returned.
			object.put("ret",((pages) mContext).mobj.MyPhoneId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	@JavascriptInterface
	public String get_phoneNumber() {
		String phoneNumber = ((pages) mContext).mobj.MyPhoneNumber;
		return phoneNumber;
	}

	@JavascriptInterface
	public void gps_check_location(int show_alert) {
		((pages) mContext).gps_check_location(show_alert);
	}

	@JavascriptInterface
	public String get_gps_x() {
		// String concatenation turns the stored value into text; a null field becomes "null".
		String x = ""+((pages) mContext).mobj.gps_x;
		return x;
	}

	@JavascriptInterface
	public String get_gps_y() {
		String y = ""+((pages) mContext).mobj.gps_y;
		return y;
	}

	@JavascriptInterface
	public String get_gps_addr() {
		String addr = ""+((pages) mContext).mobj.gps_addr;
		return addr;
	}

	@JavascriptInterface
	public String get_loginId() {
		String login_id = ((pages) mContext).get_loginId();
		// The login id is written to the log on each call.
		Log.i("login", "@get_loginId > login_id=" + login_id);
		return login_id;
	}

	@JavascriptInterface
	public String get_sessId() {
		String sess_id = ((pages) mContext).get_sessId();
		Log.i("login", "@get_sessId");
		return sess_id;
	}
}
