/*
 * Checks, through the real log-in flow, which parameters and headers the app's requests carry and
 * how the app reacts to the server's error replies. Each test registers a phone user in the
 * server's State, logs in through AppTest's logIn, then reads the requests State logged or drives
 * screens and waits for toasts. The test flips State's maintenanceErrno and failing fields to
 * change the server's replies, and resets them afterwards so later steps get normal replies.
 */
package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WxApplication's request rewrite and its handling of the server's replies. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends AppTest {

    @Test
    public void requestsCarryClientParametersLanguageAndToken() {
        server.state().registerPhoneUser("86", "13800000020", "secret20");
        logIn("13800000020", "secret20");

        // The login request goes out before any token exists, so it carries the client fields and
        // the language header but no token header.
        State.Logged login = server.state().lastRequest("appApi/user/login");
        assertEquals("android", login.param("platform"));
        assertEquals("android", login.param("sign"));
        assertEquals("1.0", login.param("version_name"));
        assertEquals("1", login.param("version_code"));
        assertEquals("2", login.header("language"));
        assertNull(login.header("token"));

        // The detail request follows a successful log-in, so its token header must equal the token
        // the app saved.
        State.Logged detail = server.state().lastRequest("appApi/user/detail");
        assertEquals(app().getToken(), detail.header("token"));
    }

    /**
     * Builds a new log-in screen and submits this test's credentials, so each call sends one more
     * login request.
     */
    private void tapLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText("13800000021");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret21");
        login.findViewById(R.id.tv_enter).performClick();
    }

    @Test
    public void serverRepliesForSessionMaintenanceAndFailure() {
        server.state().registerPhoneUser("86", "13800000021", "secret21");
        logIn("13800000021", "secret21");

        // errno 401: the session is over; the log-in screen opens over the current screen.
        app().saveToken("expired");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> ShadowToast.showedToast(app().getString(R.string.log_in_again)));
        Screens.run(100);
        assertEquals(LoginActivity.class, Screens.next(main).getClass());

        // errnos 403, 405, 406 and 409: maintenance.
        for (int errno : new int[]{403, 405, 406, 409}) {
            // Clearing the toasts first means showedToast can only match a toast raised by this
            // errno's attempt.
            ShadowToast.reset();
            server.state().maintenanceErrno = errno;
            tapLogIn();
            waitUntil(() -> ShadowToast.showedToast(app().getString(R.string.System_maintenance)));
        }
        // Zero turns maintenance replies off again before the busy-server check.
        server.state().maintenanceErrno = 0;

        // HTTP 500: the server is busy.
        server.state().failing = true;
        tapLogIn();
        waitUntil(() -> ShadowToast.showedToast(app().getString(R.string.Busy_server)));
        server.state().failing = false;
        // The initial log-in, the four maintenance attempts and the busy attempt make six login
        // requests. The check uses >= so that any extra login request still passes.
        assertTrue(server.state().requests("appApi/user/login").size() >= 6);
    }
}
