/*
 * Checks the client-side checks of the login and register forms on pages, which is reached the
 * first-run way, through the guide's last page. Each submit goes through message_after, which
 * clears recorded dialogs first, so a null result means no dialog opened and an older dialog is
 * never mistaken for a new one. The expected messages all appear after one idle with no server
 * reply, and each test checks that the form stays on its page.
 */
package kr.veltario.aidibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.view.View;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginFormTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();
    pages p;

    @Before
    public void setUp() throws Exception {
        // The page opened from the guide is the login form, page 1.
        p = AppRun.login_page();
    }

    // taps the button and gives the message of the dialog it opens
    String message_after(int btn_id) {
        // Clearing first means getLatestAlertDialog can only return a dialog opened by this tap.
        ShadowAlertDialog.reset();
        p.findViewById(btn_id).performClick();
        // Only one idle is run: the messages checked here come from checks on the form itself.
        AppRun.idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    void type(int id, String text) {
        ((EditText) p.findViewById(id)).setText(text);
    }

    @Test
    public void login_with_an_empty_field_says_which_and_sends_nothing() {
        assertEquals(1, p.curr_pageId);
        // With both fields empty the email prompt comes first.
        assertEquals("邮箱", message_after(R.id.bt_login_btn));
        type(R.id.et_id, AppRun.EMAIL);
        assertEquals("密码", message_after(R.id.bt_login_btn));
        type(R.id.et_id, "");
        type(R.id.et_pw, AppRun.PW);
        // Clearing the email while the password is filled brings the email prompt back, so the
        // email check runs before the password check.
        assertEquals("邮箱", message_after(R.id.bt_login_btn));

        // None of these taps logged in or left the login page.
        assertFalse(p.mobj.login_sts);
        assertEquals(1, p.curr_pageId);
    }

    @Test
    public void register_checks_each_field_before_sending() {
        // The register link opens page 2 and shows its scroll view.
        p.findViewById(R.id.iv_go2register_btn).performClick();
        AppRun.idle();
        assertEquals(2, p.curr_pageId);
        assertEquals(View.VISIBLE, p.findViewById(R.id.register_page_scroll).getVisibility());

        // The same password-rule message answers an empty password and each rejected one below.
        String pw_rule = "*密码需以包含英文字母（大小写）、数字、特殊文字中两项以上的6-15字形成。";
        String terms = "您已阅读协议并同意其内容吗？";
        assertEquals("邮箱", message_after(R.id.register_imagebtn));
        // An address without an @ is refused with the same message as an empty one.
        type(R.id.et_reg_email, "new.guest.example");
        assertEquals("邮箱", message_after(R.id.register_imagebtn));
        type(R.id.et_reg_email, "new@guest.example");
        assertEquals(pw_rule, message_after(R.id.register_imagebtn));
        // Five characters is under the six the rule message asks for.
        type(R.id.et_reg_pw1, "abc12");
        assertEquals(pw_rule, message_after(R.id.register_imagebtn));
        type(R.id.et_reg_pw1, "abc1234567890");
        assertEquals(pw_rule, message_after(R.id.register_imagebtn));
        // Six characters passes the password check and brings up the next field's message.
        type(R.id.et_reg_pw1, "abc123");
        // From here the fields are checked in order: chat id, passport name, hotel, room, then the
        // terms.
        assertEquals("Wechat Id is Empty", message_after(R.id.register_imagebtn));
        type(R.id.et_reg_wechat, "wx_new");
        assertEquals("请填写酒店预约者与护照相同的英文姓名", message_after(R.id.register_imagebtn));
        type(R.id.et_reg_name, "LI NA");
        assertEquals("请填写您预约的住宿地点（店名）", message_after(R.id.register_imagebtn));
        type(R.id.auto_tv_reg_hotel, "Namsan Garden Hotel");
        assertEquals("（选择）填写住宿点的(房间号等)详细地址", message_after(R.id.register_imagebtn));
        type(R.id.et_reg_room, "808");
        assertEquals(terms, message_after(R.id.register_imagebtn));
        ((CheckBox) p.findViewById(R.id.register_checkbox)).setChecked(true);
        // Ticking this one box is not enough: the terms message stays, and a full registration
        // ticks register_checkbox2 as well.
        assertEquals(terms, message_after(R.id.register_imagebtn));

        // "직접입력" (own domain) shows the domain field, which must then be filled
        Spinner sp = (Spinner) p.findViewById(R.id.email_spinner);
        // The spinner's last entry is the own-domain choice.
        sp.setSelection(sp.getCount() - 1);
        AppRun.idle();
        assertEquals(View.VISIBLE, p.findViewById(R.id.et_reg_id2).getVisibility());
        // An empty domain field gets its own message; once it is filled, the terms message comes
        // back.
        assertEquals("이메일이 입력되지 않았습니다.", message_after(R.id.register_imagebtn));
        type(R.id.et_reg_id2, "guest.example");
        assertEquals(terms, message_after(R.id.register_imagebtn));

        // After every refusal the form is still on the register page.
        assertEquals(2, p.curr_pageId);
    }
}
