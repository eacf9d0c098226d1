/*
 * Drives the app's launch flow on Robolectric. splashToNext builds the splash screen, keeps
 * running queued work until the splash finishes, and returns the screen it started. The test goes
 * from splash to the guide, pages to its third page, clicks through to the main screen, and then
 * launches the splash again to check that it now goes straight to main.
 */
package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.lorsatra.exchange.activity.GuideActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start jobs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    static Activity splashToNext() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Lottie loads the animation on a background thread: wait in real time too.
        waitUntil(() -> {
            // Runs queued work before each check, so the splash can get as far as calling finish.
            Screens.run(100);
            return splash.isFinishing();
        });
        // Builds the screen from the splash's started intent. This works only once the splash has
        // started one.
        return Screens.next(splash);
    }

    @Test
    public void firstLaunchTourThenMain() {
        Activity guide = splashToNext();
        assertEquals(GuideActivity.class, guide.getClass());

        ViewPager pager = guide.findViewById(R.id.viewPager);
        // Jumps without animation to index 2, the third page. The tap below happens after a short
        // run, so the pager has laid out the page by then.
        pager.setCurrentItem(2, false);
        Screens.run(100);
        // Clicks the pager's last child view.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        Activity main = Screens.next(guide);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(guide.isFinishing());

        // A later launch goes straight to the main screen.
        assertEquals(MainActivity.class, splashToNext().getClass());
    }
}
