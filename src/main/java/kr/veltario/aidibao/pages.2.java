package kr.veltario.aidibao;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.Switch;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.sendbird.android.proj.SendBirdMainActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import tpmap.android.map.MapEventListener;
import tpmap.android.map.overlay.OverlayEventListener;

public class pages extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, MapEventListener, OverlayEventListener {
    fxco mobj;
    public IWXAPI wxapi;
    Switch gpsSwitch=null;
    public int ACTIVITY_RESULT_CODE_PICK_PICTURE = 1;
    public int ACTIVITY_RESULT_CODE_CAMERA = 2;
    public int ACTIVITY_RESULT_CODE_GPS = 3;


    public int curr_sel_loca_posi = 0;
    public String curr_sel_id ="";
    public String curr_sel_loca_idx="";

    String curr_form_id;
    String curr_tag_name;
    String selected_initial_word="";
    String sel_dest_addr="";
    String sel_dest_fee="";
    Thread lv0_thread=null;
    public Boolean lv0_thread_sts = false;

    EditText et_reg_id2;
    SimpleAdapter adap1 = null;

    int curr_pageId = 0;
    int gpscheck_count=0;

    private int mYear;
    private int mMonth;
    private int mDay;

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
            String code = mobj.get_friendData(position, "code");
            String product = mobj.get_friendData(position, "product");
            set_actionbarTitle(product);
            show_productDetail(code);
        }
    };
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
    public int mPayPager_id=0;
    public IntroFragmentAdapterReceipt mMyReceiptAdapter=null;
    public IntroFragmentAdapterReceipt mPayAdapter=null;

    String notice_list[] = null;
    private MarkerLayerSample markerLayer=null;


    //////////////////////// selected brand
    public String selected_brand_idx = "";

    ///////////////////////// WebView
    public WebView mWebView1;

    String id="";
    String name="";
    String email="";

    Handler main_auto_slider=null;
    int main_slider_pos=0;


    Boolean isServerSideLogin = false;

    public JSONObject qqdata = null;
    public JSONObject fbdata = null;

    IUiListener listener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject response) {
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

    public int leftmenu_sts = 0;
    Boolean webview_is_main = false;
    Boolean bConfigPageInitialized = false;
    PaymentFragment payment_fragment = null;
    ReceiptFragment receipt_fragment = null;
    DeliveryFragment delivery_fragment = null;

    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;
            updateDisplay();
        }
    };

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    protected void onDestroy() {
        super.onDestroy();

        try {
            unregisterReceiver(br);
        } catch(Exception e) {};
    }
    @Override
    protected void onResume() {

        mobj.get_gpsStatus();


        if( mobj.lock_sts == true )
        {
        }
        super.onResume();
        AppEventsLogger.activateApp(this);
    }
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



    public String get_loginId() {
        return (mobj.curr_login_id==null)?"":mobj.curr_login_id;
    }
    public String get_sessId() {
        return (mobj.curr_login_sess==null)?"":mobj.curr_login_sess;
    }

    public void move_webview1(String new_url) {
        mWebView1.loadUrl(new_url);
    }

    public void set_actionbarTitle(String txt) {
        Log.d("set_actionbarTitle", txt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hand the result to the QQ login SDK first
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);

        try {
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch(Exception e) {};


        if (requestCode == ACTIVITY_RESULT_CODE_PICK_PICTURE && resultCode == RESULT_OK) {

            String imgPath = Lib.getRealPathFromURI(this,data.getData());
            msgbox("이미지 선택됨="+imgPath);
            mobj.http_uploadImage(curr_form_id, imgPath);
        }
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
        showPage(71);
    }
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
    private CallbackManager callbackManager;

    public void start_config() {
        Intent i = new Intent(this, config.class);
        startActivity(i);
    }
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

    public void start_sendbird()
    {
        Log.i("main", "start sendbird activity");
        Intent i1 = new Intent(this, SendBirdMainActivity.class);
        startActivity(i1);

    }

    public boolean memberspage() {
        boolean ret = true;
        if (!mobj.login_sts) {
            showPage(1);
            ret = false;
        }
        return ret;
    }

    public boolean memberauth() {
        boolean ret = true;
        if (!mobj.login_sts) {
            yesno_confirm_login("登录", "登录后可以使用服务。现在登录吗？", 1);
            ret = false;
        }
        return ret;
    }

    public void goToIndex() {
        changeURL("/aidibao/shop_list.php");
    }


    public void changeURL(String new_url) {
        mWebView1.loadDataWithBaseURL("", "<HTML><BODY><H3></H3></BODY></HTML>", "text/html", "utf-8", "");

        String url="https://shop.example" + new_url;

        mWebView1.loadUrl(url);
    }
    public void restore_config_page()
    {
        msgbox("인터넷 연결을 확인해주세요");
    }
}
