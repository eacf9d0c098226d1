/*
 * Configures the system bars of an activity window and sizes placeholder views to the status bar
 * and navigation bar heights. Callers set up the window first with setTranslucentStatusBar or
 * setStatusBarColor, which store it in the shared static window, and then call applyBarViews. The
 * order matters because setBarBackground and isNavigationBarVisible read that stored window. The
 * navigation placeholder is sized once at once, then resized by a global layout listener whenever
 * the computed navigation height changes. That height is the system dimension only when
 * shouldShowNavigationHeight passes all four of its checks, and 0 otherwise.
 */
package com.lorsatra.exchange.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lorsatra.exchange.R;
import com.common.log.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏着色相关 工具类
 */

public class StatusBarUtil {

    /**
     * Last window passed to setStatusBarColor or setTranslucentStatusBar; setBarBackground and
     * isNavigationBarVisible use it and expect it to be set already.
     */
    public static Window window;
    /**
     * Navigation placeholder registered by applyBarViews; setViewHeight does nothing while it is
     * null.
     */
    public static View navBarView;
    private static View statusBarView;


    /**
     * Height the listener last applied, compared with each new reading so the placeholder is
     * re-laid out only on change; -1 until adaptNavigationBar runs.
     */
    private static int lastNavHeight = -1;

    /**
     * Latest navigation height read by the layout listener.
     */
    private static int navHeight = -1;

    private static int offset;


    private static boolean ready;


    /**
     * Same as setStatusBarColor.
     */
    public static void setColor(int color, Window window) {
        setStatusBarColor(color, window);
    }

    /**
     * Stores the window in the shared field, then on API 21+ asks the window to draw system bar
     * backgrounds, which setStatusBarColor needs to take effect. Below 21 only the window is
     * stored. Any exception is printed and swallowed.
     */
    public static void setStatusBarColor(int color, Window window) {
        StatusBarUtil.window = window;

        try {

            if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Re-applies getNavigationBarHeight to the registered placeholder on API 19+. The layout
     * listener calls it when the height changes. The view must already have layout params.
     */
    public static void setViewHeight(Context context) {

        if (navBarView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 19) { //导航栏占位 View 的高度跟随导航栏高度


            ViewGroup.LayoutParams layoutParams = navBarView.getLayoutParams();
            layoutParams.height = getNavigationBarHeight(context);
            Logger.d("StatusBarUtil:" + layoutParams.height);
            navBarView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Sizes the given view to the navigation bar height, resets the tracking state, then registers
     * a global layout listener on the activity content view so that later height changes resize
     * navBarView. context must be an Activity because of the cast, and each call registers a new
     * listener.
     */
    public static void adaptNavigationBar(final Context context, View view) {

        if (Build.VERSION.SDK_INT >= 19) { //导航栏占位 View 的高度跟随导航栏高度


            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = getNavigationBarHeight(context);

            Logger.d("StatusBarUtil:" + layoutParams.height);
            view.setLayoutParams(layoutParams);


        }

        offset = 0;
        ready = false;
        // Both fields start at the current height so the first layout pass does not trigger a
        // redundant resize.
        navHeight = getNavigationBarHeight(context);
        lastNavHeight = getNavigationBarHeight(context);


        Logger.d("导航高度" + getNavigationBarHeight(context));


        ((Activity) context).findViewById(android.R.id.content).getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Runs on every layout pass; the comparison below limits work to real
                        // changes, e.g. a reading of 0 after a previous 126 triggers one resize
                        // and stores 0 as the last height.
                        navHeight = getNavigationBarHeight(context);

                        if (navHeight != lastNavHeight) {
                            Logger.d("导航高度" + getNavigationBarHeight(context));
                            // Resizes the static navBarView rather than the view passed in;
                            // through applyBarViews these are the same view.
                            setViewHeight(context);
                            lastNavHeight = navHeight;
                        }


                    }
                });

    }

    /**
     * Each non-null view is stored in its static field before it is sized; a null argument leaves
     * the earlier field as it was. The status placeholder background reads the static window, so a
     * window setup call should come first.
     */
    public static void applyBarViews(Context context, @Nullable View statusBarView,    @Nullable View navBarView) {
        if (statusBarView != null) {
            StatusBarUtil.statusBarView= statusBarView;
            setStatusBarPlaceholder(context, statusBarView);
        }
        if (navBarView != null) {
            StatusBarUtil.navBarView= navBarView;
            adaptNavigationBar(context, navBarView);
        }
    }

    /**
     * Lets content extend under both bars with a transparent status bar and a black navigation
     * bar, and asks for dark status icons by a route suited to the API level: 23+ uses the light
     * status bar flag, 21–22 use the reflection hooks plus setLightStatusBar on 22, and 19–20 use
     * translucent bars with the hooks.
     */
    public static void setTranslucentStatusBar(Window window) {


        StatusBarUtil.window = window;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); // clear to ensure  the status bar color effective
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
            // LAYOUT_STABLE with the HIDE_NAVIGATION and FULLSCREEN layout flags lets content draw
            // behind both bars, which is why the placeholder views sized by this class are needed.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            setMiuiDarkIcon(window, true);


        } else if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.BLACK);
            setMeizuDarkIcon(window, true);
            setMiuiDarkIcon(window, true);

            // setLightStatusBar ORs its bit into the current visibility, so the layout flags set
            // just above are kept.
            if(Build.VERSION.SDK_INT>=22)
                setLightStatusBar(window,true);

        } else if (Build.VERSION.SDK_INT >= 19) {

            // On API 19–20 the bar colors cannot be set, so both bars are made translucent and
            // content is drawn beneath them.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            setMiuiDarkIcon(window, true);
            setMeizuDarkIcon(window, true);


        }

    }

    /**
     * 按状态栏高度设置占位 View 并设置其背景色
     */
    private static void setStatusBarPlaceholder(final Context context, final View statusBarView) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {


            // Width fills the parent and height is the system status bar height; the background
            // below is applied on every API level, though setBarBackground itself returns early
            // below 19.
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
            statusBarView.setLayoutParams(layoutParams);
        }
        setBarBackground(context, statusBarView);
    }


    /**
     * Looks up the framework status_bar_height dimension by name and returns it in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }


    /**
     * 设置状态栏图标颜色
     * 魅族方案
     *
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                // Reads a flag bit and a flags field of WindowManager.LayoutParams by reflection,
                // since neither is a standard field. It sets or clears the bit in the window's
                // current attributes and writes them back. A missing field or access error is
                // swallowed and gives false, and so does a null window.
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // e.g. bit 0x200 with value 0x1 gives 0x201 when dark; clearing the bit gives 0x1
                // again.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }

        return result;



    }


    /**
     * 设置小米状态栏字体颜色（仅限小米手机）
     */
    public static boolean setMiuiDarkIcon(Window window, boolean darkFont) {
        boolean result = false;
        if (window != null) {
            // Loads the dark-mode constant from a class that is not part of the standard SDK, then
            // calls the window's setExtraFlags(value, mask). Passing the flag as both value and
            // mask sets it, while 0 with the flag as mask clears it. A missing class or method
            // gives false.
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (darkFont) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {

            }
        }

        return result;
    }


    /**
     * Compares the real display size (API 17+) with the area given to the app; any shortfall in
     * width or height is taken as space used by a navigation bar, e.g. real 1080x2340 against
     * 1080x2210 leaves 130 and gives true. Below 17 the real size stays 0, so the result is false.
     */
    public static boolean hasNavigationBar(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm);
        }

        final int realHeight = dm.heightPixels;

        final int realWidth = dm.widthPixels;



        // Reuses the same DisplayMetrics, so the real size had to be copied to locals first.
        display.getMetrics(dm);

        final int displayHeight = dm.heightPixels;

        final int displayWidth = dm.widthPixels;

        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;


    }


    /**
     * Returns the framework navigation_bar_height in pixels only when shouldShowNavigationHeight
     * confirms a visible bar with buttons, and 0 otherwise, so callers can size placeholders
     * straight from it.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;


        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        Logger.d("getNavigationHeight:" + context.getResources().getDimensionPixelSize(resourceId));

        if (shouldShowNavigationHeight(context)) {
            Logger.d("getNavigationHeight1:" + context.getResources().getDimensionPixelSize(resourceId));
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {

            Logger.d("getNavigationHeight2:" + result);
            result = 0;
        }
        return result;
    }


    /**
     * 无法设置深色状态栏图标时背景用灰色，否则用白色
     */
    private static void setBarBackground(Context context, View view) {


        int bgColor;

        // Reads the static window, which must be set beforehand. isMeizuDarkColor is computed
        // first so that hook always runs; because || short-circuits, the second hook runs only
        // when the first fails.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return;
            }


            boolean isMeizuDarkColor = setMeizuDarkIcon(window, true);

            if (isMeizuDarkColor || setMiuiDarkIcon(window, true)) {
                bgColor = context.getResources().getColor(R.color.white);
            } else {
                bgColor = context.getResources().getColor(R.color.colorTextHint);
            }
        } else {
            bgColor = context.getResources().getColor(R.color.white);
        }
        view.setBackgroundColor(bgColor);
    }


    /**
     * Adds or removes only the light status bar bit in the decor view's current visibility,
     * keeping other flags such as those set by setTranslucentStatusBar; below API 22 the flags are
     * written back unchanged.
     */
    public static void setLightStatusBar(Window window, boolean light) {

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int oldSystemUiFlags = window.getDecorView().getSystemUiVisibility();
        int newSystemUiFlag = oldSystemUiFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (light) {
                newSystemUiFlag = newSystemUiFlag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                newSystemUiFlag = newSystemUiFlag & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (light) {
                newSystemUiFlag = newSystemUiFlag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                newSystemUiFlag = newSystemUiFlag & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        window.getDecorView().setSystemUiVisibility(newSystemUiFlag);


    }


    /**
     * Works from the stored window. In landscape, a real width that differs from the content width
     * means a bar takes side space. In portrait, a visible frame bottom short of the real height
     * means a bar at the bottom, e.g. real height 2340 with frame bottom 2210 gives true.
     */
    public static boolean isNavigationBarVisible(@NonNull Context context) {
        boolean show;
        Display display = window.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        View decorView = window.getDecorView();
        Configuration conf = context.getResources().getConfiguration();
        if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
            View contentView = decorView.findViewById(android.R.id.content);

            show = (point.x != contentView.getWidth());
        } else {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            show = (rect.bottom != point.y);
        }
        return show;
    }


    /**
     * Starts from the framework config_showNavigationBar boolean, which stays false if the
     * resource is absent. A system property read through the hidden SystemProperties.get then
     * overrides it: "1" forces false, "0" forces true, and any other value or a reflection failure
     * keeps the config value.
     */
    public static boolean hasNavigationBarConfig(Context context) {
        Resources resources = context.getResources();
        boolean hasNav = false;
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNav = resources.getBoolean(id);

        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
        } catch (Exception e) {
        }
        return hasNav;
    }

    /**
     * Reads the navigation_gesture_on secure setting with a default of 0, so a device without the
     * setting counts as using navigation buttons.
     */
    public static boolean isGestureNavigation(Context context) {

        int value = android.provider.Settings.Secure
                .getInt(context.getContentResolver(),
                        "navigation_gesture_on", 0);
        return value != 0;
    }


    private static boolean shouldShowNavigationHeight(Context context) {

        // All four checks must pass: the bar is configured, the real display exceeds the app area,
        // gesture navigation is off and the bar is currently visible. context must be an Activity
        // and the static window must be set; && skips the later checks once one fails.
        return hasNavigationBarConfig(context) && hasNavigationBar((Activity) context) && !isGestureNavigation(context) && isNavigationBarVisible(context);


    }


}
