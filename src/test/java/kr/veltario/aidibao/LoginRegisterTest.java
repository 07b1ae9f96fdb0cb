/*
 * Runs login, remembered login, registration, password finding and the offline case against the
 * per-test backend, checking the app's messages as well as the member record the server keeps.
 * open_login reaches the login form the way a guest does: the receipts tab on the home page, then
 * accepting the log-in prompt. restart ends the pages instance and clears what mobj holds, so the
 * next start has only saved preferences to log in with.
 */
package kr.veltario.aidibao;

import static kr.veltario.aidibao.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    // home page, then my receipts as a guest: the app asks to log in and opens the login form
    static pages open_login() {
        pages p = start_home();
        // As a guest, the receipts tab asks to log in, and confirming it opens the login form
        // (page 1).
        click(p, R.id.list_groundbar_icon_02);
        confirm();
        assertEquals(1, p.curr_pageId);
        return p;
    }

    // the user leaves and the process ends: the next one starts with fxco logged out and nothing in memory
    static pages restart(pages p) {
        // Finishing and idling lets the activity's teardown run before its in-memory state is
        // cleared.
        p.finish();
        idle();
        // Clearing mobj by hand means a later login can only come from saved settings.
        p.mobj.resetBeforeFinish();
        p.mobj.login_sts = false;
        return start_pages();
    }

    @Test
    public void login_checks_the_password_and_opens_my_receipts() {
        pages p = open_login();
        type(p, R.id.et_id, EMAIL);
        type(p, R.id.et_pw, "wrong-pw");
        // A wrong password is reported in a toast, while an unknown email gets a dialog, so each
        // case is read with its own helper.
        assertEquals("登录失败", toast_after(() -> click(p, R.id.bt_login_btn)));
        type(p, R.id.et_id, "nobody@aidibao.example");
        type(p, R.id.et_pw, PW);
        assertEquals("등록되지않은 이메일 입니다.", dialog_after(() -> click(p, R.id.bt_login_btn)));
        assertFalse(p.mobj.login_sts);
        assertEquals(1, p.curr_pageId);

        type(p, R.id.et_id, EMAIL);
        // The email is put back and the password is still the right one from before.
        click(p, R.id.bt_login_btn);
        // A successful login lands on the receipts page (69), showing 3 receipts and a delivery
        // count of "2" for the seeded member.
        wait_for(() -> p.receipt_fragment.my_receipt_Adapter != null && p.receipt_fragment.my_receipt_Adapter.getCount() == 3
                && text(p, R.id.tv_top_sub_delivery_num).equals("2"));
        assertEquals(69, p.curr_pageId);
        assertEquals("我的收据", text(p, R.id.pages_titlebar_middle_tv));
    }

    @Test
    public void a_remembered_login_logs_in_by_itself_on_the_next_start() {
        pages p = start_home();
        login(p, EMAIL, PW);
        pages next = restart(p);
        // Without the remember box, nothing of the password is kept after a restart, either on
        // screen or in config_pw.
        assertEquals("", text(next, R.id.et_pw));
        assertEquals("", next.mobj.config_pw);

        ((CheckBox) next.findViewById(R.id.Id_CheckBox)).setChecked(true);
        login(next, EMAIL, PW);
        pages third = restart(next);
        assertEquals(EMAIL, text(third, R.id.et_id));
        assertEquals(PW, text(third, R.id.et_pw));
        wait_for(() -> third.mobj.login_sts && third.curr_pageId == 69);
    }

    @Test
    public void register_stores_the_member_once_with_a_hotel_from_the_server() throws Exception {
        pages p = open_login();
        click(p, R.id.iv_go2register_btn);
        AutoCompleteTextView hotel = p.findViewById(R.id.auto_tv_reg_hotel);
        // The hotel list comes from the server, so the test waits for the adapter before counting
        // its 5 entries.
        wait_for(() -> hotel.getAdapter() != null);
        assertEquals(5, hotel.getAdapter().getCount());
        // Typing "Namsan" narrows the list to one hotel, and picking it fills in the hotel's full
        // name.
        pick_hotel(hotel, "Namsan");
        assertEquals("Namsan Garden Hotel", hotel.getText().toString());

        type(p, R.id.et_reg_email, "lin@aidibao.example");
        type(p, R.id.et_reg_pw1, "linpw2017");
        type(p, R.id.et_reg_wechat, "lin_wx");
        type(p, R.id.et_reg_name, "LIN MEI");
        type(p, R.id.et_reg_room, "805");
        ((CheckBox) p.findViewById(R.id.register_checkbox)).setChecked(true);
        ((CheckBox) p.findViewById(R.id.register_checkbox2)).setChecked(true);
        assertEquals("认证邮件已发送，请确认您的邮箱。", dialog_after(() -> click(p, R.id.register_imagebtn)));
        JSONObject m = backend.server.member("lin@aidibao.example");
        assertEquals("linpw2017", m.getString("pw"));
        // The stored address is taken from the picked hotel's server record, not from anything
        // typed.
        assertEquals("서울특별시 중구 소월로 322 (회현동)", m.getString("hotel_addr"));
        assertEquals("805", m.getString("room"));

        // Submitting the same form again is refused as a duplicate, so the member is stored only
        // once.
        assertEquals("이미 등록된 아이디(이메일) 정보 입니다.", dialog_after(() -> click(p, R.id.register_imagebtn)));
    }

    @Test
    public void find_password_needs_a_registered_email() {
        pages p = open_login();
        click(p, R.id.tv_pw_finding);
        // The password-finding link opens page 89.
        assertEquals(89, p.curr_pageId);
        // The form checks for an empty email before asking the server, and the server then tells
        // an unknown email from a registered one.
        assertEquals("이메일을 입력해 주세요.", dialog_after(() -> click(p, R.id.btn_pw_find)));
        type(p, R.id.et_pw_find, "nobody@aidibao.example");
        assertEquals("이메일 등록되지 않았습니다.\n확인하시고 다시 입력해주세요.", dialog_after(() -> click(p, R.id.btn_pw_find)));
        type(p, R.id.et_pw_find, EMAIL);
        assertEquals("비밀번호 전송 성공!", dialog_after(() -> click(p, R.id.btn_pw_find)));
    }

    @Test
    public void a_server_out_of_reach_gives_the_network_message() {
        pages p = open_login();
        // The server is stopped while the form is open, so the login request cannot connect and
        // the app shows its network toast.
        backend.server.stop();
        type(p, R.id.et_id, EMAIL);
        type(p, R.id.et_pw, PW);
        assertEquals("통신에 문제가 생겼습니다. 인터넷 연결을 확인하세요.", toast_after(() -> click(p, R.id.bt_login_btn)));
    }
}
