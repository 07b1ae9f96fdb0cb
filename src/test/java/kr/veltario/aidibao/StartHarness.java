package kr.veltario.aidibao;

import static org.robolectric.Shadows.shadowOf;

import aidibao.server.BackendStandIn;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Starts the app as a user does: the launcher Activity SplashWindow hands over to pages (run by `mvn -q -Pstart test`).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {

    @Test
    public void start() throws Exception {
        BackendStandIn server = BackendStandIn.start(0);
        try {
            AppRun.install(server);
            SplashWindow splash = Robolectric.buildActivity(SplashWindow.class).setup().get();
            AppRun.wait_for(() -> splash.isFinishing());
            Intent next = shadowOf(splash).getNextStartedActivity();
            pages p = Robolectric.buildActivity(pages.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            System.out.println("SplashWindow -> " + next.getComponent().getClassName());
            System.out.println("page shown: " + p.curr_pageId);
            System.out.println("visible texts:");
            print_texts(p.getWindow().getDecorView());

            View root = p.getWindow().getDecorView();
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File("target/start.png");
            try (FileOutputStream fo = new FileOutputStream(out)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print_texts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print_texts(g.getChildAt(i));
        }
    }
}
