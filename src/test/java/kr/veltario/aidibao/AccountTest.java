/*
 * Drives the logged-in member's account screens through the real pages activity and checks both
 * what the app shows and what backend.server keeps for the member afterwards. setUp opens the home
 * page with the guide already seen and logs in as EMAIL, so each test starts from a settled
 * session. The tests reach each screen by clicking view ids through the side menu. AppRun's
 * helpers idle the main looper after a click and poll for replies that arrive from worker threads,
 * so state is read only once it has settled.
 */
package kr.veltario.aidibao;

import static kr.veltario.aidibao.AppRun.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import com.sendbird.android.proj.SendBirdMainActivity;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The rule starts a fresh backend per test and points the app's server setting at it, so a
     * changed password or deleted member never carries into another test.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    pages p;

    @Before
    public void setUp() throws Exception {
        // start_home marks the guide as seen, so pages opens on the home page instead of the
        // tutorial.
        p = start_home();
        // login returns only after the member's delivery count is on screen, which means the login
        // reply has been fully handled.
        login(p, EMAIL, PW);
    }

    // side menu -> settings -> account page
    void open_account_page() {
        // Menu, then settings, then the account entry; page id 90 is where this path lands, and
        // its id field must show the logged-in email.
        click(p, R.id.pages_titlebar_menu);
        click(p, R.id.at_tv_list_06);
        click(p, R.id.ll_btn_my_page);
        assertEquals(90, p.curr_pageId);
        assertEquals(EMAIL, text(p, R.id.tv_mp_show_id));
    }

    /**
     * Fills the three fields and submits without waiting; callers wrap it in dialog_after to get
     * the reply's message.
     */
    void change_pw(String curr, String new1, String new2) {
        type(p, R.id.et_curr_pw, curr);
        type(p, R.id.et_new_pw1, new1);
        type(p, R.id.et_new_pw2, new2);
        click(p, R.id.btn_modify_pw);
    }

    @Test
    public void change_password_checks_the_current_one_and_the_repeat() throws Exception {
        open_account_page();
        click(p, R.id.ll_btn_change_pw);
        // The change-password form is page 91.
        assertEquals(91, p.curr_pageId);
        // A wrong current password is refused by the server with its own message.
        assertEquals("비밀번호 변경중 오류가 발생했습니다. 현재 비밀번호가 틀립니다.",
                dialog_after(() -> change_pw("not-mine", "newpw456", "newpw456")));
        // A repeat that differs from the new password gets a different message, and the next
        // assertion shows that neither refusal changed the stored password.
        assertEquals("请输入旧密码.", dialog_after(() -> change_pw(PW, "newpw456", "newpw789")));
        assertEquals(PW, backend.server.member(EMAIL).getString("pw"));

        // Only a correct current password with a matching repeat changes the stored password, and
        // the app then goes back to the account page (90).
        assertEquals("비밀번호 변경 성공하였습니다.", dialog_after(() -> change_pw(PW, "newpw456", "newpw456")));
        assertEquals("newpw456", backend.server.member(EMAIL).getString("pw"));
        assertEquals(90, p.curr_pageId);
    }

    @Test
    public void withdrawal_needs_a_reason_and_ends_the_account() throws Exception {
        open_account_page();
        click(p, R.id.ll_btn_remove_id);
        // Picking the free-text reason reveals its text field.
        click(p, R.id.wrr_etc);
        assertEquals(View.VISIBLE, p.findViewById(R.id.ll_wrr_etc).getVisibility());
        assertEquals("退出会员?", dialog_after(() -> click(p, R.id.btn_delete_user)));
        // Confirming with that field empty prompts for the text instead of withdrawing, so the
        // member still exists.
        assertEquals("其他.", dialog_after(AppRun::confirm)); // "etc" needs its text
        assertNotNull(backend.server.member(EMAIL));

        // a server that refuses (not a lost session) leaves the member logged in
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", ex -> {
            ex.sendResponseHeaders(500, 0);
            ex.getResponseBody().write("{\"result\":\"error\"}".getBytes());
            ex.close();
        });
        refusing.start();
        // The real server address is kept so it can be put back once the refusal has been seen.
        String server = p.mobj.server_url;
        p.mobj.server_url = "http://127.0.0.1:" + refusing.getAddress().getPort();
        // This reason needs no text, so the request actually goes out.
        click(p, R.id.wrr2);
        click(p, R.id.btn_delete_user);
        confirm(); // the page says "done" at once; the refusal's dialog follows when the reply comes
        // wait_for tries 300 rounds of about 20 ms each before failing, which gives the refusal's
        // dialog time to arrive from the worker thread.
        wait_for(() -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().equals("디비 에러입니다.."));
        refusing.stop(0);
        p.mobj.server_url = server;
        // A refusal must leave both the in-memory login flag and the saved session in place.
        assertTrue(p.mobj.login_sts);
        assertFalse(p.getSharedPreferences("aidibao", 0).getString("config_sess", "").isEmpty());

        // Against the real backend again, the same withdrawal succeeds.
        click(p, R.id.btn_delete_user);
        confirm();
        // Deletion counts as done only when the server record is gone and the app has logged out.
        wait_for(() -> backend.server.member(EMAIL) == null && !p.mobj.login_sts);
        // After withdrawal the app is on the login form (page 1), where the deleted email is now
        // reported as unregistered.
        assertEquals(1, p.curr_pageId);
        type(p, R.id.et_id, EMAIL);
        type(p, R.id.et_pw, PW);
        assertEquals("등록되지않은 이메일 입니다.", dialog_after(() -> click(p, R.id.bt_login_btn)));
    }

    @Test
    public void logout_forgets_the_session() {
        open_account_page();
        // Logging out asks for confirmation first.
        assertEquals("退出?", dialog_after(() -> click(p, R.id.ll_btn_logout)));
        confirm();
        assertFalse(p.mobj.login_sts);
        assertEquals(View.VISIBLE, p.findViewById(R.id.list_page).getVisibility()); // the home page
        // The default "?" tells a missing key apart from a cleared one: the session must be stored
        // as an empty string.
        assertEquals("", p.getSharedPreferences("aidibao", 0).getString("config_sess", "?"));
        // As a guest again, the receipts tab asks to log in.
        assertEquals("登录后可以使用服务。现在登录吗？", dialog_after(() -> click(p, R.id.list_groundbar_icon_02)));
    }

    @Test
    public void my_info_from_the_side_menu_changes_the_email_and_nick() throws Exception {
        click(p, R.id.pages_titlebar_menu);
        click(p, R.id.left_profile_btn);
        // The profile button in the side menu opens page 7.
        assertEquals(7, p.curr_pageId);
        // Submitting with nothing typed shows a toast, not a dialog.
        assertEquals("아이디 또는 닉네임을 입력해주십시오.", toast_after(() -> click(p, R.id.modify_imagebtn)));

        type(p, R.id.et_mod_id, "wang@aidibao.example");
        type(p, R.id.et_mod_nick, "xiaowang");
        assertEquals("회원정보가 변경되었습니다..", dialog_after(() -> click(p, R.id.modify_imagebtn)));
        // Changing the email moves the member: the old key no longer finds it and the new one
        // holds the new nick.
        assertNull(backend.server.member(EMAIL));
        assertEquals("xiaowang", backend.server.member("wang@aidibao.example").getString("nick"));
        // The app's current login id follows the change without a new login.
        assertEquals("wang@aidibao.example", p.mobj.curr_login_id);
    }

    @Test
    public void push_registration_stores_the_id_on_the_server_and_a_chat_push_opens_the_chat() throws Exception {
        // A registration broadcast carries the push id; the server stores it under push_id, which
        // the test polls for.
        p.sendBroadcast(new Intent(pages.BROADCAST_ACTION2).putExtra("gcm_id", "gcm-7f3a"));
        wait_for(() -> backend.server.member(EMAIL).optString("push_id").equals("gcm-7f3a"));

        // another installed app's broadcast does not reach the receiver
        PackageInfo other = new PackageInfo();
        other.packageName = "com.other.app";
        // Installing the package lets createPackageContext resolve it, so the broadcast really
        // comes from another package.
        shadowOf(p.getPackageManager()).installPackage(other);
        p.createPackageContext("com.other.app", 0).sendBroadcast(new Intent(pages.BROADCAST_ACTION2).putExtra("gcm_id", "gcm-other"));
        // Idling runs any delivery that was queued before the id is compared.
        idle();
        assertEquals("gcm-7f3a", p.mobj.android_push);

        int page = p.curr_pageId;
        // A chat push must open the chat activity without moving pages off its current page.
        p.sendBroadcast(new Intent(pages.BROADCAST_ACTION).putExtra("gcm", "chat&&u-7@&@&你好"));
        idle();
        assertEquals(SendBirdMainActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        assertEquals(page, p.curr_pageId);
    }
}
