package kr.veltario.aidibao;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import tpmap.android.map.MapEventListener;
import tpmap.android.map.overlay.OverlayEventListener;

public class pages extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener, MapEventListener, OverlayEventListener {

    fxco mobj;

    String real_position=null;
    String find_pw_email=null;
    String hotel_room=null;
    String reserver_memo=null;
    String hotel_addr=null;
    String hotel_name=null;
    AutoCompleteTextView auto_tv_hotel_in=null;
    EditText hotel_detail_addr=null;
    EditText et_hotel_room=null;
    EditText et_reserver_memo=null;
    TextView tv_hotel_room=null;
    TextView tv_reserver_name=null;

    CheckBox id_CheckBox=null;
    EditText et_id;
    EditText et_reg_room;
    EditText et_pw;

    EditText et_reg_id;
    EditText et_reg_id2;
    EditText et_reg_pw1;
    EditText et_reg_name;
    AutoCompleteTextView auto_tv_reg_hotel;
    EditText et_reg_wechat;
    EditText et_pw_find=null;

    LinearLayout mLeftmenu;
    DrawerLayout mDrawerLayout;


    int prev_pageid=-1;
    String temp_reg_id="";
    String temp_reg_pw="";

    Spinner spinner_email=null;

    @Override
    public void onClick(View v) {
        int btn_id= v.getId();
        if(btn_id == R.id.go_login_imagebtn) {
            showPage(1);
        }else
        if (btn_id == R.id.btn_delete_user) {
            yesno_confirm_delete_user("退出会员","退出会员?",1);
        }else
        if (btn_id == R.id.iv_go2register_btn) showPage(2); else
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
            if (memberauth()){
                showPage(400);
            }

        }else
        if(btn_id == R.id.list_groundbar_icon_01) {
            showPage(71);
        }else
        if(btn_id == R.id.list_groundbar_icon_02 ||
                btn_id == R.id.ll_myphoto_btn ||

                btn_id == R.id.ll_home_receipt_cnt) {
            if (memberauth()) {
                showPage(69);
                show_receiptInfo();
            }
        }else
        if(btn_id == R.id.list_groundbar_icon_03) {
            if (memberauth()) showPage(85);
        }else
        if(btn_id == R.id.list_groundbar_icon_04) {
            if (memberauth()) showPage(67);
        }else
        if(btn_id == R.id.list_groundbar_icon_05) {
            if (memberauth())  showPage(86);
            show_receiptInfo();
        }else
        if(btn_id == R.id.btn_guide_sh_begins) {
            goToPrevBack();
        }else
        if(btn_id == R.id.btn_hotel_delivery) {
            goToPrevBack();
        }else
        if(btn_id == R.id.btn_payResult_info) {
            showPage(88);
        }else
        if(btn_id == R.id.btn_payment_back) {
            showPage(prev_pageid);
        }else
        if(btn_id == R.id.ll_slide_hotelinfo_btn) {
            showPage(400);
        }else if(btn_id == R.id.left_friend_btn || btn_id == R.id.top_friend_quick_imagebtn) {
            hide_leftmenu();
            if (mobj.login_sts)
                showPage(9);
            else {msgbox("로그인이 필요합니다");showPage(1);}
        }else
        if (btn_id == R.id.top_chat_quick_imagebtn) {
            hide_leftmenu();
            if (mobj.login_sts)
                showPage(14);
            else {msgbox("로그인이 필요합니다");showPage(1);}
        }else
        if (btn_id == R.id.left_wallet_btn || btn_id == R.id.top_wallet_quick_imagebtn) {
            hide_leftmenu();
            if (mobj.login_sts)
                showPage(12);
            else {msgbox("로그인이 필요합니다");showPage(1);}
        }
        else
        if(btn_id == R.id.top_setting_btn) showPage(17);
        else
        if(btn_id == R.id.member_tv_03) showPage(81);
        else
        if(btn_id == R.id.member_tv_04) showPage(82);
        else
        if(btn_id == R.id.ll_btn_my_page) showPage(90);
        else
        if(btn_id == R.id.ll_btn_change_pw) showPage(91);
        else
        if(btn_id == R.id.ll_btn_remove_id) showPage(92);
        else
        if(btn_id == R.id.ll_btn_logout) {
            yesno_confirm("退出","退出?",1);
        }else
        if(btn_id == R.id.list_iv_btn_04 || btn_id == R.id.at_tv_list_01) {
            hide_leftmenu();
            showPage(72);
        }else
        if(btn_id == R.id.list_iv_btn_05 || btn_id == R.id.at_tv_list_02) {

            hide_leftmenu();
            start_sendbird();
        }else
        if(btn_id == R.id.list_iv_btn_06 || btn_id == R.id.at_tv_list_03) {
            hide_leftmenu();
            showPage(74);
        }else
        if(btn_id == R.id.list_iv_btn_09 || btn_id == R.id.at_tv_list_06) {
            hide_leftmenu();
            showPage(80);
        }else
        if(btn_id == R.id.tv_sc_tel){
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:070-0000-0000"));
            startActivity(intent);
        }else if(btn_id == R.id.iv_sc_01) showPage(72123);
        else if(btn_id == R.id.iv_sc_02) showPage(72234);
        else if(btn_id == R.id.iv_sc_03) {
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
            showPage(74);
        }
        else if(btn_id == R.id.iv_sc_04) {}
        else if(btn_id == R.id.iv_sc_05) {showPage(81);}
        else if(btn_id == R.id.tv_pw_finding) showPage(89);
        else if(btn_id == R.id.top_home_btn) {
            showPage(12);
            run_js("select_menu('home');");
        }
        else if(btn_id == R.id.top_hist_quick_imagebtn) {
            hide_leftmenu();
            if (mobj.login_sts)
                showPage(16);
            else {msgbox("로그인이 필요합니다");showPage(1);}
        }
        else if(btn_id == R.id.left_friend_btn) show_leftmenu();
        else if(btn_id == R.id.left_logout_btn) logout();
        else if(btn_id == R.id.top_friend_add_btn){
            msgbox("친구", "추가하실 사용자 ID또는 이메일을 입력하십시오",7);
        }
        else if(btn_id == R.id.config_save_btn) save_autotrans_setting(false);
        else if(btn_id == R.id.emailauth_btn) mobj.http_emailauth();
        else if(btn_id == R.id.go_join_imagebtn) showPage(2);
        else if(btn_id == R.id.sub_top_menu_imagebtn) show_leftmenu();
        else if(btn_id == R.id.sub_top_prev_imagebtn) goToPrev();
        else if(btn_id == R.id.sub_top_mypage_imagebtn) showPage(6);
        else if(btn_id == R.id.pages_titlebar_back) goToPrev();
        else if(btn_id == R.id.pages_titlebar_x) {
            show_fragment_remove();
            goToPrev();

        }
        else if(btn_id == R.id.titlebar_aidibao_02 ||
                btn_id == R.id.pages_titlebar_menu) {
            if (memberauth()) {
                if (mDrawerLayout.isDrawerOpen(mLeftmenu))
                    hide_leftmenu();
                else
                    show_leftmenu();
            }
        }
        else if (btn_id == R.id.autotrans_addr_check_btn) {
            EditText et_auto_trans = (EditText) findViewById(R.id.et_auto_trans);
            if(et_auto_trans.getText().toString().isEmpty())
                msgbox("설정", "주소를 입력하시고 검사버튼을 눌러주십시오.",1);
            else save_autotrans_setting(true);
        }
        else if(btn_id == R.id.left_profile_btn){
            showPage(7);
            EditText et_mod_id = (EditText) findViewById(R.id.et_mod_id);
            hide_leftmenu();
        }
        else if(btn_id == R.id.mypage_myinfo_imagebtn){
            showPage(7);
            EditText et_mod_id = (EditText) findViewById(R.id.et_mod_id);
            et_mod_id.setText(mobj.curr_login_id);
        }
        else if(btn_id == R.id.bt_login_btn || btn_id == R.id.login_imagebtn || btn_id == R.id.log_btn_log) {
            if(et_id.getText().toString().isEmpty()) msgbox("登入有误", "邮箱",1);
            else if(et_pw.getText().toString().isEmpty()) msgbox("登入有误", "密码",1);
            else if(!et_id.getText().toString().isEmpty() && !et_pw.getText().toString().isEmpty())
                mobj.http_login(et_id.getText().toString(),et_pw.getText().toString()
                        ,id_CheckBox.isChecked());
        }
        else if(btn_id == R.id.do_login_imagebtn) {
            mobj.http_login(temp_reg_id,temp_reg_pw,false);
        }
        else if(btn_id == R.id.register_imagebtn) {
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
                temp_reg_id = et_reg_id.getText().toString();
                temp_reg_pw = et_reg_pw1.getText().toString();
                mobj.http_register(temp_reg_id, temp_reg_pw,  et_reg_wechat.getText().toString()
                        ,"","", et_reg_name.getText().toString(), auto_tv_reg_hotel.getText().toString(), et_reg_room.getText().toString());
            }
            else
                msgbox("aidibao", "您已阅读协议并同意其内容吗？",1);
        }else if(btn_id == R.id.et_reg_birth) showDialog(0);
        else if(btn_id == R.id.tv_forgotpassword) {
            changeURL("/mobile/forgot_password.php");
            showPage(130);
        }
        else if(btn_id == R.id.do_password_change_btn) {
            showPage(8);
        }
        else if(btn_id == R.id.pw_change_btn) {
            EditText et_curr_pass = (EditText) findViewById(R.id.et_curr_pass);
            EditText et_new_pass1 = (EditText) findViewById(R.id.et_new_pass1);
            EditText et_new_pass2 = (EditText) findViewById(R.id.et_new_pass2);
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
            find_pw_email=et_pw_find.getText().toString();
            mobj.http_pw_find(find_pw_email);

        }
        else if(btn_id == R.id.btn_hotel_mod) {
            hide_leftmenu();
            LinearLayout ll_hotel_mod_sch = (LinearLayout) findViewById(R.id.ll_hotel_mod_sch);
            ll_hotel_mod_sch.setVisibility(View.GONE);
            LinearLayout ll_hotel_info_sch = (LinearLayout) findViewById(R.id.ll_hotel_info_sch);
            ll_hotel_info_sch.setVisibility(View.VISIBLE);

        }
        else if(btn_id == R.id.btn_hotel_info) {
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
            hide_leftmenu();
            LinearLayout ll_room_detail = (LinearLayout) findViewById(R.id.ll_room_detail);
            ll_room_detail.setVisibility(View.GONE);
            LinearLayout ll_room_editor = (LinearLayout) findViewById(R.id.ll_room_editor);
            ll_room_editor.setVisibility(View.VISIBLE);

        }
        else if(btn_id == R.id.btn_room_edit_save) {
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
            if(et_mod_id.getText().toString().isEmpty() && et_mod_nick.getText().toString().isEmpty())
                msgbox("아이디 또는 닉네임을 입력해주십시오.");
            else
            {
                mobj.http_modify(et_mod_id.getText().toString(),
                        et_mod_nick.getText().toString() ,"",""
                    );
            }
        }else if(btn_id == R.id.et_mod_birth)
            showDialog(1);


    }



}
