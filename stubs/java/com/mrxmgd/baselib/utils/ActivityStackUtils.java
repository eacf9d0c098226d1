// Stand-in for the private base library com.mrxmgd.baselib (not served): the app's stack of live activities.
package com.mrxmgd.baselib.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One stack for the whole process (main thread only). BaseActivity adds itself in onCreate and
 * removes itself in onDestroy. currentActivity(), getCurrentActivity() and getTopActivity() are
 * three names for the activity added last (null when the stack is empty). exit() and exitApp()
 * finish every activity on the stack; neither kills the process (the host, such as a test run,
 * keeps going).
 */
public class ActivityStackUtils {
    private static ActivityStackUtils instance;

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStackUtils() {
    }

    public static synchronized ActivityStackUtils getInstance() {
        if (instance == null) {
            instance = new ActivityStackUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getCurrentActivity() {
        return currentActivity();
    }

    public Activity getTopActivity() {
        return currentActivity();
    }

    /** Finishes this activity and takes it off the stack. */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity of this class on the stack. */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> it = activities.iterator();
        List<Activity> matched = new ArrayList<>();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().equals(cls)) {
                it.remove();
                matched.add(activity);
            }
        }
        for (Activity activity : matched) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Finishes every activity on the stack, top first. */
    public void exit(Context context) {
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (int i = all.size() - 1; i >= 0; i--) {
            Activity activity = all.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Same as {@link #exit(Context)}. */
    public void exitApp(Context context) {
        exit(context);
    }
}
