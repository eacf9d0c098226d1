/*
 * Robolectric tests of login through LoginActivity against the test server. Each test registers or
 * clears state on the server, types into the real login form and taps enter. It then waits for the
 * asynchronous outcome and checks the stored session, toasts and the requests the server recorded.
 */
package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account jobs. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    /**
     * Builds a fresh, fully set-up LoginActivity each call, so tests and repeated calls do not
     * share form state; the caller waits for any network result.
     */
    private LoginActivity typeCredentials(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_enter).performClick();
        return login;
    }

    @Test
    public void logInStoresUserAndTokenAndCloses() {
        State.User user = server.state().registerPhoneUser("86", "13800000002", "secret22");

        LoginActivity login = typeCredentials("13800000002", "secret22");
        // Login and the follow-up calls run asynchronously, so the test polls until the activity
        // closes itself on success.
        waitUntil(login::isFinishing);

        assertEquals(user.id, app().getUserInfo().getId());
        assertEquals(server.state().tokenOf("13800000002"), app().getToken());
        // Stored encrypted: the preference is not the user's JSON.
        assertFalse(app().preferences.getString("user", "").contains("13800000002"));
        // Exactly one login call is made. A user detail request follows it before the session is
        // complete.
        assertEquals(1, server.state().requests("appApi/user/login").size());
        assertFalse(server.state().requests("appApi/user/detail").isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        server.state().registerPhoneUser("86", "13800000003", "secret33");

        LoginActivity login = typeCredentials("13800000003", "wrong");
        // The failure text comes from the server's reply and reaches the user as a toast, which is
        // what the test waits for.
        waitUntil(() -> ShadowToast.showedToast("Account or password is incorrect"));

        assertFalse(login.isFinishing());
        // A rejected login leaves no token stored and the screen stays open.
        assertEquals(null, app().getToken());
    }

    @Test
    public void emptyFieldsShowHintAndSendNothing() {
        // Clears requests recorded by earlier tests so the final check counts only this test's
        // traffic.
        server.state().clearRequests();

        typeCredentials("", "secret");
        // Local validation shows its hint toast synchronously during the click, so no waiting is
        // needed before reading it.
        assertEquals(app().getString(R.string.input_account_hint), ShadowToast.getTextOfLatestToast());

        typeCredentials("13800000004", "");
        assertEquals(app().getString(R.string.input_password_hint), ShadowToast.getTextOfLatestToast());

        // Neither empty-field attempt reaches the server.
        assertTrue(server.state().requests("appApi/user/login").isEmpty());
    }
}
