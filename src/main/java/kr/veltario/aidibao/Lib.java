/*
 * Collects static parsing, network and media helpers, plus instance helpers bound to the Context
 * given at construction for toasts, spinners, money text, fonts, screen metrics and dialogs. The
 * number parsers read only a leading match of INT or NUMBER, so trailing text is ignored and input
 * without a leading number yields 0. The yes/no dialogs pass a what code to the pages activity's
 * mHandler or open its login page, so act must be a pages instance there; most other alerts reduce
 * to one single-button dialog.
 */
package kr.veltario.aidibao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// static helpers (Lib.x) and the instance helpers of fxco.util
public class Lib {
	private static final Pattern INT = Pattern.compile("^\\s*[+-]?\\d+");
	/**
	 * Also accepts forms like "5.", ".5" and "1e3", each after optional leading spaces and a sign.
	 */
	private static final Pattern NUMBER = Pattern.compile("^\\s*[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");

	private Context app;
	// no font asset in the app: the default typeface
	Typeface typeface = Typeface.DEFAULT;

	public Lib(Context app) {
		this.app = app;
	}

	// ---- static ----

	// like php intval(): leading digits, anything else 0
	public static int intval(String s) {
		if (s == null) return 0;
		Matcher m = INT.matcher(s);
		if (!m.find()) return 0;
		try {
			// trim drops the leading spaces the pattern allows: " 42px" gives 42, while
			// "99999999999" still parses as a long and is clamped to Integer.MAX_VALUE.
			long v = Long.parseLong(m.group().trim());
			if (v > Integer.MAX_VALUE) return Integer.MAX_VALUE;
			if (v < Integer.MIN_VALUE) return Integer.MIN_VALUE;
			return (int) v;
		} catch (NumberFormatException e) {
			// Digit runs too long even for a long are clamped by their sign instead of failing.
			return m.group().trim().startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
		}
	}

	// like php floatval(): the leading number, anything else 0
	public static float floatval(String s) {
		return (float) doubleval(s);
	}

	static double doubleval(String s) {
		if (s == null) return 0;
		Matcher m = NUMBER.matcher(s);
		if (!m.find()) return 0;
		// For example " 3.5kg" gives 3.5, "1e3" gives 1000.0 and "kg" gives 0.
		return Double.parseDouble(m.group().trim());
	}

	public static String intToHex0x(int v) {
		// Lower-case hex without padding, negatives in two's complement: 255 gives 0xff and -1
		// gives 0xffffffff.
		return "0x" + Integer.toHexString(v);
	}

	public static boolean isNetworkStat(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// No active network gives a null NetworkInfo, which counts as not connected.
		return ni != null && ni.isConnected();
	}

	public static String getRealPathFromURI(Context c, Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = c.getContentResolver().query(uri, proj, null, null, null);
		// Without a cursor the Uri's own path is returned; with one, a missing DATA column or an
		// empty result yields null.
		if (cursor == null) return uri.getPath();
		String path = null;
		int col = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (col >= 0 && cursor.moveToFirst()) {
			path = cursor.getString(col);
		}
		cursor.close();
		return path;
	}

	public static void download_image(pages act, ImageView iv, String url, int w, int h) {
		// w and h are not used; the pages activity's downloader fills iv from url.
		act.downloader.download(url, iv);
	}

	// ---- fxco.util ----

	public void quick_toast(String msg) {
		Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
	}

	public String get_spinnerValue(Spinner sp) {
		Object item = sp.getSelectedItem();
		// No selection gives an empty string rather than null.
		return item == null ? "" : item.toString();
	}

	public void set_spinnerValue(Spinner sp, String value) {
		SpinnerAdapter adap = sp.getAdapter();
		// Compares each item's String.valueOf text and selects the first equal one; with no match
		// the selection stays as it was.
		for (int i = 0; i < adap.getCount(); i++) {
			if (String.valueOf(adap.getItem(i)).equals(value)) {
				sp.setSelection(i);
				return;
			}
		}
	}

	public String print_krw(String amount) {
		// Takes the leading number of amount and groups thousands with no decimals: "1234567.8"
		// gives "1,234,568", and text without a number gives "0".
		return new DecimalFormat("#,###").format(doubleval(amount));
	}

	public void download_image(Activity act, View parent, int iv_id, String url, int w, int h) {
		// act must be a pages instance and iv_id must name an ImageView under parent, or the casts
		// throw.
		download_image((pages) act, (ImageView) parent.findViewById(iv_id), url, w, h);
	}

	public void setGlobalFont(View root) {
		if (root instanceof TextView) {
			TextView tv = (TextView) root;
			Typeface old = tv.getTypeface();
			// Keeps each text view's own style while swapping the typeface; the recursion reaches
			// every TextView in the tree, buttons and edit texts included.
			tv.setTypeface(typeface, old == null ? Typeface.NORMAL : old.getStyle());
		} else if (root instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) root;
			for (int i = 0; i < vg.getChildCount(); i++) {
				setGlobalFont(vg.getChildAt(i));
			}
		}
	}

	public int get_orientation() {
		return app.getResources().getConfiguration().orientation;
	}

	public int get_screenWidth() {
		return app.getResources().getDisplayMetrics().widthPixels;
	}

	// ---- dialogs ----

	public void customAlert(Activity act, Context ctx, String title, String msg) {
		new AlertDialog.Builder(act).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * Confirming sends what to the pages handler, which decides the action; cancelling only closes
	 * the dialog.
	 */
	private void yesno(final Activity act, String title, String msg, final int what) {
		new AlertDialog.Builder(act).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						((pages) act).mHandler.sendEmptyMessage(what);
					}
				})
				.setNegativeButton("取消", null).show();
	}

	public void customAlert_yesno(Activity act, Context ctx, String title, String msg, int msg_id) {
		// ctx and msg_id are not used; each of these wrappers only fixes the what code.
		yesno(act, title, msg, 100000); // 로그아웃
	}

	public void customAlert_yesno_delete_user(Activity act, Context ctx, String title, String msg, int msg_id) {
		yesno(act, title, msg, 100002); // 회원탈퇴
	}

	public void customAlert_yesno_hotel_info(Activity act, Context ctx, String title, String msg, int msg_id) {
		yesno(act, title, msg, 100010); // 호텔정보 페이지
	}

	public void customAlert_rename(Activity act, Context ctx, String title, String msg) {
		yesno(act, title, msg, 88002);
	}

	public void customAlert_yesno_login(final Activity act, Context ctx, String title, String msg, int msg_id) {
		new AlertDialog.Builder(act).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					// Confirming opens the login page directly instead of going through the
					// handler.
					public void onClick(DialogInterface dialog, int which) {
						((pages) act).showPage(pages.PAGEID_LOGIN);
					}
				})
				.setNegativeButton("取消", null).show();
	}

	public void customAlert_yes(Activity act, Context ctx, String title, String msg, int msg_id) {
		customAlert(act, ctx, title, msg);
	}

	// 친구추가: 아이디/이메일 입력 (요청 없음)
	public void customAlert_friendAdd(Activity act, Context ctx, String title, String msg) {
		EditText et = new EditText(act);
		et.setSingleLine(true);
		new AlertDialog.Builder(act).setTitle(title).setMessage(msg).setView(et)
				.setPositiveButton("确定", null)
				.setNegativeButton("取消", null).show();
	}

	public void customAlert_friendlist(Activity act, Context ctx, String title, String msg) {
		customAlert(act, ctx, title, msg);
	}

	public void customAlert_fxcoin(Activity act, Context ctx, String title, String msg) {
		customAlert(act, ctx, title, msg);
	}

	public void customAlert_hedgeSts(Activity act, Context ctx, String title, String msg) {
		customAlert(act, ctx, title, msg);
	}

	public void customAlert_hedgeMake(Activity act, Context ctx, String title, String msg) {
		customAlert(act, ctx, title, msg);
	}

	public void customAlert_friendSend(Activity act, Context ctx, String title, String msg) {
		customAlert(act, ctx, title, msg);
	}

	public void customAlert_hedgeToCard(Activity act, Context ctx, String title, String msg) {
		customAlert(act, ctx, title, msg);
	}

	public void customAlert_confirm(Activity act, Context ctx, String title, String msg, int box_type) {
		customAlert(act, ctx, title, msg);
	}
}
