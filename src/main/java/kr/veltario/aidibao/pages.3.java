package kr.veltario.aidibao;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import tpmap.android.map.MapEventListener;
import tpmap.android.map.overlay.OverlayEventListener;

public class pages
    extends AppCompatActivity
    implements View.OnClickListener, View.OnTouchListener, MapEventListener,
        OverlayEventListener

{
    Handler main_auto_slider = null;
    private Runnable main_slider_update_func;
    fxco mobj;

    NekoButton top_home_imagebtn;
    NekoButton sub_top_mypage_imagebtn;
    NekoButton top_qrcode_imagebtn;
    NekoButton top_friend_quick_imagebtn;
    NekoButton top_chat_quick_imagebtn;
    NekoButton top_wallet_quick_imagebtn;
    NekoButton top_hist_quick_imagebtn;

    ScrollView store_page = null;
    MapScrollView store_detail_page = null;
    TextView pages_titlebar_middle_tv = null;
    EditText et_retiredesc;
    LinearLayout ll_wrr, ll_wrr_etc;
    RadioButton wrr1, wrr2, wrr3, wrr4, wrr_etc;

    int prev_pageid = -1;
    int curr_pageId = 0;
    int gpscheck_count = 0;

    public String selected_brand_idx = "";
    String id = "";

    public void showPage(int page_id) {
        if (page_id == -1) return;

        if (prev_pageid != curr_pageId) {
            prev_pageid = curr_pageId;
        }

        hide_leftmenu();

        Log.i("page", "page_id=" + page_id);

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
        LinearLayout layout_mi = (LinearLayout) findViewById(R.id.reg_result_page);
        layout_mi.setVisibility(View.INVISIBLE);
        Log.i("showPage", "page_id=" + page_id);

        top_friend_quick_imagebtn.setStatus(0);
        top_chat_quick_imagebtn.setStatus(0);
        top_wallet_quick_imagebtn.setStatus(0);
        top_hist_quick_imagebtn.setStatus(0);
        top_home_imagebtn.setStatus(0);

        if(curr_pageId == 17) {
        }

        if (page_id == 0) {
            hide_pages_topBar();
            hide_groundBar();
            hide_topBar();
            intro_page_scroll.setVisibility(View.VISIBLE);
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

                showPage(71);
                if(gpscheck_count==0){
                    GPS_setting();
                    gpscheck_count++;
                }
            }
        } else if(page_id==17) {
            set_actionbarTitle("설정");
            config_page_scroll.setVisibility(View.VISIBLE);
        } else if(page_id == 400) {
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
        } else if(page_id == 22) {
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
        } else if(page_id == 23) {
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
        } else if (page_id == 20 || page_id == 18) {
            set_actionbarTitle("buy Load");
        } else if (page_id == 1) {
            set_actionbarTitle("로그인");
            login_page_scroll.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("注册");
            if(mobj.config_autoLogin){
                mobj.http_login(mobj.config_id, mobj.config_pw, mobj.config_autoLogin);
            }
            show_topBar();
            show_pages_topBar();
            hide_pages_topBar_left_iv();
            hide_pages_topBar_left_X();
            hide_pages_topBar_right_iv();
            hide_groundBar();
        } else if (page_id == 2) {
            set_actionbarTitle("회원가입");
            mobj.http_search_hotel("");
            register_page_scroll.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("注册");
            show_pages_topBar();
            hide_pages_topBar_left_iv();
            hide_pages_topBar_right_iv();
        } else if (page_id == 3) {
            set_actionbarTitle("회원가입");
            reg_result_page_scroll.setVisibility(View.VISIBLE);
            LinearLayout layout_mi1 = (LinearLayout) findViewById(R.id.reg_result_page);
            layout_mi1.setVisibility(View.VISIBLE);
        } else if (page_id == 12) {
            if (memberspage()) {
                top_home_imagebtn.show();
                top_home_imagebtn.setVisibility(View.VISIBLE);
                set_actionbarTitle("아이디바오!!");
                goToIndex();
                top_wallet_quick_imagebtn.setStatus(2);
                top_qrcode_imagebtn.setVisibility(View.VISIBLE);
            }
        } else if (page_id == 130) {
            set_actionbarTitle("비밀번호 찾기");
            show_fragment_remove();
        } else if (page_id == 5) {
            show_fragment_remove();
            sub_top_mypage_imagebtn.setVisibility(View.VISIBLE);
        } else if (page_id == 6) {

        } else if (page_id == 69) {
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
        } else if (page_id == 70) {
            set_actionbarTitle("내영수증 -> viewpager");
        } else if (page_id == 67) {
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
        } else if (page_id == 68) {
            set_actionbarTitle("배송조회_상세페이지");
            hide_topBar();
            show_pages_topBar();
            pages_titlebar_middle_tv.setVisibility(View.VISIBLE);
            pages_titlebar_middle_tv.setText("查看快递");
            hide_pages_topBar_left_X();
            hide_pages_topBar_left_iv();
            hide_pages_topBar_right_iv();
        } else if (page_id == 71) {
            if (main_auto_slider == null) {
                main_auto_slider = new Handler();
                main_auto_slider.postDelayed(main_slider_update_func, 3000L);
            }
            mobj.http_getBrandList();
            Log.i("홈" , "인증여부login_sts="+mobj.login_sts);
            set_actionbarTitle("목차");
            list_page.setVisibility(View.VISIBLE);
            fv(R.id.tv_day_delivery_guide_x2).setVisibility(View.GONE);
            home_img_scroll();
            show_receiptInfo();
            show_deliveryInfo();
            show_slideInfo();
            hide_pages_topBar();
            hide_pages_top_sub_ll();
            show_groundBar();
            show_topBar();
        } else if (page_id == 72) {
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
        } else if (page_id == 73) {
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
        }else if (page_id == 72123) {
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
        } else if (page_id == 73123) {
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
        } else if (page_id == 72234) {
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
        } else if (page_id == 73234) {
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
        } else if (page_id == 79) {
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
        } else if (page_id == 74) {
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
        } else if (page_id == 75) {
            set_actionbarTitle("고객센터 -> 당일배송안내");
            show_fragment_remove();
            ll_sc_day_deliver_guide.setVisibility(View.VISIBLE);
            hide_topBar();
            hide_pages_topBar();
            hide_pages_top_sub_ll();
            hide_pages_top_sub_ll();
            hide_groundBar();
        } else if (page_id == 80) {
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
        } else if (page_id == 203) {
            //payment
            set_actionbarTitle("결제");
            hide_topBar();
            show_pages_topBar();
            pay_page.setVisibility(View.VISIBLE);

        } else if (page_id == 300) {
            set_actionbarTitle("웹뷰");
            hide_topBar();
            hide_pages_top_sub_ll();

        } else if(page_id == 85) {
            set_actionbarTitle("영수증촬영-가이드화면2");
            show_fragment_remove();
            fl_receipt_guide_page.setVisibility(View.VISIBLE);
            hide_topBar();
            hide_pages_topBar();
            hide_pages_top_sub_ll();
        } else if(page_id == 86) {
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
        } else if (page_id == 89) {
            set_actionbarTitle("로그인 - 비밀번호찾기");
            show_fragment_remove();
            login_pw_finding_scroll.setVisibility(View.VISIBLE);

        } else if (page_id == 81) {
            set_actionbarTitle("회원가입 약관정보페이지1");
            show_fragment_remove();
            member_service_center_01.setVisibility(View.VISIBLE);
            hide_topBar();
            hide_pages_topBar();
            hide_groundBar();
        } else if (page_id == 82) {
            set_actionbarTitle("회원가입 약관정보페이지2");
            show_fragment_remove();
            member_service_center_02.setVisibility(View.VISIBLE);
            hide_topBar();
            hide_pages_topBar();
            hide_groundBar();
        } else if (page_id == 90) {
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
        } else if (page_id == 91) {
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
        } else if (page_id == 92) {
            set_actionbarTitle("계정관리 -> 회원탈퇴");
            show_fragment_remove();
            TextView tv_rmid_show_id = (TextView) fv(R.id.tv_rmid_show_id);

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
        } else if (page_id == 7) {
            show_fragment_remove();
            if (memberspage()) {
                set_actionbarTitle("내 정보");
                EditText et_mod_id = (EditText) findViewById(R.id.et_mod_id);
                EditText et_mod_nick = (EditText) findViewById(R.id.et_mod_nick);
                et_mod_id.setText("");
                et_mod_nick.setText("");
                myinfo_page_scroll.setVisibility(View.VISIBLE);
            }
        } else if (page_id == 8) {
            show_fragment_remove();
            if (memberspage()) {
                set_actionbarTitle("비밀번호 변경");
                pass_scroll.setVisibility(View.VISIBLE);
            }
        }
        curr_pageId = page_id;
    }
}
