/*
 * Keeps a single floating chat bubble and decides when it is on screen. show/hide and pause/resume
 * set two flags, and attach/detach record the current activity. update adds the bubble to that
 * activity's content view only when it is shown, not paused, an activity is attached and the
 * bubble has no parent. Calls that can make it visible end in update, and calls that should hide
 * it remove the view from its parent. The activity is held until detach is called with that same
 * activity.
 */
package com.lorsatra.exchange.view.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps one floating bubble for the app. It is added to the content of the activity that is
 * attached (the one in front) while it is shown and not paused.
 */
public class FloatingViewManager {

    private static final FloatingViewManager INSTANCE = new FloatingViewManager();

    private FloatingMagnetView magnetView;
    private FloatingViewClickListener clickListener;
    private Activity activity;
    private boolean shown;
    private boolean paused;

    public static FloatingViewManager getInstance() {
        return INSTANCE;
    }

    public static FloatingViewManager get() {
        return INSTANCE;
    }

    /**
     * Clears both flags and drops the bubble view, so nothing appears until show() is called
     * again; the attached activity and click listener are kept.
     */
    public void init() {
        shown = false;
        paused = false;
        removeView();
        magnetView = null;
    }

    public void setClickListener(FloatingViewClickListener listener) {
        clickListener = listener;
    }

    private boolean isShowing() {
        return magnetView != null && magnetView.getParent() != null;
    }

    public void attach(Activity activity) {
        removeView();
        // The old view is removed first, so a bubble never stays in a previous activity's layout
        // while the new one takes it.
        this.activity = activity;
        update();
    }

    public void detach(Activity activity) {
        // A late detach from an earlier activity, arriving after another has attached, is ignored
        // so the new activity keeps the bubble.
        if (this.activity == activity) {
            removeView();
            this.activity = null;
        }
    }

    public void show() {
        shown = true;
        update();
    }

    public void hide() {
        shown = false;
        removeView();
    }

    public void dismiss() {
        hide();
    }

    public void remove() {
        hide();
    }

    public void pause() {
        paused = true;
        removeView();
    }

    public void resume() {
        paused = false;
        update();
    }

    public void refresh() {
        update();
    }

    public void update() {
        // The isShowing check stops the same view from being added twice; addView throws
        // IllegalStateException for a child that already has a parent.
        if (!shown || paused || activity == null || isShowing()) {
            return;
        }
        // A view built with another activity as its context is not reused, so a fresh bubble is
        // made whenever the activity changes. The click lambda reads clickListener when tapped, so
        // a listener set later still takes effect.
        if (magnetView == null || magnetView.getContext() != activity) {
            magnetView = new FloatingMagnetView(activity);
            magnetView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(magnetView);
                }
            });
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        // The bubble is 56 dp square. At density 3.0 that is 168 px, with an end margin of 56 px
        // and a bottom margin of 336 px.
        int size = (int) (56 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, size / 3, size * 2);
        content.addView(magnetView, params);
    }

    private void removeView() {
        if (magnetView != null && magnetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) magnetView.getParent()).removeView(magnetView);
        }
    }
}
