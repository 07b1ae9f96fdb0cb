package kr.veltario.aidibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void main_opens_pages_for_login_and_for_join() {
        RuntimeEnvironment.getApplication().getSharedPreferences("aidibao", 0).edit().putString("not_fist_run", "1").commit();
        main m = Robolectric.buildActivity(main.class).setup().get();
        m.findViewById(R.id.login_imagebtn).performClick();
        assertEquals(1, opened(m).curr_pageId);
        m.findViewById(R.id.join_imagebtn).performClick();
        assertEquals(2, opened(m).curr_pageId);
        assertEquals(0, m.mobj.selected_second_screen); // a later start of pages opens as before
    }

    // the pages that the Activity's last start opens
    static pages opened(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(pages.class.getName(), i.getComponent().getClassName());
        pages p = Robolectric.buildActivity(pages.class, i).setup().get();
        AppRun.idle();
        return p;
    }

    @Test
    public void push_dialog_close_finishes_and_see_opens_pages() {
        SharedData.pushmsg = "您的快递已送达酒店";
        SharedData.pushurl = "http://push.example/1";
        popupactivity a = Robolectric.buildActivity(popupactivity.class).setup().get();
        AppRun.idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您的快递已送达酒店", ((TextView) d.findViewById(R.id.txtPush)).getText().toString());
        d.findViewById(R.id.push_close).performClick();
        assertTrue(a.isFinishing());
        assertEquals("", SharedData.pushurl);

        popupactivity b = Robolectric.buildActivity(popupactivity.class).setup().get();
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.push_see).performClick();
        assertEquals(pages.class.getName(), started(b));
        assertTrue(b.isFinishing());
    }

    @Test
    public void image_list_asks_for_a_coupon_code_before_printing() {
        ImageList il = Robolectric.buildActivity(ImageList.class).setup().get();
        il.findViewById(R.id.gallery_print_imagebtn).performClick();
        AppRun.idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("쿠폰코드 인식필요", shadowOf(d).getTitle().toString());
        assertEquals("쿠폰코드인식이 필요합니다.", shadowOf(d).getMessage().toString());
        assertFalse(il.isFinishing());
        il.findViewById(R.id.sub_top_close_imagebtn).performClick();
        assertTrue(il.isFinishing());
    }

    @Test
    public void ytab_takes_over_from_pages_and_exits_on_a_second_back_within_two_seconds() {
        pages p = AppRun.start_pages();
        ytab t = Robolectric.buildActivity(ytab.class).setup().get();
        assertTrue(p.isFinishing());
        assertTrue(p.mobj.ytab_sts);

        AppRun.back(t);
        assertEquals("한번 더 누르면 종료!", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        AppRun.back(t);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(t.isFinishing());
        AppRun.back(t);
        assertTrue(t.isFinishing());
        assertFalse(p.mobj.ytab_sts);
    }

    @Test
    public void wechat_button_does_nothing_without_wechat() {
        WechatActivity w = Robolectric.buildActivity(WechatActivity.class).setup().get();
        w.findViewById(R.id.reg_btn).performClick();
        AppRun.idle();
        assertNull(ShadowToast.getLatestToast());
        assertNull(started(w));
        assertFalse(w.isFinishing());
    }

    @Test
    public void every_activity_in_the_manifest_starts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] declared = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        Set<String> names = new HashSet<>();
        for (ActivityInfo ai : declared) names.add(ai.name.substring(ai.name.lastIndexOf('.') + 1));
        assertEquals(new HashSet<>(Arrays.asList("SplashWindow", "pages", "main", "ImageList", "ytab", "popupactivity",
                "pushclick", "WechatActivity", "config", "CameraActivity", "MapView", "SendBirdMainActivity")), names);

        AppRun.start_pages(); // ytab and config need pages, as when the app runs
        for (ActivityInfo ai : declared) {
            Activity a = Robolectric.buildActivity(Class.forName(ai.name).asSubclass(Activity.class)).setup().get();
            AppRun.idle();
            if (a instanceof SplashWindow) AppRun.wait_for(() -> shadowOf(a).peekNextStartedActivity() != null);
        }
    }
}
