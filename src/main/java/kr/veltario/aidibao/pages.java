/*
 * Runs most of the app's screens inside one activity. Every screen is a view in one layout, and
 * showPage hides them all, shows the one for an integer page id, arranges the title bars and
 * stores the id in curr_pageId, keeping the earlier id in prev_pageid for goToPrev and the back
 * key. Clicks reach onClick, which dispatches on the view id, mostly to showPage or to request
 * methods on the application object mobj. mHandler, built on the main thread, reacts to numbered
 * message codes by redrawing lists, maps and dialogs or by switching pages; the QQ and Facebook
 * login callbacks here post such codes through the application's send_msg. onCreate must run
 * before anything else: it binds mobj, inflates the layout and assigns the views that showPage and
 * the handlers use without null checks, then shows page 0.
 */
package kr.veltario.aidibao;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import com.androidquery.AQuery;
import com.facebook.CallbackManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.viewpagerindicator.CirclePageIndicator;
import java.util.ArrayList;
import java.util.HashMap;
import tpmap.android.map.Coord;
import tpmap.android.map.MapEventListener;
import tpmap.android.map.TPMap;
import tpmap.android.map.overlay.OverlayEventListener;
import android.app.DatePickerDialog;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.DatePicker;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import com.facebook.appevents.AppEventsLogger;
import com.sendbird.android.proj.SendBirdMainActivity;
import com.tencent.tauth.IUiListener;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import tpmap.android.map.Bounds;
import tpmap.android.map.Pixel;
import tpmap.android.map.overlay.Overlay;
import tpmap.android.utils.Projection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.widget.CompoundButton;
import android.widget.ImageView;
import com.facebook.FacebookSdk;
import java.io.File;
import java.util.Calendar;
import tpmap.android.map.overlay.Marker;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.regex.Matcher;
import android.net.Uri;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebViewClient;
import com.tencent.tauth.UiError;

/**
 * One instance receives view clicks and touches plus the map and map-overlay events, so every id
 * or event handled on this screen ends up in one of the methods below. The map callbacks are
 * routed here by dispatchMapEvent in tpmap_init.
 */
public class pages extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, MapEventListener, OverlayEventListener{

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Page ids passed to showPage and compared in goToPrev. An id only needs to match a branch
     * there; an id without a branch still hides every page and becomes curr_pageId.
     */
    public static final int PAGEID_INTRO=0;
    public static final int PAGEID_LOGIN=1;
    public static final int PAGEID_REGISTER=2;
    public static final int PAGEID_REGISTER_COMPLETE=3;
    public static final int PAGEID_GALLERY=5;
    public static final int PAGEID_MYPAGE=6;
    public static final int PAGEID_MYINFO=7;
    public static final int PAGEID_PWCHANGE=8;
    public static final int PAGEID_FRIEND=9;
    public static final int PAGEID_CHAT=10;
    public static final int PAGEID_RENAME=11;
    public static final int PAGEID_INDEX=12;
    public static final int PAGEID_FRIEND2=14;
    public static final int PAGEID_CONFIG=17;
    public static final int PAGEID_BUYLOAD=20;
    public static final int PAGEID_LOGOUT=19;
    public static final int PAGEID_SHOPPING=18;
    public static final int PAGEID_WALLETHISTORY=16;
    public static final int PAGEID_CAL = 24;
    public static final int PAGEID_STORE_LIST = 22;
    public static final int PAGEID_STORE_DETAIL = 23;
    public static final int PAGEID_SEARCH_DRUGNAME_RESULT = 101;
    public static final int PAGEID_RECEIPT_GUIDE = 85;
    public static final int PAGEID_FORGOTPASSWORD = 130;
    public static final int PAGEID_HOME = 71;
    /**
     * PAGEID_HOME and PAGEID_MAIN are both 71, so either selects the same showPage branch and the
     * same goToPrev case.
     */
    public static final int PAGEID_MAIN = 71;
    public static final int PAGEID_PAYMENT_GUIDE = 86;
    public static final int PAGEID_PAYMENT_INFO = 87;
    public static final int PAGEID_DAY_DELIVER_GUIDE = 75;
    public static final int PAGEID_LIST_SERVICE_CENTER = 74;
    public static final int PAGEID_NOTICE= 72;
    public static final int PAGEID_NOTICE_DETAIL = 73;
    /**
     * The NOTICE2 and NOTICE3 ids show the same notice views as PAGEID_NOTICE. They exist so that
     * goToPrev can send these pages back to the service center, while the plain notice list goes
     * back to the main page.
     */
    public static final int PAGEID_NOTICE2= 72123;
    public static final int PAGEID_NOTICE2_DETAIL = 73123;
    public static final int PAGEID_NOTICE3= 72234;
    public static final int PAGEID_NOTICE3_DETAIL = 73234;
    public static final int PAGEID_LIST_SETTING = 80;
    public static final int PAGEID_LIST_WECHAT_QUESTION = 79;
    public static final int PAGEID_MY_RECEIPT_VIEWPAGER = 70;
    public static final int PAGEID_MY_RECEIPT = 69;
    public static final int PAGEID_MY_DELIVERY_DETAIL = 68;
    public static final int PAGEID_MY_DELIVERY= 67;
    public static final int PAGEID_PAYMENT_RESULT_INFO = 88;
    public static final int PAGEID_PW_FINDING = 89;
    public static final int PAGEID_MY_PAGE_SCROLL = 90;
    public static final int PAGEID_CHANGE_PW = 91;
    public static final int PAGEID_AIDIBAO_LOGOUT = 93;
    public static final int PAGEID_REMOVE_ID = 92;
    public static final int PAGEID_WEBVIEW = 300;
    public static final int PAGEID_HOTELINFO = 400;
    public static final int PAGEID_PAY = 203;
    public static final int PAGEID_MEMBER_SERVICE_CENTER_01 = 81;
    public static final int PAGEID_MEMBER_SERVICE_CENTER_02 = 82;

    public static final int BITCOIN_QRSCANNER_REQUEST_CODE = 65535;
    /**
     * PHOTO_CACHE_DIR has the same text as the folder name that onCreate writes as a literal for
     * the image cache, so a rename has to change both places.
     */
    static final String KEY_LAST_IMG_CACHE_CLEANUP = "last_image_cache_cleanup";
    static final String PHOTO_CACHE_DIR = "photo_cache";
    static final long IMG_CACHE_AGE = 60L;

    /**
     * onCreateDialog builds the same date picker for both ids, and updateDisplay writes the picked
     * date into both birth fields whichever id opened it.
     */
    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID2 = 1;

    public static ArrayAdapter<String> Adapter;
    public static ArrayList<String> Items;
    private static boolean isLeftExpanded;

    // push message broadcast actions
    public static String BROADCAST_ACTION = "comlex.abn.intent.GCM_MESSAGE";
    /**
     * Of the two actions the receiver br accepts, BROADCAST_ACTION2 carries a new push
     * registration id in the extra "gcm_id", and BROADCAST_ACTION carries a message in the extra
     * "gcm". onCreate registers br for both with BROADCAST_PERMISSION as the required sender
     * permission.
     */
    public static String BROADCAST_ACTION2 = "comlex.abn.intent.GCM_REG_OK";
    public static String BROADCAST_PERMISSION = "kr.veltario.aidibao.permission.GCM_MESSAGE"; // held by this app's own senders only

    // 개체들 배열 ////////////////////////////////////////////////////////////////////////////////////////////
    static final int EDITTEXTS[] = {
            R.id.et_id, R.id.et_pw, R.id.et_mod_birth
    };

    /**
     * Each of these id arrays is walked in onCreate, and every view found gets this activity as
     * its click listener. Ids whose view is missing from the layout are skipped by a null check,
     * so an id can be listed here safely before its view exists. TV_BUTTONS entries are cast to
     * TextView.
     */
    static final int TV_BUTTONS[] = {
            R.id.tv_pw_finding, R.id.member_tv_03, R.id.member_tv_04, R.id.tv_forgotpassword,
            R.id.at_tv_list_01, R.id.at_tv_list_02, R.id.at_tv_list_03, R.id.at_tv_list_04,
            R.id.at_tv_list_05, R.id.at_tv_list_06, R.id.tv_day_delivery_guide_x, R.id.tv_day_delivery_guide_x2,
            R.id.tv_gps_setting, R.id.tv_phone_number, R.id.tv_sc_tel
    };

    static final int LL_BUTTONS[] = {
            R.id.ll_myphoto_btn, R.id.ll_slide_hotelinfo_btn, R.id.ll_home_receipt_cnt, R.id.ll_wrr,
            R.id.ll_wrr_etc, R.id.ll_btn_my_page, R.id.ll_btn_change_pw, R.id.ll_btn_remove_id,
            R.id.ll_btn_logout, R.id.ll_login_button, R.id.ll_my_receipt_edit_btn
    };

    /**
     * BUTTONS and LL_BUTTONS entries are only treated as plain View, so any clickable view type
     * can be listed in them.
     */
    static final int BUTTONS[] = {
            R.id.iv_sc_01, R.id.iv_sc_02, R.id.iv_sc_03, R.id.iv_sc_04, R.id.iv_sc_05,
            R.id.register_imagebtn, R.id.left_friend_btn, R.id.left_wallet_btn, R.id.left_shop_btn, R.id.left_logout_btn,
            R.id.config_save_btn, R.id.emailauth_btn, R.id.bank_register_btn, R.id.btn_hotel_mod,
            R.id.btn_hotel_info, R.id.btn_room_edit_save, R.id.go_join_imagebtn, R.id.log_btn_log,
            R.id.bt_login_btn, R.id.btn_guide_sh_begins, R.id.btn_hotel_delivery, R.id.btn_pw_find,
            R.id.btn_modify_pw, R.id.btn_payResult_info, R.id.btn_payment_back, R.id.btn_delete_user
    };

    /**
     * IV_BUTTONS entries are cast to ImageView in onCreate, so an id placed here must belong to an
     * ImageView or a subclass, or the cast throws at startup.
     */
    static final int IV_BUTTONS[] = {
            R.id.iv_slide_close_btn, R.id.iv_hotelinfo_icon, R.id.list_groundbar_icon_01, R.id.list_groundbar_icon_02,
            R.id.list_groundbar_icon_03, R.id.list_groundbar_icon_04, R.id.list_groundbar_icon_05, R.id.iv_go2register_btn,
            R.id.iv_wechat_login_btn, R.id.iv_qq_login_btn, R.id.pages_titlebar_back, R.id.pages_titlebar_x,
            R.id.pages_titlebar_menu, R.id.titlebar_aidibao_02, R.id.list_iv_btn_01, R.id.list_iv_btn_02,
            R.id.list_iv_btn_03, R.id.list_iv_btn_04, R.id.list_iv_btn_05, R.id.list_iv_btn_06,
            R.id.list_iv_btn_07, R.id.list_iv_btn_08, R.id.list_iv_btn_09, R.id.list_iv_btn_10,
            R.id.list_middle_icon_02, R.id.iv_wechat_login_btn2, R.id.iv_weibo_login_btn
    };

    /**
     * IMAGE_BUTTONS entries are cast to ImageButton in onCreate. go_login_imagebtn and
     * do_login_imagebtn are also cast to NekoButton later, so their views must satisfy both casts.
     */
    static final int IMAGE_BUTTONS[] = {
            R.id.go_login_imagebtn, R.id.left_profile_btn, R.id.top_home_btn,
            R.id.rename_btn, R.id.withdrawal_btn, R.id.wallet_addr_copy_imagebtn,
            R.id.modify_imagebtn, R.id.do_password_change_btn, R.id.pw_change_btn,
            R.id.sub_top_menu_imagebtn, R.id.sub_top_prev_imagebtn, R.id.sub_top_mypage_imagebtn, R.id.do_login_imagebtn, R.id.main_camera_imagebtn,
            R.id.img_btn_room_edit_go, R.id.mypage_myinfo_imagebtn, R.id.mypage_history_imagebtn, R.id.mypage_mycoupon_imagebtn,
            R.id.mypage_recommend_imagebtn, R.id.mypage_config_imagebtn, R.id.autotrans_addr_check_btn
    };
    //** top bar **/
    NekoButton sub_top_menu_imagebtn = null;
    NekoButton sub_top_logo_imagebtn;
    NekoButton sub_top_mypage_imagebtn;
    NekoButton sub_top_prev_imagebtn;
    /**
     * showPage calls setStatus(0) on five of these top buttons every time it runs, so they must be
     * assigned in onCreate before the first showPage call, which onCreate makes only after
     * assigning them.
     */
    NekoButton top_chat_quick_imagebtn;
    NekoButton top_friend_add_imagebtn;
    NekoButton top_friend_quick_imagebtn;
    NekoButton top_hist_quick_imagebtn;
    NekoButton top_home_imagebtn;
    NekoButton top_qrcode_imagebtn;
    NekoButton top_wallet_quick_imagebtn;
    // active areas
    ImageDownloader downloader = null;
    NekoButton main_neko_btn0 = null;
    NekoButton main_neko_btn1 = null;
    NekoButton main_neko_btn2 = null;
    NekoButton main_neko_btn3 = null;
    /**
     * Advances the home image slider and reposts itself every 2000 ms. It is created in onCreate
     * and first posted 3000 ms after the home page is shown; onDestroy removes it from
     * main_auto_slider.
     */
    private Runnable main_slider_update_func = null;
    EditText et_reg_room = null;
    ActionBar actionBar = null;

    Switch pushSwitch = null;
    Switch autologinSwitch = null;
    Switch gpsSwitch = null;
    TextView tv_gps_setting = null;
    /**
     * tpmap shows every listed store on the store list page and tpmap_detail shows one store on
     * the detail page. Both receive the single markerLayer overlay built by the 90000 message
     * branch.
     */
    TPMap tpmap = null;
    TPMap tpmap_detail = null;
    ScrollView store_page = null;
    MapScrollView store_detail_page = null;
    /**
     * Holds the last WGS84-to-UTMK conversion. Both the list-building loop and the row click
     * listener overwrite it, so it has no lasting meaning between calls.
     */
    Coord transCoordination = null; // 좌표 변환을 위한
    /**
     * Coordinates of the first store in the last list. After each marker is added, the list map is
     * recentered on them, so a list of any length ends centered on its first store.
     */
    Coord transCoordination_defalt = null;
    Coord marker_coord = null;
    /**
     * Overwritten for every store while the list is built, so after the loop these fields hold the
     * last store. The click listeners use their own final copies for that reason.
     */
    String store_name = null;
    String store_addr = null;
    String store_x = null;
    String store_y = null;
    String store_x_defalt = null;
    String store_y_defalt = null;
    /**
     * Index of the selected hotel in the last hotel list, stored as a string and passed as the
     * first argument of http_update_hotel.
     */
    String real_position = null;
    String find_pw_email = null;
    String hotel_room = null;
    String reserver_memo = null;

    String hotel_addr = null;
    String hotel_name = null;

    /**
     * Hotel names from the last 60000 message; they feed the autocomplete adapter auto_adaper.
     */
    String [] hName = null;
    ArrayAdapter auto_adaper = null;

    AutoCompleteTextView auto_tv_hotel_in = null;
    AutoCompleteTextView auto_tv_reg_hotel;

    EditText hotel_detail_addr = null;

    EditText et_hotel_room = null;
    EditText et_reserver_memo = null;
    TextView tv_hotel_name_info = null;
    TextView tv_hotel_addr_info = null;
    TextView tv_hotel_room = null;
    TextView tv_reserver_name = null;
    TextView pages_titlebar_middle_tv = null;
    RadioGroup rg = null;

    RadioButton wrr1 = null;
    RadioButton wrr2 = null;
    RadioButton wrr3 = null;
    RadioButton wrr4 = null;
    RadioButton wrr_etc = null;

    LinearLayout ll_wrr = null;
    LinearLayout ll_wrr_etc = null;

    EditText et_retiredesc = null;
    CheckBox id_CheckBox = null;
    EditText et_pw_find = null;

    /**
     * Request codes compared in onActivityResult. PICK_PICTURE is matched together with RESULT_OK;
     * GPS is matched on any result code.
     */
    public int ACTIVITY_RESULT_CODE_PICK_PICTURE = 1;
    public int ACTIVITY_RESULT_CODE_CAMERA = 2;
    public int ACTIVITY_RESULT_CODE_GPS = 3;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    IntentFilter gcmFilter;
    private DisplayMetrics metrics;
    private int leftMenuWidth;
    private FrameLayout.LayoutParams leftMenuLayoutPrams;
    /**
     * AQuery bound to this activity, used to load remote images into the store views by URL.
     */
    private AQuery aq = new AQuery(this);

    EditText et_drug_code = null;
    EditText et_drug_name = null;
    EditText et_drug_company = null;

    /**
     * System LayoutInflater taken in onCreate; the store-list message branches use it to inflate
     * one row per store.
     */
    LayoutInflater inflater = null;

    private Spanned spannedValue;
    private TextView sampleTextView;
    private TextView textView;
    private Handler mHandler2;

    private ArrayList<HashMap<String, String>> notice_Arr_Hashmap;

    /**
     * The page shown before the current one. showPage sets it to curr_pageId before switching, so
     * showing the same page twice makes it equal to that page. Its start value of -1 is ignored by
     * showPage, so going back to it before any page change does nothing.
     */
    int prev_pageid = -1;

    /**
     * Assigned in onCreate. Because it is created on the main thread, its messages run there and
     * may touch views directly.
     */
    public Handler mHandler;

    private Context context;
    private Context mContext;

    /*****************************************************************/
    // wechat Login
    public IWXAPI wxapi;
    private Tencent mTencent;
    /**
     * Created only by login_facebook. onActivityResult forwards results to it inside a try block,
     * because until that login has started it is still null.
     */
    private CallbackManager     callbackManager;
    /*****************************************************************/
    // mainmenu
    String[] title;
    String[] subtitle;
    int[] icon;

    private ArrayList<String> notice_ArrayList;
    // 그 리스트뷰를 보여줄 아답터
    private ArrayAdapter<String> notice_Adapter;
    // 리스트뷰에 대한 참조변수
    private ListView notice_ListView;

    /**
     * Pager and adapter of the home image slider, set by home_img_scroll; next_main_slider reads
     * the adapter's count to wrap around.
     */
    public ViewPager mTutoPager;
    IntroFragmentAdapterReceipt mTutoAdapter;
    CirclePageIndicator mIndicator;

    DrawerLayout mDrawerLayout;

    LinearLayout mLeftmenu;
    LinearLayout mSCmenu;
    private LinearLayout ll_menuLayout;
    /**
     * Pager for the intro tutorial, filled in onCreate. The tutorial has three extra pages on
     * first run only.
     */
    public ViewPager mTutorialPager;
    IntroFragmentAdapter mTutorialAdapter;

    public WebView mWebView1;
    private WebViewInterface mWebViewInterface;
    ListView mDrawerList;

    private CharSequence mTitle;
    private CharSequence mDrawerTitle;

    Activity this_act;

    private int mYear;
    private int mMonth;
    private int mDay;

    /**
     * The application object cast from getApplication. It holds login state, stored config,
     * fetched data arrays and the request methods, and it is read throughout this class without
     * null checks.
     */
    fxco mobj;
    EditText et_new_chat_msg;
    EditText et_new_friend_id;

    public ListView chat_list;
    public ListView friend_list;
    public ListView chatroom_list;
    public ListView wallethistory_list;

    ChatAdapter chatAdap = null;
    ReceiptAdapter friendAdap = null;
    ChatRoomAdapter chatroomAdap = null;
    WalletHistoryAdapter wallethistoryAdap = null;

    // 개체들 ////////////////////////////////////////////////////////////////////////////////////////////
    ActionBarDrawerToggle mDrawerToggle;

    NekoButton main_camera_imagebtn;
    NekoButton modify_imagebtn;
    NekoButton hedge_sts_btn_imagebtn;
    NekoButton mypage_config_imagebtn;
    NekoButton mypage_history_imagebtn;
    NekoButton mypage_mycoupon_imagebtn;
    NekoButton mypage_myinfo_imagebtn;
    NekoButton mypage_recommend_imagebtn;

    private Button bt_left;
    private Button btn1;
    private Button btn2;
    private Button btn3;
    private Button btn4;

    EditText et_reg_birth;


    EditText et_reg_pw1;
    EditText et_reg_pw2;
    EditText et_reg_id;
    EditText et_reg_id2;
    EditText et_reg_choo_id;
    EditText et_reg_club;

    EditText et_reg_wechat;
    EditText et_reg_name;
    EditText et_id;
    EditText et_pw;
    EditText et_mod_birth;

    EditText et_atmcard_id;
    EditText et_autodel_time;
    EditText et_autotrans_addr;
    EditText et_autotrans_amount;
    EditText et_autotrdel_time;
    EditText et_btc_send_to;
    EditText et_dest_search;
    EditText et_send_btc_amount;
    EditText et_send_hedge_amount;
    EditText et_wallet_balance_btc_btc;
    EditText et_wallet_balance_btc_krw;
    EditText et_wallet_balance_hedge_btc;
    EditText et_wallet_balance_hedge_krw;
    EditText et_wallet_balance_sum_btc;
    EditText et_wallet_balance_sum_krw;

    CheckBox cb_autotrans_all;
    NekoButton do_login_imagebtn;

    ArrayAdapter<String> spinner_autodelAdap;
    ArrayAdapter<String> spinner_buyload_amountAdap;
    ArrayAdapter<String> spinner_buyload_companyAdap;
    ArrayAdapter<String> spinner_emailAdap;
    AdapterView.OnItemSelectedListener mAutoDelSpinnerOnclick;
    AdapterView.OnItemSelectedListener mBuyloadAmountSpinnerOnclick;
    AdapterView.OnItemSelectedListener mBuyloadCompanySpinnerOnclick;

    // ////////////////////////////////////////////////////////////////////////////////////////////

    String qqOpenId = null;

    /**
     * Drawer list adapter built from the title, subtitle and icon arrays set in onCreate.
     */
    MenuListAdapter mMenuAdapter;
    /**
     * Form id and tag saved by start_gallery; onActivityResult uploads the picked image under
     * curr_form_id.
     */
    String curr_form_id;
    String curr_tag_name;

    /**
     * Drawer commands in the same order as the drawer titles: a click on position i runs cmds[i]
     * in DrawerItemClickListener.
     */
    int[] cmds;

    private LinearLayout ll_mainLayout;

    View.OnKeyListener listener_block_enter_key = null;

    // Handles push registration ids and push notifications; a chat push opens the sender's chat page.
    BroadcastReceiver br = new BroadcastReceiver() {
        // Runs on the main thread for each broadcast that passes the filter and permission set up
        // in onCreate.
        @Override
        public void onReceive(Context context, Intent intent) {
            // A new registration id is stored on mobj and sent to the server at once with
            // http_update_pushid.
            if (intent.getAction().equals(pages.BROADCAST_ACTION2)) {
                String msg = intent.getExtras().getString("gcm_id");
                mobj.android_push = msg;
                mobj.http_update_pushid();
            } else {
                // The message text is "type&&data". For a chat, the data part is "uid@&@&rest".
                // For example "chat&&42@&@&x" gives type "chat" and sender uid "42".
                String msg = intent.getExtras().getString("gcm");
                if (msg != null) {
                    String[] msgdata = msg.split("&&");
                    String noti_type = msgdata[0];
                    if (msgdata.length > 0) {
                        // A "push_id" message also carries a registration id in its data part and
                        // is handled like BROADCAST_ACTION2.
                        if (noti_type.equals("push_id")) {
                            if (msgdata.length > 1) {
                                mobj.android_push = msgdata[1];
                                mobj.http_update_pushid();
                            }
                        } else if (noti_type.equals("chat")) {
                            if (msgdata.length > 1) {
                                String[] msgdata2 = msgdata[1].split("@&@&");
                                if (msgdata2.length > 0) {
                                    String sender_uid = msgdata2[0];
                                    mobj.curr_chat_uid = sender_uid;
                                    // The chat target is filled from the friend data for that uid
                                    // before the chat activity starts, because start_sendbird
                                    // passes nothing itself and reads its target from mobj.
                                    mobj.curr_chat_bitcoin_addr = mobj.get_friendDataByUid(sender_uid, "bitcoin_addr");
                                    mobj.curr_chat_name = mobj.get_friendDataByUid(sender_uid, "name");
                                    start_sendbird();
                                }
                            }
                        } else if (noti_type.equals("trade")) {
                        }
                    }
                    if (msgdata.length > 1) {
                    }
                }
            }
        }
    };

    SoftKeyboardDetector softKeyboardDetector = null;

    /**
     * backFlag2 opens a two-second window in goToPrev. It is set on the first back press from the
     * main pages and cleared by mHandler2 after 2000 ms, so a second press inside the window
     * exits.
     */
    public boolean backFlag = false;
    public boolean backFlag2 = false;

    /**
     * Id and password kept after a registration request so that do_login_imagebtn can log in with
     * them later.
     */
    String temp_reg_id = "";
    String temp_reg_pw = "";

    public String curr_sel_idx = null; // listview에서 클릭한 row의 idx
    public int curr_sel_posi = 0; // listview에서 클릭한 row의 position

    public ImageButton iv_receipt_edit_btn;



    public int curr_sel_loca_posi = 0;
    public String curr_sel_id ="";
    public String curr_sel_loca_idx="";
    String selected_initial_word="";
    String sel_dest_addr="";
    String sel_dest_fee="";
    Thread lv0_thread=null;
    public Boolean lv0_thread_sts = false;
    SimpleAdapter adap1 = null;

    /**
     * Set at the end of showPage, or by set_currPageId. goToPrev, goToPrevBack and the 60000 hotel
     * branch all choose their behaviour from it.
     */
    int curr_pageId = 0;
    /**
     * Counts how often the intro page has forwarded to home, so the GPS prompt in GPS_setting is
     * offered only the first time in this activity's life.
     */
    int gpscheck_count=0;

    /**
     * Each filter checks the whole inserted chunk against a pattern. Returning "" drops the entire
     * chunk and null keeps it as typed. For example, pasting "ab!" into a field with
     * filter_AlphaNum inserts nothing, while "ab1" goes in. An empty chunk, as in a deletion,
     * matches every pattern; the result then inserts nothing either way.
     */
    public InputFilter filter_AlphaNum = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern ps = Pattern.compile("^[a-zA-Z0-9]*$");
            if (!ps.matcher(source).matches()) {
                return "";
            }
            return null;
        }
    };
    /**
     * Rejects a chunk only when all of it is Hangul. A mixed chunk such as "a가" therefore passes,
     * and so does anything that is not Hangul.
     */
    public InputFilter filter_NotKor = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern ps = Pattern.compile("^[ㄱ-ㅣ가-힣]*$");
            if (ps.matcher(source).matches()) {
                return "";
            }
            return null;
        }
    };
    /**
     * Allows letters, digits and the listed symbols; a chunk with any other character, such as a
     * space, is dropped as a whole.
     */
    public InputFilter filter_AlphaNumSpecial = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern ps = Pattern.compile("^[a-zA-Z0-9\\~!@#$%^&*,.?()\\-+=<>_]*$");
            if (!ps.matcher(source).matches()) {
                return "";
            }
            return null;
        }
    };
    /**
     * The opposite test to filter_NotKor: only chunks made entirely of Hangul characters are kept.
     */
    public InputFilter filter_Kor = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern ps = Pattern.compile("^[ㄱ-ㅣ가-힣]*$");
            if (!ps.matcher(source).matches()) {
                return "";
            }
            return null;
        }
    };


    ///////////////////////////////////// spinner
    Spinner spinner_email = null;
    ArrayList<String> spinner_emailData = new ArrayList<String>();

    /**
     * Picking the last spinner entry, the free-entry choice added by make_spinner_email, swaps the
     * domain spinner for the et_reg_id2 text field. The register handler then reads that field
     * instead of the spinner value.
     */
    AdapterView.OnItemSelectedListener mSpinnerOnclick = new AdapterView.OnItemSelectedListener() {
        @Override
        synchronized public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            if(mobj.util.get_spinnerValue(spinner_email).equals("직접입력"))
            {
                spinner_email.setVisibility(View.GONE);
                findViewById(R.id.et_reg_id2).setVisibility(View.VISIBLE);
            }
        }

        @Override
        synchronized public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    ///////////////////////////////////// friend list
    AdapterView.OnItemClickListener mFriendListClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i("friend", "클릭");
            // Reads the row's "code" and "product" from the friend data at the same position, so
            // the list rows must stay in the order of mobj's friend data.
            String code = mobj.get_friendData(position, "code");
            String product = mobj.get_friendData(position, "product");
            set_actionbarTitle(product);
            show_productDetail(code);
        }
    };
    /**
     * Only rows whose data_type is 1 become the chat target. The rename/delete dialog (box type 4)
     * is skipped for row 0. Returning true consumes the long press, so no normal click follows it.
     */
    AdapterView.OnItemLongClickListener mFriendListLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i("friend", "클릭");
            String data_type = mobj.get_friendData(position, "data_type");
            if( (Lib.intval(data_type) == 1) ) {
                mobj.curr_chat_uid = mobj.get_frienduid(position);
                mobj.curr_chat_name = mobj.get_friendData(position, "name");

                if( position != 0 )
                    msgbox(mobj.curr_chat_name,  "이름 변경 또는 삭제가 가능합니다.", 4);
            }
            return true;
        }
    };
    /**
     * A data_type of 5 only selects the chat target, while 1 also opens the chat page; any other
     * type does nothing.
     */
    AdapterView.OnItemClickListener mChatRoomListClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i("friend", "클릭");
            String data_type = mobj.get_chatroomData(position, "data_type");
            if( (Lib.intval(data_type) == 5))
            {
                mobj.curr_chat_uid = mobj.get_chatroomuid(position);
                mobj.curr_chat_bitcoin_addr = mobj.get_chatroomData(position, "bitcoin_addr");
                mobj.curr_chat_name = mobj.get_chatroomData(position, "name");
            }
            else if( (Lib.intval(data_type) == 1) ) {
                mobj.curr_chat_uid = mobj.get_chatroomuid(position);
                mobj.curr_chat_bitcoin_addr = mobj.get_chatroomData(position, "bitcoin_addr");
                mobj.curr_chat_name = mobj.get_chatroomData(position, "name");
                mobj.showpage_chat();
            }
        }
    };
    /**
     * Sets the chat target on a long press of a type-1 row without opening anything, and consumes
     * the event by returning true.
     */
    AdapterView.OnItemLongClickListener mChatRoomListLongClick = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            Log.i("chatroom", "클릭");
            String data_type = mobj.get_chatroomData(position, "data_type");
            if( (Lib.intval(data_type) == 1) ) {
                mobj.curr_chat_uid = mobj.get_chatroomuid(position);
                mobj.curr_chat_name = mobj.get_chatroomData(position, "name");
            }
            return true;
        }
    };

    Spinner spinner_autodel = null;
    ArrayList<String> spinner_autodelData = new ArrayList<String>();
    Spinner sp_buyload_company = null;
    ArrayList<String> spinner_buyload_companyData = new ArrayList<String>();
    Spinner sp_buyload_amount = null;
    ArrayList<String> spinner_buyload_amountData = new ArrayList<String>();
    boolean lastitemVisibleFlag=false;
    int curr_search_drug_result_page=0;

    ArrayList<String> fragmentData = null;
    float density = 0;
    public int mTutorialPager_id=0;
    float density_MyReceipt=0;
    /**
     * Holds the id of the home slider pager; home_img_scroll assigns it from mTutoPager.
     */
    public int mPayPager_id=0;
    /**
     * Both adapters are created in onCreate with the support fragment manager.
     */
    public IntroFragmentAdapterReceipt mMyReceiptAdapter=null;
    public IntroFragmentAdapterReceipt mPayAdapter=null;

    String notice_list[] = null;
    /**
     * Shared marker overlay. The 90000 branch detaches it from both maps and replaces it with a
     * new one on each store-list load.
     */
    private MarkerLayerSample markerLayer=null;


    //////////////////////// selected brand
    public String selected_brand_idx = "";

    String id="";
    String name="";
    String email="";

    /**
     * Stays null until the home page is shown for the first time. showPage then creates it and
     * posts the slider runnable; onDestroy checks it for null before removing callbacks.
     */
    Handler main_auto_slider=null;
    int main_slider_pos=0;


    /**
     * Only reset to false when the QQ login is cancelled.
     */
    Boolean isServerSideLogin = false;

    /**
     * Raw profile objects stored by the QQ and Facebook callbacks. They are stored before the
     * message codes 23874623 and 10041004 are sent, and mHandler reads the id fields from them.
     */
    public JSONObject qqdata = null;
    public JSONObject fbdata = null;

    IUiListener listener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject response) {
            // If the response has no "ret" field the JSONException is logged and ret stays 0, so
            // the box then shows "ret=0".
            int ret = 0;
            try {
                ret = response.getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("qq", "ret=" + ret);
            msgbox("ret=" + ret);
        }
    };

    /**
     * 1 after show_leftmenu and 0 after hide_leftmenu. It follows those two calls only, not drawer
     * swipes.
     */
    public int leftmenu_sts = 0;
    /**
     * set_webview_status maps 1 to true and every other value to false.
     */
    Boolean webview_is_main = false;
    /**
     * save_autotrans_setting returns without doing anything while this is false.
     */
    Boolean bConfigPageInitialized = false;
    /**
     * Created once in onCreate and swapped into ll_fragment by the show_* methods, so each
     * fragment keeps its view fields across page changes.
     */
    PaymentFragment payment_fragment = null;
    ReceiptFragment receipt_fragment = null;
    DeliveryFragment delivery_fragment = null;

    /**
     * Stores the picked date in mYear, mMonth and mDay, then writes it into both birth fields
     * through updateDisplay. mMonth stays zero-based.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

    /**
     * Returning false lets the store list page, the only view given this listener, go on handling
     * the touch as a scroll.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending slider runnable, which otherwise reposts itself every two seconds
        // with a reference to this activity.
        if (main_auto_slider != null) main_auto_slider.removeCallbacks(main_slider_update_func);

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps onDestroy from failing in that case.
        try {
            unregisterReceiver(br);
        } catch(Exception e) {};
    }
    /**
     * Refreshes the GPS state on every return to this screen, before super.onResume. activateApp
     * pairs with deactivateApp in onPause for the Facebook app event log.
     */
    @Override
    protected void onResume() {

        mobj.get_gpsStatus();


        if( mobj.lock_sts == true )
        {
        }
        super.onResume();
        AppEventsLogger.activateApp(this);
    }
    /**
     * Called on every pause, so lock_sts is true whenever the activity comes back.
     */
    public void do_lock()
    {
        mobj.lock_sts = true;
    };
    protected void onPause() {
        do_lock();
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }


    public Boolean check_wechat_installed()
    {
        return wxapi.isWXAppInstalled();
    }



    /**
     * Both getters return "" instead of null when nobody is logged in.
     */
    public String get_loginId() {
        return (mobj.curr_login_id==null)?"":mobj.curr_login_id;
    }
    public String get_sessId() {
        return (mobj.curr_login_sess==null)?"":mobj.curr_login_sess;
    }

    public void move_webview1(String new_url) {
        mWebView1.loadUrl(new_url);
    }

    /**
     * Only logs. The title the user sees is set on pages_titlebar_middle_tv inside showPage.
     */
    public void set_actionbarTitle(String txt) {
        Log.d("set_actionbarTitle", txt);
    }

    /**
     * The QQ SDK sees every result first. Its listener is the same one that loginByQQ passed, so a
     * QQ login completes through BaseUiListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hand the result to the QQ login SDK first
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);

        // Inside the try, super runs and then the Facebook callbackManager gets the result. An
        // exception from either is swallowed, so the image and GPS checks below still run.
        try {
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch(Exception e) {};


        if (requestCode == ACTIVITY_RESULT_CODE_PICK_PICTURE && resultCode == RESULT_OK) {

            // The picked content URI is turned into a file path with Lib.getRealPathFromURI, and
            // the upload uses the form id saved by start_gallery.
            String imgPath = Lib.getRealPathFromURI(this,data.getData());
            msgbox("이미지 선택됨="+imgPath);
            mobj.http_uploadImage(curr_form_id, imgPath);
        }
        // Any result code is accepted here because the user returns from the settings screen by
        // backing out. The switch is then set to match the status that get_gpsStatus reports now.
        if( requestCode == ACTIVITY_RESULT_CODE_GPS )
        {

            if( mobj.get_gpsStatus() )
            {
                gpsSwitch.setChecked(true);
            }
            else
            {
                gpsSwitch.setChecked(false);
            }
        }
    }

    public void start_main()
    {
        showPage(PAGEID_HOME);
    }
    /**
     * Back is sent to goToPrev and super is not called for it, so the default back handling does
     * not start here. Every other key goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        Log.d("sim", "@onKeyDown: keycode="+keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ret = false;
            goToPrev();
        }  else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public void start_config() {
        Intent i = new Intent(this, config.class);
        startActivity(i);
    }
    /**
     * The id and tag are saved before the picker starts because onActivityResult gets only the
     * image URI back.
     */
    public void start_gallery(String tag_name, String tmp_id )
    {
        curr_form_id = tmp_id;
        curr_tag_name = tag_name;
        Log.i("main", "start_gallery()");
        Intent i1 = new Intent(Intent.ACTION_PICK);
        i1.setType(MediaStore.Images.Media.CONTENT_TYPE);
        i1.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i1, ACTIVITY_RESULT_CODE_PICK_PICTURE);
    }
    public void start_camera()
    {
        // Clears the last scanned code before the camera starts, so nothing left from an earlier
        // scan is read afterwards.
        mobj.last_qrcode = "";
        Log.i("main", "start camera()");
        Intent i1 = new Intent(this, CameraActivity.class);
        startActivityForResult(i1, ACTIVITY_RESULT_CODE_CAMERA);
    }


    public void start_wechat_login()
    {
        Log.i("main", "start wechat_login activity");
        Intent i1 = new Intent(this, WechatActivity.class);
        startActivity(i1);
    }

    /**
     * Passes no extras. The chat target has to be on mobj already, as the receiver and the list
     * listeners arrange.
     */
    public void start_sendbird()
    {
        Log.i("main", "start sendbird activity");
        Intent i1 = new Intent(this, SendBirdMainActivity.class);
        startActivity(i1);

    }

    /**
     * When logged out it switches straight to the login page and returns false, so the caller
     * skips its own page.
     */
    public boolean memberspage() {
        boolean ret = true;
        if (!mobj.login_sts) {
            showPage(PAGEID_LOGIN);
            ret = false;
        }
        return ret;
    }

    /**
     * Like memberspage, but it asks with a yes/no dialog (message id 1) instead of switching page;
     * it returns false while logged out.
     */
    public boolean memberauth() {
        boolean ret = true;
        if (!mobj.login_sts) {
            yesno_confirm_login("登录", "登录后可以使用服务。现在登录吗？", 1);
            ret = false;
        }
        return ret;
    }

    /**
     * Loads the shop list path into the web view through changeURL.
     */
    public void goToIndex() {
        changeURL("/aidibao/shop_list.php");
    }


    /**
     * A blank page is loaded first so the previous page is not shown while the new one loads. The
     * path is appended to a fixed https shop host, so it must begin with "/", as in
     * "/aidibao/shop_list.php".
     */
    public void changeURL(String new_url) {
        mWebView1.loadDataWithBaseURL("", "<HTML><BODY><H3></H3></BODY></HTML>", "text/html", "utf-8", "");

        String url="https://shop.example" + new_url;

        mWebView1.loadUrl(url);
    }
    public void restore_config_page()
    {
        msgbox("인터넷 연결을 확인해주세요");
    }

    /**
     * Hides every page container and bar part, then shows the ones for page_id and records it in
     * curr_pageId. Some pages also start a server request whose answer later reaches mHandler.
     */
    public void showPage(int page_id) {
        // -1 is the start value of prev_pageid, so a back step with no earlier page leaves
        // everything unchanged.
        if (page_id == -1) return;

        // Always leaves prev_pageid equal to the page being left; when the two are already equal
        // the assignment is skipped with the same result.
        if (prev_pageid != curr_pageId) {
            prev_pageid = curr_pageId;
        }

        // Closes the drawer on every page change.
        hide_leftmenu();

        Log.i("page", "page_id=" + page_id);

        // Every page container is looked up again on each call and used without a null check, so
        // each of these ids must exist in the login layout.
        store_page = (ScrollView) findViewById(R.id.store_list_page);
        store_detail_page = (MapScrollView) findViewById(R.id.store_list_detail_page);
        ScrollView config_page_scroll = (ScrollView) findViewById(R.id.config_page_scroll);
        ScrollView pass_scroll = (ScrollView) findViewById(R.id.pass_scroll);
        FrameLayout intro_page_scroll = (FrameLayout) findViewById(R.id.intro_page_scroll);
        ScrollView member_service_center_01 = (ScrollView) findViewById(R.id.member_service_center_01);
        ScrollView member_service_center_02 = (ScrollView) findViewById(R.id.member_service_center_02);
        ScrollView hotelinfo_page = (ScrollView) findViewById(R.id.hotelinfo_page);
        FrameLayout guide_page_scroll = (FrameLayout) findViewById(R.id.guide_page_scroll);
        ScrollView rename_page_scroll = (ScrollView) findViewById(R.id.rename_page_scroll);
        ScrollView main_page_scroll = (ScrollView) findViewById(R.id.main_page_scroll);
        ScrollView login_page_scroll = (ScrollView) findViewById(R.id.login_page_scroll);
        ScrollView register_page_scroll = (ScrollView) findViewById(R.id.register_page_scroll);
        ScrollView reg_result_page_scroll = (ScrollView) findViewById(R.id.reg_result_page_scroll);
        ScrollView mypage_scroll = (ScrollView) findViewById(R.id.mypage_scroll);

        ScrollView list_page = (ScrollView) findViewById(R.id.list_page);
        View pay_page = findViewById(R.id.pay_page);

        LinearLayout ll_list_notice = (LinearLayout) findViewById(R.id.ll_list_notice);
        ScrollView sv_list_notice_detail = (ScrollView) findViewById(R.id.sv_list_notice_detail);
        ScrollView sv_list_service_center = (ScrollView) findViewById(R.id.sv_list_service_center);
        LinearLayout ll_sc_day_deliver_guide = (LinearLayout) findViewById(R.id.ll_sc_day_deliver_guide);
        ScrollView sv_list_wechat_question = (ScrollView) findViewById(R.id.sv_list_wechat_question);
        ScrollView list_setting = (ScrollView) findViewById(R.id.list_setting);
        ScrollView fl_receipt_guide_page = (ScrollView) findViewById(R.id.fl_receipt_guide_page);

        ScrollView login_pw_finding_scroll = (ScrollView) findViewById(R.id.login_pw_finding_scroll);

        ScrollView my_page_scroll = (ScrollView) findViewById(R.id.my_page_scroll);
        ScrollView change_pw_scroll = (ScrollView) findViewById(R.id.change_pw_scroll);
        ScrollView remove_id_scroll = (ScrollView) findViewById(R.id.remove_id_scroll);

        ScrollView myinfo_page_scroll = (ScrollView) findViewById(R.id.myinfo_page_scroll);

        TextView pages_titlebar_middle_tv = (TextView) findViewById(R.id.pages_titlebar_middle_tv);
        store_page.setVisibility(View.GONE);
        store_detail_page.setVisibility(View.GONE);
        config_page_scroll.setVisibility(View.GONE);
        intro_page_scroll.setVisibility(View.GONE);
        member_service_center_01.setVisibility(View.GONE);
        member_service_center_02.setVisibility(View.GONE);
        hotelinfo_page.setVisibility(View.GONE);
        guide_page_scroll.setVisibility(View.GONE);
        main_page_scroll.setVisibility(View.GONE);
        rename_page_scroll.setVisibility(View.GONE);
        login_page_scroll.setVisibility(View.GONE);
        register_page_scroll.setVisibility(View.GONE);
        reg_result_page_scroll.setVisibility(View.GONE);
        mypage_scroll.setVisibility(View.GONE);
        list_page.setVisibility(View.GONE);
        pay_page.setVisibility(View.GONE);

        ll_list_notice.setVisibility(View.GONE);
        sv_list_notice_detail.setVisibility(View.GONE);
        sv_list_service_center.setVisibility(View.GONE);
        ll_sc_day_deliver_guide.setVisibility(View.GONE);
        sv_list_wechat_question.setVisibility(View.GONE);
        list_setting.setVisibility(View.GONE);
        fl_receipt_guide_page.setVisibility(View.GONE);

        login_pw_finding_scroll.setVisibility(View.GONE);

        my_page_scroll.setVisibility(View.GONE);
        change_pw_scroll.setVisibility(View.GONE);
        remove_id_scroll.setVisibility(View.GONE);
        pages_titlebar_middle_tv.setVisibility(View.GONE);

        myinfo_page_scroll.setVisibility(View.GONE);
        pass_scroll.setVisibility(View.GONE);
        // This page is made INVISIBLE, not GONE, so it keeps its space in the layout;
        // PAGEID_REGISTER_COMPLETE makes it visible again.
        LinearLayout layout_mi = (LinearLayout) findViewById(R.id.reg_result_page);
        layout_mi.setVisibility(View.INVISIBLE);
        Log.i("showPage", "page_id=" + page_id);

        // The top tab buttons are reset to status 0 on every page change; only PAGEID_INDEX sets
        // one of them, the wallet button, to 2 afterwards.
        top_friend_quick_imagebtn.setStatus(0);
        top_chat_quick_imagebtn.setStatus(0);
        top_wallet_quick_imagebtn.setStatus(0);
        top_hist_quick_imagebtn.setStatus(0);
        top_home_imagebtn.setStatus(0);

        if(curr_pageId == PAGEID_CONFIG) {
        }

        if (page_id == PAGEID_INTRO) {
            hide_pages_topBar();
            hide_groundBar();
            hide_topBar();
            intro_page_scroll.setVisibility(View.VISIBLE);
            // not_fist_run is "0" only on first run. Then the intro is replaced by the guide page
            // after one second. Otherwise the intro forwards to home, and the GPS prompt is shown
            // the first time.
            if (mobj.not_fist_run.equals("0")) {
                // first run: switch from the intro to the guide after one second
                Handler __gHandler = new Handler();
                __gHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((FrameLayout) findViewById(R.id.intro_page_scroll)).setVisibility(View.GONE);
                        ((FrameLayout) findViewById(R.id.guide_page_scroll)).setVisibility(View.VISIBLE);
                    }
                }, 1000L);
            } else {

                showPage(PAGEID_HOME);
                if(gpscheck_count==0){
                    GPS_setting();
                    gpscheck_count++;
                }
                return; // showPage(PAGEID_HOME) has set curr_pageId
            }
        } else if(page_id==PAGEID_CONFIG) {
            set_actionbarTitle("설정");
            config_page_scroll.setVisibility(View.VISIBLE);
        } else if(page_id == PAGEID_HOTELINFO) {
            set_actionbarTitle("숙소정보 변경");
            show_fragment_remove();
            mobj.http_search_hotel("");
            hide_topBar();
            hotelinfo_page.setVisibility(View.VISIBLE);
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("编辑酒店地址");
        } else if(page_id == PAGEID_STORE_LIST) {
            // Asks for the shops of the brand picked on the home page. The answer is drawn by the
            // 90000 message branch into ll_store_list and the map.
            mobj.http_listShop(selected_brand_idx);
            set_actionbarTitle("STORE 리스트");
            show_fragment_remove();
            store_page.setVisibility(View.VISIBLE);
            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("合作商店目录");
        } else if(page_id == PAGEID_STORE_DETAIL) {
            set_actionbarTitle("STORE 리스트 -> 상세페이지정보 ");
            show_fragment_remove();
            store_detail_page.setVisibility(View.VISIBLE);
            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("合作商店目录");
        } else if (page_id == PAGEID_BUYLOAD || page_id == PAGEID_SHOPPING) {
            set_actionbarTitle("buy Load");
        } else if (page_id == PAGEID_LOGIN) {
            set_actionbarTitle("로그인");
            login_page_scroll.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("注册");
            // With auto-login stored in config, showing the login page at once logs in with the
            // stored id and password.
            if(mobj.config_autoLogin){
                mobj.http_login(mobj.config_id, mobj.config_pw, mobj.config_autoLogin);
            }
            show_topBar();
            show_pages_topBar();
            hide_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_groundBar();
        } else if (page_id == PAGEID_REGISTER) {
            set_actionbarTitle("회원가입");
            // The hotel list is also loaded here. In the 60000 branch the PAGEID_REGISTER case
            // attaches the list to the register form's hotel field.
            mobj.http_search_hotel("");
            register_page_scroll.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("注册");
            show_pages_topBar();
            hide_pages_topBar_left_iv();
            hide_pages_topBar_right_iv();
        } else if (page_id == PAGEID_REGISTER_COMPLETE) {
            set_actionbarTitle("회원가입");
            reg_result_page_scroll.setVisibility(View.VISIBLE);
            LinearLayout layout_mi1 = (LinearLayout) findViewById(R.id.reg_result_page);
            layout_mi1.setVisibility(View.VISIBLE);
        } else if (page_id == PAGEID_INDEX) {
            // memberspage shows the login page itself when logged out, so this branch only fills
            // in the index page for a logged-in user.
            if (memberspage()) {
                top_home_imagebtn.show();
                top_home_imagebtn.setVisibility(View.VISIBLE);
                set_actionbarTitle("아이디바오!!");
                goToIndex();
                top_wallet_quick_imagebtn.setStatus(2);
                top_qrcode_imagebtn.setVisibility(View.VISIBLE);
            }
        } else if (page_id == PAGEID_FORGOTPASSWORD) {
            set_actionbarTitle("비밀번호 찾기");
            show_fragment_remove();
        } else if (page_id == PAGEID_GALLERY) {
            show_fragment_remove();
            sub_top_mypage_imagebtn.setVisibility(View.VISIBLE);
        } else if (page_id == PAGEID_MYPAGE) {

        } else if (page_id == PAGEID_MY_RECEIPT) {
            set_actionbarTitle("내영수증");
            show_myphoto_page();
            hide_leftmenu();
            hide_topBar();
            show_pages_topBar();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("我的收据");
            fv(R.id.ll_pages_sub_bar).setVisibility(View.VISIBLE);
            show_pages_topBar_left_X();
            hide_pages_topBar_left_iv();
            show_pages_topBar_right_iv();
        } else if (page_id == PAGEID_MY_RECEIPT_VIEWPAGER) {
            set_actionbarTitle("내영수증 -> viewpager");
        } else if (page_id == PAGEID_MY_DELIVERY) {
            set_actionbarTitle("배송조회");
            show_delivery_page();
            show_deliveryInfo();
            hide_topBar();
            show_pages_topBar();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("查看快递");
            show_pages_topBar_left_X();
            hide_pages_topBar_left_iv();
            show_pages_topBar_right_iv();
            show_pages_top_sub_ll();
        } else if (page_id == PAGEID_MY_DELIVERY_DETAIL) {
            set_actionbarTitle("배송조회_상세페이지");
            hide_topBar();
            show_pages_topBar();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("查看快递");
            hide_pages_topBar_left_X();
            hide_pages_topBar_left_iv();
            hide_pages_topBar_right_iv();
        } else if (page_id == PAGEID_HOME) {
            // The slider handler is created once, on the first visit to home; later visits reuse
            // the runnable that is already running.
            if (main_auto_slider == null) {
                main_auto_slider = new Handler();
                main_auto_slider.postDelayed(main_slider_update_func, 3000L);
            }
            // The brand list request is answered by the MSG_HOME_LISTSHOP_OK branch of mHandler,
            // which fills the home store strip.
            mobj.http_getBrandList();
            Log.i("홈" , "인증여부login_sts="+mobj.login_sts);
            set_actionbarTitle("목차");
            show_fragment_remove();
            list_page.setVisibility(View.VISIBLE);
            fv(R.id.tv_day_delivery_guide_x2).setVisibility(View.GONE);
            // home_img_scroll rebuilds the slider and shows parts of the page title bar, so the
            // hide calls below must come after it to leave those parts hidden on home.
            home_img_scroll();
            show_receiptInfo();
            show_deliveryInfo();
            show_slideInfo();
            hide_pages_topBar();
            hide_pages_top_sub_ll();
            show_groundBar();
            show_topBar();
        } else if (page_id == PAGEID_NOTICE) {
            set_actionbarTitle("공지사항");
            show_fragment_remove();
            ll_list_notice.setVisibility(View.VISIBLE);
            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("通知/活动");
            // The notice list is rebuilt by the 55000 message branch when the board data arrives.
            mobj.http_BoardList();
        } else if (page_id == PAGEID_NOTICE_DETAIL) {
            set_actionbarTitle("공지사항 -> 상세페이지");
            show_fragment_remove();
            sv_list_notice_detail.setVisibility(View.VISIBLE);
            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("通知/活动");
        }else if (page_id == PAGEID_NOTICE2) {
            set_actionbarTitle("공지사항");
            show_fragment_remove();
            ll_list_notice.setVisibility(View.VISIBLE);
            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("通知/活动");
            mobj.http_BoardList();
        } else if (page_id == PAGEID_NOTICE2_DETAIL) {
            set_actionbarTitle("공지사항 -> 상세페이지");
            show_fragment_remove();
            sv_list_notice_detail.setVisibility(View.VISIBLE);
            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("通知/活动");
        } else if (page_id == PAGEID_NOTICE3) {
            set_actionbarTitle("공지사항");
            show_fragment_remove();
            ll_list_notice.setVisibility(View.VISIBLE);
            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("通知/活动");
            mobj.http_BoardList();
        } else if (page_id == PAGEID_NOTICE3_DETAIL) {
            set_actionbarTitle("공지사항 -> 상세페이지");
            show_fragment_remove();
            sv_list_notice_detail.setVisibility(View.VISIBLE);
            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("通知/活动");
        } else if (page_id == PAGEID_LIST_WECHAT_QUESTION) {
            set_actionbarTitle("위챗문의");
            show_fragment_remove();
            sv_list_wechat_question.setVisibility(View.VISIBLE);
            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("前往微信咨询");
        } else if (page_id == PAGEID_LIST_SERVICE_CENTER) {
            set_actionbarTitle("고객센터");
            show_fragment_remove();
            sv_list_service_center.setVisibility(View.VISIBLE);
            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("顾客中心");
        } else if (page_id == PAGEID_DAY_DELIVER_GUIDE) {
            set_actionbarTitle("고객센터 -> 당일배송안내");
            show_fragment_remove();
            ll_sc_day_deliver_guide.setVisibility(View.VISIBLE);
            hide_topBar();
            hide_pages_topBar();
            hide_pages_top_sub_ll();
            hide_pages_top_sub_ll();
            hide_groundBar();
        } else if (page_id == PAGEID_LIST_SETTING) {
            set_actionbarTitle("설정");
            show_fragment_remove();
            list_setting.setVisibility(View.VISIBLE);
            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("设置");
        } else if (page_id == PAGEID_PAY) {
            //payment
            set_actionbarTitle("결제");
            hide_topBar();
            show_pages_topBar();
            pay_page.setVisibility(View.VISIBLE);

        } else if (page_id == PAGEID_WEBVIEW) {
            set_actionbarTitle("웹뷰");
            hide_topBar();
            hide_pages_top_sub_ll();

        } else if(page_id == PAGEID_RECEIPT_GUIDE) {
            set_actionbarTitle("영수증촬영-가이드화면2");
            show_fragment_remove();
            fl_receipt_guide_page.setVisibility(View.VISIBLE);
            hide_topBar();
            hide_pages_topBar();
            hide_pages_top_sub_ll();
        } else if(page_id == PAGEID_PAYMENT_GUIDE) {
            // Requests payment data, then shows the payment fragment. If no reservation name is
            // stored, a dialog (message id 1) asks whether to go to the settings page.
            mobj.http_my_payment();
            show_payment_fragment();
            hide_leftmenu();
            hide_pages_topBar();
            hide_topBar();
            show_pages_topBar_left_X();
            hide_pages_topBar_left_iv();
            show_pages_topBar_right_iv();
            hide_pages_top_sub_ll();

            if(mobj.config_name.isEmpty()){
                yes_select_reserver_name("预约人名字空白错误","没有设置预约人名字。\n是否移动至设置页面?",1);
            }
        } else if (page_id == PAGEID_PW_FINDING) {
            set_actionbarTitle("로그인 - 비밀번호찾기");
            show_fragment_remove();
            login_pw_finding_scroll.setVisibility(View.VISIBLE);

        } else if (page_id == PAGEID_MEMBER_SERVICE_CENTER_01) {
            set_actionbarTitle("회원가입 약관정보페이지1");
            show_fragment_remove();
            member_service_center_01.setVisibility(View.VISIBLE);
            hide_topBar();
            hide_pages_topBar();
            hide_groundBar();
        } else if (page_id == PAGEID_MEMBER_SERVICE_CENTER_02) {
            set_actionbarTitle("회원가입 약관정보페이지2");
            show_fragment_remove();
            member_service_center_02.setVisibility(View.VISIBLE);
            hide_topBar();
            hide_pages_topBar();
            hide_groundBar();
        } else if (page_id == PAGEID_MY_PAGE_SCROLL) {
            set_actionbarTitle("계정관리 페이지");
            show_fragment_remove();
            TextView tv_mp_show_id = (TextView) fv(R.id.tv_mp_show_id);
            id_value(tv_mp_show_id);
            TextView tv_mp_show_id2 = (TextView) fv(R.id.tv_mp_show_id2);
            id_value(tv_mp_show_id2);
            my_page_scroll.setVisibility(View.VISIBLE);

            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("-账户管理");
        } else if (page_id == PAGEID_CHANGE_PW) {
            set_actionbarTitle("계정관리 -> 비밀번호 변경 페이지");
            show_fragment_remove();
            TextView tv_cpw_show_id = (TextView) fv(R.id.tv_cpw_show_id);
            id_value(tv_cpw_show_id);
            change_pw_scroll.setVisibility(View.VISIBLE);
            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("更改密码");
        } else if (page_id == PAGEID_REMOVE_ID) {
            set_actionbarTitle("계정관리 -> 회원탈퇴");
            show_fragment_remove();
            TextView tv_rmid_show_id = (TextView) fv(R.id.tv_rmid_show_id);

            // The withdrawal widgets are looked up here, not in onCreate, so they stay null until
            // this page has been shown once. The radio listener and the 100002 message branch read
            // them.
            wrr1 = (RadioButton) fv(R.id.wrr1);
            wrr2 = (RadioButton) fv(R.id.wrr2);
            wrr3 = (RadioButton) fv(R.id.wrr3);
            wrr4 = (RadioButton) fv(R.id.wrr4);
            wrr_etc = (RadioButton) fv(R.id.wrr_etc);
            ll_wrr = (LinearLayout)  fv(R.id.ll_wrr);
            ll_wrr_etc = (LinearLayout)  fv(R.id.ll_wrr_etc);
            et_retiredesc = (EditText) fv(R.id.et_retiredesc);

            id_value(tv_rmid_show_id);
            remove_id_scroll.setVisibility(View.VISIBLE);
            hide_topBar();
            show_pages_topBar();
            show_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_pages_top_sub_ll();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("退出会员");
        } else if (page_id == PAGEID_MYINFO) {
            show_fragment_remove();
            if (memberspage()) {
                set_actionbarTitle("내 정보");
                EditText et_mod_id = (EditText) findViewById(R.id.et_mod_id);
                EditText et_mod_nick = (EditText) findViewById(R.id.et_mod_nick);
                // Clears both edit fields each time the page is opened, so old input never carries
                // over.
                et_mod_id.setText("");
                et_mod_nick.setText("");
                myinfo_page_scroll.setVisibility(View.VISIBLE);
            }
        } else if (page_id == PAGEID_PWCHANGE) {
            show_fragment_remove();
            if (memberspage()) {
                set_actionbarTitle("비밀번호 변경");
                pass_scroll.setVisibility(View.VISIBLE);
            }
        }
        // Set last so the branches above can still read the old page. The intro branch returns
        // before this line because the home page it forwarded to has already been recorded.
        curr_pageId = page_id;
    }



    /**
     * hide keyboard
     */
    private void hideKeyboard() {
        // Hiding needs the window token of the focused view, so with no focused view the method
        // returns without doing anything.
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = this.getCurrentFocus();
        if (v == null)
            return;

        inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * display keyboard
     */
    private void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = this.getCurrentFocus();
        if (v == null)
            return;

        inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }


	/**
     * fill the email domain spinner : ui
     */
	public synchronized void make_spinner_email() {
		// Appends to spinner_emailData instead of replacing it, so it must run only once, as
		// onCreate does; a second call would list every domain twice. The last entry is the
		// free-entry choice that mSpinnerOnclick checks.
		spinner_emailData.add("naver.com");
		spinner_emailData.add("daum.net");
		spinner_emailData.add("hanmail.net");
		spinner_emailData.add("nate.com");
		spinner_emailData.add("gmail.com");
		spinner_emailData.add("korea.com");
		spinner_emailData.add("dreamwiz.com");
		spinner_emailData.add("직접입력");

		spinner_emailAdap=new ArrayAdapter<String>(this,R.layout.spinner_item,spinner_emailData);
		spinner_email=(Spinner) findViewById(R.id.email_spinner);
		spinner_email.setAdapter(spinner_emailAdap); //spinner event Listener
		spinner_email.setOnItemSelectedListener(mSpinnerOnclick);
    }


	/**
     * 약 상세정보 요청함수
     * @param code
     */
	private void show_productDetail(String code) {
        // Shows the code in a toast, then asks the server for the detail of that code.
        msgbox("뷰페이지 호출="+code);
        mobj.http_get_drug_detail(code);
    }

	
    //ui 처리
    private synchronized void update_friend(){
        // Switches to page 101 before rebuilding the list. Each data map becomes a ReceiptData in
        // friend_obj, then friendAdap is told to redraw.
        showPage(PAGEID_SEARCH_DRUGNAME_RESULT);
        Log.d("chat","@update_friend");
        mobj.friend_obj.clear();
        for(int i=0;i<mobj.friendData.size();i++){
            Log.i("friend","code="+ mobj.friendData.get(i).get("code"));
            mobj.friend_obj.add(new ReceiptData(mobj.friendData.get(i)));
        }
        friendAdap.notifyDataSetChanged();
    }
	
    // 가상키패드
    public void show_vkeyboard(EditText et) {
        // Toggles the soft keyboard with SHOW_FORCED whatever the argument is; the EditText is not
        // used.
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    // 가상키패드 숨김
    public void hide_vkeyboard(EditText et) {
        InputMethodManager mInputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mInputMethodManager.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

	//ui 처리
    private synchronized void update_chatroom(){
        // Rebuilds chatroom_obj from chatroomData in the same order, so list positions match the
        // data used by the chatroom listeners.
        Log.d("chat","@update_chatroom");
        mobj.chatroom_obj.clear();
        for(int i=0;i<mobj.chatroomData.size();i++){
            Log.i("chat","memo="+ mobj.chatroomData.get(i).get("memo"));
            mobj.chatroom_obj.add(new ChatRoomClass(mobj.chatroomData.get(i)));
        }
        chatroomAdap.notifyDataSetChanged();
    }

    //ui 처리
    private synchronized void update_receipt_list(){
        // Rebuilds receipt_obj from receipt_data. The list and empty-state views are switched only
        // when the fragment's adapter exists, that is, after its view has been created.
        Log.d("내영수증","@update_receipt_list");
        mobj.receipt_obj.clear();

        for(int i=0;i<mobj.receipt_data.size();i++){
            mobj.receipt_obj.add(new ReceiptData(mobj.receipt_data.get(i)));
        }

        if(receipt_fragment.my_receipt_Adapter!=null){
            Log.d("내영수증","receipt_fragment.my_receipt_Adapter.notifyDataSetChanged()");
            receipt_fragment.my_receipt_Adapter.notifyDataSetChanged();
            if (mobj.receipt_data.size() == 0) {
                receipt_fragment.ll_my_receipt_list.setVisibility(View.GONE);
                receipt_fragment.tv_no_receipt.setVisibility(View.VISIBLE);
            } else {
                receipt_fragment.ll_my_receipt_list.setVisibility(View.VISIBLE);
                receipt_fragment.tv_no_receipt.setVisibility(View.GONE);
            }
        }
    }
	
	//ui 처리
    private synchronized void update_delivery_list(){
        // Unlike the receipt version, the empty-state switch here runs even when the adapter is
        // null, so the delivery fragment's views must already exist when message 15500 arrives.
        Log.d("배송조회","@update_delivery_list");
		mobj.delivery_obj.clear();
		for(int i=0;i<mobj.delivery_data.size();i++){
			mobj.delivery_obj.add(new DeliveryData(mobj.delivery_data.get(i)));
		}

        if(delivery_fragment.my_delivery_Adapter!=null) {
            delivery_fragment.my_delivery_Adapter.notifyDataSetChanged();
        }
        if(mobj.delivery_data.size()==0){
            delivery_fragment.ll_my_delivery_list.setVisibility(View.GONE);
            delivery_fragment.tv_no_delivery.setVisibility(View.VISIBLE);
        }else{
            delivery_fragment.ll_my_delivery_list.setVisibility(View.VISIBLE);
            delivery_fragment.tv_no_delivery.setVisibility(View.GONE);
        }
    }
	
	//ui 처리
    private synchronized void update_wallethistory(){
		// Rebuilds wallethistory_obj from wallethistoryData and tells wallethistoryAdap to redraw.
		mobj.wallethistory_obj.clear();
		for(int i=0;i<mobj.wallethistoryData.size();i++){
			mobj.wallethistory_obj.add(new WalletHistoryClass(this,mobj.wallethistoryData.get(i)));
		}
		wallethistoryAdap.notifyDataSetChanged();
    }
	
	
    //메세지 리스트를 최하단에 위치
    private void chat_goBottom(){
        // Posted so the selection runs after the list has laid out new rows. With an empty list
        // the selection index is -1.
        chat_list.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                chat_list.setSelection(chatAdap.getCount() - 1);
            }
        });
    }
    /**
     * Only non-empty values overwrite a field, so a blank value from the server keeps the amount
     * shown before. Money values go through print_krw.
     */
    public void show_balance(){
        if(!mobj.hedge_to_btc.isEmpty()){
            et_wallet_balance_hedge_btc.setText(mobj.hedge_to_btc);
        }
        if(!mobj.hedge.isEmpty()){
            et_wallet_balance_hedge_krw.setText(mobj.util.print_krw(mobj.hedge));
        }
        if(!mobj.btc.isEmpty()){
            et_wallet_balance_btc_btc.setText(mobj.btc);
        }
        if(!mobj.btc_to_money.isEmpty()){
            et_wallet_balance_btc_krw.setText(mobj.util.print_krw(mobj.btc_to_money));
        }
        if(!mobj.sum_btc.isEmpty()){
            et_wallet_balance_sum_btc.setText(mobj.sum_btc);
        }
        if(!mobj.sum_krw.isEmpty()){
            et_wallet_balance_sum_krw.setText(mobj.util.print_krw(mobj.sum_krw));
        }
    }

    public void set_webview_status(int new_sts){
        if(new_sts==1){
            webview_is_main=true;
        }else{
            webview_is_main=false;
        }
    }

    //--------------------------------------------------------------------
    // 시작화면
    //--------------------------------------------------------------------
    public void load_loginForm(){
        // The stored id and password are filled in only when the remember-login option in config
        // is on and the stored value is not empty.
        EditText et_id    = (EditText) findViewById(R.id.et_id);
        EditText et_pw    = (EditText) findViewById(R.id.et_pw);

        if(mobj.config_login_checkbox==true && !mobj.config_id.isEmpty()){
            et_id.setText(mobj.config_id);
        }

        if(mobj.config_login_checkbox==true && !mobj.config_pw.isEmpty()){
            et_pw.setText(mobj.config_pw);
        }
    }

    /**
     * Normalizes the stored flag: "1" stays "1", and any other value, including an empty one,
     * becomes "0".
     */
    public String check_sms_confirm(){
        if(mobj.config_phoneauth.equals("1")){
            return "1";
        }else{
            return "0";
        }
    }


    /**
     * The new value is saved at once with save_loginData.
     */
    public void set_sms_confirm(String new_sts){
        mobj.config_phoneauth=new_sts;
        mobj.save_loginData();
    }

    //------------------------------------------------------------------------------------------------
    //
    // GPS 처리
    //
    //------------------------------------------------------------------------------------------------

    /*************************************************************
     * @name: chkGpsService
     * @return boolean
     * @param show_alert
     * @brief		: gps 상태 가지고오기
     *************************************************************/
    private boolean chkGpsService(int show_alert) {
        String gps = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        boolean ret=true;
        // LOCATION_PROVIDERS_ALLOWED is a comma list such as "gps,network". Either provider counts
        // as enabled, so "network" alone returns true, and an empty string returns false. The
        // dialog appears only when show_alert is above 0.
        if (!gps.matches(".*gps.*") && !gps.matches(".*network.*")) {
            ret=false;
            if(show_alert>0) {
                // GPS OFF 일때 Dialog 표시
                AlertDialog.Builder gsDialog = new AlertDialog.Builder(this);
                gsDialog.setTitle("위치 서비스 설정");
                gsDialog.setMessage("GPS 기능이 꺼져있습니다. GPS 위성 사용을 체크하셔야 현재 위치를 확인할수 있습니다.\n위치 서비스 기능을 설정하시겠습니까?");
                gsDialog.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // GPS설정 화면으로 이동
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        startActivity(intent);
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                }).create().show();
            }
        }
        return ret;
    }
    /**
     * Clears the stored address and sets both coordinates to 0.
     */
    private void hide_gps_address(){
        mobj.gps_addr="";
        mobj.gps_x=0f;
        mobj.gps_y=0f;
    }

    /**
     * Starts GPS only when a provider is enabled. gps_stop_when_gps_updated is set before
     * gps_start so the flag is in place when updates begin.
     */
    public void gps_check_location(int show_alert){
        Boolean allow_gps=chkGpsService(show_alert);
        if(allow_gps) {
            if(show_alert>0){
                msgbox("GPS위치를 확인하는 중입니다.");
            }

            mobj.gps_stop_when_gps_updated=true;
            mobj.gps_start();
        }
    }




	//------------------------------------------------------------------------------------------------
	//
	// 맵 처리
	//
	//------------------------------------------------------------------------------------------------
    //Touch events (Touch, DoubleTouch, LongTouch etc...)
    //Return true if event is handled by developer
    @Override
    public boolean onTouch(Pixel pixel) {

        // Shows a toast and returns false, so the map still handles the touch itself.
        msgbox("맵터치");
        return false;
    }

    //Double touch event.
    @Override
    public boolean onDoubleTouch(Pixel pixel) {
        //Return false if event is not handled by developer
        return false;
    }

    //Multi touch event.
    //for identifier:pixels, if identifier is 0, then first touched point,
    //if identifier is 1, then second touched point
    @Override
    public boolean onMultiTouch(Pixel[] pixels) {
        //Return false if event is not handled by developer
        return false;
    }

    //Long touch event.
    @Override
    public boolean onLongTouch(Pixel pixel) {
        //Return false if event is not handled by developer
        return false;
    }

    //Return true if boundarys are changed by zoom level changes
    @Override
    public boolean onChangeZoomLevel(boolean bZoomed, int zoomLevel) {
        // All the remaining map and overlay callbacks return false, leaving every event to the map
        // library's own handling.
        return false;
    }

    //It is called to check whether map is initializing or finished.
    @Override
    public boolean onMapInitializing(boolean bInitialized) {
        //Return true if map initialize process has finished. Or return false.
        return false;
    }

    //It is called when the boundary of the map in the current window changes.
    @Override
    public boolean onBoundsChange(Bounds bounds) {
        return false;
    }

    //Touch event to overlay
    @Override
    public boolean onTouch(Overlay overlay, float x, float y) {
        // Overlay touches, including taps on store markers, also return false and are left to the
        // map library.
        return false;
    }

    //Long touch event to overlay
    @Override
    public boolean onLongTouch(Overlay overlay, float x, float y) {
        return false;
    }

    //Double touch event to overlay
    @Override
    public boolean onDoubleTouch(Overlay overlay, float x, float y) {
        return false;
    }
	
	
    /* The following methods are related to slide menu */

    private void displayView(int position) {
        // no fragment is created for any position
        Fragment fragment = null;

        if (fragment != null) {
            // close the drawer
            mDrawerLayout.closeDrawer(mLeftmenu);

        } else {
            // error in creating fragment
            Log.e("this is mainActivity", "Error in else case");
        }
    }

    /**
     * The home item opens or closes the drawer. The keyboard is hidden before opening so it does
     * not cover the menu.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // toggle nav drawer on selecting action bar app icon/title
        if (item.getItemId() == android.R.id.home) {
            if (mDrawerLayout.isDrawerOpen(mLeftmenu)) {
                mDrawerLayout.closeDrawer(mLeftmenu);
            } else {
                hideKeyboard();
                mDrawerLayout.openDrawer(mLeftmenu);
            }
        }
        // Handle action bar actions click
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the title for the selected nav drawer list item and closes the drawer
     */
    private void selectItem(int position) {

        // Commits an empty transaction, then sets the title through the setTitle override below.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.commit();

        // update title, then close the drawer
        setTitle(title[position]);
        mDrawerLayout.closeDrawer(mLeftmenu);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Forwards to the action bar, so actionBar must have been taken in onCreate; the bar itself is
     * hidden there.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        actionBar.setTitle(mTitle);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mobj is taken from the application before anything else, because read_config and nearly
        // every later step read it.
        mContext = this;

        this_act = this;
        mobj = (fxco) getApplication();
        // Registers this activity on the application object as login_act.
        mobj.login_act = this;

        // Loads the stored config first; load_loginForm, the switches and the auto-login below all
        // read these values.
        mobj.read_config();

        // The hash is only logged; the return value is not used.
        getKeyHash(mContext);
        FacebookSdk.sdkInitialize(getApplicationContext());

        markerLayer = new MarkerLayerSample();
        // 핸들러를 선언하여
        // 메세지를 읽어서 처리한다.
        // 메시지 종류에 따라서 필요한 작업을 실시한다.
        mHandler = new Handler() {
            // Each message code selects one action. Several codes act only while logged in, and
            // most others show a dialog or switch pages.
            @Override
            public void handleMessage(Message msg) {

                int what = 0;

                what = msg.what;

                // A lost connection (99998) or a database error (99997) is reported only while
                // logged in; 99998 also logs out.
                if (what == 99998
                    && mobj.login_sts == true
                    ) {
                            msgbox("오류", "연결이 끊어졌습니다. 로그인이 필요합니다.", 1);
                            logout();
                }
                if (what == 99997
                        && mobj.login_sts == true
                        ) {
                        msgbox("오류", "디비 에러입니다..", 1);
                    }
                // from QQ
                if (what == 23874623) {
                    // A missing openid leaves id empty and skips registration. qqdata is set by
                    // BaseUiListener before it sends this code.
                    String id = "";
                    try {
                        id = qqdata.getString("openid");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    if (id.isEmpty() == false)
                        mobj.http_register(id);
                }
                // from Facebook
                if (what == 10041004) {
                    // Same path as the QQ branch, with the "id" field that the Facebook graph
                    // request stored in fbdata.
                    String id = "";
                    try {
                        id = fbdata.getString("id");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    if (id.isEmpty() == false)
                        mobj.http_register(id);
                }


                // On login success the receipt page is shown first, then the user info request
                // starts.
                if (what == 50000) {
                    // 로그인 성공

                    showPage(PAGEID_MY_RECEIPT);

                    mobj.http_userinfo(); // 회원 정보 요청
                }
                if (what == 55001) {
                    init_myPayment();
                }

                // Rebuilds the home store strip from home_store_list_arr. The container is cleared
                // first, so each message replaces the rows instead of adding to them.
                if (what == fxco.MSG_HOME_LISTSHOP_OK) {
                    Log.i("hhhh", "mobj.MSG_HOME_LISTSHOP_OK length=" + mobj.home_store_list_arr.length());
                    LinearLayout inflatedLayout = (LinearLayout) fv(R.id.list_ll_img_li);
                    if(inflatedLayout != null) {
                        inflatedLayout.removeAllViewsInLayout();
                    }

                    for (int i = 0; i < mobj.home_store_list_arr.length(); i++) {
                        try {
                            final JSONObject home_store_obj = mobj.home_store_list_arr.getJSONObject(i);
                            Log.i("data", "@@@home_store_obj name[" + i + "]=" + home_store_obj.toString());
                            final String home_store_name = home_store_obj.getString("name");
                            final String home_store_brandid = home_store_obj.getString("brandid");
                            final String home_store_image = home_store_obj.getString("img1");
                            // The "logo" value is not kept, but the lookup still throws for an
                            // entry without that key, which skips the whole entry.
                            home_store_obj.getString("logo");

                            // The row is built even when the container is missing; it is then
                            // never attached, but its image may still be downloaded.
                            final View new_item_row = inflater.inflate(R.layout.store_detail_aidibao, null);

                            if(inflatedLayout != null) {
                                inflatedLayout.addView(new_item_row);
                            }

                            // set detail view store list text Area //
                            ImageView iv = (ImageView)new_item_row.findViewById(R.id.iv_store_aidibao_01);
                            TextView tv_store_list_name = (TextView)new_item_row.findViewById(R.id.tv_store_list_name);
                            tv_store_list_name.setText(home_store_name);

                            // Each listener uses final copies of that entry's brand id, name and
                            // image, so every row opens its own brand.
                            iv.setTag(new Integer(i));
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    // detail view show //
                                    int position = ((Integer)arg0.getTag()).intValue();
                                    // The brand is set before showPage, because the store list
                                    // page requests shops for selected_brand_idx. The header image
                                    // and name are filled in after the page switch.
                                    selected_brand_idx = home_store_brandid;
                                    showPage(PAGEID_STORE_LIST);
                                    aq.id(findViewById(R.id.iv_store_detail_top_image)).image(home_store_image);
                                    TextView tv_drug_view_name = (TextView) findViewById(R.id.tv_drug_view_name);
                                    tv_drug_view_name.setText(home_store_name);

                                }
                            });

                            // 이미지 등록
                            if (home_store_image.isEmpty() == false) {
                                // Only non-empty image URLs are downloaded, with 500 and 300
                                // passed as the size arguments.
                                mobj.util.download_image(pages.this, new_item_row, R.id.iv_store_aidibao_01, home_store_image, 500, 300);
                            }
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }


                if (what == 90000) {
                    // 가게 리스트 인경우...
                    LinearLayout inflatedLayout = (LinearLayout) fv(R.id.ll_store_list);
                    // Unlike the home branch, this container has no null check, so ll_store_list
                    // must exist in the layout.
                    inflatedLayout.removeAllViewsInLayout();
                    tpmap.getOverlays().remove(markerLayer); // a reload marks only the stores it lists
                    tpmap_detail.getOverlays().remove(markerLayer);
                    markerLayer = new MarkerLayerSample();

                    ArrayList<String> hArr = new ArrayList<String>();

                    // A null store array leaves the list empty and the maps without markers, since
                    // the old layer was already detached.
                    if (mobj.store_list_arr != null) {
                        for (int i = 0; i < mobj.store_list_arr.length(); i++) {

                            try {
                                final JSONObject store_data = mobj.store_list_arr.getJSONObject(i);

                                Log.i("listShop", "store_arr[" + i + "]=" + store_data.toString());


                                // 가게 데이터 뽑아내기..
                                store_name = store_data.getString("store_name");
                                store_addr = store_data.getString("address");
                                store_x = store_data.getString("lon");
                                store_y = store_data.getString("lat");

                                // 처음 본 가게 정보 받기
                                if(i == 0){
                                    store_x_defalt = store_data.getString("lon");
                                    store_y_defalt = store_data.getString("lat");
                                }

                                // Final copies for the row listener, because the store_* fields
                                // are overwritten by every later entry.
                                final String store_name2 = store_data.getString("store_name");
                                final String store_addr2 = store_data.getString("address");
                                final String store_memo2 = store_data.getString("store_desc");
                                final String store_phone2 = store_data.getString("phone");
                                // The "monday" value is not kept, but an entry missing it throws
                                // here and is skipped before any marker or row is added.
                                store_data.getString("monday");
                                final String store_x2 = store_data.getString("lon");
                                final String store_y2 = store_data.getString("lat");

                                // 지도 시작..
                                transCoordination =
                                tpmap.getProjection().transCoordination(
                                        Projection.WGS84,
                                        Projection.UTMK,
                                        new Coord(Lib.floatval(store_x), Lib.floatval(store_y)));
                                // The map is centered on the store only so that getMapCenter
                                // returns the store's converted position, where the marker is
                                // placed. For three stores this adds three markers, then the
                                // recentering below leaves the map on the first one.
                                tpmap.setMapCenter(transCoordination);
                                markerLayer.setEnableBalloon(true);

                                marker_coord =
                                tpmap.getMapCenter();
                                Marker ab_marker = new Marker(marker_coord, getResources().getDrawable(R.drawable.ic_here));
                                ab_marker.setTitle(store_name2);

                                markerLayer.addItem(ab_marker);
                                // The layer is attached once; the contains check keeps later
                                // entries from adding it again.
                                if (!tpmap.getOverlays().contains(markerLayer)) tpmap.getOverlays().add(markerLayer);

                                // 첫 번쨰 좌표로 이동
                                transCoordination_defalt =
                                tpmap.getProjection().transCoordination(
                                        Projection.WGS84,
                                        Projection.UTMK,
                                        new Coord(Lib.floatval(store_x_defalt), Lib.floatval(store_y_defalt)));
                                tpmap.setMapCenter(transCoordination_defalt);
                                tpmap.invalidate();


                                // The "images" array is not kept, but a store without it throws
                                // here, after its marker has already been added, and gets no list
                                // row.
                                store_data.getJSONArray("images");
                                String img_url = store_data.getString("store_image");

                                final View new_item_row = inflater.inflate(R.layout.store_list_row, null);
                                inflatedLayout.addView(new_item_row);

                                // 이미지 등록
                                ImageView view1 = (ImageView) new_item_row.findViewById(R.id.iv_store_detail_image);

                                TextView tv_store_name = (TextView)new_item_row.findViewById(R.id.tv_store_detail_name);
                                    if(tv_store_name != null)
                                        tv_store_name.setText(store_name2);
                                TextView tv_store_addr = (TextView)new_item_row.findViewById(R.id.tv_store_detail_addr);
                                    if(tv_store_addr != null)
                                        tv_store_addr.setText(store_addr2);
                                TextView tv_store_desc = (TextView)new_item_row.findViewById(R.id.tv_store_detail_memo);
                                    if(tv_store_desc != null)
                                        tv_store_desc.setText(store_memo2);
                                TextView tv_store_phone = (TextView)new_item_row.findViewById(R.id.tv_store_detail_phone);
                                    if(tv_store_phone != null)
                                        tv_store_phone.setText(store_phone2);



                                // 리스트 뷰 선택하면..
                                new_item_row.setTag(new Integer(i));
                                // The tag holds the entry index but the listener reads the final
                                // copies, so the index is only printed.
                                new_item_row.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // store_page_open
                                        int position = (Integer) v.getTag();
                                        // The detail page is shown first so its text views are
                                        // visible, then filled with this store's fields.
                                        showPage(PAGEID_STORE_DETAIL);

                                        TextView tv_store_detail_name = (TextView) findViewById(R.id.tv_store_detail_01);
                                        tv_store_detail_name.setText(store_name2);
                                        TextView tv_store_addr = (TextView)findViewById(R.id.tv_store_detail_02);
                                        if(tv_store_addr != null)
                                            tv_store_addr.setText(store_addr2);
                                        TextView tv_store_desc = (TextView)findViewById(R.id.tv_store_detail_04);
                                        if(tv_store_desc != null)
                                            tv_store_desc.setText(store_memo2);
                                        TextView tv_store_phone = (TextView)findViewById(R.id.tv_store_detail_03);
                                        if(tv_store_phone != null)
                                            tv_store_phone.setText(store_phone2);

                                        // 상세 페이지 지도 시작
                                        transCoordination =	tpmap_detail.getProjection().transCoordination(
                                                Projection.WGS84,
                                                Projection.UTMK,
                                                new Coord(Lib.floatval(store_x2), Lib.floatval(store_y2)));
                                        // Converts the store's longitude and latitude from WGS84
                                        // to UTMK, then puts a marker at the new center of the
                                        // detail map, the same trick as in the list.
                                        tpmap_detail.setMapCenter(transCoordination);

                                        System.out.println("position=" + position);

                                        markerLayer.setEnableBalloon(true);

                                        marker_coord = tpmap_detail.getMapCenter();
                                        Marker ab_marker = new Marker(marker_coord,getResources().getDrawable(R.drawable.ic_here));
                                        ab_marker.setTitle(store_name2);

                                        markerLayer.addItem(ab_marker);
                                        if (!tpmap_detail.getOverlays().contains(markerLayer)) tpmap_detail.getOverlays().add(markerLayer);
                                        tpmap_detail.invalidate();
                                        // Zoom level 3 is applied after the marker is added and
                                        // the map redrawn.
                                        tpmap_detail.setLevel(3);

                                    }
                                });

                                // 이미지 등록
                                if (img_url.isEmpty() == false) {
                                    // Images load through AQuery only when the store has a
                                    // non-empty image URL.
                                    aq.id(new_item_row.findViewById(R.id.iv_store_detail_image)).image(img_url);
                                }

                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }
                }
                // notice 에서 받아온 json 값 parsing
                else if (what == 55000) {
                    // notice_Arr_Hashmap and notice_ArrayList are filled side by side. An entry
                    // that lacks a key throws before either add, so list position i always matches
                    // map index i.
                    notice_ArrayList = new ArrayList<String>();
                    notice_Arr_Hashmap = new ArrayList<HashMap<String, String>>();
                    for (int i = 0; i < mobj.board_list_arr.length(); i++) {
                        try {

                            JSONObject board_data = mobj.board_list_arr.getJSONObject(i);
                            HashMap<String, String> notice_Map = new HashMap<String, String>();
                            notice_Map.put("postid", board_data.getString("postid"));
                            notice_Map.put("post_title", board_data.getString("post_title"));
                            notice_Map.put("categoryname", board_data.getString("categoryname"));
                            notice_Map.put("categoryid", board_data.getString("categoryid"));
                            notice_Map.put("post_date", board_data.getString("post_date"));
                            notice_Map.put("post_content", board_data.getString("post_content"));

                            notice_Arr_Hashmap.add(notice_Map);
                            notice_ArrayList.add(board_data.getString("post_title"));

                            Log.i("board_list-" + i, "==== mobj.board_list_arr : " + mobj.board_list_arr.get(i) );

                        }catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The adapter and click listener are replaced each time the board list
                    // arrives.
                    notice_list = notice_ArrayList.toArray(new String[notice_ArrayList.size()]);
                    notice_Adapter = new ArrayAdapter<>(pages.this, android.R.layout.simple_dropdown_item_1line, notice_list);


                    notice_ListView = (ListView)fv(R.id.lv_list_notice);
                    notice_ListView.setAdapter(notice_Adapter);
                    notice_ListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                    // Every row opens PAGEID_NOTICE_DETAIL, whether it was listed from the notice
                    // page or from one of the NOTICE2 and NOTICE3 pages.
                    notice_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            showPage(PAGEID_NOTICE_DETAIL);

                            HashMap<String, String> notice_hmap = notice_Arr_Hashmap.get(position);

                            String post_title = notice_hmap.get("post_title");
                            String postid = notice_hmap.get("postid");
                            String categoryname = notice_hmap.get("categoryname");
                            String categoryid = notice_hmap.get("categoryid");
                            String post_date = notice_hmap.get("post_date");
                            String post_content = notice_hmap.get("post_content");
                            // Only used in the log; the content view parses the HTML again below.
                            Spanned htmlAsSpanned = Html.fromHtml(post_content);


                            Log.d("post_title:", post_title);
                            Log.d("postid:", postid);
                            Log.d("categoryname:", categoryname);
                            Log.d("categoryid:", categoryid);
                            Log.d("post_date:", post_date);
                            Log.i("post_content", "post_content==" + htmlAsSpanned);

                            TextView tv_notice_detail_title = (TextView)fv(R.id.tv_notice_detail_title);
                            tv_notice_detail_title.setText(post_title);

                            TextView tv_notice_detail_date = (TextView)fv(R.id.tv_notice_detail_date);
                            tv_notice_detail_date.setText(post_date);

                            TextView tv_notice_detail_content = (TextView)fv(R.id.tv_notice_detail_content);
                            // The content is shown as HTML, and LinkMovementMethod makes the links
                            // in it tappable.
                            tv_notice_detail_content.setText(Html.fromHtml(post_content));
                            tv_notice_detail_content.setMovementMethod(LinkMovementMethod.getInstance());


                        }
                    });
                }
                else if (what == 100000) {
                    logout();
                } else if (what == 100002) {
                    // Reads the checked reason. With no radio button checked the id is -1, no case
                    // matches and nothing is sent. rg is set in onCreate; et_retiredesc is set
                    // when the withdrawal page is shown.
                    int withdraw_reason_id = rg.getCheckedRadioButtonId();
                    String remove_retiredesc = et_retiredesc.getText().toString();
                    switch (withdraw_reason_id) {
                        case R.id.wrr1:
                            mobj.retiretype = "1";
                            del_user_success();
                            break;
                        // 1~4 는 동일한 작용을 한다.
                        case R.id.wrr2:
                            mobj.retiretype = "2";
                            del_user_success();
                            break;
                        case R.id.wrr3:
                            mobj.retiretype = "3";
                            del_user_success();
                            break;
                        case R.id.wrr4:
                            mobj.retiretype = "4";
                            del_user_success();
                            break;
                        // The "other" reason sends type "5" with the typed text and needs that
                        // text to be non-empty before deleting.
                        case R.id.wrr_etc:
                            if (withdraw_reason_id == R.id.wrr_etc) {
                                mobj.retiretype = "5";
                                mobj.retiredesc = remove_retiredesc;
                                if (remove_retiredesc.isEmpty() == true) {
                                    msgbox("其他", "其他.", 1);
                                }
                                else {
                                    del_user_success();
                                }
                            }
                            break;
                    }
                } // 회원탈퇴 group 끝

                else if (what == 100001) {
                    // 회원탈퇴
                    showPage(PAGEID_LOGIN);
                }
                else if (what == 100010) {
                    System.out.println("호텔 정보 변경 페이지#####");
                    showPage(PAGEID_HOTELINFO);
                }
                else if (what == 110000) {
                    // Logs in again with the stored id and password, with the auto-login flag set
                    // to true.
                    mobj.http_login(mobj.config_id, mobj.config_pw, true);
                }

                else if (what == 80000) {
                    show_slideInfo();
                    show_receiptInfo();
                } // else if end

                else if (what == 60000) {
                    // The names in hArr and the maps in hotel_hashmap_arr are filled in the same
                    // order, so a name's index in hArr finds its address map.
                    final ArrayList<String> hArr = new ArrayList<String>();
                    final ArrayList< HashMap<String, String>> hotel_hashmap_arr = new ArrayList<HashMap<String, String>>();

                    for (int i = 0; i < mobj.hotel_array.length(); i++) {
                        try {
                            JSONObject hotel_obj = mobj.hotel_array.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("hotel_name", hotel_obj.getString("hotel_name"));
                            map.put("addr1", hotel_obj.getString("addr1"));
                            map.put("addr2", hotel_obj.getString("addr2"));

                            hotel_hashmap_arr.add(map);

                            String index_string = hotel_obj.getString("hotel_name");
                            hArr.add(index_string);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Both pages reuse one adapter built from these names.
                    hName = hArr.toArray(new String[hArr.size()]);

                    auto_adaper = new ArrayAdapter(pages.this, android.R.layout.simple_dropdown_item_1line, hName);
                    auto_tv_hotel_in.setAdapter(auto_adaper);

                    // Only the page current at this moment gets its selection listener, so a list
                    // that arrives after a page change wires the new page.
                    if(curr_pageId == PAGEID_HOTELINFO) {
                        auto_tv_hotel_in.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                hotel_name = (String) parent.getAdapter().getItem(position);
                                // The selected name is looked up with indexOf, so duplicate names
                                // resolve to the first entry. The address is addr1 followed
                                // directly by addr2, with no separator in between.
                                hotel_addr = hotel_hashmap_arr.get(hArr.indexOf(hotel_name)).get("addr1") + hotel_hashmap_arr.get(hArr.indexOf(hotel_name)).get("addr2");
                                hotel_detail_addr.setText(hotel_addr);

                                // 오른쪽에 만들어 놓은 text에 값을 넣어놓기 위해서
                                tv_hotel_name_info.setText(hotel_name);
                                tv_hotel_addr_info.setText(hotel_addr);
                                // 선택한 호텔의 배열 index 값
                                real_position = String.valueOf(hArr.indexOf(hotel_name));
                                System.out.println(hotel_name);

                            }
                        });
                    } else if(curr_pageId == PAGEID_REGISTER){
                        // On the register page only the name and its index are kept; the address
                        // is not shown.
                        auto_tv_reg_hotel.setAdapter(auto_adaper);
                        auto_tv_reg_hotel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                hotel_name = (String) parent.getAdapter().getItem(position);
                                real_position = String.valueOf(hArr.indexOf(hotel_name));
                                System.out.println(hotel_name);
                            }
                        });
                    }

                } // else if end

                // gps 위치 확인하면서 로그 찍어봄
                else if(what == 2500) {
                    Log.i("gps", "gps 위치가 확인되었습니다.");
                }

                else if(what == 2600) {
                    // JSONObject.quote turns the address into a quoted and escaped JavaScript
                    // string, so quotes in it cannot break the call passed to run_js.
                    msgbox("현재 위치 확인 완료", "확인된 위치=" + mobj.gps_addr, 1);

                    // web 에 보내기
                    run_js("show_gps_address" + "(" + JSONObject.quote(mobj.gps_addr) + ");");
                }
                else if(what == 39000) {
                    msgbox("이메일 인증", "회원님의 이메일 주소로  인증코드가 전송되었습니다. 인증코드를 입력하신 후 계좌등록 버튼을 눌러주십시오.", 1);
                }
                else if(what == 93900) {
                    msgbox("이메일 인증", "인증코드 전송에 문제가 발생했습니다.", 1);
                }
                else if(what == 39001) {
                    msgbox("비밀번호 전송", "비밀번호 전송 성공!", 1);
                }
                else if(what == 93901) {
                    msgbox("이메일 입력 에러", "이메일을 입력해 주세요.", 1);
                }
                else if(what == 93902) {
                    msgbox("이메일 확인 실패", "이메일 등록되지 않았습니다.\n확인하시고 다시 입력해주세요.", 1);
                }
                else if(what == 93903) {
                    msgbox("비밀번호 변경성공", "비밀번호 변경 성공하였습니다.", 1);
                    // After a successful password change the previous page is shown again.
                    showPage(prev_pageid);
                }

                else if(what == 36000) {
                    msgbox("휴대폰 인증", "입력하신 번호로 인증번호가 전송되었습니다. 인증번호를 입력하신 후 확인 버튼을 눌러주십시오.", 1);
                }

                else if(what == 20) {
                    // Codes 20, 22, 21 and 23 each rebuild one list from mobj's data.
                    update_receipt_list();
                }
                else if(what == 22) {
                    update_wallethistory();
                }

                else if(what == 88002) {
                    showPage(PAGEID_RENAME);
                }



                else if (what == 150000) {
                    // Refreshes the receipt list and both top summaries together.
                    update_receipt_list();
                    show_receiptInfo();
                    show_deliveryInfo();
                } // else if end

                else if(what == 155000) {
                    Log.i("내영수증 삭제", "ok");
                    // After a delete the receipt page is shown again, which reloads the fragment
                    // views.
                    showPage(PAGEID_MY_RECEIPT);
                }

                // delivery 목록 data 화면
                else if(what == 15500) {
                    update_delivery_list();
                    show_receiptInfo();
                    show_deliveryInfo();
                }
                else if(what == 21) {
                    update_friend();
                }
                else if(what == 23) {
                    update_chatroom();
                }
                else if(what == 89000) {

                    // 코인 잔액 padding
                    et_wallet_balance_hedge_btc.setPadding(0,0,15,0);
                    et_wallet_balance_hedge_krw.setPadding(0,0,15,0);
                    et_wallet_balance_btc_btc.setPadding(0,0,15,0);
                    et_wallet_balance_btc_krw.setPadding(0,0,15,0);

                    // The six balance strings are saved to config before display, so they are
                    // stored even when show_balance skips a blank one.
                    mobj.config_price1= mobj.hedge_to_btc;
                    mobj.config_price2= mobj.hedge;
                    mobj.config_price3= mobj.btc;
                    mobj.config_price4= mobj.btc_to_money;
                    mobj.config_price5= mobj.sum_btc;
                    mobj.config_price6= mobj.sum_krw;
                    mobj.save_walletBalances();

                    show_balance();

                }
                else if (what == 3000) {
                    // start_main switches to the home page; both summaries are then refreshed from
                    // mobj.
                    start_main();
                    show_deliveryInfo();
                    show_receiptInfo();
                }
                else if (what == 3003) {
                    show_deliveryInfo();
                    show_receiptInfo();
                }

                // 서버 접속 일때 문제가 생길 경우.
                else if( what == 99999 ) {
                        // Codes 99999, 3001 and 3002 report connection and login errors; the ones
                        // in the 2000s report results of registration and account changes.
                        msgbox("통신에 문제가 생겼습니다. 인터넷 연결을 확인하세요.");

                } else if( what == 3001 ) {
                        msgbox("登录失败");

                } else if (what == 3002) {// 가입되어 있지 않은 ID일 때..
                        msgbox("안내", "등록되지않은 이메일 입니다.", 1);

                } else if (what == 2001) {
                        msgbox("안내", "이미 등록된 아이디(이메일) 정보 입니다.", 1);

                }
                else if (what == 2002) {
                        msgbox("안내", "이메일 형식이 아닙니다.", 1);

                }
                else if (what == 2199) {
                        msgbox("안내", "회원정보 변경중 오류가 발생했습니다.", 1);

                }
                else if (what == 2299) {
                        msgbox("안내", "비밀번호 변경중 오류가 발생했습니다. 현재 비밀번호가 틀립니다.", 1);

                }

                else if (what == 2200) {
                        msgbox("안내", "비밀번호가 변경되었습니다.", 1);
                }

                else if(what == 2100) {
                       msgbox("안내", "회원정보가 변경되었습니다..", 1);
                        // After a successful change both fields are cleared before the page
                        // switches.
                        EditText et_mod_id = (EditText) findViewById(R.id.et_mod_id);
                        EditText et_mod_nick = (EditText) findViewById(R.id.et_mod_nick);

                        et_mod_id.setText("");
                        et_mod_nick.setText("");

                        showPage(PAGEID_FRIEND);
                }

                else if (what == 2000) {
                    // 가입 성공시..
                    if(mobj.is_sns_register == false)
                        yes_select("注册成功", "认证邮件已发送，请确认您的邮箱。", 1);
                    else
                        mobj.http_login(mobj.config_id, mobj.config_pw, true);
                }

                else if (what == 92401) {
                    // 이미 있는 아이디
                        msgbox("안내", "이미 사용중인 아이디입니다. 다른 아이디를 사용해주십시오.", 1);
                        // A taken id or nickname sends the user back to the info page to change
                        // it.
                        showPage(PAGEID_MYINFO);
                }

                else if (what == 92402) {
                    // 이미 있는 닉네임
                        msgbox("안내", "이미 사용중인 닉네임입니다. 다른 닉네임을 사용해주십시오.", 1);
                        showPage(PAGEID_MYINFO);
                }

            } //handle message end
        };// mHandler end

        // Its only message, sent 2000 ms after the first back press on a main page, closes the
        // exit window again.
        mHandler2 = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 0) {
                    backFlag2 = false;
                }

            }
        };

        // The layout is set before any findViewById, and tpmap_init runs right after it because
        // the store list handler needs both maps.
        setContentView(R.layout.login);

        tpmap_init();

        // These fields are read by show_slideInfo, which runs below, so they are assigned before
        // it.
        auto_tv_hotel_in = (AutoCompleteTextView) findViewById(R.id.auto_tv_hotel_in);
        hotel_detail_addr = (EditText) findViewById(R.id.hotel_detail_addr);
        et_hotel_room = (EditText) findViewById(R.id.et_hotel_room);
        et_reserver_memo = (EditText) findViewById(R.id.et_reserver_memo);

        tv_hotel_name_info = (TextView) findViewById(R.id.tv_hotel_name_info);
        tv_hotel_addr_info = (TextView) findViewById(R.id.tv_hotel_addr_info);
        tv_hotel_room = (TextView) fv(R.id.tv_hotel_room);
        tv_reserver_name =(TextView) fv(R.id.tv_reserver_name);
        id_CheckBox = (CheckBox) findViewById(R.id.Id_CheckBox);
        et_pw_find = (EditText) findViewById(R.id.et_pw_find);
        pages_titlebar_middle_tv = (TextView)fv(R.id.pages_titlebar_middle_tv);

        show_slideInfo();

        // Used by the store-list message branches to inflate rows.
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        // Adds both push actions and the default category, then registers br so that only senders
        // with BROADCAST_PERMISSION reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_ACTION);
        filter.addAction(BROADCAST_ACTION2);
        // 기본 카테고리와 함께 브로드캐스트 인텐트를 받기 위한 리시버를 설정한다.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        registerReceiver(br, filter, BROADCAST_PERMISSION, null);

        // Fills the login fields from config if the remember option is on.
        load_loginForm();


        actionBar = getSupportActionBar();


        mTitle = mDrawerTitle = getTitle();

        // title and subtitle give the drawer labels; cmds below must have one entry for each
        // title.
        title = new String[]{"Tel.000.0000.0000", "자주묻는질문", "서비스 이용안내", "당일배송안내", "가이드다시보기", "서비스약관"};
        subtitle = new String[]{"Tel.000.0000.0000", "자주묻는질문", "서비스 이용안내", "당일배송안내", "가이드다시보기", "서비스약관"};
        icon = new int[]{R.drawable.arrow01, R.drawable.arrow01, R.drawable.arrow01, R.drawable.arrow01, R.drawable.arrow01
        };


        // Drawer command per position: 9 and 18 show the index page and call a web menu, 7 and 8
        // go to page ids 7 and 8, and 19 logs out. For example, position 3 holds 7, which shows
        // PAGEID_MYINFO.
        cmds = new int[]{9, 12, 18, 7, 8, 19};

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mLeftmenu = (LinearLayout) findViewById(R.id.ll_leftmenu);
        mSCmenu = (LinearLayout) findViewById(R.id.list_service_center);

        mDrawerList = (ListView) findViewById(R.id.listview_drawer);

        // Set the drawer shadow
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);


        // Set the adapter for the list view
        mMenuAdapter = new MenuListAdapter(this, title, subtitle, icon);
        // The drawer list is bound to the menu arrays, and clicks go to DrawerItemClickListener.
        mDrawerList.setAdapter(mMenuAdapter);
        // Set the list's click listener
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

        // The action bar is set up with a custom view and no title or home icon, then hidden
        // below; the screens use their own title bars.
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setDefaultDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        View customView = getLayoutInflater().inflate(R.layout.actionbar_top, null);
        actionBar.setCustomView(customView);

        actionBar.setElevation(0);
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
                R.drawable.ic_drawer,/* nav drawer image to replace 'Up' caret */
                R.string.drawer_open, /* "open drawer" description for accessibility */
                R.string.drawer_close /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                actionBar.setTitle(mDrawerTitle);
                super.onDrawerOpened(drawerView);
            }
        };
        // 사이드 메뉴에 쓰일 닫고 열리는 기능을 설정한다.
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        // Hidden from the start; show_leftmenu hides it again when the drawer opens.
        actionBar.hide();

        change_actionbar_color("#ffffff");

        // Looked up without null checks; the listeners attached further down need all three
        // switches.
        pushSwitch = (Switch) fv(R.id.push_switch);
        autologinSwitch = (Switch) fv(R.id.autologin_switch);

        gpsSwitch = (Switch) fv(R.id.gps_switch);
        tv_gps_setting = (TextView) fv(R.id.tv_gps_setting);


        if (mobj.config_autoLogin == true) {
            autologinSwitch.setChecked(mobj.config_autoLogin);
        } else {
            autologinSwitch.setChecked(mobj.config_autoLogin);
        }

        // Normal and pressed images are set to the same drawable.
        main_neko_btn0 = (NekoButton) findViewById(R.id.go_login_imagebtn);
        main_neko_btn0.setBitmapId(R.drawable.m_btn_log, R.drawable.m_btn_log);

        // 로그인 버튼 //
        do_login_imagebtn = (NekoButton) findViewById(R.id.do_login_imagebtn);
        do_login_imagebtn.setBitmapId(R.drawable.do_login_btn, R.drawable.do_login_btn);


        // Must run once only, because make_spinner_email appends to its data list.
        make_spinner_email();


        et_id = (EditText) findViewById(R.id.et_id);
        et_pw = (EditText) findViewById(R.id.et_pw);
        et_id.setPrivateImeOptions("defaultInputmode=english;");

        // Turns off suggestions so the id and password are not kept by the keyboard's word list.
        et_id.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        et_pw.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        et_reg_id = (EditText) findViewById(R.id.et_reg_email);
        et_reg_name = (EditText) findViewById(R.id.et_reg_name);
        auto_tv_reg_hotel = (AutoCompleteTextView) findViewById(R.id.auto_tv_reg_hotel);
        et_reg_room = (EditText) findViewById(R.id.et_reg_room);

        et_reg_id.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        et_reg_id.setRawInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        et_reg_pw1 = (EditText) findViewById(R.id.et_reg_pw1);
        et_reg_wechat = (EditText) findViewById(R.id.et_reg_wechat);
        et_reg_id2 = (EditText) findViewById(R.id.et_reg_id2);
        et_reg_birth = (EditText) findViewById(R.id.et_reg_birth);
        et_mod_birth = (EditText) findViewById(R.id.et_mod_birth);

        findViewById(R.id.store_list_page).setOnTouchListener(this);

        // The picker opens on 1990-01-01; the month is zero-based, so 0 is January.
        Calendar c = Calendar.getInstance(); // 오늘 날짜를 받음
        mYear = 1990;
        mMonth = 0;
        mDay = 1;

        // Each loop attaches this activity as the click listener to the views of one id array,
        // casting to the type that array implies.
        for (int et_id : EDITTEXTS) {
            EditText et = (EditText) findViewById(et_id);
            if (et != null) {
                et.setOnClickListener(this);
            }

        }

        // Logs each id through Lib.intToHex0x before looking up its view.
        for (int btn_id : TV_BUTTONS) {
            Log.i("button", "btnId=" + Lib.intToHex0x(btn_id));
            TextView tv_btn = (TextView) findViewById(btn_id);
            if (tv_btn != null) tv_btn.setOnClickListener(this);
        }

        for (int btn_id : BUTTONS) {
            Log.i("button", "btnId=" + Lib.intToHex0x(btn_id));
            View btn = findViewById(btn_id);
            if (btn != null) btn.setOnClickListener(this);
        }

        for (int btn_id : IMAGE_BUTTONS) {
            Log.i("button", "btnId=" + Lib.intToHex0x(btn_id));
            ImageButton imgbtn = (ImageButton) findViewById(btn_id);
            if (imgbtn != null) imgbtn.setOnClickListener(this);
        }

        for (int btn_id : IV_BUTTONS) {
            Log.i("button", "btnId=" + Lib.intToHex0x(btn_id));
            ImageView imgbtn = (ImageView) findViewById(btn_id);
            if (imgbtn != null) imgbtn.setOnClickListener(this);
        }

        for (int btn_id : LL_BUTTONS) {
            Log.i("button", "btnId=" + Lib.intToHex0x(btn_id));
            View ll_btn = findViewById(btn_id);
            if (ll_btn != null)
                ll_btn.setOnClickListener(this);
        }


        // Looked up without a null check, so card_icon_imagebtn must exist in the layout.
        NekoButton imgbtn = (NekoButton) findViewById(R.id.card_icon_imagebtn);
        imgbtn.setBitmapId(R.drawable.card_icon, R.drawable.card_icon);


        // These button fields are read by showPage, so they must be set before the first showPage
        // call further down.
        sub_top_menu_imagebtn = (NekoButton) findViewById(R.id.sub_top_menu_imagebtn);
        sub_top_prev_imagebtn = (NekoButton) findViewById(R.id.sub_top_prev_imagebtn);
        sub_top_logo_imagebtn = (NekoButton) findViewById(R.id.sub_top_logo_imagebtn);
        sub_top_mypage_imagebtn = (NekoButton) findViewById(R.id.sub_top_mypage_imagebtn);
        main_camera_imagebtn = (NekoButton) findViewById(R.id.main_camera_imagebtn);

        // 친구추가/퀵뷰 //
        top_friend_add_imagebtn = (NekoButton) findViewById(R.id.top_friend_add_btn);
        top_friend_quick_imagebtn = (NekoButton) findViewById(R.id.top_friend_quick_imagebtn);
        top_chat_quick_imagebtn = (NekoButton) findViewById(R.id.top_chat_quick_imagebtn);
        top_wallet_quick_imagebtn = (NekoButton) findViewById(R.id.top_wallet_quick_imagebtn);
        top_hist_quick_imagebtn = (NekoButton) findViewById(R.id.top_hist_quick_imagebtn);

        // 홈 버튼 //
        top_home_imagebtn = (NekoButton) findViewById(R.id.top_home_btn);
        top_qrcode_imagebtn = (NekoButton) findViewById(R.id.top_qrcode_imagebtn);

        // WebViewClientClass decides which links stay in the view. The JavaScript interface is
        // exposed to pages under the name "Android", and run_js calls into the page.
        mWebView1 = (WebView) findViewById(R.id.webview1);
        mWebView1.setWebViewClient(new WebViewClientClass());
        mWebView1.getSettings().setJavaScriptEnabled(true);
        mWebViewInterface = new WebViewInterface(this, mWebView1);
        mWebView1.addJavascriptInterface(mWebViewInterface, "Android");


        sub_top_menu_imagebtn.set_drawtype(NekoButton.DRAWTYPE_BACKGROUND);

        sub_top_menu_imagebtn.setBitmapId(R.drawable.sub_top_menu, R.drawable.sub_top_menu);
        top_friend_quick_imagebtn.setBitmapId(R.drawable.top_friend_quick, R.drawable.top_friend_quick);
        top_friend_quick_imagebtn.setSelectedBitmapId(R.drawable.top_friend_quick2);
        top_chat_quick_imagebtn.setBitmapId(R.drawable.top_chat_quick, R.drawable.top_chat_quick);
        top_chat_quick_imagebtn.setSelectedBitmapId(R.drawable.top_chat_quick2);
        top_wallet_quick_imagebtn.setBitmapId(R.drawable.top_wallet_quick, R.drawable.top_wallet_quick);
        top_wallet_quick_imagebtn.setSelectedBitmapId(R.drawable.top_wallet_quick2);

        top_home_imagebtn.setBitmapId(R.drawable.btn_home, R.drawable.btn_home);
        top_home_imagebtn.setSelectedBitmapId(R.drawable.btn_home);

        top_hist_quick_imagebtn.setBitmapId(R.drawable.top_hist_quick, R.drawable.top_hist_quick);
        top_hist_quick_imagebtn.setSelectedBitmapId(R.drawable.top_hist_quick2);

        sub_top_prev_imagebtn.setBitmapId(R.drawable.sub_top_prev, R.drawable.sub_top_prev);
        sub_top_logo_imagebtn.setBitmapId(R.drawable.sub_top_logo, R.drawable.sub_top_logo);
        sub_top_mypage_imagebtn.setBitmapId(R.drawable.sub_top_mypage, R.drawable.sub_top_mypage);
        main_camera_imagebtn.setBitmapId(R.drawable.main_camera_btn, R.drawable.main_camera_btn);

        // A logged-in state restores the session fields from config and shows home. Otherwise a
        // stored id and password start a login.
        if (mobj.login_sts == true) {
            Log.i("login", "로그인 안되어있음..");
            mobj.curr_login_id = mobj.config_id;
            mobj.curr_login_uid = mobj.config_uid;
            mobj.curr_login_sess = mobj.config_sess;
            showPage(PAGEID_HOME);
        } else if (mobj.config_id.isEmpty() == false && mobj.config_pw.isEmpty() == false) {
            mobj.http_login(mobj.config_id, mobj.config_pw, true);
        }


        // Page 0 is the intro. On later runs it forwards to home right away.
        curr_pageId = 0;  // 시작 화면 = 0
        showPage(curr_pageId);
        // Runs only after the first run, so it replaces the home page the intro forwarded to. The
        // choice is reset below so later creations start normally.
        if (mobj.selected_second_screen != 0 && !mobj.not_fist_run.equals("0")) {
            showPage(mobj.selected_second_screen == 2 ? PAGEID_LOGIN : PAGEID_REGISTER); // main's choice: 2 = login, 1 = join
        }
        mobj.selected_second_screen = 0;

        // 테스트 모드로 하면, 즉시 로그인을 되게 한다.
        if (mobj.is_test_mode == true && mobj.FAST_CAMERA_TEST_MODE == true) {
            mobj.onLoginSuccess();
        }

        // A push that opened this screen carries is_gcm "1" and a message in the same
        // "text&&uid@&@&name" form as the receiver's. For example "hi&&42@&@&x" opens the chat
        // page for uid "42".
        if(mobj.login_sts == true) {
            Intent data = getIntent();

            String is_gcm = data.getStringExtra("is_gcm"); // GCM이면 "1"
            String msg = data.getStringExtra("msg");

            if (is_gcm != null && is_gcm.equals("1"))
            {
                String noti_type = data.getStringExtra("noti_type");

                String[] msgdata = msg.split("&&"); // "메시지 내용" && "보낸사람아이디 @&@& 이름"
                if (msgdata.length > 1) {
                    String[] msgdata2 = msgdata[1].split("@&@&"); // "보낸사람아이디"@&@& "이름"
                    final String sender_uid = msgdata2[0];

                    // 대화하기 화면으로 넘김
                    showPage(PAGEID_CHAT);
                    // The uid is stored after showPage, so the chat page is shown before its
                    // target is set.
                    mobj.curr_chat_uid = sender_uid;

                    msgbox("발신자", msgdata2[0], 1);

                }
            }

        }


        pushSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton cb, boolean b) {
                    }
                });

        // Turning the switch on may offer the settings dialog; turning it off stops location
        // updates.
        gpsSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton cb, boolean b) {
                        if (b) {
                            pages.this.GPS_setting();

                        } else {
                            mobj.gps_stop();

                        } // else end
                    } // oncheckedchanged
                }); // gpsswitch end

        // setChecked(true) fires the listener above, but GPS_setting then shows nothing because
        // the status is already on.
        if (mobj.get_gpsStatus() == true) {
            gpsSwitch.setChecked(true);
        }

        // 자동로그인 checkbox
        autologinSwitch
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton cb, boolean b) {
                        if (b) {
                            mobj.save_autologin_setting(b);
                        } else {
                            mobj.save_autologin_setting(b);
                        }
                    }
                });


        // 탈퇴 radio group figure out which one was actually selected
        rg = (RadioGroup) findViewById(R.id.withdraw_reason_radio);
        // Shows the free-text area only for the "other" reason. ll_wrr and ll_wrr_etc are assigned
        // when the withdrawal page is shown, which happens before its radio buttons can be
        // clicked.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.wrr_etc) {
                    ll_wrr.setVisibility(View.GONE);
                    ll_wrr_etc.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.wrr1 || checkedId == R.id.wrr2 || checkedId == R.id.wrr3 || checkedId == R.id.wrr4) {
                    ll_wrr.setVisibility(View.VISIBLE);
                    ll_wrr_etc.setVisibility(View.GONE);
                }

            }

        });

        SharedPreferences pref = getSharedPreferences("pref", 0);
        String check = pref.getString("check", "");

        // An empty "check" value means no shortcut has been requested yet. The launcher broadcast
        // then asks for one, with "duplicate" set to false.
        if (pref.getString("check", "").isEmpty() == true) {

            Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
            shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            shortcutIntent.setClassName(this, getClass().getName());
            shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

            Intent intent = new Intent();

            // 인텐트(Intent) 객체에 바로가기를 만들기 위해 다음 요소 추가

            // Intent.EXTRA_SHORTCUT_INTENT 바로가기 Intent
            intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

            // Intent.EXTRA_SHORTCUT_NAME 바로가기 이름
            intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));

            // Intent.EXTRA_SHORTCUT_ICON_RESOURCE 바로가기 Icon
            Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_launcher);
            intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    iconResource);

            // "duplicate" 중복 바로가기 허용 여부
            // com.android.launcher.action.INSTALL_SHORTCUT 바로가기 리시버
            intent.putExtra("duplicate", false);
            intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

            sendBroadcast(intent);

        } // if end

        // 바로가기가 이미 설정되어 있는지 확인하기 위해 키 값 설정
        SharedPreferences.Editor editor = pref.edit();
        // The key is written every time, so the shortcut broadcast is sent only on the first
        // launch.
        editor.putString("check", "exist");

        // 데이터가 실제 반영되도록 commit() 메소드 호출
        editor.commit();


        // Created once and swapped into ll_fragment by the show_* methods.
        receipt_fragment = new ReceiptFragment();
        delivery_fragment = new DeliveryFragment();
        payment_fragment = new PaymentFragment();

        //cache dir 만들기
        File cacheDir = new File(mobj.mPicssFolder, "photo_cache");

        // The same folder name as PHOTO_CACHE_DIR, under mobj.mPicssFolder.
        downloader = new ImageDownloader(cacheDir);

        // Reposts itself every 2000 ms with no stop condition; only removeCallbacks in onDestroy
        // ends it.
        main_slider_update_func = new Runnable() {
            @Override
            public void run() {
                next_main_slider();

                main_auto_slider.postDelayed(this, 2000) ; // infinite looping...
            }
        };
        if (main_auto_slider != null) main_auto_slider.postDelayed(main_slider_update_func, 3000L); // home was shown before this existed

        mMyReceiptAdapter = new IntroFragmentAdapterReceipt(getSupportFragmentManager(), this);
        mPayAdapter = new IntroFragmentAdapterReceipt(getSupportFragmentManager(), this);

        mTutorialPager = (ViewPager)findViewById(R.id.tutorial_pager);
        mTutorialAdapter = new IntroFragmentAdapter(getSupportFragmentManager(), this);
        // Screen density scales the indicator radius: 6 dp at density 2 gives 12 pixels.
        density = getResources().getDisplayMetrics().density;

        fragmentData = new ArrayList<String>();

        // Three intro images are added only on first run, before the final entry that every run
        // shows.
        if( mobj.not_fist_run.equals("0") == true ) { // first run only
        fragmentData.add("app_intro02_img.png");
        fragmentData.add("app_intro03_img.png");
        fragmentData.add("app_intro04_img.png");
        }
        fragmentData.add("2130903081"); // the very last one.

        mTutorialAdapter.setContent(fragmentData);

        mTutorialPager.setAdapter(mTutorialAdapter);
        mTutorialPager_id = mTutorialPager.getId();

        // The indicator is set up only on first run, when the pager has more than one page.
        if( mobj.not_fist_run.equals("0") == true ) { // first run only
        mIndicator = (CirclePageIndicator)findViewById(R.id.tutorial_indicator);

        mIndicator.setViewPager(mTutorialPager);
        mIndicator.setSnap(true);
        mIndicator.setPageColor(Color.parseColor("#ffffff"));
        mIndicator.setFillColor(Color.parseColor("#949599"));
        mIndicator.setStrokeColor(Color.parseColor("#555555"));
        mIndicator.setStrokeWidth(1.0f);
        mIndicator.setRadius(6*density);
        }
    } // oncreate end



    /**
     * dispatchMapEvent(this) routes map events to the MapEventListener methods above. The start
     * center is converted from a WGS84 longitude, latitude pair to UTMK, the projection the map
     * uses. Any exception is swallowed.
     */
    private void tpmap_init() {
        tpmap = (TPMap) fv(R.id.tpmap_store_map);
        try {
            tpmap.dispatchMapEvent(this);
            // initial map center
            transCoordination = tpmap.getProjection().transCoordination(Projection.WGS84, Projection.UTMK, new Coord(126.98585F, 37.560043F));
            tpmap.setMapCenter(transCoordination);
            tpmap_detail = (TPMap) fv(R.id.tpmap_store_detail_map);
            tpmap_detail.dispatchMapEvent(this);
        } catch (Exception e) {
        }
    }

    // Base64 SHA hash of the first app signature, or "" on failure
    public static final String getKeyHash(Context context) {
        // Returns the hash of the first signature only. "SHA" is SHA-1 in Java's standard names,
        // and Base64.DEFAULT ends the result with a newline.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String s = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.d("TAGKeyHash:%s", s);
                return s;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("TAGgetKeyHash Error:%s", e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.d("TAGgetKeyHash Error:%s", e.getMessage());
        }
        return "";
    }

    // loads <img> sources of Html text from their URLs
    public Html.ImageGetter getImageHTML() {
        // Opens each image URL on the calling thread and sizes the drawable to its own width and
        // height. On an IOException it returns null.
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable;
                try (InputStream is = new URL(source).openStream()) {
                    drawable = Drawable.createFromStream(is, "src name");
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    }
                } catch (IOException e) {
                    Log.v("IOException", e.getMessage());
                    drawable = null;
                }
                return drawable;
            }
        };
        return imageGetter;
    }

    /**
     * Wraps past the last page to 0 without animation. With 4 images, moving from position 3 gives
     * 4, which wraps to 0. mTutoAdapter is set by home_img_scroll, and the runnable only starts
     * once home has been shown.
     */
    public void next_main_slider() {
        int main_slider_size = mTutoAdapter.getCount();
        main_slider_pos++;
        boolean smooth_slide = true;
        // wrap around to the first image without animation
        if (main_slider_size <= main_slider_pos) {
            main_slider_pos = 0;
            smooth_slide = false;
        }
        mTutoPager.setCurrentItem(main_slider_pos, smooth_slide);
    }

    /**
     * Builds a new adapter with the four home images each time home is shown, and stores the pager
     * id in mPayPager_id.
     */
    public void home_img_scroll() {
        mTutoPager = (ViewPager) findViewById(R.id.list_top_img);
        mPayPager_id = mTutoPager.getId();
        mTutoAdapter = new IntroFragmentAdapterReceipt(getSupportFragmentManager(), this);
        fragmentData = new ArrayList<>();
        fragmentData.add("http://app-images.example/data/app_home/app_home_img01.png");
        fragmentData.add("http://app-images.example/data/app_home/app_home_img02.png");
        fragmentData.add("http://app-images.example/data/app_home/app_home_img03.png");
        fragmentData.add("http://app-images.example/data/app_home/app_home_img04.png");
        mTutoAdapter.setContent(fragmentData);
        mTutoPager.setAdapter(mTutoAdapter);
        show_pages_topBar();
        show_pages_topBar_left_X();
        show_pages_topBar_right_iv();
        show_pages_top_sub_ll();
        hide_pages_topBar_left_iv();
    }

    ///////////////////////
    public void get_qquserinfo() {
    }

    /**
     * With a valid session the call only logs out, so a second tap is needed to log in. The result
     * comes through listener and the QQ step in onActivityResult.
     */
    private void loginByQQ() {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        if (!mTencent.isSessionValid()) {
            Log.i("qq", "세션이 죽어있습니다.");
            mTencent.login(this, "get_simple_userinfo", listener);
        } else {
            Log.i("qq", "세션이 살아있습니다.");
            mTencent.logout(this);
        }
    }

    /////////////////////
    private void login_facebook() {
        callbackManager = CallbackManager.Factory.create();
        Log.i("callbackManager", "ssss");
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        GraphRequest request = GraphRequest.newMeRequest(
                                result.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        Log.i("TAG", "ok");
                                        if (response.getError() == null) {
                                            Log.i("TAG", "user: " + object.toString()); // 받은 정보 출력
                                            Log.i("TAG", "AccessToken received");
                                            fbdata = object;

                                            ((fxco) getApplication()).send_msg(10041004);
                                            setResult(RESULT_OK);
                                        }
                                    }
                                });

                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email,gender,birthday"); // 여기에 끌고오고픈 정보(email,birthday, gender 등을) 추가하면 됨.
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Log.e("test", "facebook login Cancel: ");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e("test", "Error: " + error);
                        Toast.makeText(pages.this, "facebook 에러가 발생하였습니다", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    ///////////////////////
    public void intro_onclickRegisterBtn() {
        // Records that the first run is over, so the next intro goes straight to home.
        mobj.save_notFirst("1");
        showPage(PAGEID_LOGIN);
    }

    /**
     * The receipt count appears in two views, and the amount is shown with a currency suffix.
     */
    private void show_receiptInfo() {
        TextView tv_receipt_count = (TextView) fv(R.id.tv_receipt_count);
        tv_receipt_count.setText(mobj.curr_receipt_count);

        TextView tv_top_sub_purchase_num = (TextView) fv(R.id.tv_top_sub_purchase_num);
        tv_top_sub_purchase_num.setText(mobj.curr_receipt_count);
        TextView tv_top_sub_purchase_amount = (TextView) fv(R.id.tv_top_sub_purchase_amount);
        tv_top_sub_purchase_amount.setText(mobj.curr_receipt_amount + "韩币");
    }

    /**
     * Shows the delivery count and amount in the page sub bar.
     */
    private void show_deliveryInfo() {
        TextView tv_top_sub_delivery_num = (TextView) fv(R.id.tv_top_sub_delivery_num);
        tv_top_sub_delivery_num.setText(mobj.curr_delivery_count);
        TextView tv_top_sub_delivery_amount = (TextView) fv(R.id.tv_top_sub_delivery_amount);
        tv_top_sub_delivery_amount.setText(mobj.curr_delivery_amount + "韩币");
    }

    /**
     * Starts the MapView activity.
     */
    public void start_map() {
        Intent i = new Intent(pages.this, MapView.class);
        startActivity(i);
    }

    /**
     * A plain findViewById; it returns null for ids missing from the layout, and most callers here
     * cast it without a check.
     */
    private View fv(int id) {
        View v = findViewById(id);
        return v;
    }

    /**
     * While mobj.ytab_sts is true the system back action is ignored.
     */
    @Override
    public void onBackPressed() {
        if (!mobj.ytab_sts)
            super.onBackPressed();
    }

    /**
     * Hides or shows login_box with INVISIBLE, so the layout keeps its space.
     */
    public void hideLoginBox() {
        ((RelativeLayout) findViewById(R.id.login_box)).setVisibility(View.INVISIBLE);
    }

    public void showLoginBox() {
        ((RelativeLayout) findViewById(R.id.login_box)).setVisibility(View.VISIBLE);
    }

    /**
     * Logs the reason, then finishes this activity.
     */
    public void program_exit(String reason) {
        Log.i("finish", "프로그램을 종료합니다. reason=" + reason);
        finish();
    }

    /**
     * Used by the guide buttons: from the intro it exits, and from the receipt guide it opens the
     * camera. Other pages do nothing.
     */
    public void goToPrevBack() {
        Log.d("goToPrevBack", "curr_pageId=" + curr_pageId);

        if (curr_pageId == PAGEID_INTRO) {
            program_exit("curr_pageId == PAGEID_INTRO");
        } else if (curr_pageId == PAGEID_RECEIPT_GUIDE) {
            start_camera();
        } else if (curr_pageId == PAGEID_RECEIPT_GUIDE) {
        }
    }

    // back navigation depending on the current page
    public void goToPrev() {
        // Each page has a fixed back target. Detail pages go to their list or to prev_pageid,
        // section pages go home, and home or index needs two presses within two seconds to exit.
        // For example, NOTICE_DETAIL reached from NOTICE goes back to NOTICE.
        Log.d("gotoprev", "curr_pageId=" + curr_pageId);

        if (curr_pageId == PAGEID_INTRO) {
            program_exit("curr_pageId == PAGEID_INTRO");
        } else if (curr_pageId == PAGEID_NOTICE2 || curr_pageId == PAGEID_NOTICE2_DETAIL || curr_pageId == PAGEID_NOTICE3 || curr_pageId == PAGEID_NOTICE3_DETAIL) {
            hide_leftmenu();
            showPage(PAGEID_LIST_SERVICE_CENTER);
        } else if (curr_pageId == PAGEID_MY_DELIVERY_DETAIL) {
            showPage(PAGEID_MY_DELIVERY);
        } else if (curr_pageId == PAGEID_MY_RECEIPT_VIEWPAGER) {
            showPage(PAGEID_MY_RECEIPT);
        } else if (curr_pageId == PAGEID_CHANGE_PW
                || curr_pageId == PAGEID_REMOVE_ID
                || curr_pageId == PAGEID_NOTICE_DETAIL
                || curr_pageId == PAGEID_MEMBER_SERVICE_CENTER_01
                || curr_pageId == PAGEID_MEMBER_SERVICE_CENTER_02
                || curr_pageId == PAGEID_STORE_DETAIL
                || curr_pageId == PAGEID_DAY_DELIVER_GUIDE
                || curr_pageId == PAGEID_REGISTER) {
            showPage(prev_pageid);
        } else if (
                curr_pageId == PAGEID_STORE_LIST
                        || curr_pageId == PAGEID_MY_RECEIPT
                        || curr_pageId == PAGEID_NOTICE
                        || curr_pageId == PAGEID_MY_PAGE_SCROLL
                        || curr_pageId == PAGEID_WEBVIEW
                        || curr_pageId == PAGEID_LIST_SERVICE_CENTER
                        || curr_pageId == PAGEID_LIST_WECHAT_QUESTION
                        || curr_pageId == PAGEID_LIST_SETTING
                        || curr_pageId == PAGEID_RECEIPT_GUIDE
                        || curr_pageId == PAGEID_PAYMENT_GUIDE
                        || curr_pageId == PAGEID_PAYMENT_INFO
                        || curr_pageId == PAGEID_PAYMENT_RESULT_INFO
                        || curr_pageId == PAGEID_PAY
                        || curr_pageId == PAGEID_HOTELINFO
                        || curr_pageId == PAGEID_MY_DELIVERY
                ) {
            start_main();
        } else if (curr_pageId == PAGEID_FORGOTPASSWORD
                || curr_pageId == PAGEID_PW_FINDING) {
            showPage(PAGEID_INTRO);
        } else if (curr_pageId == PAGEID_INDEX
                || curr_pageId == PAGEID_HOME
                || !mobj.login_sts) {
            // a second back press within 2 seconds exits
            if (!backFlag2) {
                msgbox("-退出按一次。");
                backFlag2 = true;
                mHandler2.sendEmptyMessageDelayed(0,
                        2000);
            } else {
                mobj.resetBeforeFinish();
                Log.d("dev", "이미 true 이므로 종료합니다:");
                program_exit("웹뷰가 메인이다.");
            }
        } else {
            Log.d("gotoprev", "curr_pageId=" + curr_pageId);
            showPage(PAGEID_HOME);
        }
    }


    // runs the given script in mWebView1
    public void run_js(String jscode) {
        // Wraps the code in a function inside a javascript: URL, so jscode must be one or more
        // complete statements, such as "select_menu('home');".
        mWebView1.loadUrl("javascript:(function(){ " + jscode + " })()");
    }

    /**
     * Each bar helper casts its view and has no null check, so these ids must exist in the layout.
     */
    public void hide_groundBar() {
        ((LinearLayout) fv(R.id.ll_groundbar)).setVisibility(View.GONE);
    }

    public void show_groundBar() {
        ((LinearLayout) fv(R.id.ll_groundbar)).setVisibility(View.VISIBLE);
    }

    public void hide_topBar() {
        ((LinearLayout) fv(R.id.ll_topbar)).setVisibility(View.GONE);
    }

    public void show_topBar() {
        ((LinearLayout) fv(R.id.ll_topbar)).setVisibility(View.VISIBLE);
    }

    public void hide_pages_topBar() {
        ((LinearLayout) fv(R.id.ll_pages_topbar)).setVisibility(View.GONE);
    }

    public void show_pages_topBar() {
        ((LinearLayout) fv(R.id.ll_pages_topbar)).setVisibility(View.VISIBLE);
    }

    public void hide_pages_topBar_left_iv() {
        ((ImageView) fv(R.id.pages_titlebar_back)).setVisibility(View.GONE);
    }

    public void show_pages_topBar_left_iv() {
        ((ImageView) fv(R.id.pages_titlebar_back)).setVisibility(View.VISIBLE);
    }

    public void hide_pages_topBar_left_X() {
        ((ImageView) fv(R.id.pages_titlebar_x)).setVisibility(View.GONE);
    }

    public void show_pages_topBar_left_X() {
        ((ImageView) fv(R.id.pages_titlebar_x)).setVisibility(View.VISIBLE);
    }

    public void hide_pages_topBar_right_iv() {
        ((ImageView) fv(R.id.pages_titlebar_menu)).setVisibility(View.GONE);
    }

    public void show_pages_topBar_right_iv() {
        ((ImageView) fv(R.id.pages_titlebar_menu)).setVisibility(View.VISIBLE);
    }

    public void hide_pages_top_sub_ll() {
        ((LinearLayout) findViewById(R.id.ll_pages_sub_bar)).setVisibility(View.GONE);
    }

    public void show_pages_top_sub_ll() {
        ((LinearLayout) findViewById(R.id.ll_pages_sub_bar)).setVisibility(View.VISIBLE);
    }

    public void hide_my_receipt_groundBar() {
        ((LinearLayout) fv(R.id.ll_my_receipt_groundbar)).setVisibility(View.GONE);
    }

    public void show_my_receipt_groundBar() {
        ((LinearLayout) fv(R.id.ll_my_receipt_groundbar)).setVisibility(View.VISIBLE);
    }

    /**
     * Closes the drawer and clears leftmenu_sts; showPage calls this on every page change.
     */
    public void hide_leftmenu() {
        mDrawerLayout.closeDrawer(mLeftmenu);
        leftmenu_sts = 0;
    }

    /**
     * Hides the action bar and keyboard along with opening the drawer, and sets leftmenu_sts to 1.
     */
    public void show_leftmenu() {
        actionBar.hide();
        mDrawerLayout.openDrawer(mLeftmenu);
        hideKeyboard();

        leftmenu_sts = 1;
    }

    /**
     * Clears both login fields, deletes the stored password and marks the user logged out before
     * showing the intro. On later runs the intro forwards to home.
     */
    public void logout() {
        et_id.setText("");
        et_pw.setText("");

        mobj.delete_loginPass();
        mobj.login_sts = false;
        hide_leftmenu();
        mobj.resetBeforeFinish();
        showPage(PAGEID_INTRO);
    }

    /**
     * Switches to the login page and confirms right after sending the delete request, without
     * waiting for its answer.
     */
    public void del_user_success() {
        mobj.http_delete_user();

        showPage(PAGEID_LOGIN);

        msgbox("회원 탈퇴 완료", "회원 탈퇴가 완료 되었습니다.", 1);
    }

    /**
     * Does nothing until the config page is initialized, and only restores the config page when
     * offline. With update_addr true the typed address is stored on mobj.
     */
    public void save_autotrans_setting(Boolean update_addr) {
        String autotrans_amount = et_autotrans_amount.getText().toString();
        String auto_del_time = et_autodel_time.getText().toString();
        String auto_trdel_time = et_autotrdel_time.getText().toString();
        String autotrans_cardnum = et_atmcard_id.getText().toString();

        if (!bConfigPageInitialized) return;
        // without network the config page is restored
        if (!Lib.isNetworkStat(this)) {
            restore_config_page();
            return;
        }

        if (update_addr) {
            String new_addr = et_autotrans_addr.getText().toString();
            mobj.config_autotrans_addr = new_addr;
        }
    }

    /**
     * Hides the fragment container; the fragment inside is kept and reused.
     */
    public void show_fragment_remove() {
        fv(R.id.ll_fragment).setVisibility(View.GONE);
    }

    /**
     * Uses the framework fragment manager, not the support one. receiptView is non-null only once
     * the fragment has created its view, so the reset to the list state is skipped on the first
     * display.
     */
    public void show_myphoto_page() {
        fv(R.id.ll_fragment).setVisibility(View.VISIBLE);
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_fragment, receipt_fragment);
        transaction.commit();
        if (receipt_fragment.receiptView != null) {
            receipt_fragment.fl_my_receipt_viewpager.setVisibility(View.GONE);
            receipt_fragment.ll_my_receipt.setVisibility(View.VISIBLE);
            receipt_fragment.init_receipt_detailview();
        }
    }

    /**
     * Same pattern as the receipt page: the detail view is hidden and the list reset only after
     * the fragment view exists.
     */
    public void show_delivery_page() {
        fv(R.id.ll_fragment).setVisibility(View.VISIBLE);
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_fragment, delivery_fragment);
        transaction.commit();
        if (delivery_fragment.deliveryView != null) {
            delivery_fragment.ll_my_delivery_detail.setVisibility(View.GONE);
            delivery_fragment.ll_my_delivery.setVisibility(View.VISIBLE);
            delivery_fragment.delivery_detailview();
        }
        Log.i("fragment", "fragment 초기화 할곳");
    }

    /**
     * executePendingTransactions runs the replace at once, unlike the two methods above, so the
     * fragment's views can already be set by the time the null check runs.
     */
    public void show_payment_fragment() {
        fv(R.id.ll_fragment).setVisibility(View.VISIBLE);
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_fragment, payment_fragment);
        transaction.commit();
        getFragmentManager().executePendingTransactions();
        if (payment_fragment.paymentView != null) {
            payment_fragment.ll_payment_guide_page.setVisibility(View.VISIBLE);
            payment_fragment.ll_payment_info_page.setVisibility(View.GONE);
            payment_fragment.ll_payment_result_page.setVisibility(View.GONE);
            payment_fragment.payment_views();
        }
    }

    public boolean checkemail(String email) {
        String val = ".+@.+\\.[a-z]+";
        Pattern p = Pattern.compile(val);
        Matcher m = p.matcher(email);
        boolean b = m.matches();

        return b;
    }

    @Override
    public void onClick(View v) {
        int btn_id= v.getId();
        // The checks run in order as one else-if chain, so an id that appears twice is handled
        // only by its first match.
        if(btn_id == R.id.go_login_imagebtn) {
            showPage(PAGEID_LOGIN);
        }else
        if (btn_id == R.id.btn_delete_user) {
            // Asks for confirmation before deleting the account; the answer is handled in the
            // custom yes/no dialog.
            yesno_confirm_delete_user("退出会员","退出会员?",1);
        }else
        if (btn_id == R.id.iv_go2register_btn) showPage(PAGEID_REGISTER); else
        if (btn_id == R.id.iv_wechat_login_btn) {
            start_wechat_login();
        }else
        if (btn_id == R.id.iv_qq_login_btn) {
            loginByQQ();
        }else
        if (btn_id == R.id.iv_wechat_login_btn2) {
            msgbox("正在准备，请稍后。");
        }else
        if (btn_id == R.id.iv_weibo_login_btn) {
            msgbox("正在准备，请稍后。");
        }else
        if (btn_id == R.id.ll_login_button) {
            login_facebook();
        }else
        if (btn_id == R.id.iv_slide_close_btn) {
            hide_leftmenu();
            show_receiptInfo();
        }else
        if(btn_id == R.id.iv_hotelinfo_icon) {
            // memberauth shows the login dialog for a logged-out user and blocks the page.
            if (memberauth()){
                showPage(PAGEID_HOTELINFO);
            }

        }else
        if(btn_id == R.id.list_groundbar_icon_01) {
            showPage(PAGEID_HOME);
        }else
        if(btn_id == R.id.list_groundbar_icon_02 ||
                btn_id == R.id.ll_myphoto_btn ||

                btn_id == R.id.ll_home_receipt_cnt) {
            if (memberauth()) {
                showPage(PAGEID_MY_RECEIPT);
                show_receiptInfo();
            }
        }else
        if(btn_id == R.id.list_groundbar_icon_03) {
            if (memberauth()) showPage(PAGEID_RECEIPT_GUIDE);
        }else
        if(btn_id == R.id.list_groundbar_icon_04) {
            if (memberauth()) showPage(PAGEID_MY_DELIVERY);
        }else
        if(btn_id == R.id.list_groundbar_icon_05) {
            // Only the page switch is gated by memberauth; the receipt summary refresh runs even
            // when logged out.
            if (memberauth())  showPage(PAGEID_PAYMENT_GUIDE);
            show_receiptInfo();
        }else
        if(btn_id == R.id.btn_guide_sh_begins) {
            // Both guide buttons go through goToPrevBack, so they open the camera when the current
            // page is the receipt guide.
            goToPrevBack();
        }else
        if(btn_id == R.id.btn_hotel_delivery) {
            goToPrevBack();
        }else
        if(btn_id == R.id.btn_payResult_info) {
            showPage(PAGEID_PAYMENT_RESULT_INFO);
        }else
        if(btn_id == R.id.btn_payment_back) {
            // Returns to whatever page was shown before, as recorded by showPage.
            showPage(prev_pageid);
        }else
        if(btn_id == R.id.ll_slide_hotelinfo_btn) {
            showPage(PAGEID_HOTELINFO);
        }else if(btn_id == R.id.left_friend_btn || btn_id == R.id.top_friend_quick_imagebtn) {
            // Tab buttons close the drawer first, then show the page for a logged-in user or send
            // everyone else to login.
            hide_leftmenu();
            if (mobj.login_sts)
                showPage(PAGEID_FRIEND);
            else {msgbox("로그인이 필요합니다");showPage(PAGEID_LOGIN);}
        }else
        if (btn_id == R.id.top_chat_quick_imagebtn) {
            hide_leftmenu();
            if (mobj.login_sts)
                showPage(PAGEID_FRIEND2);
            else {msgbox("로그인이 필요합니다");showPage(PAGEID_LOGIN);}
        }else
        if (btn_id == R.id.left_wallet_btn || btn_id == R.id.top_wallet_quick_imagebtn) {
            hide_leftmenu();
            if (mobj.login_sts)
                showPage(PAGEID_INDEX);
            else {msgbox("로그인이 필요합니다");showPage(PAGEID_LOGIN);}
        }
        else
        if(btn_id == R.id.top_setting_btn) showPage(PAGEID_CONFIG);
        else
        if(btn_id == R.id.member_tv_03) showPage(PAGEID_MEMBER_SERVICE_CENTER_01);
        else
        if(btn_id == R.id.member_tv_04) showPage(PAGEID_MEMBER_SERVICE_CENTER_02);
        else
        if(btn_id == R.id.ll_btn_my_page) showPage(PAGEID_MY_PAGE_SCROLL);
        else
        if(btn_id == R.id.ll_btn_change_pw) showPage(PAGEID_CHANGE_PW);
        else
        if(btn_id == R.id.ll_btn_remove_id) showPage(PAGEID_REMOVE_ID);
        else
        if(btn_id == R.id.ll_btn_logout) {
            // Logout asks first; the yes/no dialog with message id 1 handles the answer.
            yesno_confirm("退出","退出?",1);
        }else
        if(btn_id == R.id.list_iv_btn_04 || btn_id == R.id.at_tv_list_01) {
            // List icons and their matching text rows open the same target and close the drawer
            // first.
            hide_leftmenu();
            showPage(PAGEID_NOTICE);
        }else
        if(btn_id == R.id.list_iv_btn_05 || btn_id == R.id.at_tv_list_02) {

            hide_leftmenu();
            start_sendbird();
        }else
        if(btn_id == R.id.list_iv_btn_06 || btn_id == R.id.at_tv_list_03) {
            hide_leftmenu();
            showPage(PAGEID_LIST_SERVICE_CENTER);
        }else
        if(btn_id == R.id.list_iv_btn_09 || btn_id == R.id.at_tv_list_06) {
            hide_leftmenu();
            showPage(PAGEID_LIST_SETTING);
        }else
        if(btn_id == R.id.tv_sc_tel){
            // ACTION_CALL dials directly and needs the CALL_PHONE permission; without it
            // startActivity throws a SecurityException.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:070-0000-0000"));
            startActivity(intent);
        }else if(btn_id == R.id.iv_sc_01) showPage(PAGEID_NOTICE2);
        else if(btn_id == R.id.iv_sc_02) showPage(PAGEID_NOTICE3);
        else if(btn_id == R.id.iv_sc_03) {
            // Shows the same-day delivery guide directly, without showPage, so curr_pageId still
            // holds the page below. The close button made visible here returns to the service
            // center.
            if (memberauth()) {
                show_fragment_remove();
                fv(R.id.ll_sc_day_deliver_guide).setVisibility(View.VISIBLE);
                fv(R.id.tv_day_delivery_guide_x2).setVisibility(View.VISIBLE);

                hide_topBar();
                hide_pages_topBar();
                hide_pages_top_sub_ll();

                hide_pages_top_sub_ll();
                hide_groundBar();
            }
        }else if(btn_id == R.id.list_middle_icon_02) {
            // Same guide opened from the home icon. Its other close button returns to home
            // instead.
            if (memberauth()) {
                show_fragment_remove();
                fv(R.id.ll_sc_day_deliver_guide).setVisibility(View.VISIBLE);
                fv(R.id.tv_day_delivery_guide_x).setVisibility(View.VISIBLE);

                hide_topBar();
                hide_pages_topBar();
                hide_pages_top_sub_ll();

                hide_pages_top_sub_ll();
                hide_groundBar();
            }
        }else if(btn_id == R.id.tv_day_delivery_guide_x) {
            fv(R.id.tv_day_delivery_guide_x).setVisibility(View.GONE);
            start_main();
        }else if(btn_id == R.id.tv_day_delivery_guide_x2) {
            fv(R.id.tv_day_delivery_guide_x2).setVisibility(View.GONE);
            showPage(PAGEID_LIST_SERVICE_CENTER);
        }
        else if(btn_id == R.id.iv_sc_04) {}
        else if(btn_id == R.id.iv_sc_05) {showPage(PAGEID_MEMBER_SERVICE_CENTER_01);}
        else if(btn_id == R.id.tv_pw_finding) showPage(PAGEID_PW_FINDING);
        else if(btn_id == R.id.top_home_btn) {
            // Shows the index page, then tells the web page to select its home menu.
            showPage(PAGEID_INDEX);
            run_js("select_menu('home');");
        }
        else if(btn_id == R.id.top_hist_quick_imagebtn) {
            hide_leftmenu();
            if (mobj.login_sts)
                showPage(PAGEID_WALLETHISTORY);
            else {msgbox("로그인이 필요합니다");showPage(PAGEID_LOGIN);}
        }
        else if(btn_id == R.id.left_friend_btn) show_leftmenu();
        else if(btn_id == R.id.left_logout_btn) logout();
        else if(btn_id == R.id.top_friend_add_btn){
            // Box type 7 opens the add-friend dialog.
            msgbox("친구", "추가하실 사용자 ID또는 이메일을 입력하십시오",7);
        }
        else if(btn_id == R.id.config_save_btn) save_autotrans_setting(false);
        else if(btn_id == R.id.emailauth_btn) mobj.http_emailauth();
        else if(btn_id == R.id.go_join_imagebtn) showPage(PAGEID_REGISTER);
        else if(btn_id == R.id.sub_top_menu_imagebtn) show_leftmenu();
        else if(btn_id == R.id.sub_top_prev_imagebtn) goToPrev();
        else if(btn_id == R.id.sub_top_mypage_imagebtn) showPage(PAGEID_MYPAGE);
        else if(btn_id == R.id.pages_titlebar_back) goToPrev();
        else if(btn_id == R.id.pages_titlebar_x) {
            // The X hides any fragment page before the normal back step.
            show_fragment_remove();
            goToPrev();

        }
        else if(btn_id == R.id.titlebar_aidibao_02 ||
                btn_id == R.id.pages_titlebar_menu) {
            // For a logged-in user the menu icon toggles the drawer; memberauth handles everyone
            // else.
            if (memberauth()) {
                if (mDrawerLayout.isDrawerOpen(mLeftmenu))
                    hide_leftmenu();
                else
                    show_leftmenu();
            }
        }
        else if (btn_id == R.id.autotrans_addr_check_btn) {
            // An empty address shows a hint; otherwise the address is saved through
            // save_autotrans_setting(true).
            EditText et_auto_trans = (EditText) findViewById(R.id.et_auto_trans);
            if(et_auto_trans.getText().toString().isEmpty())
                msgbox("설정", "주소를 입력하시고 검사버튼을 눌러주십시오.",1);
            else save_autotrans_setting(true);
        }
        else if(btn_id == R.id.left_profile_btn){
            showPage(PAGEID_MYINFO);
            EditText et_mod_id = (EditText) findViewById(R.id.et_mod_id);
            hide_leftmenu();
        }
        else if(btn_id == R.id.mypage_myinfo_imagebtn){
            // Opens the info page and puts the current login id into the id field; showPage clears
            // it first, so the id is set afterwards.
            showPage(PAGEID_MYINFO);
            EditText et_mod_id = (EditText) findViewById(R.id.et_mod_id);
            et_mod_id.setText(mobj.curr_login_id);
        }
        else if(btn_id == R.id.bt_login_btn || btn_id == R.id.login_imagebtn || btn_id == R.id.log_btn_log) {
            // Checks the id first, then the password, before sending the login; the remember
            // checkbox decides whether the credentials are kept.
            if(et_id.getText().toString().isEmpty()) msgbox("登入有误", "邮箱",1);
            else if(et_pw.getText().toString().isEmpty()) msgbox("登入有误", "密码",1);
            else if(!et_id.getText().toString().isEmpty() && !et_pw.getText().toString().isEmpty())
                mobj.http_login(et_id.getText().toString(),et_pw.getText().toString()
                        ,id_CheckBox.isChecked());
        }
        else if(btn_id == R.id.do_login_imagebtn) {
            // Logs in with the id and password saved by the last registration attempt, with
            // remember turned off.
            mobj.http_login(temp_reg_id,temp_reg_pw,false);
        }
        else if(btn_id == R.id.register_imagebtn) {
            // The checks run in order and stop at the first failure: domain, email format,
            // password length 6 to 12, WeChat id, name, hotel, room, then both agreement boxes.
            // For example, a five-character password such as "abc12" stops at the length check.
            CheckBox register_check1 = (CheckBox) findViewById(R.id.register_checkbox);
            CheckBox register_check2 = (CheckBox) findViewById(R.id.register_checkbox2);
            RadioButton rb_reg_radio1=(RadioButton) findViewById(R.id.rb_reg_radio1);
            RadioButton rb_reg_radio2=(RadioButton) findViewById(R.id.rb_reg_radio2);

            int selected_gender;
            if (rb_reg_radio1.isChecked())
                selected_gender=0;
            else if (rb_reg_radio2.isChecked())
                selected_gender=1;
            else
                selected_gender=-1;

            String selected_email_domain=mobj.util.get_spinnerValue(spinner_email);
            if (selected_email_domain.equals("직접입력") && !et_reg_id2.getText().toString().isEmpty())
                selected_email_domain=et_reg_id2.getText().toString();


            if (selected_email_domain.equals("직접입력") && et_reg_id2.getText().toString().isEmpty())
            {
                msgbox("오류","이메일이 입력되지 않았습니다.",1);
            }
            else if(et_reg_id.getText().toString().isEmpty()
                || !checkemail(et_reg_id.getText().toString()))
                msgbox("aidibao", "邮箱",1);
            else if(et_reg_pw1.getText().toString().isEmpty()
                    || et_reg_pw1.getText().length()<6 || et_reg_pw1.getText().length()>12)
                msgbox("aidibao", "*密码需以包含英文字母（大小写）、数字、特殊文字中两项以上的6-15字形成。",1);

            else if(et_reg_wechat.getText().toString().isEmpty())
                msgbox("aidibao","Wechat Id is Empty",1);
            else if(et_reg_name.getText().toString().isEmpty())
                msgbox("aidibao","请填写酒店预约者与护照相同的英文姓名",1);
            else if(auto_tv_reg_hotel.getText().toString().isEmpty())
                msgbox("aidibao","请填写您预约的住宿地点（店名）",1);
            else if(et_reg_room.getText().toString().isEmpty())
                msgbox("aidibao","（选择）填写住宿点的(房间号等)详细地址",1);
            else if(register_check1.isChecked() && register_check2.isChecked()) {
                // The id and password are kept for do_login_imagebtn before the request goes out.
                temp_reg_id = et_reg_id.getText().toString();
                temp_reg_pw = et_reg_pw1.getText().toString();
                mobj.http_register(temp_reg_id, temp_reg_pw,  et_reg_wechat.getText().toString()
                        ,"","", et_reg_name.getText().toString(), auto_tv_reg_hotel.getText().toString(), et_reg_room.getText().toString());
            }
            else
                msgbox("aidibao", "您已阅读协议并同意其内容吗？",1);
        }else if(btn_id == R.id.et_reg_birth) showDialog(DATE_DIALOG_ID);
        else if(btn_id == R.id.tv_forgotpassword) {
            // The forgot-password path is loaded into the web view before its page is shown.
            changeURL("/mobile/forgot_password.php");
            showPage(PAGEID_FORGOTPASSWORD);
        }
        else if(btn_id == R.id.do_password_change_btn) {
            showPage(PAGEID_PWCHANGE);
        }
        else if(btn_id == R.id.pw_change_btn) {
            EditText et_curr_pass = (EditText) findViewById(R.id.et_curr_pass);
            EditText et_new_pass1 = (EditText) findViewById(R.id.et_new_pass1);
            EditText et_new_pass2 = (EditText) findViewById(R.id.et_new_pass2);
            // With all three fields filled, a mismatch clears both new fields. The length check
            // reads the first new field's minimum and the second's maximum; since both are equal
            // by then, "abc123" (6 characters) passes.
            if (!et_curr_pass.getText().toString().isEmpty() && !et_new_pass1.getText().toString().isEmpty() && !et_new_pass2.getText().toString().isEmpty()) {
                if(!et_new_pass1.getText().toString().equals(et_new_pass2.getText().toString())) {
                    et_new_pass1.setText("");
                    et_new_pass2.setText("");
                    msgbox("오류","입력하신 비밀번호정보가 다릅니다.",1);
                }
                else if (et_new_pass1.getText().length()<6 || et_new_pass2.getText().length()>12 )
                    msgbox("오류","비밀번호 조건에 맞지 않습니다. 영문 숫자 조합으로 6-12자리만 허용됩니다.",1);
                else
                    mobj.http_modify_pass(mobj.curr_login_id,et_curr_pass.getText().toString(), et_new_pass1.getText().toString());
            }
            else if(et_curr_pass.getText().toString().isEmpty())
                msgbox("更改密码", "请输入旧密码.",1);
            else if(et_new_pass1.getText().toString().isEmpty())
                msgbox("更改密码", "请输入新密码.",1);
            else if(et_new_pass2.getText().toString().isEmpty())
                msgbox("更改密码", "请确认密码.",1);
        }
        else if(btn_id == R.id.btn_modify_pw) {
            EditText et_curr_pw = (EditText) findViewById(R.id.et_curr_pw);
            EditText et_new_pw1 = (EditText) findViewById(R.id.et_new_pw1);
            EditText et_new_pw2 = (EditText) findViewById(R.id.et_new_pw2);
            // The same flow as pw_change but without a length check. Comparing with the stored
            // config_pw happens only in the branch where some field is empty.
            if (!et_curr_pw.getText().toString().isEmpty() && !et_new_pw1.getText().toString().isEmpty() && !et_new_pw2.getText().toString().isEmpty()) {
                if(!et_new_pw1.getText().toString().equals(et_new_pw2.getText().toString())) {
                    et_new_pw1.setText("");
                    et_new_pw2.setText("");
                    msgbox("新密码", "请输入旧密码.",1);
                }
                else
                    mobj.http_modify_pw(mobj.curr_login_id,et_curr_pw.getText().toString(), et_new_pw1.getText().toString());
            }
            else if(et_curr_pw.getText().toString().isEmpty())
                msgbox("新密码", "请输入旧密码.",1);
            else if(!mobj.config_pw.toString().equals(et_curr_pw.getText().toString()) )
                msgbox("新密码", "请确认密码.",1);
            else if(et_new_pw1.getText().toString().isEmpty())
                msgbox("新密码", "请输入新密码.",1);
            else if(et_new_pw2.getText().toString().isEmpty())
                msgbox("新密码", "请确认密码.",1);
        }
        else if(btn_id == R.id.btn_pw_find) {
            // Sends the typed address to http_pw_find as it is; the answer arrives as codes 39001
            // or 93901 to 93902.
            find_pw_email=et_pw_find.getText().toString();
            mobj.http_pw_find(find_pw_email);

        }
        else if(btn_id == R.id.btn_hotel_mod) {
            // Switches the hotel area from the summary view to the search form.
            hide_leftmenu();
            LinearLayout ll_hotel_mod_sch = (LinearLayout) findViewById(R.id.ll_hotel_mod_sch);
            ll_hotel_mod_sch.setVisibility(View.GONE);
            LinearLayout ll_hotel_info_sch = (LinearLayout) findViewById(R.id.ll_hotel_info_sch);
            ll_hotel_info_sch.setVisibility(View.VISIBLE);

        }
        else if(btn_id == R.id.btn_hotel_info) {
            // Both fields must be filled. The request then sends the name and address stored by
            // the last autocomplete pick, not the typed text, with "NULL" for the room fields.
            if (auto_tv_hotel_in.getText().toString().isEmpty())
                msgbox("酒店名称","请填写您预约的酒店名称.",1);
            else if (hotel_detail_addr.getText().toString().isEmpty())
                msgbox("酒店地址", "请填写您预约的酒店地址.",1);
            else if(!auto_tv_hotel_in.getText().toString().isEmpty() && !hotel_detail_addr.getText().toString().isEmpty()) {
                    hide_leftmenu();
                    LinearLayout ll_hotel_info_sch = (LinearLayout) findViewById(R.id.ll_hotel_info_sch);
                    ll_hotel_info_sch.setVisibility(View.GONE);
                    LinearLayout ll_hotel_mod_sch = (LinearLayout) findViewById(R.id.ll_hotel_mod_sch);
                    ll_hotel_mod_sch.setVisibility(View.VISIBLE);


                mobj.http_update_hotel(real_position
                        , hotel_name
                        , hotel_addr
                        , "NULL"
                        , "NULL");

            }
        }
        else if(btn_id == R.id.img_btn_room_edit_go) {
            // Switches the room area from the summary to the editor.
            hide_leftmenu();
            LinearLayout ll_room_detail = (LinearLayout) findViewById(R.id.ll_room_detail);
            ll_room_detail.setVisibility(View.GONE);
            LinearLayout ll_room_editor = (LinearLayout) findViewById(R.id.ll_room_editor);
            ll_room_editor.setVisibility(View.VISIBLE);

        }
        else if(btn_id == R.id.btn_room_edit_save) {
            // The room number is required and the memo may be empty. The summary text is updated
            // before the request, which sends "NULL" for the hotel fields.
            hotel_room = et_hotel_room.getText().toString();
            reserver_memo = et_reserver_memo.getText().toString();
            if (hotel_room.isEmpty())
                msgbox("房号","为了准确的快递服务，请填写您的房间号。",1);
            else if (!hotel_room.isEmpty())
            {
                tv_hotel_room.setText(hotel_room);
                tv_reserver_name.setText(reserver_memo);

                mobj.http_update_hotel("NULL"
                        , "NULL"
                        , "NULL"
                        , hotel_room
                        , reserver_memo
                    );
                hide_leftmenu();
                LinearLayout ll_room_editor = (LinearLayout) findViewById(R.id.ll_room_editor);
                ll_room_editor.setVisibility(View.GONE);
                LinearLayout ll_room_detail = (LinearLayout) findViewById(R.id.ll_room_detail);
                ll_room_detail.setVisibility(View.VISIBLE);



            }
        }

        else if(btn_id == R.id.modify_imagebtn) {
            // The chosen gender is read but only the id and nickname are sent, with empty strings
            // in the other two slots.
            RadioButton rb_mod_radio1=(RadioButton) findViewById(R.id.rb_mod_radio1);
            RadioButton rb_mod_radio2=(RadioButton) findViewById(R.id.rb_mod_radio2);
            int selected_gender;
            if (rb_mod_radio1.isChecked())
                selected_gender=0;
            else if (rb_mod_radio2.isChecked())
                selected_gender=1;
            else
                selected_gender=-1;
            EditText et_mod_id = (EditText)findViewById(R.id.et_mod_id);
            EditText et_mod_nick = (EditText)findViewById(R.id.et_mod_nick);
            // At least one of id and nickname must be filled before the change is sent.
            if(et_mod_id.getText().toString().isEmpty() && et_mod_nick.getText().toString().isEmpty())
                msgbox("아이디 또는 닉네임을 입력해주십시오.");
            else
            {
                mobj.http_modify(et_mod_id.getText().toString(),
                        et_mod_nick.getText().toString() ,"",""
                    );
            }
        }else if(btn_id == R.id.et_mod_birth)
            showDialog(DATE_DIALOG_ID2);


    }

    public void hide_sendForm() {
    }

    public void show_sendHedge() {
    }

    public void show_sendBtc() {
    }

    /**
     * The one-argument form is a short toast; the three-argument form opens a dialog.
     */
    public void msgbox(String str) {
        mobj.util.quick_toast(str);
    }

    /**
     * Types 2 to 10 pick a special dialog; 1 and any other value fall back to the plain alert.
     */
    public void msgbox(String title, String str, int boxType) {
        if (boxType == 2) {
            mobj.util.customAlert_friendlist(pages.this, pages.this, title, str);
        } else if (boxType == 3) {
            mobj.util.customAlert_fxcoin(pages.this, pages.this, title, str);
        } else if (boxType == 4) {
            mobj.util.customAlert_rename(pages.this, pages.this, title, str);
        } else if (boxType == 5) {
            mobj.util.customAlert_hedgeSts(pages.this, pages.this, title, str);
        } else if (boxType == 6) {
            mobj.util.customAlert_hedgeMake(pages.this, pages.this, title, str);
        } else if (boxType == 7) {
            mobj.util.customAlert_friendAdd(pages.this, pages.this, title, str);
        } else if (boxType == 8) {
            mobj.util.customAlert_friendSend(pages.this, pages.this, title, str);
        } else if (boxType == 9) {
            mobj.util.customAlert_confirm(pages.this, pages.this, title, str, boxType);
        } else if (boxType == 10) {
            mobj.util.customAlert_hedgeToCard(pages.this, pages.this, title, str);
        } else {
            mobj.util.customAlert(pages.this, pages.this, title, str);
        }
    }

    /**
     * These helpers pass msg_id to the dialog, which uses it when the user answers.
     */
    public void yesno_confirm(String title, String str, int msg_id) {
        mobj.util.customAlert_yesno(pages.this, pages.this, title, str, msg_id);
    }

    public void yesno_confirm_delete_user(String title, String str, int msg_id) {
        mobj.util.customAlert_yesno_delete_user(pages.this, pages.this,
                title, str, msg_id);
    }

    public void yesno_confirm_login(String title, String str, int msg_id) {
        mobj.util.customAlert_yesno_login(pages.this, pages.this, title, str,
                msg_id);
    }

    public void yes_select(String title, String str, int msg_id) {
        mobj.util.customAlert_yes(pages.this, pages.this, title, str, msg_id);
    }

    public void yes_select_reserver_name(String title, String str, int msg_id) {
        mobj.util.customAlert_yesno_hotel_info(pages.this, pages.this, title, str, msg_id);
    }

    /**
     * Both ids build the same date picker with the current date fields. The activity creates a
     * managed dialog only once per id, so later openings reuse that first instance.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        switch (id) {
            case DATE_DIALOG_ID:
            case DATE_DIALOG_ID2:
                dialog = new DatePickerDialog(this, mDateSetListener, mYear,
                        mMonth, mDay);
                break;
        }

        return dialog;
    }
    /**
     * Writes the date into both birth fields in the form year-month-day with a trailing space; the
     * month is raised by one, so 1990, 0, 1 becomes "1990-1-1 ".
     */
    private void updateDisplay() {
        et_reg_birth.setText(new StringBuilder().append(mYear).append("-")
                .append(mMonth + 1).append("-").append(mDay).append(" "));

        et_mod_birth.setText(new StringBuilder().append(mYear).append("-")
                .append(mMonth + 1).append("-").append(mDay).append(" "));

    }
    /**
     * Color.parseColor expects "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException for
     * other text.
     */
    public void change_actionbar_color(String color_code) {
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color_code)));
    }

    /**
     * Shows the stored hotel, address and room on the slide menu and on the hotel info page.
     * Without a contact email the menu shows "MY PAGE"; the four fields used below are assigned in
     * onCreate before the first call.
     */
    public void show_slideInfo() {
        TextView tv_hotel_name = (TextView) fv(R.id.tv_hotel_name);
        tv_hotel_name.setText(mobj.config_hotel);

        TextView tv_hotel_addr = (TextView) fv(R.id.tv_hotel_addr);
        tv_hotel_addr.setText(mobj.config_hotel_addr);

        TextView tv_room_number = (TextView) fv(R.id.tv_room_number);
        tv_room_number.setText(mobj.config_room);

        TextView tv_slide_show_id = (TextView) fv(R.id.tv_slide_show_id);


        if (!mobj.curr_login_contact_email.isEmpty()) {
            tv_slide_show_id.setText(mobj.curr_login_contact_email);
        } else {
            tv_slide_show_id.setText("MY PAGE");
        }

        tv_hotel_room.setText(mobj.config_room);
        tv_hotel_room.setTextColor(Color.parseColor("#252525"));
        tv_reserver_name.setText(mobj.config_name);
        tv_reserver_name.setTextColor(Color.parseColor("#252525"));
        tv_hotel_name_info.setText(mobj.config_hotel);
        tv_hotel_addr_info.setText(mobj.config_hotel_addr);
    }

    /**
     * Returns early when the payment views are not in the current layout, as checked by the first
     * view only.
     */
    public void init_myPayment() {
        TextView tv_receipt_reserver_name = (TextView) findViewById(R.id.tv_receipt_reserver_name);
        TextView tv_receipt_hotel_name = (TextView) findViewById(R.id.tv_receipt_hotel_name);
        TextView tv_receipt_hotel_addr = (TextView) findViewById(R.id.tv_receipt_hotel_addr);
        if (tv_receipt_reserver_name == null)
            return;

        tv_receipt_reserver_name.setText(mobj.config_name);
        tv_receipt_hotel_name.setText(mobj.config_hotel);
        tv_receipt_hotel_addr.setText(mobj.config_hotel_addr);
    }
    /**
     * Does nothing when GPS is already on. The dialog cannot be dismissed without a choice; the
     * negative button opens location settings with the GPS request code, and the positive one
     * turns the switch off.
     */
    public void GPS_setting() {
        if (!mobj.get_gpsStatus()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("使用GPS")
                    .setCancelable(false)
                    .setNegativeButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(myIntent, ACTIVITY_RESULT_CODE_GPS);
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton("否", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            gpsSwitch.setChecked(false);
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private class ImageGetter implements Html.ImageGetter {

        /**
         * Resolves a drawable by resource name in this package. An unknown name gives id 0, and
         * getDrawable(0) throws Resources.NotFoundException.
         */
        public Drawable getDrawable(String source) {
            int id = getResources()
                    .getIdentifier(source, "drawable", getPackageName());
            Drawable d = getResources().getDrawable(id);
            int w = d.getIntrinsicWidth();
            int h = d.getIntrinsicHeight();
            d.setBounds(0, 0, w, h);
            return d;
        }
    }

    /**
     * Puts the contact email, not the login id, into the given view.
     */
    public void id_value(TextView tv_id) {
        tv_id.setText(mobj.curr_login_contact_email);
    }

    /**
     * Changes the current page without showing anything, which changes what goToPrev does next.
     */
    public void set_currPageId(int new_pageid) {
        curr_pageId = new_pageid;
    }

    private class WebViewClientClass extends WebViewClient {
        /**
         * tel: links open the dialer. Links to any host other than the shop host open outside the
         * app, and shop pages load in this view. The host comparison is exact, so even a subdomain
         * of the shop host opens outside. Returning true means the view only loads what this
         * method loads itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent dial = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(dial);
            } else if (!"shop.example".equals(Uri.parse(url).getHost())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); // outside sites open in the browser, away from the bridge
            } else {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private class BaseUiListener implements
            IUiListener {
        /**
         * A null response or an empty object counts as failure. Otherwise the data is stored in
         * qqdata and code 23874623 is sent before doComplete runs, so registration starts even if
         * doComplete fails.
         */
        public void onComplete(Object response) {
            Log.d("qq", "onComplete()");
            if (response == null) {
                msgbox("QQ: 认证失败");
                return;
            } else {
                JSONObject jsonResponse = (JSONObject) response;
                if (null != jsonResponse && jsonResponse.length() == 0) {
                    msgbox("QQ: 认证失败");
                    return;
                } else {
                    qqdata = jsonResponse;
                    ((fxco) getApplication()).send_msg(23874623);
                }
                doComplete((JSONObject) response);

            }
        }

		/**
		 * Empty here; the listener field overrides it to show the "ret" value.
		 */
		protected void doComplete(JSONObject values) {
        }

        public void onError(UiError e) {
            Log.d("qq", "onError()");
        }

        /**
         * A cancel only resets isServerSideLogin; no message is shown.
         */
        public void onCancel() {
            Log.d("qq", "onCancel()");
            if (isServerSideLogin) {
                isServerSideLogin = false;
            }
        }
    }

    /* The click listner for ListView in the navigation drawer */
    private class DrawerItemClickListener implements
            AdapterView.OnItemClickListener {
        /**
         * selectItem runs first and sets the title for the position, then the command in cmds at
         * the same index is carried out. Command 12 matches no branch.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            selectItem(position);
            int cmd = cmds[position];
            if (cmd == 9) {
                showPage(PAGEID_INDEX);
                run_js("select_menu('club');");
            } else if (cmd == 24) {
                showPage(PAGEID_INDEX);
                run_js("select_menu('cal');");
            } else if (cmd == 18) {
                showPage(PAGEID_INDEX);
                run_js("select_menu('shop');");
            } else if (cmd == 7) {
                showPage(cmd);
            } else if (cmd == 8) {
                showPage(cmd);
            }
            if (cmd == 19) {
                logout();
            }
        }
    }

    /** Nav Drawler */
    private class SlideMenuClickListener implements
            AdapterView.OnItemClickListener {
        /**
         * Passes the position to displayView.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            displayView(position);
        }
    }

    /**
     * Interface fields are implicitly public static final. SCOPE is one comma-separated string
     * built by concatenation.
     */
    public interface Constants {

        /** Open Api 应用程序的开发者认证 */
        String APP_KEY = "YOUR_APP_KEY";

        String REDIRECT_URL = "http://www.sina.com";
        String SCOPE = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog," + "invitation_write";
    }
}
