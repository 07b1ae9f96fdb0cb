/*
 * Starts each of the app's activities on its own under Robolectric and checks the screen it opens,
 * the dialog or toast it shows, whether it finishes, and which activity it starts next. The next
 * started activity is read from the shadow's started-intent queue. Helpers fake what the device
 * would provide: a media store provider that serves one row per file in a list, and a camera app
 * that resolves the capture intent. Image loading and splash timing are waited on with
 * AppRun.wait_for instead of a single idle, because that work finishes off the main thread. The
 * last test pins the manifest's activity set and starts every declared activity.
 */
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
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.imageio.ImageIO;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {
    /**
     * Every activity here reads the server setting, so the rule installs the app against a fresh
     * backend before each test.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the next start;
     * null means nothing was started.
     */
    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void main_opens_pages_for_login_and_for_join() {
        // Marks the guide as already seen, as start_home does, before main is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("aidibao", 0).edit().putString("not_fist_run", "1").commit();
        // The login button opens pages on page 1 and the join button opens it on page 2; each
        // opened call consumes one start.
        main m = Robolectric.buildActivity(main.class).setup().get();
        m.findViewById(R.id.login_imagebtn).performClick();
        assertEquals(1, opened(m).curr_pageId);
        m.findViewById(R.id.join_imagebtn).performClick();
        assertEquals(2, opened(m).curr_pageId);
        assertEquals(0, m.mobj.selected_second_screen); // a later start of pages opens as before
    }

    // the pages that the Activity's last start opens
    static pages opened(Activity a) {
        // Builds pages from the very intent main sent, so any extras in it reach the new activity.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(pages.class.getName(), i.getComponent().getClassName());
        pages p = Robolectric.buildActivity(pages.class, i).setup().get();
        // Idles so work that pages posts during setup has run before its page id is read.
        AppRun.idle();
        return p;
    }

    @Test
    public void push_dialog_close_finishes_and_see_opens_pages() {
        // popupactivity reads these static fields when it is created; they stay set across both
        // activities in this test unless the app clears them.
        SharedData.pushmsg = "您的快递已送达酒店";
        SharedData.pushurl = "http://push.example/1";
        popupactivity a = Robolectric.buildActivity(popupactivity.class).setup().get();
        AppRun.idle();
        // The popup is a plain Dialog rather than an AlertDialog, so it is fetched through
        // ShadowDialog.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您的快递已送达酒店", ((TextView) d.findViewById(R.id.txtPush)).getText().toString());
        d.findViewById(R.id.push_close).performClick();
        assertTrue(a.isFinishing());
        // Closing finishes the activity and clears the stored push url to an empty string.
        assertEquals("", SharedData.pushurl);

        // The second popup sees the same message but an empty url; its see button still starts
        // pages and finishes.
        popupactivity b = Robolectric.buildActivity(popupactivity.class).setup().get();
        AppRun.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.push_see).performClick();
        assertEquals(pages.class.getName(), started(b));
        assertTrue(b.isFinishing());
    }

    @Test
    public void image_list_asks_for_a_coupon_code_before_printing() {
        ImageList il = Robolectric.buildActivity(ImageList.class).setup().get();
        // Printing without a coupon code shows an alert and leaves the list open; only the close
        // button finishes it.
        il.findViewById(R.id.gallery_print_imagebtn).performClick();
        AppRun.idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("쿠폰코드 인식필요", shadowOf(d).getTitle().toString());
        assertEquals("쿠폰코드인식이 필요합니다.", shadowOf(d).getMessage().toString());
        assertFalse(il.isFinishing());
        il.findViewById(R.id.sub_top_close_imagebtn).performClick();
        assertTrue(il.isFinishing());
    }

    // the device's media store: a photo per file (id: its index + 1); a file it scans gets the next id
    static void media_store(List<File> photos) {
        // call answers any method with a media URI whose id is photos.size() + 1, so with 3 photos
        // a scanned file becomes id 4.
        ContentProvider media = new ContentProvider() {
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle b = new Bundle();
                b.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photos.size() + 1));
                return b;
            }
            // query ignores its arguments and returns every file as a row in list order, with _id
            // i + 1, size 100 and datetaken i.
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "_display_name", "_size", "bucket_display_name", "datetaken"});
                for (int i = 0; i < photos.size(); i++) c.addRow(new Object[] {i + 1, photos.get(i).getPath(), photos.get(i).getName(), 100, "picss", i});
                return c;
            }
            public boolean onCreate() { return true; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        };
        ProviderInfo info = new ProviderInfo();
        // Attaching with the media authority and registering it makes resolver calls on MediaStore
        // URIs reach this provider.
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    @Test
    public void image_list_loads_the_photos_queued_after_deleted_ones_and_closes_their_files() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photos");
        dir.mkdirs();
        List<File> photos = new ArrayList<>();
        // All 100 files get rows, but only files 80 to 99 exist on disk as 8×8 PNGs.
        for (int i = 0; i < 100; i++) photos.add(new File(dir, i + ".png"));
        for (File f : photos.subList(80, 100)) ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", f); // the first 80 were deleted
        media_store(photos);
        ImageList il = Robolectric.buildActivity(ImageList.class).setup().get();
        while (il.ia.getCount() < 100) il.load_nextImages();
        for (int i = 0; i < 100; i++) il.ia.getView(i, null, il.gv); // the grid scrolled to its end
        // Only rows 80 to 99 are checked, since they are the only ones with real files; each must
        // end up with a decoded bitmap.
        AppRun.wait_for(() -> {
            for (int i = 80; i < 100; i++) if (((BitmapDrawable) ((ImageView) il.ia.getView(i, null, il.gv)).getDrawable()).getBitmap() == null) return false;
            return true;
        });
        int open = 0;
        // Lists the process's open file descriptors and counts those resolving into the photo
        // directory; loading must leave none open.
        for (File fd : new File("/proc/self/fd").listFiles()) if (fd.getCanonicalPath().startsWith(dir.getCanonicalPath())) open++;
        assertEquals(0, open);
    }

    @Test
    public void camera_keeps_its_photo_file_when_recreated_while_the_camera_app_is_in_front() throws Exception {
        ImageList il = Robolectric.buildActivity(ImageList.class).setup().get();
        il.findViewById(R.id.gallery_camera_imagebtn).performClick();
        // The camera button's intent is kept so CameraActivity can be started with it.
        Intent start = shadowOf(il).getNextStartedActivity();
        ResolveInfo camera_app = new ResolveInfo();
        camera_app.activityInfo = new ActivityInfo();
        camera_app.activityInfo.packageName = "com.example.camera";
        camera_app.activityInfo.name = "com.example.camera.Capture";
        // Without a resolvable capture activity the camera screen would have nothing to launch.
        shadowOf(il.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera_app);
        media_store(new ArrayList<>());
        ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class, start).setup();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(c.get()).getNextStartedActivity().getAction());
        // The photo path is kept from the first instance, before recreate replaces it.
        File photo = c.get().photo_file;
        // recreate stands for a configuration change while the camera app is in front: the new
        // instance must not send another capture.
        c.recreate();
        assertNull(shadowOf(c.get()).getNextStartedActivity()); // no second capture
        photo.createNewFile(); // the camera app saved the photo
        // The result is delivered to the recreated instance, and the returned URI must still be
        // the first instance's file.
        c.get().onActivityResult(CameraActivity.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertEquals(Uri.fromFile(photo), shadowOf(c.get()).getResultIntent().getData());
    }

    @Test
    public void image_pager_takes_more_photos_than_it_has_pages() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TestFragmentAdapter pager = new TestFragmentAdapter(a.getSupportFragmentManager());
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 12; i++) photos.add("/sdcard/picss/" + i + ".jpg");
        // The adapter is sized by its content, so 12 paths give 12 pages even though it may start
        // with fewer; a page's title is its path.
        pager.setContent(photos);
        assertEquals(12, pager.getCount());
        assertEquals("/sdcard/picss/11.jpg", pager.getPageTitle(11));
    }

    @Test
    public void ytab_takes_over_from_pages_and_exits_on_a_second_back_within_two_seconds() {
        pages p = AppRun.start_pages();
        // Starting ytab finishes the running pages and sets ytab_sts on the shared mobj.
        ytab t = Robolectric.buildActivity(ytab.class).setup().get();
        assertTrue(p.isFinishing());
        assertTrue(p.mobj.ytab_sts);

        AppRun.back(t);
        // The first back press shows a toast and does not exit.
        assertEquals("한번 더 누르면 종료!", ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 seconds lets the two-second window lapse, so the next press counts as a
        // first one again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        AppRun.back(t);
        // The second press shows a second toast instead of exiting.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(t.isFinishing());
        // A third press inside the new window finishes ytab and clears ytab_sts.
        AppRun.back(t);
        assertTrue(t.isFinishing());
        assertFalse(p.mobj.ytab_sts);
    }

    @Test
    public void wechat_button_does_nothing_without_wechat() {
        WechatActivity w = Robolectric.buildActivity(WechatActivity.class).setup().get();
        // With no chat app installed the button shows nothing, starts nothing and keeps the
        // activity open.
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
        // Names are compared by their simple name, the part after the last dot.
        for (ActivityInfo ai : declared) names.add(ai.name.substring(ai.name.lastIndexOf('.') + 1));
        assertEquals(new HashSet<>(Arrays.asList("SplashWindow", "pages", "main", "ImageList", "ytab", "popupactivity",
                "pushclick", "WechatActivity", "config", "CameraActivity", "MapView", "SendBirdMainActivity")), names);

        AppRun.start_pages(); // ytab and config need pages, as when the app runs
        for (ActivityInfo ai : declared) {
            // Each declared class is built through the full create-start-resume setup.
            Activity a = Robolectric.buildActivity(Class.forName(ai.name).asSubclass(Activity.class)).setup().get();
            AppRun.idle();
            // The splash screen starts its next activity only after a delay, so the loop waits
            // until a start is queued; peek leaves that start in the queue.
            if (a instanceof SplashWindow) AppRun.wait_for(() -> shadowOf(a).peekNextStartedActivity() != null);
        }
    }
}
