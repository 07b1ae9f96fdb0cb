package kr.veltario.aidibao;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import java.io.IOException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import tpmap.android.map.Coord;
import tpmap.android.map.MapEventListener;
import tpmap.android.map.TPMap;
import tpmap.android.map.overlay.OverlayEventListener;

public class pages extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, MapEventListener, OverlayEventListener {
    TPMap tpmap = null;
    TPMap tpmap_detail = null;
    Coord transCoordination = null;
    int prev_pageid = -1;
    //BackPress
    public boolean backFlag2 = false;
    private Handler mHandler2;

    int curr_pageId = 0; //PAGEID_INTRO

    IntroFragmentAdapterReceipt mTutoAdapter;
    public ViewPager mTutoPager;
    ArrayList<String> fragmentData = null;
    public int mPayPager_id = 0;
    int main_slider_pos = 0;

    public WebView mWebView1;
    fxco mobj;

    public JSONObject fbdata = null;
    EditText et_id;
    EditText et_pw;
    EditText et_atmcard_id;
    EditText et_autodel_time;
    EditText et_autotrans_addr;
    EditText et_autotrans_amount;
    EditText et_autotrdel_time;

    private CallbackManager callbackManager;
    private Tencent mTencent;
    IUiListener listener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            int ret = 0;
            try {
                ret = values.getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.i("qq", "ret=" + ret);

            msgbox("ret=" + ret);
        }
    };

    private void tpmap_init() {
        tpmap = (TPMap) fv(R.id.tpmap_store_map);
        try {
            tpmap.dispatchMapEvent(this);
            // initial map center
            transCoordination = tpmap.getProjection().transCoordination(1, 9, new Coord(126.98585F, 37.560043F));
            tpmap.setMapCenter(transCoordination);
            tpmap_detail = (TPMap) fv(R.id.tpmap_store_detail_map);
            tpmap_detail.dispatchMapEvent(this);
        } catch (Exception e) {
        }
    }

    // Base64 SHA hash of the first app signature, or "" on failure
    public static final String getKeyHash(Context context) {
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
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable;
                try {
                    drawable = Drawable.createFromStream(new URL(source).openStream(), "src name");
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

    public void next_main_slider() {
        int main_slider_size = fragmentData.size();
        main_slider_pos++;
        boolean smooth_slide = true;
        // wrap around to the first image without animation
        if (main_slider_size <= main_slider_pos) {
            main_slider_pos = 0;
            smooth_slide = false;
        }
        mTutoPager.setCurrentItem(main_slider_pos, smooth_slide);
    }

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
                                            finish();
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
        mobj.save_notFirst("1");
        showPage(1);
    }

    private void show_receiptInfo() {
        TextView tv_receipt_count = (TextView) fv(R.id.tv_receipt_count);
        tv_receipt_count.setText(mobj.curr_receipt_count);

        TextView tv_top_sub_purchase_num = (TextView) fv(R.id.tv_top_sub_purchase_num);
        tv_top_sub_purchase_num.setText(mobj.curr_receipt_count);
        TextView tv_top_sub_purchase_amount = (TextView) fv(R.id.tv_top_sub_purchase_amount);
        tv_top_sub_purchase_amount.setText(mobj.curr_receipt_amount + "韩币");
    }

    private void show_deliveryInfo() {
        TextView tv_top_sub_delivery_num = (TextView) fv(R.id.tv_top_sub_purchase_num);
        tv_top_sub_delivery_num.setText(mobj.curr_delivery_count);
        TextView tv_top_sub_delivery_amount = (TextView) fv(R.id.tv_top_sub_purchase_amount);
        tv_top_sub_delivery_amount.setText(mobj.curr_delivery_amount + "韩币");
    }

    public void start_map() {
        Intent i = new Intent(pages.this, MapView.class);
        startActivity(i);
    }

    private View fv(int id) {
        View v = (View) findViewById(id);
        return v;
    }

    @Override
    public void onBackPressed() {
        if (!mobj.ytab_sts)
            super.onBackPressed();
    }

    public void hideLoginBox() {
        ((RelativeLayout) findViewById(R.id.login_box)).setVisibility(View.INVISIBLE);
    }

    public void showLoginBox() {
        ((RelativeLayout) findViewById(R.id.login_box)).setVisibility(View.VISIBLE);
    }

    public void program_exit(String reason) {
        Log.i("finish", "프로그램을 종료합니다. reason=" + reason);
        finish();
    }

    public void goToPrevBack() {
        Log.d("goToPrevBack", "curr_pageId=" + curr_pageId);

        if (curr_pageId == 0) { //PAGEID_INTRO
            program_exit("curr_pageId == PAGEID_INTRO");
        } else if (curr_pageId == 85) {
            start_camera();
        } else if (curr_pageId == 85) {
        }
    }

    // back navigation depending on the current page
    public void goToPrev() {
        Log.d("gotoprev", "curr_pageId=" + curr_pageId);

        if (curr_pageId == 0) { //PAGEID_INTRO
            program_exit("curr_pageId == PAGEID_INTRO");
        } else if (curr_pageId == 72123 || curr_pageId == 73123 || curr_pageId == 72234 || curr_pageId == 73234) {
            hide_leftmenu();
            showPage(74);
        } else if (curr_pageId == 68) {
            showPage(67);
        } else if (curr_pageId == 70) {
            showPage(69);
        } else if (curr_pageId == 91
                || curr_pageId == 92
                || curr_pageId == 73
                || curr_pageId == 81
                || curr_pageId == 82
                || curr_pageId == 23
                || curr_pageId == 75
                || curr_pageId == 2) {
            showPage(prev_pageid);
        } else if (
                curr_pageId == 22
                        || curr_pageId == 69
                        || curr_pageId == 72
                        || curr_pageId == 90
                        || curr_pageId == 300
                        || curr_pageId == 74
                        || curr_pageId == 79
                        || curr_pageId == 80
                        || curr_pageId == 85
                        || curr_pageId == 86
                        || curr_pageId == 87
                        || curr_pageId == 88
                        || curr_pageId == 203
                        || curr_pageId == 400
                        || curr_pageId == 67
                ) {
            start_main();
        } else if (curr_pageId == 130
                || curr_pageId == 89) {
            showPage(0); //PAGEID_INTRO
        } else if (curr_pageId == 12
                || curr_pageId == 71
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
            showPage(71);
        }
    }


    // runs the given script in mWebView1
    public void run_js(String jscode) {
        mWebView1.loadUrl("javascript:(function(){ " + jscode + " })()");
    }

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

    DrawerLayout mDrawerLayout;
    LinearLayout mLeftmenu;
    // action bar
    ActionBar actionBar;

    public int leftmenu_sts = 0;

    public void hide_leftmenu() {
        mDrawerLayout.closeDrawer(mLeftmenu);
        leftmenu_sts = 0;
    }

    public void show_leftmenu() {
        actionBar.hide();
        mDrawerLayout.openDrawer(mLeftmenu);
        hideKeyboard();

        leftmenu_sts = 1;
    }

    public void logout() {
        et_id.setText("");
        et_pw.setText("");

        mobj.delete_loginPass();
        mobj.login_sts = false;
        hide_leftmenu();
        mobj.resetBeforeFinish();
        showPage(0); //PAGEID_INTRO
    }

    public void del_user_success() {
        mobj.http_delete_user();

        showPage(1);

        msgbox("회원 탈퇴 완료", "회원 탈퇴가 완료 되었습니다.", 1);
    }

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

    public void show_fragment_remove() {
        fv(R.id.ll_fragment).setVisibility(View.GONE);
    }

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

    public void show_payment_fragment() {
        fv(R.id.ll_fragment).setVisibility(View.VISIBLE);
        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_fragment, payment_fragment);
        transaction.commit();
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

    Boolean bConfigPageInitialized = false;

    PaymentFragment payment_fragment = null;
    ReceiptFragment receipt_fragment = null;
    DeliveryFragment delivery_fragment = null;
}
