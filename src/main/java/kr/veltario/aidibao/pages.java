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

public class pages extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, MapEventListener, OverlayEventListener{

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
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
    public static final int PAGEID_MAIN = 71;
    public static final int PAGEID_PAYMENT_GUIDE = 86;
    public static final int PAGEID_PAYMENT_INFO = 87;
    public static final int PAGEID_DAY_DELIVER_GUIDE = 75;
    public static final int PAGEID_LIST_SERVICE_CENTER = 74;
    public static final int PAGEID_NOTICE= 72;
    public static final int PAGEID_NOTICE_DETAIL = 73;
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
    static final String KEY_LAST_IMG_CACHE_CLEANUP = "last_image_cache_cleanup";
    static final String PHOTO_CACHE_DIR = "photo_cache";
    static final long IMG_CACHE_AGE = 60L;

    static final int DATE_DIALOG_ID = 0;
    static final int DATE_DIALOG_ID2 = 1;

    public static ArrayAdapter<String> Adapter;
    public static ArrayList<String> Items;
    private static boolean isLeftExpanded;

    // push message broadcast actions
    public static String BROADCAST_ACTION = "comlex.abn.intent.GCM_MESSAGE";
    public static String BROADCAST_ACTION2 = "comlex.abn.intent.GCM_REG_OK";

    // 개체들 배열 ////////////////////////////////////////////////////////////////////////////////////////////
    static final int EDITTEXTS[] = {
            R.id.et_id, R.id.et_pw, R.id.et_mod_birth
    };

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

    static final int BUTTONS[] = {
            R.id.iv_sc_01, R.id.iv_sc_02, R.id.iv_sc_03, R.id.iv_sc_04, R.id.iv_sc_05,
            R.id.register_imagebtn, R.id.left_friend_btn, R.id.left_wallet_btn, R.id.left_shop_btn, R.id.left_logout_btn,
            R.id.config_save_btn, R.id.emailauth_btn, R.id.bank_register_btn, R.id.btn_hotel_mod,
            R.id.btn_hotel_info, R.id.btn_room_edit_save, R.id.go_join_imagebtn, R.id.log_btn_log,
            R.id.bt_login_btn, R.id.btn_guide_sh_begins, R.id.btn_hotel_delivery, R.id.btn_pw_find,
            R.id.btn_modify_pw, R.id.btn_payResult_info, R.id.btn_payment_back, R.id.btn_delete_user
    };

    static final int IV_BUTTONS[] = {
            R.id.iv_slide_close_btn, R.id.iv_hotelinfo_icon, R.id.list_groundbar_icon_01, R.id.list_groundbar_icon_02,
            R.id.list_groundbar_icon_03, R.id.list_groundbar_icon_04, R.id.list_groundbar_icon_05, R.id.iv_go2register_btn,
            R.id.iv_wechat_login_btn, R.id.iv_qq_login_btn, R.id.pages_titlebar_back, R.id.pages_titlebar_x,
            R.id.pages_titlebar_menu, R.id.titlebar_aidibao_02, R.id.list_iv_btn_01, R.id.list_iv_btn_02,
            R.id.list_iv_btn_03, R.id.list_iv_btn_04, R.id.list_iv_btn_05, R.id.list_iv_btn_06,
            R.id.list_iv_btn_07, R.id.list_iv_btn_08, R.id.list_iv_btn_09, R.id.list_iv_btn_10,
            R.id.list_middle_icon_02, R.id.iv_wechat_login_btn2, R.id.iv_weibo_login_btn
    };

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
    private Runnable main_slider_update_func = null;
    EditText et_reg_room = null;
    ActionBar actionBar = null;

    Switch pushSwitch = null;
    Switch autologinSwitch = null;
    Switch gpsSwitch = null;
    TextView tv_gps_setting = null;
    TPMap tpmap = null;
    TPMap tpmap_detail = null;
    ScrollView store_page = null;
    MapScrollView store_detail_page = null;
    Coord transCoordination = null; // 좌표 변환을 위한
    Coord transCoordination_defalt = null;
    Coord marker_coord = null;
    String store_name = null;
    String store_addr = null;
    String store_x = null;
    String store_y = null;
    String store_x_defalt = null;
    String store_y_defalt = null;
    String real_position = null;
    String find_pw_email = null;
    String hotel_room = null;
    String reserver_memo = null;

    String hotel_addr = null;
    String hotel_name = null;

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

    public int ACTIVITY_RESULT_CODE_PICK_PICTURE = 1;
    public int ACTIVITY_RESULT_CODE_CAMERA = 2;
    public int ACTIVITY_RESULT_CODE_GPS = 3;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    IntentFilter gcmFilter;
    private DisplayMetrics metrics;
    private int leftMenuWidth;
    private FrameLayout.LayoutParams leftMenuLayoutPrams;
    private AQuery aq = new AQuery(this);

    EditText et_drug_code = null;
    EditText et_drug_name = null;
    EditText et_drug_company = null;

    LayoutInflater inflater = null;

    private Spanned spannedValue;
    private TextView sampleTextView;
    private TextView textView;
    private Handler mHandler2;

    private ArrayList<HashMap<String, String>> notice_Arr_Hashmap;

    int prev_pageid = -1;

    public Handler mHandler;

    private Context context;
    private Context mContext;

    /*****************************************************************/
    // wechat Login
    public IWXAPI wxapi;
    private Tencent mTencent;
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

    public ViewPager mTutoPager;
    IntroFragmentAdapterReceipt mTutoAdapter;
    CirclePageIndicator mIndicator;

    DrawerLayout mDrawerLayout;

    LinearLayout mLeftmenu;
    LinearLayout mSCmenu;
    private LinearLayout ll_menuLayout;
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

    MenuListAdapter mMenuAdapter;
    String curr_form_id;
    String curr_tag_name;

    int[] cmds;

    private LinearLayout ll_mainLayout;

    View.OnKeyListener listener_block_enter_key = null;

    // Handles push registration ids and push notifications; a chat push opens the sender's chat page.
    BroadcastReceiver br = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(pages.BROADCAST_ACTION2)) {
                String msg = intent.getExtras().getString("gcm_id");
                mobj.android_push = msg;
                mobj.http_update_pushid();
            } else {
                String msg = intent.getExtras().getString("gcm");
                if (msg != null) {
                    String[] msgdata = msg.split("&&");
                    String noti_type = msgdata[0];
                    if (msgdata.length > 0) {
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
                                    mobj.curr_chat_bitcoin_addr = mobj.get_friendDataByUid(sender_uid, "bitcoin_addr");
                                    mobj.curr_chat_name = mobj.get_friendDataByUid(sender_uid, "name");
                                    showPage(PAGEID_CHAT);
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

    public boolean backFlag = false;
    public boolean backFlag2 = false;

    String temp_reg_id = "";
    String temp_reg_pw = "";

    public String curr_sel_idx = null; // listview에서 클릭한 row의 idx
    public int curr_sel_posi = 0; // listview에서 클릭한 row의 position

    public ImageButton iv_receipt_edit_btn;

}
