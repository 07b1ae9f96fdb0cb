/*
 * Makes one start run with no assertions. It waits until SplashWindow is finishing, takes the
 * Intent that SplashWindow started, and builds pages from it. It then lets the main looper run for
 * one second and prints the target class, curr_pageId and every shown text. Last, it writes a PNG
 * of the window to target/start.png; native graphics mode is what gives that drawn bitmap real
 * pixels.
 */
package kr.veltario.aidibao;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Starts the app as a user does: the launcher Activity SplashWindow hands over to pages (run by `mvn -q -Pstart test`).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void start() throws Exception {
        SplashWindow splash = Robolectric.buildActivity(SplashWindow.class).setup().get();
        AppRun.wait_for(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        pages p = Robolectric.buildActivity(pages.class, next).setup().get();
        // Advancing the main looper by one second runs the posted and delayed tasks due within it,
        // so the printed texts show the app as it stands a second after start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("SplashWindow -> " + next.getComponent().getClassName());
        System.out.println("page shown: " + p.curr_pageId);
        System.out.println("visible pages and texts:");
        print_texts(p.getWindow().getDecorView());

        Bitmap bmp = AppRun.drawn(p.getWindow().getDecorView());
        File out = new File("target/start.png");
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    private static void print_texts(View v) {
        // A hidden view ends the walk for its whole subtree.
        if (!v.isShown()) return;
        // Views without an id (View.NO_ID is -1) are skipped before the resource-name lookup; any
        // id whose entry name contains page is printed in brackets as a marker.
        if (v.getId() > 0 && v.getResources().getResourceEntryName(v.getId()).contains("page")) {
            System.out.println("  [" + v.getResources().getResourceEntryName(v.getId()) + "]");
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print_texts(g.getChildAt(i));
        }
    }
}
