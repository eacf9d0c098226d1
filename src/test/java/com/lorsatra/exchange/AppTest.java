package com.lorsatra.exchange;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.server.StandInServer;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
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

    /** Android creates the providers the manifest declares when the app starts; Robolectric leaves it to the test. */
    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.lorsatra.exchange.com.squareup.picasso");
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
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
