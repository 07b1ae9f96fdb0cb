package kr.veltario.aidibao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Covers the launcher hand-over, the first-run guide, the skip on later runs, and what the guide
 * and top bar draw.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void first_run_shows_the_guide_and_its_last_page_opens_login() {
        // the launcher's splash hands over to pages
        SplashWindow splash = Robolectric.buildActivity(SplashWindow.class).setup().get();
        AppRun.wait_for(() -> splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(pages.class.getName(), next.getComponent().getClassName());

        pages p = Robolectric.buildActivity(pages.class, next).setup().get();
        AppRun.idle();
        // 0 is the intro. After one second it gives way to the guide.
        assertEquals(0, p.curr_pageId);
        assertEquals(View.VISIBLE, p.findViewById(R.id.intro_page_scroll).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, p.findViewById(R.id.intro_page_scroll).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.guide_page_scroll).getVisibility());
        // On the first run the guide has four pages. The last one holds the register button.
        assertEquals(4, p.mTutorialAdapter.getCount());

        // Index 3 is the last of the four pages.
        p.mTutorialPager.setCurrentItem(3);
        AppRun.idle();
        View register_btn = p.mTutorialPager.findViewById(R.id.register_btn);
        assertTrue(register_btn.performClick());
        AppRun.idle();

        assertEquals(1, p.curr_pageId);
        assertEquals(View.VISIBLE, p.findViewById(R.id.login_page_scroll).getVisibility());
        // Reaching the guide's end stores not_fist_run = "1", which later starts read in order to
        // skip the guide.
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("aidibao", 0).getString("not_fist_run", ""));

        // the next start skips the guide and goes home
        p.finish();
        pages p2 = AppRun.start_pages();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(71, p2.curr_pageId);
        // On later runs the guide adapter holds one page and stays hidden, and start goes home
        // (71).
        assertEquals(1, p2.mTutorialAdapter.getCount());
        assertEquals(View.GONE, p2.findViewById(R.id.guide_page_scroll).getVisibility());
        assertEquals(View.VISIBLE, p2.findViewById(R.id.list_page).getVisibility());
    }

    /**
     * The pixel checks need real drawing, so this test uses NATIVE graphics.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void the_guide_images_and_the_top_bar_buttons_show() {
        pages p = AppRun.start_pages();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Set<Integer> colours = new HashSet<>();
        // The first three guide pages are images. The centre pixel of each is kept.
        for (int i = 0; i < 3; i++) {
            p.mTutorialPager.setCurrentItem(i, false);
            AppRun.idle();
            Bitmap screen = AppRun.drawn(p.getWindow().getDecorView());
            colours.add(screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2));
        }
        // White is dropped so a blank page cannot pass as a colour. Three colours remain only if
        // every image was drawn.
        colours.remove(Color.WHITE);
        assertEquals(3, colours.size()); // each image in a colour of its own

        // the login page's top bar: a quick button's word is drawn over its image, and selected it looks different
        p.mTutorialPager.setCurrentItem(3, false);
        AppRun.idle();
        p.mTutorialPager.findViewById(R.id.register_btn).performClick();
        AppRun.idle();
        NekoButton friend = p.top_friend_quick_imagebtn;
        Bitmap normal = AppRun.drawn(friend);
        friend.setStatus(2);
        Bitmap selected = AppRun.drawn(friend);
        assertFalse(normal.sameAs(selected));
        // Clearing the content description changes the drawing, so the word drawn over the image
        // comes from it.
        friend.setContentDescription(null);
        assertFalse(selected.sameAs(AppRun.drawn(friend)));
    }
}
