package kr.veltario.aidibao;

import static org.robolectric.Shadows.shadowOf;

import aidibao.server.BackendStandIn;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// What the host does before the app runs (a signed install, the server setting), and waiting on the app's threads.
final class AppRun {
    private AppRun() {}

    // the installed package is signed (pages.getKeyHash reads the signature); the server setting points at the stand-in
    static void install(BackendStandIn server) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b0c")};
        app.getSharedPreferences("aidibao", 0).edit().putString("server_url", server.url()).commit();
    }

    static pages start_pages() {
        pages p = Robolectric.buildActivity(pages.class, new Intent(RuntimeEnvironment.getApplication(), pages.class))
                .setup().get();
        idle();
        return p;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // runs the main looper until the condition holds (server replies arrive from worker threads)
    static void wait_for(BooleanSupplier cond) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
