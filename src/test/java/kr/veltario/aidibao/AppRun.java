package kr.veltario.aidibao;

import static org.robolectric.Shadows.shadowOf;

import aidibao.server.BackendStandIn;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// What the host does before the app runs (a signed install, the server setting), and waiting on the app's threads.
final class AppRun {
    private AppRun() {}

    // the member in the stand-in's seed.json
    static final String EMAIL = "guest@aidibao.example", PW = "aidibao123";

    // the installed package is signed (pages.getKeyHash reads the signature); the server setting points at the stand-in
    static void install(BackendStandIn server) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c")};
        app.getSharedPreferences("aidibao", 0).edit().putString("server_url", server.url()).commit();
    }

    // per test: the backend stand-in on a free port, the app installed against it
    static final class Backend extends ExternalResource {
        BackendStandIn server;

        @Override
        protected void before() throws Exception {
            // Port 0 takes a free port, so concurrent test runs do not collide.
            server = BackendStandIn.start(0);
            install(server);
        }

        @Override
        protected void after() {
            // Runs after every test, failed ones included, so no server is left listening.
            server.stop();
        }
    }

    static pages start_pages() {
        pages p = Robolectric.buildActivity(pages.class, new Intent(RuntimeEnvironment.getApplication(), pages.class))
                .setup().get();
        idle();
        return p;
    }

    // a first run: the guide's last page (register_btn) opens the login page
    static pages login_page() {
        pages p = start_pages();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the guide shows after a second
        // register_btn is looked up only after jumping to the guide's last page.
        p.mTutorialPager.setCurrentItem(p.mTutorialAdapter.getCount() - 1);
        idle();
        p.mTutorialPager.findViewById(R.id.register_btn).performClick();
        idle();
        return p;
    }

    // the device's back key: down, then up
    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    // what the view shows, drawn into a bitmap of its size
    static Bitmap drawn(View v) {
        // The view must be laid out first: with a width or height of 0, createBitmap throws
        // IllegalArgumentException.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // runs the main looper until the condition holds (server replies arrive from worker threads)
    static void wait_for(BooleanSupplier cond) {
        // Each round advances the looper clock 10 ms so delayed posts run, then sleeps 10 ms so
        // worker threads get real time; 300 rounds is about 3 s of each.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }

    // a start after the guide was seen once: the app opens on the home page
    static pages start_home() {
        RuntimeEnvironment.getApplication().getSharedPreferences("aidibao", 0).edit().putString("not_fist_run", "1").commit();
        return start_pages();
    }

    static void click(pages p, int id) {
        p.findViewById(id).performClick();
        idle();
    }

    static void type(pages p, int id, String text) {
        ((EditText) p.findViewById(id)).setText(text);
    }

    static String text(pages p, int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    // from the home page as a guest: my receipts asks to log in, then the login form; waits for the member's figures
    static void login(pages p, String email, String pw) {
        click(p, R.id.list_groundbar_icon_02);
        confirm();
        type(p, R.id.et_id, email);
        type(p, R.id.et_pw, pw);
        // Not click(): the reply arrives from a worker thread, so one idle is not enough.
        p.findViewById(R.id.bt_login_btn).performClick();
        // Also waits for the delivery count on screen to match, so tests go on only once the home
        // figures are drawn.
        wait_for(() -> p.mobj.login_sts && !p.mobj.curr_delivery_count.isEmpty()
                && text(p, R.id.tv_top_sub_delivery_num).equals(p.mobj.curr_delivery_count));
    }

    // the yes button of the dialog shown last
    static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    // the message of the dialog the action opens
    static String dialog_after(Runnable action) {
        // Compared by identity: a dialog already open does not count, while a new dialog with the
        // same message does.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        wait_for(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != before);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    // the text of the toast the action shows
    static String toast_after(Runnable action) {
        // Counts toasts rather than comparing text, so a repeat of the last message is still
        // noticed.
        int before = ShadowToast.shownToastCount();
        action.run();
        wait_for(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    // types into a hotel field and picks the one hotel it matches (the window has no focus here: the list is shown by hand)
    static void pick_hotel(AutoCompleteTextView hotel, String typed) {
        hotel.requestFocus();
        hotel.setText(typed);
        // Filtering runs off the main thread; the pick waits until exactly one hotel matches.
        wait_for(() -> hotel.getAdapter().getCount() == 1);
        hotel.showDropDown();
        wait_for(hotel::isPopupShowing);
        // Selects that single row; performCompletion then writes it into the field.
        hotel.setListSelection(0);
        hotel.performCompletion();
    }
}
