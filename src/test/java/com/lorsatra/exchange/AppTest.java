package com.lorsatra.exchange;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.server.StandInServer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's tests: the stand-in server runs for the test class and the server setting
 * points the app at it before Robolectric creates WxApplication for each test.
 */
public abstract class AppTest {

    static {
        // Retrofit and OkHttp pick their platform from the VM name: on Android, Retrofit delivers
        // callbacks on the main thread, as the app expects. Set before either class loads.
        System.setProperty("java.vm.name", "Dalvik");
    }

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new StandInServer().start();
        System.setProperty("exchange.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
        System.clearProperty("exchange.server");
    }

    /** Activities of this test not yet destroyed, with their lifecycle state (1 created, 2 started, 3 resumed). */
    private final Map<Activity, Integer> screens = new LinkedHashMap<>();

    /** Android creates the providers the manifest declares when the app starts; Robolectric leaves it to the test. */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lorsatra.exchange.com.squareup.picasso");
        // On a device the REST calls and the sockets go to different hosts; here all go to the stand-in's one
        // address, where OkHttp's limit of 5 calls per host would leave calls waiting behind the open sockets.
        app().okHttpClient.dispatcher().setMaxRequestsPerHost(64);
        app().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { screens.put(a, 1); }
            public void onActivityStarted(Activity a) { screens.put(a, 2); }
            public void onActivityResumed(Activity a) { screens.put(a, 3); }
            public void onActivityPaused(Activity a) { screens.put(a, 2); }
            public void onActivityStopped(Activity a) { screens.put(a, 1); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { screens.remove(a); }
        });
    }

    /** Closes this test's screens as Android would, so their sockets, timers and requests end with the test. */
    @After
    public void closeScreens() {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        List<Activity> open = new ArrayList<>(screens.keySet());
        Collections.reverse(open);
        for (Activity activity : open) {
            try {
                if (screens.get(activity) == 3) {
                    instrumentation.callActivityOnPause(activity);
                }
                if (screens.get(activity) == 2) {
                    instrumentation.callActivityOnStop(activity);
                }
                instrumentation.callActivityOnDestroy(activity);
                // Android also takes the window away, so a late reply lays out no view of a closed screen.
                if (activity.getWindow().peekDecorView() != null && activity.getWindow().peekDecorView().isAttachedToWindow()) {
                    activity.getWindowManager().removeViewImmediate(activity.getWindow().peekDecorView());
                }
            } catch (RuntimeException e) {
                // A screen that fails to close must not fail the next test.
            }
        }
    }

    /** Android runs the app in a new process each time; Robolectric keeps statics between tests. */
    @After
    public void clearStatics() throws ReflectiveOperationException {
        // Cleared for the next test's WxApplication.onCreate to set again.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // ButterKnife takes clicks again from a task it posts, which Robolectric drops with the test's looper.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    protected static WxApplication app() {
        return (WxApplication) RuntimeEnvironment.getApplication();
    }

    /** Logs in through the app's log-in screen, as a user does. */
    protected static void logIn(String account, String password) {
        android.app.Activity login = org.robolectric.Robolectric.buildActivity(com.lorsatra.exchange.activity.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.et_user)).setText(account);
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_enter).performClick();
        waitUntil(login::isFinishing);
    }

    /** Runs the main looper until the condition holds; replies arrive from network threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 20 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
