package kr.veltario.aidibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aidibao.server.BackendStandIn;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    BackendStandIn server;

    @Before
    public void setUp() throws Exception {
        server = BackendStandIn.start(0);
        AppRun.install(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void first_run_shows_the_guide_and_its_last_page_opens_login() {
        pages p = AppRun.start_pages();
        assertEquals(0, p.curr_pageId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, p.findViewById(R.id.guide_page_scroll).getVisibility());
        assertEquals(4, p.mTutorialAdapter.getCount());

        p.mTutorialPager.setCurrentItem(3);
        AppRun.idle();
        View register_btn = p.mTutorialPager.findViewById(R.id.register_btn);
        assertTrue(register_btn.performClick());
        AppRun.idle();

        assertEquals(1, p.curr_pageId);
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("aidibao", 0).getString("not_fist_run", ""));
    }
}
