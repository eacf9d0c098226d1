package com.lorsatra.exchange;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Moves through the app as Android would: a started activity comes to the front. */
final class Screens {

    private Screens() {
    }

    /** Lets the main looper and its clock run for the given time, in small steps. */
    static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** As run, drawing the activity's window at each step as a display does, which moves its animations. */
    static void run(Activity shown, long millis) {
        View decor = shown.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 50) {
            decor.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Scrolls the view's screen as a user would to bring the view there, and says whether it then shows whole. */
    static boolean shownWhole(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        run(100);
        Rect shown = new Rect();
        return view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(shown)
                && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    /** Says whether every tab's label shows whole on one line (real text widths need native graphics). */
    static boolean labelsWhole(TabLayout tabs) {
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) strip.getChildAt(i);
            for (int j = 0; j < tab.getChildCount(); j++) {
                if (tab.getChildAt(j) instanceof TextView && tab.getChildAt(j).isShown()) {
                    TextView label = (TextView) tab.getChildAt(j);
                    if (label.getLayout().getLineCount() != 1 || label.getLayout().getEllipsisCount(0) > 0
                            || label.getLayout().getLineWidth(0) > label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight()) {
                        return false;
                    }
                }
            }
        }
        return strip.getChildCount() > 0;
    }

    /** The activity started last, by an activity or by the application, created and resumed. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
