package com.lorsatra.exchange;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lorsatra.exchange.activity.GuideActivity;
import com.lorsatra.exchange.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The run command (README): starts the stand-in server, then the app from its launcher as Android
 * does, follows its own flow (the guide on a first launch, then the main screen), prints each screen
 * that comes up and writes a picture of it to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

    private int shot;

    private void show(Activity activity) throws IOException {
        Screens.run(activity, 1000);
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getName() + " -> " + file);
    }

    @Test
    public void run() throws IOException {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(screen);
        while (screen != null) {
            Activity current = screen;
            // Lottie loads the splash animation on a background thread, so the wait is in real time.
            long end = System.currentTimeMillis() + 20_000;
            while (System.currentTimeMillis() < end && !current.isFinishing()) {
                if (current instanceof GuideActivity) {
                    // A user swipes to the last page of the guide and taps it.
                    ViewPager pager = current.findViewById(R.id.viewPager);
                    pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                    Screens.run(current, 500);
                    show(current);
                    if (pager.getCurrentItem() == 2) {
                        pager.getChildAt(pager.getChildCount() - 1).performClick();
                    }
                } else {
                    Screens.run(current, 100);
                }
            }
            // The app goes on only where the screen closed itself; the main screen stays.
            screen = current.isFinishing() ? Screens.next(current) : null;
            if (screen != null) {
                show(screen);
            }
        }
    }
}
