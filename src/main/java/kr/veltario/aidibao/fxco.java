package kr.veltario.aidibao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class fxco extends Application {
    public static final int MSG_HOME_LISTSHOP_OK = 9643153;
    public static final boolean FAST_CAMERA_TEST_MODE = false;

    public Lib util;
    public pages login_act = null;
    public ImageList imagelist_act = null;
    public Activity ytab_act = null;
    public boolean ytab_sts = false;
    public int curr_tabidx = 0;
    public boolean shift_status = false;
    public int selected_second_screen = 0;

    public String server_url = "";

    public boolean login_sts = false;
    public boolean lock_sts = false;
    public boolean is_test_mode = false;
    public boolean is_sns_register = false;
    public String not_fist_run = "0";

    // saved settings
    public boolean config_autoLogin = false;
    public boolean config_login_checkbox = false;
    public String config_id = "";
    public String config_pw = "";
    public String config_uid = "";
    public String config_sess = "";
    public String config_phoneauth = "";
    public String config_hotel = "";
    public String config_hotel_addr = "";
    public String config_room = "";
    public String config_name = "";
    public String config_autotrans_addr = "";
    public String config_price1 = "", config_price2 = "", config_price3 = "",
            config_price4 = "", config_price5 = "", config_price6 = "";

    public String hedge_to_btc = "", hedge = "", btc = "", btc_to_money = "", sum_btc = "", sum_krw = "";

    public String curr_login_id = "";
    public String curr_login_uid = "";
    public String curr_login_sess = "";
    public String curr_login_contact_email = "";
    public String curr_chat_uid = "";
    public String curr_chat_name = "";
    public String curr_chat_bitcoin_addr = "";
    public String curr_receipt_count = "";
    public String curr_receipt_amount = "";
    public String curr_delivery_count = "";
    public String curr_delivery_amount = "";

    public String android_push = "";
    public String MyPhoneId = "";
    public String MyPhoneNumber = "";

    public float gps_x = 0f; // longitude
    public float gps_y = 0f; // latitude
    public String gps_addr = "";
    public boolean gps_stop_when_gps_updated = false;

    public String last_qrcode = "";
    public String retiretype = "";
    public String retiredesc = "";

    public File mPicssFolder = null;

    public JSONArray home_store_list_arr = new JSONArray();
    public JSONArray store_list_arr = new JSONArray();
    public JSONArray board_list_arr = new JSONArray();
    public JSONArray hotel_array = new JSONArray();

    public ArrayList<HashMap<String, String>> receipt_data = new ArrayList<HashMap<String, String>>();
    public ArrayList<HashMap<String, String>> delivery_data = new ArrayList<HashMap<String, String>>();
    public ArrayList<HashMap<String, String>> friendData = new ArrayList<HashMap<String, String>>();
    public ArrayList<HashMap<String, String>> chatroomData = new ArrayList<HashMap<String, String>>();
    public ArrayList<HashMap<String, String>> wallethistoryData = new ArrayList<HashMap<String, String>>();

    public ArrayList<ReceiptData> receipt_obj = new ArrayList<ReceiptData>();
    public ArrayList<ReceiptData> friend_obj = new ArrayList<ReceiptData>();
    public ArrayList<DeliveryData> delivery_obj = new ArrayList<DeliveryData>();
    public ArrayList<ChatRoomClass> chatroom_obj = new ArrayList<ChatRoomClass>();
    public ArrayList<WalletHistoryClass> wallethistory_obj = new ArrayList<WalletHistoryClass>();

    private LocationManager lm = null;
    private LocationListener gps_listener = null;
    Geocoder geocoder = null;

    // every request runs here, one after the other, in the order the app makes them
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "fxco-http");
        t.setDaemon(true);
        return t;
    });

    @Override
    public void onCreate() {
        super.onCreate();
        util = new Lib(this);

        mPicssFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "picss");
        mPicssFolder.mkdirs();

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                MyPhoneId = nz(tm.getDeviceId());
            } catch (SecurityException e) {
                Log.w("fxco", "device id: " + e.getMessage());
            }
            try {
                MyPhoneNumber = nz(tm.getLine1Number());
            } catch (SecurityException e) {
                Log.w("fxco", "phone number: " + e.getMessage());
            }
        }

        geocoder = new Geocoder(this, Locale.getDefault());
        server_url = prefs().getString("server_url", getString(R.string.server_url));
    }

    //------------------------------------------------------------------------------------------------
    // settings
    //------------------------------------------------------------------------------------------------
    private SharedPreferences prefs() {
        return getSharedPreferences("aidibao", MODE_PRIVATE);
    }

    public void read_config() {
        SharedPreferences sp = prefs();
        server_url = sp.getString("server_url", getString(R.string.server_url));
        not_fist_run = sp.getString("not_fist_run", "0");
        config_autoLogin = sp.getBoolean("config_autoLogin", false);
        config_login_checkbox = sp.getBoolean("config_login_checkbox", false);
        config_id = sp.getString("config_id", "");
        config_pw = sp.getString("config_pw", "");
        config_uid = sp.getString("config_uid", "");
        config_sess = sp.getString("config_sess", "");
        config_phoneauth = sp.getString("config_phoneauth", "");
        config_hotel = sp.getString("config_hotel", "");
        config_hotel_addr = sp.getString("config_hotel_addr", "");
        config_room = sp.getString("config_room", "");
        config_name = sp.getString("config_name", "");
        config_price1 = sp.getString("config_price1", "");
        config_price2 = sp.getString("config_price2", "");
        config_price3 = sp.getString("config_price3", "");
        config_price4 = sp.getString("config_price4", "");
        config_price5 = sp.getString("config_price5", "");
        config_price6 = sp.getString("config_price6", "");
        hedge_to_btc = config_price1;
        hedge = config_price2;
        btc = config_price3;
        btc_to_money = config_price4;
        sum_btc = config_price5;
        sum_krw = config_price6;

        // auto-login: the saved session is taken up again (pages copies config_* into curr_login_*)
        if (config_autoLogin && !config_uid.isEmpty() && !config_sess.isEmpty())
            login_sts = true;
    }

    public void save_loginData() {
        prefs().edit()
                .putString("config_id", config_id)
                .putString("config_pw", config_login_checkbox ? config_pw : "")
                .putString("config_uid", config_uid)
                .putString("config_sess", config_sess)
                .putString("config_phoneauth", config_phoneauth)
                .putBoolean("config_login_checkbox", config_login_checkbox)
                .commit();
    }

    private void save_hotelData() {
        prefs().edit()
                .putString("config_hotel", config_hotel)
                .putString("config_hotel_addr", config_hotel_addr)
                .putString("config_room", config_room)
                .putString("config_name", config_name)
                .commit();
    }

    public void save_notFirst(String v) {
        not_fist_run = v;
        prefs().edit().putString("not_fist_run", v).commit();
    }

    public void save_autologin_setting(boolean on) {
        config_autoLogin = on;
        prefs().edit().putBoolean("config_autoLogin", on).commit();
    }

    public void save_walletBalances() {
        prefs().edit()
                .putString("config_price1", config_price1)
                .putString("config_price2", config_price2)
                .putString("config_price3", config_price3)
                .putString("config_price4", config_price4)
                .putString("config_price5", config_price5)
                .putString("config_price6", config_price6)
                .commit();
    }

    public void delete_loginPass() {
        config_pw = "";
        config_uid = "";
        config_sess = "";
        save_loginData();
    }

    public void resetBeforeFinish() {
        gps_stop();
        curr_login_id = "";
        curr_login_uid = "";
        curr_login_sess = "";
        curr_login_contact_email = "";
        curr_receipt_count = "";
        curr_receipt_amount = "";
        curr_delivery_count = "";
        curr_delivery_amount = "";
        receipt_data = new ArrayList<HashMap<String, String>>();
        delivery_data = new ArrayList<HashMap<String, String>>();
        friendData = new ArrayList<HashMap<String, String>>();
        chatroomData = new ArrayList<HashMap<String, String>>();
        wallethistoryData = new ArrayList<HashMap<String, String>>();
        receipt_obj.clear();
        friend_obj.clear();
        delivery_obj.clear();
        chatroom_obj.clear();
        wallethistory_obj.clear();
        lock_sts = false;
        ytab_sts = false;
    }

    //------------------------------------------------------------------------------------------------
    // gps
    //------------------------------------------------------------------------------------------------
    public boolean get_gpsStatus() {
        LocationManager m = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return m.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || m.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public void gps_start() {
        gps_stop();
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        gps_listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location loc) {
                on_gps_fix(loc);
            }
        };
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!lm.isProviderEnabled(provider)) continue;
            try {
                lm.requestLocationUpdates(provider, 1000L, 0f, gps_listener, Looper.getMainLooper());
            } catch (SecurityException e) {
                Log.w("gps", "no location permission: " + e.getMessage());
            }
        }
    }

    public void gps_stop() {
        if (lm != null && gps_listener != null) lm.removeUpdates(gps_listener);
        gps_listener = null;
    }

    private void on_gps_fix(Location loc) {
        final double lat = loc.getLatitude();
        final double lon = loc.getLongitude();
        gps_x = (float) lon;
        gps_y = (float) lat;
        Log.i("gps", "fix x=" + gps_x + " y=" + gps_y);
        send_msg(2500);
        if (gps_stop_when_gps_updated) gps_stop();

        worker.execute(() -> {
            try {
                List<Address> list = geocoder.getFromLocation(lat, lon, 1);
                if (list == null || list.isEmpty()) {
                    Log.i("gps", "no address for " + lat + "," + lon);
                    return;
                }
                Address a = list.get(0);
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                    if (sb.length() > 0) sb.append(' ');
                    sb.append(a.getAddressLine(i));
                }
                gps_addr = sb.toString();
                send_msg(2600);
            } catch (Exception e) {
                Log.e("gps", "geocoder: " + e);
            }
        });
    }

    //------------------------------------------------------------------------------------------------
    // state
    //------------------------------------------------------------------------------------------------
    public void send_msg(int what) {
        pages act = login_act;
        if (act != null && act.mHandler != null) act.mHandler.sendEmptyMessage(what);
    }

    public void onLoginSuccess() {
        login_sts = true;
        curr_login_id = config_id;
        curr_login_uid = config_uid;
        curr_login_sess = config_sess;
        send_msg(50000);
    }

    public void showpage_chat() {
        if (login_act != null) login_act.start_sendbird();
    }

    private static String row_value(ArrayList<HashMap<String, String>> rows, int pos, String key) {
        if (rows == null || pos < 0 || pos >= rows.size()) return "";
        return nz(rows.get(pos).get(key));
    }

    public String get_friendData(int pos, String key) {
        return row_value(friendData, pos, key);
    }

    public String get_frienduid(int pos) {
        return row_value(friendData, pos, "uid");
    }

    public String get_friendDataByUid(String uid, String key) {
        for (HashMap<String, String> row : friendData) {
            if (uid != null && uid.equals(row.get("uid"))) return nz(row.get(key));
        }
        return "";
    }

    public String get_chatroomData(int pos, String key) {
        return row_value(chatroomData, pos, key);
    }

    public String get_chatroomuid(int pos) {
        return row_value(chatroomData, pos, "uid");
    }

    //------------------------------------------------------------------------------------------------
    // server
    //------------------------------------------------------------------------------------------------
    private interface Reply {
        void on(JSONObject r, String result) throws Exception;
    }

    // POST form params to server_url + path on the worker thread, parse the JSON reply.
    // A lost session answers 99998, a failed request 99999.
    private void request(final String path, final Reply reply, final String... kv) {
        final String base = server_url;
        worker.execute(() -> {
            JSONObject r;
            HttpURLConnection c = null;
            try {
                StringBuilder body = new StringBuilder();
                for (int i = 0; i + 1 < kv.length; i += 2) {
                    if (body.length() > 0) body.append('&');
                    body.append(kv[i]).append('=').append(URLEncoder.encode(nz(kv[i + 1]), "UTF-8"));
                }
                c = (HttpURLConnection) new URL(base + path).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(20000);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream os = c.getOutputStream();
                os.write(body.toString().getBytes("UTF-8"));
                os.close();
                InputStream is = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
                r = new JSONObject(new String(read_all(is), "UTF-8"));
            } catch (Exception e) {
                Log.e("http", path + " failed: " + e);
                send_msg(99999);
                return;
            } finally {
                if (c != null) c.disconnect();
            }
            String result = r.optString("result");
            Log.i("http", path + " -> " + result);
            if (result.equals("nosession")) {
                send_msg(99998);
                return;
            }
            try {
                reply.on(r, result);
            } catch (Exception e) {
                Log.e("http", path + " reply: " + e);
                send_msg(99999);
            }
        });
    }

    private static byte[] read_all(InputStream is) throws java.io.IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        if (is == null) return bo.toByteArray();
        byte[] buf = new byte[8192];
        int n;
        while ((n = is.read(buf)) > 0) bo.write(buf, 0, n);
        is.close();
        return bo.toByteArray();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static ArrayList<HashMap<String, String>> rows(JSONArray arr) throws JSONException {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject o = arr.getJSONObject(i);
            HashMap<String, String> row = new HashMap<String, String>();
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                row.put(k, o.optString(k)); // a JSON array (receipt images) stays as its JSON text
            }
            list.add(row);
        }
        return list;
    }

    private String file_base64(String path) {
        try {
            FileInputStream in = new FileInputStream(path);
            return Base64.encodeToString(read_all(in), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e("http", "read " + path + ": " + e);
            return null;
        }
    }

    public void http_login(final String id, final String pw, final boolean remember) {
        request("/api/login", (r, result) -> {
            if (result.equals("ok")) {
                curr_login_id = id;
                curr_login_uid = r.getString("uid");
                curr_login_sess = r.getString("sess");
                config_id = id;
                config_pw = pw;
                config_uid = curr_login_uid;
                config_sess = curr_login_sess;
                config_login_checkbox = remember;
                save_loginData();
                login_sts = true;
                send_msg(50000);
            } else if (result.equals("no_member")) {
                send_msg(3002);
            } else {
                send_msg(3001);
            }
        }, "email", id, "pw", pw);
    }

    public void http_userinfo() {
        request("/api/userinfo", (r, result) -> {
            curr_login_contact_email = r.getString("contact_email");
            config_hotel = r.getString("hotel");
            config_hotel_addr = r.getString("hotel_addr");
            config_room = r.getString("room");
            config_name = r.getString("name");
            save_hotelData();
            curr_receipt_count = r.getString("receipt_count");
            curr_receipt_amount = r.getString("receipt_amount");
            curr_delivery_count = r.getString("delivery_count");
            curr_delivery_amount = r.getString("delivery_amount");
            // a member with receipts stays on my receipts (50000 opened it); otherwise home
            send_msg(Lib.intval(curr_receipt_count) > 0 ? 3003 : 3000);
        }, "uid", curr_login_uid, "sess", curr_login_sess);
    }

    private void register_result(String result) {
        if (result.equals("ok")) send_msg(2000);
        else if (result.equals("bad_email")) send_msg(2002);
        else send_msg(2001);
    }

    // sign-up through QQ / Facebook: the service's id is the login id and password
    public void http_register(String sns_id) {
        is_sns_register = true;
        config_id = sns_id;
        config_pw = sns_id;
        request("/api/register_sns", (r, result) -> register_result(result), "sns_id", sns_id);
    }

    public void http_register(String email, String pw, String wechat, String birth, String gender,
                              String name, String hotel, String room) {
        is_sns_register = false;
        request("/api/register", (r, result) -> register_result(result),
                "email", email, "pw", pw, "wechat", wechat, "birth", birth, "gender", gender,
                "name", name, "hotel", hotel, "room", room);
    }

    public void http_search_hotel(String keyword) {
        request("/api/search_hotel", (r, result) -> {
            hotel_array = r.getJSONArray("hotels");
            send_msg(60000);
        }, "keyword", keyword);
    }

    // hotel_pos is the position in hotel_array (the autocomplete list); "NULL" leaves a field unchanged
    public void http_update_hotel(String hotel_pos, String hotel_name, String hotel_addr, String room, String reserver_name) {
        String name = hotel_name, addr = hotel_addr;
        if (hotel_pos != null && !hotel_pos.equals("NULL")) {
            JSONObject h = hotel_array.optJSONObject(Lib.intval(hotel_pos));
            if (h != null) {
                name = h.optString("hotel_name");
                addr = h.optString("addr1") + h.optString("addr2");
            }
        }
        request("/api/update_hotel", (r, result) -> {
            config_hotel = r.getString("hotel");
            config_hotel_addr = r.getString("hotel_addr");
            config_room = r.getString("room");
            config_name = r.getString("name");
            save_hotelData();
            send_msg(80000);
        }, "uid", curr_login_uid, "sess", curr_login_sess,
                "hotel", name, "hotel_addr", addr, "room", room, "name", reserver_name);
    }

    public void http_getBrandList() {
        request("/api/brand_list", (r, result) -> {
            home_store_list_arr = r.getJSONArray("brands");
            send_msg(MSG_HOME_LISTSHOP_OK);
        });
    }

    public void http_listShop(String brand_idx) {
        request("/api/list_shop", (r, result) -> {
            store_list_arr = r.getJSONArray("stores");
            send_msg(90000);
        }, "brandid", brand_idx);
    }

    public void http_BoardList() {
        request("/api/board_list", (r, result) -> {
            board_list_arr = r.getJSONArray("posts");
            send_msg(55000);
        });
    }

    public void http_my_receipt() {
        request("/api/my_receipt", (r, result) -> {
            receipt_data = rows(r.getJSONArray("receipts"));
            curr_receipt_count = r.getString("receipt_count");
            curr_receipt_amount = r.getString("receipt_amount");
            send_msg(150000);
        }, "uid", curr_login_uid, "sess", curr_login_sess);
    }

    public void http_delete_receipt(String idx) {
        request("/api/delete_receipt", (r, result) -> {
            if (result.equals("ok")) send_msg(155000);
            else send_msg(99997);
        }, "uid", curr_login_uid, "sess", curr_login_sess, "idx", idx);
    }

    public void http_my_delivery_data() {
        request("/api/my_delivery", (r, result) -> {
            delivery_data = rows(r.getJSONArray("deliveries"));
            curr_delivery_count = r.getString("delivery_count");
            curr_delivery_amount = r.getString("delivery_amount");
            send_msg(15500);
        }, "uid", curr_login_uid, "sess", curr_login_sess);
    }

    public void http_my_payment() {
        request("/api/my_payment", (r, result) -> {
            config_name = r.getString("name");
            config_hotel = r.getString("hotel");
            config_hotel_addr = r.getString("hotel_addr");
            config_room = r.getString("room");
            save_hotelData();
            send_msg(55001);
        }, "uid", curr_login_uid, "sess", curr_login_sess);
    }

    public void http_pw_find(String email) {
        request("/api/pw_find", (r, result) -> {
            if (result.equals("ok")) send_msg(39001);
            else if (result.equals("no_email")) send_msg(93901);
            else send_msg(93902);
        }, "email", email);
    }

    private void change_pw(final String cur_pw, final String new_pw, final int ok_what) {
        request("/api/change_pw", (r, result) -> {
            if (result.equals("ok")) {
                config_pw = new_pw;
                save_loginData();
                send_msg(ok_what);
            } else {
                send_msg(2299);
            }
        }, "uid", curr_login_uid, "sess", curr_login_sess, "pw", cur_pw, "new_pw", new_pw);
    }

    public void http_modify_pass(String id, String cur_pw, String new_pw) {
        change_pw(cur_pw, new_pw, 2200);
    }

    public void http_modify_pw(String id, String cur_pw, String new_pw) {
        change_pw(cur_pw, new_pw, 93903);
    }

    // empty id / nick: unchanged
    public void http_modify(String id, String nick, String birth, String gender) {
        request("/api/modify", (r, result) -> {
            if (result.equals("ok")) {
                String email = r.getString("email");
                if (!email.equals(curr_login_id)) {
                    curr_login_id = email;
                    curr_login_contact_email = email;
                    config_id = email;
                    save_loginData();
                }
                send_msg(2100);
            } else if (result.equals("id_taken")) {
                send_msg(92401);
            } else if (result.equals("nick_taken")) {
                send_msg(92402);
            } else {
                send_msg(2199);
            }
        }, "uid", curr_login_uid, "sess", curr_login_sess, "email", id, "nick", nick, "birth", birth, "gender", gender);
    }

    public void http_delete_user() {
        request("/api/delete_user", (r, result) -> {
            if (!result.equals("ok")) {
                send_msg(99997);
                return;
            }
            // the account and its session are gone
            login_sts = false;
            curr_login_id = "";
            curr_login_uid = "";
            curr_login_sess = "";
            curr_login_contact_email = "";
            delete_loginPass();
            send_msg(100001);
        }, "uid", curr_login_uid, "sess", curr_login_sess, "retiretype", retiretype, "retiredesc", retiredesc);
    }

    public void http_emailauth() {
        request("/api/emailauth", (r, result) -> {
            send_msg(result.equals("ok") ? 39000 : 93900);
        }, "uid", curr_login_uid, "sess", curr_login_sess);
    }

    public void http_update_pushid() {
        request("/api/update_pushid", (r, result) -> {
        }, "uid", curr_login_uid, "sess", curr_login_sess, "push_id", android_push);
    }

    // the picked image goes to the server; its URL goes back into the web page's form field
    public void http_uploadImage(final String form_id, String img_path) {
        String img = file_base64(img_path);
        if (img == null) return;
        request("/api/upload_image", (r, result) -> {
            if (!result.equals("ok")) return;
            final String url = r.getString("imgUrl");
            final pages act = login_act;
            if (act != null) act.runOnUiThread(() ->
                    act.run_js("document.getElementById('" + form_id + "').value='" + url + "';"));
        }, "uid", curr_login_uid, "sess", curr_login_sess, "form_id", form_id, "image", img);
    }

    // ImageList: 2301 (printed: tell pages, close) or 2400 (close)
    public void http_print(String qrcode, String img_path) {
        String img = file_base64(img_path);
        if (img == null) return;
        request("/api/print", (r, result) -> {
            ImageList act = imagelist_act;
            if (act != null && act.mHandler != null)
                act.mHandler.sendEmptyMessage(result.equals("ok") ? 2301 : 2400);
        }, "uid", curr_login_uid, "sess", curr_login_sess, "qrcode", qrcode, "image", img);
    }

    public void http_get_drug_detail(String code) {
        request("/api/product_detail", (r, result) -> {
            Log.i("http", "product " + code + ": " + r.optString("product"));
        }, "code", code);
    }
}
