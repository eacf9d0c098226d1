package com.lorsatra.exchange;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorsatra.exchange.application.WxApplication;
import com.lorsatra.exchange.server.StandInServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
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

    protected static WxApplication app() {
        return (WxApplication) RuntimeEnvironment.getApplication();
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
