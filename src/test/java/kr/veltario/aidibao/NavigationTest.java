/*
 * Drives page navigation in pages under Robolectric with the backend rule in place. It covers
 * hardware and title bar back from sub pages, and the two-second double back that exits. It also
 * covers the title bar menu, which prompts a guest to log in and opens or closes the drawer for a
 * member. Page ids seen here: 1 login, 2 register, 22 a brand's store list, 71 home list, 69 my
 * receipts.
 */
package kr.veltario.aidibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void back_and_the_title_bar_back_return_from_sub_pages() {
        // Starts on the login page (id 1).
        pages p = AppRun.login_page();
        p.findViewById(R.id.iv_go2register_btn).performClick();
        AppRun.idle();
        assertEquals(2, p.curr_pageId);
        AppRun.back(p);
        assertEquals(1, p.curr_pageId);
        assertEquals(View.VISIBLE, p.findViewById(R.id.login_page_scroll).getVisibility());
        assertFalse(p.isFinishing());

        // home → a brand's store list (page 22) → the title bar's back → home
        p.finish();
        pages h = AppRun.start_home();
        ViewGroup brands = (ViewGroup) h.findViewById(R.id.list_ll_img_li);
        AppRun.wait_for(() -> brands.getChildCount() > 0);
        brands.getChildAt(0).findViewById(R.id.iv_store_aidibao_01).performClick();
        AppRun.idle();
        assertEquals(22, h.curr_pageId);
        View title_back = h.findViewById(R.id.pages_titlebar_back);
        assertEquals(View.VISIBLE, title_back.getVisibility());
        title_back.performClick();
        AppRun.idle();
        assertEquals(71, h.curr_pageId);
        assertEquals(View.VISIBLE, h.findViewById(R.id.list_page).getVisibility());
        assertFalse(h.isFinishing());
    }

    @Test
    public void a_second_back_within_two_seconds_exits() {
        pages p = AppRun.start_home();
        AppRun.back(p);
        // The first back only shows a toast and keeps the activity open.
        assertEquals("-退出按一次。", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        // after 2 s the first press is forgotten
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // More than two seconds later this counts as a first press again: a second toast, no
        // finish.
        AppRun.back(p);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(p.isFinishing());
        // Inside the two-second window, this back finishes the activity.
        AppRun.back(p);
        assertTrue(p.isFinishing());
    }

    @Test
    public void the_title_bar_menu_asks_a_guest_to_log_in_and_opens_the_drawer_for_a_member() {
        pages p = AppRun.start_home();
        View menu = p.findViewById(R.id.titlebar_aidibao_02);
        menu.performClick();
        AppRun.idle();
        // A guest's click leaves the drawer state at 0 and shows the login prompt instead.
        assertEquals(0, p.leftmenu_sts);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("登录后可以使用服务。现在登录吗？", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals(1, p.curr_pageId);

        ((EditText) p.findViewById(R.id.et_id)).setText(AppRun.EMAIL);
        ((EditText) p.findViewById(R.id.et_pw)).setText(AppRun.PW);
        p.findViewById(R.id.bt_login_btn).performClick();
        // Waits until login lands on page 69 with the receipt count loaded.
        AppRun.wait_for(() -> p.curr_pageId == 69 && !p.mobj.curr_receipt_count.isEmpty());

        // my receipts (69) shows the title bar's menu
        menu = p.findViewById(R.id.pages_titlebar_menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        assertEquals(1, p.leftmenu_sts);
        // Each poll calls computeScroll to step the drawer's slide until it reports open.
        AppRun.wait_for(() -> {
            p.mDrawerLayout.computeScroll();
            return p.mDrawerLayout.isDrawerOpen(p.mLeftmenu);
        });
        assertTrue(p.mDrawerLayout.isDrawerVisible(p.mLeftmenu));
        menu.performClick();
        // A second click sets the state back to 0, and the drawer slides out.
        assertEquals(0, p.leftmenu_sts);
        AppRun.wait_for(() -> {
            p.mDrawerLayout.computeScroll();
            return !p.mDrawerLayout.isDrawerVisible(p.mLeftmenu);
        });
    }
}
