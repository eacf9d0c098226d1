/*
 * Drives the app's account and security flows the way a user would, under Robolectric: each test
 * seeds users in the server's State, opens the screen a user reaches, types into fields and taps
 * views, then checks toasts, the next started activity and what State recorded. Small helpers
 * carry the gestures: tap and tip check refusals the screen makes at once, tapForToast waits for
 * the reply to a network request, pickCountry and pickPhoto drive the country picker and the media
 * picker, and Screens.next turns each started intent into a resumed activity. Requests run on the
 * app's shared OkHttp client, so endRequests cancels and drains them after every test. Tests that
 * look at a screen again after a child closes keep its ActivityController and replay the return
 * with backTo.
 */
package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsatra.exchange.activity.AdvancedCertificationActivity;
import com.lorsatra.exchange.activity.ChangePayPwdActivity;
import com.lorsatra.exchange.activity.ChangePwdActivity;
import com.lorsatra.exchange.activity.GetPasswordActivity;
import com.lorsatra.exchange.activity.GoogleActivity;
import com.lorsatra.exchange.activity.GoogleBindingActivity;
import com.lorsatra.exchange.activity.GoogleUnBingActivity;
import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.activity.PayPwdActivity;
import com.lorsatra.exchange.activity.PrivacyActivity;
import com.lorsatra.exchange.activity.RegisterActivity;
import com.lorsatra.exchange.activity.SecurityActivity;
import com.lorsatra.exchange.activity.SecurityCenterActivity;
import com.lorsatra.exchange.activity.SecurityPhotoActivity;
import com.lorsatra.exchange.activity.user.BindEmailActivity;
import com.lorsatra.exchange.activity.user.BindPhoneActivity;
import com.lorsatra.exchange.activity.user.ModifyNameActivity;
import com.lorsatra.exchange.activity.user.SettingActivity;
import com.lorsatra.exchange.activity.user.UserSettingActivity;
import com.lorsatra.exchange.server.State;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account and security jobs, each from where a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest extends AppTest {

    // helpers

    private static State state() {
        // All tests seed and read one State through the inherited server; requests the app sends
        // are logged there, which is what noneSent and lastRequest inspect.
        return server.state();
    }

    /** Starts a screen with the intent the app builds for it. */
    private static <T extends Activity> ActivityController<T> start(Class<T> screen) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // returned controller's activity is already on screen. Tests that later need backTo keep
        // this controller.
        return Robolectric.buildActivity(screen, new Intent(app(), screen)).setup();
    }

    /**
     * For screens whose later lifecycle no test drives; the controller is dropped.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return start(screen).get();
    }

    /**
     * setText runs the field's text watchers as typing would, and an empty string clears the
     * field, which checks uses to undo an earlier entry.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view and lets the looper run past ButterKnife's click debounce. */
    private static void tap(Activity a, int id) {
        // performClick runs the listener at once; the 100 ms run, two looper steps of 50, also
        // delivers what the click posted, such as a toast or a started activity.
        a.findViewById(id).performClick();
        Screens.run(100);
    }

    /** Taps a view and checks the tip it shows at once (an input check, nothing sent). */
    private static void tip(Activity a, int id, int message) {
        // Only the newest toast is compared, so a tap that shows no toast fails with the previous
        // toast's text, or null if none has shown.
        tap(a, id);
        assertEquals(a.getString(message), toast());
    }

    /**
     * Taps the button after each step and checks the tip it shows: a string resource is the tip
     * expected next, a view id followed by a text is typed into that field first.
     */
    private static void checks(Activity a, int button, Object... steps) {
        // Example: steps R.id.et_user, "", R.string.input_your_phone_hint give i=0, steps[1] is a
        // String, so the field is cleared and i becomes 1; the loop moves to i=2, steps[3] is an
        // Integer, so the button is tapped and the phone hint expected. The last element is always
        // read as a message.
        for (int i = 0; i < steps.length; i++) {
            if (i + 1 < steps.length && steps[i + 1] instanceof String) {
                // The ++i consumes the text so the loop's own increment lands on the element after
                // it; an Integer not followed by a String is always taken as a message resource,
                // never a view id.
                type(a, (Integer) steps[i], (String) steps[++i]);
            } else {
                tip(a, button, (Integer) steps[i]);
            }
        }
    }

    /**
     * Robolectric keeps the text of the latest toast until ShadowToast.reset() or the next test.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a view that sends a request and waits for the toast the reply shows. */
    private static void tapForToast(Activity a, int id, String expected) {
        // Reset first, so a toast from an earlier tap, even with the same text, cannot end the
        // wait before this tap's reply arrives.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        // If waitUntil gives up with an AssertionError, assertEquals fails instead with the
        // expected and the actual toast in its message; if the texts match by then, the original
        // error is still rethrown.
        try {
            waitUntil(() -> expected.equals(toast()));
        } catch (AssertionError e) {
            assertEquals(expected, toast());
            throw e;
        }
    }

    /** Ends this test's requests here, so that no reply reaches the next test. */
    @After
    public void endRequests() {
        // cancelAll stops every call on the shared client, running or queued; settle then waits
        // for the running count to reach zero and lets callbacks already posted to the main looper
        // run.
        app().okHttpClient.dispatcher().cancelAll();
        settle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the name exactly and that has a
     * click listener, so a label with the same text but no listener is passed over. Returns null
     * when nothing matches.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the country row, waits for the picker, picks the country by its shown name and confirms. */
    private static void pickCountry(Activity a, String name) {
        // Most screens use R.id.tv_country as the country row; others pass their own row id.
        pickCountry(a, R.id.tv_country, name);
    }

    /**
     * The picker's rows are looked for inside the activity's own decor view, not in a new
     * activity.
     */
    private static void pickCountry(Activity a, int row, String name) {
        a.findViewById(row).performClick();
        View decor = a.getWindow().getDecorView();
        // The wait covers the list being filled; tapping the name selects the country and
        // R.id.iv_enter confirms it.
        waitUntil(() -> findText(decor, name) != null);
        findText(decor, name).performClick();
        decor.findViewById(R.id.iv_enter).performClick();
        // Lets the confirm's posted work and the click debounce pass before the next step.
        Screens.run(100);
    }

    /** A small PNG the media picker stand-in hands back, as the system picker would. */
    private static File photo() throws IOException {
        File f = new File(app().getCacheDir(), "photo.png");
        Files.write(f.toPath(), Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        return f;
    }

    /** Taps a photo slot, picks the photo in the media picker (through the system picker) and returns its result. */
    private static void pickPhoto(Activity a, int slot) throws IOException {
        // The slot starts the media picker for a result; the looper run delivers the start.
        a.findViewById(slot).performClick();
        Screens.run(100);
        // Peek leaves the intent in the queue, so Screens.next below can still take it and build
        // the picker; the intent itself is kept to route the result back.
        Intent toPicker = shadowOf(a).peekNextStartedActivityForResult().intent;
        Activity picker = Screens.next(a);
        // The picker in turn asks the system picker for content; its intent must be
        // ACTION_GET_CONTENT.
        Intent toSystem = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, toSystem.getAction());
        // Feeding the system picker's result to the media picker makes it finish with its own
        // result, which the next line requires.
        shadowOf(picker).receiveResult(toSystem, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        assertTrue(picker.isFinishing());
        // receiveResult finds the request by the intent, so toPicker must be the same intent the
        // slot started; the picker's code and data reach the slot's onActivityResult.
        shadowOf(a).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
     * if the view is absent.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Same as the Activity form, searched in the dialog's own window.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Exact match against the resource text in the activity's current locale.
     */
    private static boolean shows(Activity a, int id, int text) {
        return text(a, id).equals(a.getString(text));
    }

    /** No request went to these endpoints since the log was cleared: the checks stopped them. */
    private static void noneSent(String... paths) {
        // The path doubles as the assertion message, naming the endpoint that was reached. Callers
        // clear the log first, or requests from logging in or loading a screen would count.
        for (String path : paths) {
            assertTrue(path, state().requests(path).isEmpty());
        }
    }

    /** Waits until the app has no request in flight and has handled the replies. */
    private static void settle() {
        // Polls the dispatcher's running count, then a 50 ms run lets reply callbacks posted to
        // the main looper finish.
        waitUntil(() -> app().okHttpClient.dispatcher().runningCallsCount() == 0);
        Screens.run(50);
    }

    /** The activity comes back to the front, as after the screen it opened closes. */
    private static void backTo(ActivityController<?> controller) {
        // The same order Android uses when an activity returns to the front; the waits that follow
        // in the tests need the screen to reload in one of these callbacks.
        controller.pause().stop().restart().start().resume();
    }

    /** The Google code screen refuses an empty code itself and a wrong one through the stand-in. */
    private static void refusesEmptyAndWrongCodes(GoogleBindingActivity a, String account) {
        // An empty code is refused by the screen itself, without a request.
        tip(a, R.id.tv_enter, R.string.enter_the_authentication_code);
        // Chooses a code that surely differs from the current one: if the current code is "000000"
        // the test types "111111", otherwise "000000".
        type(a, R.id.et_code, state().googleCode(account).equals("000000") ? "111111" : "000000");
        tapForToast(a, R.id.tv_enter, "Wrong Google verification code");
    }

    /**
     * SLOTS[i] and HINTS[i] belong to the same photo; the identity check uses the first three,
     * advanced certification all four.
     */
    private static final int[] SLOTS = {R.id.layout_data1, R.id.layout_data2, R.id.layout_data3, R.id.layout_data4};
    private static final int[] HINTS = {R.id.tv_data1_hint, R.id.tv_data2_hint, R.id.tv_data3_hint,
            R.id.tv_data4_hint};

    /** Picks a photo for slot i and waits until the upload's reply hides the slot's hint. */
    private static void uploadPhoto(Activity a, int i) throws IOException {
        // Waiting for the hint to hide keeps uploads in order: each reply arrives before the next
        // photo is picked.
        pickPhoto(a, SLOTS[i]);
        View hint = a.findViewById(HINTS[i]);
        waitUntil(() -> !hint.isShown());
    }

    // register

    private RegisterActivity openRegister() {
        // Registration is reached from the log-in screen, as users reach it.
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.layout_register);
        return (RegisterActivity) Screens.next(login);
    }

    /**
     * Shows that the chosen country sets the code's area code and that an invitation code links
     * the new user to its inviter.
     */
    @Test
    public void registerByPhoneWithCountryCodeAndInvitation() {
        State.User inviter = state().registerPhoneUser("86", "13800000101", "secret01");
        RegisterActivity reg = openRegister();

        pickCountry(reg, "United States");
        assertEquals("United States", text(reg, R.id.tv_country));
        type(reg, R.id.et_user, "2025550101");
        // The screen shows the success toast only after the code request's reply.
        tapForToast(reg, R.id.tv_getcode, reg.getString(R.string.huoquchenggong));
        // lastCodeSent records the channel and area code the request carried; "United States" must
        // give area code "1".
        State.CodeSent sent = state().lastCodeSent("2025550101");
        assertEquals("sms", sent.channel);
        assertEquals("1", sent.areaCode);
        // The get-code button stays disabled after a code is sent.
        assertFalse(reg.findViewById(R.id.tv_getcode).isEnabled());

        type(reg, R.id.et_code, sent.code);
        type(reg, R.id.et_password, "newpass1");
        type(reg, R.id.et_confirm_password, "newpass1");
        type(reg, R.id.et_invitationCode, inviter.invitationCode);
        ((CheckBox) reg.findViewById(R.id.btn_ok)).setChecked(true);
        // Submits with the code from State, matching passwords, the inviter's code and the
        // agreement ticked.
        tap(reg, R.id.tv_enter);
        // Registering succeeds only if the screen finishes itself.
        waitUntil(reg::isFinishing);

        // The success toast is read after finishing, so it is the last toast shown.
        assertEquals(reg.getString(R.string.register_successful), toast());
        State.User u = state().userByAccount("2025550101");
        assertEquals("1", u.areaCode);
        assertEquals("newpass1", u.password);
        assertEquals(Integer.valueOf(inviter.id), u.inviterId);
    }

    /**
     * The title bar's right view switches registration to e-mail.
     */
    @Test
    public void registerByEmail() {
        RegisterActivity reg = openRegister();
        tap(reg, R.id.titleBar_tv_right);
        // In e-mail mode there is no country row to pick.
        assertFalse(reg.findViewById(R.id.tv_country).isShown());

        type(reg, R.id.et_user, "new101@example.com");
        tapForToast(reg, R.id.tv_getcode, reg.getString(R.string.huoquchenggong));
        // lastCode gives the code the server sent to this address.
        type(reg, R.id.et_code, state().lastCode("new101@example.com"));
        type(reg, R.id.et_password, "mailpass1");
        type(reg, R.id.et_confirm_password, "mailpass1");
        ((CheckBox) reg.findViewById(R.id.btn_ok)).setChecked(true);
        tap(reg, R.id.tv_enter);
        waitUntil(reg::isFinishing);

        assertEquals("mailpass1", state().userByAccount("new101@example.com").password);
    }

    /**
     * Walks the refusals in the order each button makes them, then the server's refusal, then the
     * user agreement page.
     */
    @Test
    public void registerInputChecksRefusalAndAgreement() {
        RegisterActivity reg = openRegister();
        // Clears requests from opening the screens, so noneSent sees only what the checks let
        // through.
        state().clearRequests();

        // With no account typed, asking for a code is refused with the phone hint.
        tip(reg, R.id.tv_getcode, R.string.input_your_phone_hint);
        type(reg, R.id.et_user, "2025550102");
        // With a number but no country picked, the get-code button gives this message.
        tip(reg, R.id.tv_getcode, R.string.ChangePayPwdActivity_Toast2);

        // The enter button asks in turn for account, code, password and a second password, then
        // matching, then the agreement; "abcdef1" alone still gives the password hint because the
        // second field is still empty.
        checks(reg, R.id.tv_enter,
                R.id.et_user, "", R.string.input_your_phone_hint,
                R.id.et_user, "2025550102", R.string.input_verification_code_hint,
                R.id.et_code, "000000", R.string.input_password_hint,
                R.id.et_password, "abcdef1", R.string.input_password_hint,
                R.id.et_confirm_password, "abcdef2", R.string.two_passwords_different,
                R.id.et_confirm_password, "abcdef1", R.string.read_the_user_agreement_to_confirm);
        ((CheckBox) reg.findViewById(R.id.btn_ok)).setChecked(true);
        // With the agreement ticked, the last refusal is the same message the get-code button gave
        // without a country.
        tip(reg, R.id.tv_enter, R.string.ChangePayPwdActivity_Toast2);
        // None of the refused taps sent a code or a registration.
        noneSent("appApi/code/sms", "appApi/user/register");

        // With a country the stand-in refuses a code it never sent.
        pickCountry(reg, "United States");
        // With a country picked the request goes out, and the server refuses "000000", a code it
        // never sent.
        tapForToast(reg, R.id.tv_enter, "Wrong or expired verification code");
        // The refusal created no user.
        assertNull(state().userByAccount("2025550102"));

        // The user agreement opens with the stand-in's article.
        tap(reg, R.id.text_yonghuxieyi);
        // The agreement link opens PrivacyActivity with the User Agreement title.
        PrivacyActivity privacy = (PrivacyActivity) Screens.next(reg);
        assertTrue(shows(privacy, R.id.titleBar_tv_title, R.string.User_Agreement));
        WebView web = privacy.findViewById(R.id.web);
        // The article arrives by request, so the test waits until the web view has loaded data
        // before checking its text.
        waitUntil(() -> shadowOf(web.getView()).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web.getView()).getLastLoadDataWithBaseURL().data.contains("terms of service"));
        // The article request asked for type "1".
        assertEquals("1", state().lastRequest("appApi/article/details").param("type"));
    }

    // log-in and passwords

    private static LoginActivity typeLogin(String account, String password) {
        // Returns without waiting, so each caller waits for the outcome it expects: the screen
        // finishing, a refusal toast or the Google code screen.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_user, account);
        type(login, R.id.et_password, password);
        tap(login, R.id.tv_enter);
        return login;
    }

    /** True when the account's password logs in through the log-in screen. */
    private static boolean logsIn(String account, String password) {
        // Reset so a refusal toast from an earlier attempt cannot end this wait.
        ShadowToast.reset();
        LoginActivity login = typeLogin(account, password);
        // Either outcome ends the wait; the refusal text is the server's reply as shown.
        waitUntil(() -> login.isFinishing() || "Account or password is incorrect".equals(toast()));
        // Finishing means the log-in succeeded; anything else counts as refused.
        return login.isFinishing();
    }

    /** Logs in through the log-in screen in e-mail mode. */
    private static void logInByEmail(String email, String password) {
        // Like typeLogin, but the title bar's right view first switches to e-mail log-in, and the
        // wait requires success.
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.titleBar_tv_right);
        type(login, R.id.et_user, email);
        type(login, R.id.et_password, password);
        tap(login, R.id.tv_enter);
        waitUntil(login::isFinishing);
    }

    /**
     * With Google bound, a right password alone does not log in: the code screen opens and no
     * token is kept until the code is accepted.
     */
    @Test
    public void googleCodeLogIn() {
        state().registerPhoneUser("86", "13800000301", "secret31");
        state().bindGoogle("13800000301");

        LoginActivity login = typeLogin("13800000301", "secret31");
        // Peek, not get, so the intent is left for Screens.next.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        GoogleBindingActivity google = (GoogleBindingActivity) Screens.next(login);
        assertNull(app().getToken());

        refusesEmptyAndWrongCodes(google, "13800000301");
        assertNull(app().getToken());

        type(google, R.id.et_code, state().googleCode("13800000301"));
        tap(google, R.id.tv_enter);
        // Accepting the code finishes the code screen and also the log-in screen under it.
        waitUntil(google::isFinishing);
        assertTrue(login.isFinishing());
        // The saved token is the one State issued for this account, and the user info is loaded.
        assertEquals(state().tokenOf("13800000301"), app().getToken());
        assertEquals("13800000301", app().getUserInfo().getMobile());
    }

    /**
     * Reset is reached from the log-in screen's forgot-password link.
     */
    private static GetPasswordActivity openReset() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.text_forget_password);
        return (GetPasswordActivity) Screens.next(login);
    }

    /**
     * Resets by SMS and then proves through the log-in screen that only the new password works.
     */
    @Test
    public void resetPasswordBySmsThenOnlyNewOneLogsIn() {
        state().registerPhoneUser("86", "13800000401", "oldpass41");
        GetPasswordActivity reset = openReset();

        // Picking "中国" must put area code "86" on the reset request, checked below.
        pickCountry(reset, "中国");
        type(reset, R.id.et_user, "13800000401");
        tap(reset, R.id.tv_getcode);
        // The code request gives no toast here, so the test waits for State to record the code.
        waitUntil(() -> state().lastCode("13800000401") != null);
        // The reset screen asks for codes of type 2; in this class funding-password reset asks for
        // 4 and binding a phone for 3.
        assertEquals(2, state().lastCodeSent("13800000401").type);
        type(reset, R.id.et_code, state().lastCode("13800000401"));
        type(reset, R.id.et_password, "newpass41");
        tap(reset, R.id.tv_enter);
        waitUntil(reset::isFinishing);
        assertEquals("86", state().lastRequest("appApi/retrieve/sms").param("areaCode"));

        // Each logsIn opens a fresh log-in screen and waits for its outcome.
        assertFalse(logsIn("13800000401", "oldpass41"));
        assertTrue(logsIn("13800000401", "newpass41"));
    }

    @Test
    public void resetPasswordByEmail() {
        state().registerEmailUser("reset402@example.com", "oldpass42");
        GetPasswordActivity reset = openReset();
        // The title bar's right view switches reset to e-mail, so no country is needed.
        tap(reset, R.id.titleBar_tv_right);

        type(reset, R.id.et_user, "reset402@example.com");
        tap(reset, R.id.tv_getcode);
        waitUntil(() -> state().lastCode("reset402@example.com") != null);
        type(reset, R.id.et_code, state().lastCode("reset402@example.com"));
        type(reset, R.id.et_password, "newpass42");
        tap(reset, R.id.tv_enter);
        waitUntil(reset::isFinishing);

        assertEquals("newpass42", state().userByAccount("reset402@example.com").password);
    }

    /**
     * Same checks as registration, without confirmation or agreement steps.
     */
    @Test
    public void resetInputChecks() {
        GetPasswordActivity reset = openReset();
        state().clearRequests();
        tip(reset, R.id.tv_getcode, R.string.input_your_phone_hint);
        type(reset, R.id.et_user, "13800000403");
        tip(reset, R.id.tv_getcode, R.string.ChangePayPwdActivity_Toast2);
        // The first step is a message, so the first tap happens with only the phone typed and asks
        // for the code.
        checks(reset, R.id.tv_enter, R.string.input_verification_code_hint,
                R.id.et_code, "123456", R.string.input_password_hint,
                R.id.et_password, "whatever1", R.string.ChangePayPwdActivity_Toast2);
        // No code or reset request left the app during the checks.
        noneSent("appApi/code/sms", "appApi/retrieve/sms");
        // An account the stand-in does not know gets no code.
        pickCountry(reset, "中国");
        // With a country picked, the request is sent and the server refuses an account it has no
        // user for.
        tapForToast(reset, R.id.tv_getcode, "This account is not registered");
    }

    /**
     * Changing the log-in password ends all sessions and sends the user back to log in.
     */
    @Test
    public void changeLogInPassword() {
        state().registerPhoneUser("86", "13800000501", "oldpass51");
        logIn("13800000501", "oldpass51");
        SecurityActivity security = start(SecurityActivity.class).get();
        tap(security, R.id.layout_login_pwd);
        ChangePwdActivity change = (ChangePwdActivity) Screens.next(security);
        // "Forgot password" here opens the reset screen filled with the stored account.
        tap(change, R.id.titleBar_tv_right);
        GetPasswordActivity reset = (GetPasswordActivity) Screens.next(change);
        assertEquals("13800000501", text(reset, R.id.et_user));
        assertFalse(reset.findViewById(R.id.et_user).isEnabled());
        assertEquals("China", text(reset, R.id.tv_country));
        // Closing reset returns to the change screen for the checks below.
        reset.finish();

        // Refusals come in field order: old password, new, repeat, then a mismatch; "wrongold"
        // only passes the local check.
        checks(change, R.id.tv_enter, R.string.enter_original_password,
                R.id.et_old_pwd, "wrongold", R.string.enter_newl_password,
                R.id.et_new_pwd1, "newpass51", R.string.repeat_new_password,
                R.id.et_new_pwd2, "newpass5x", R.string.two_passwords_different);
        type(change, R.id.et_new_pwd2, "newpass51");
        // With all fields filled the request goes out, and the server refuses the wrong old
        // password.
        tapForToast(change, R.id.tv_enter, "The current password is wrong");

        type(change, R.id.et_old_pwd, "oldpass51");
        tap(change, R.id.tv_enter);
        waitUntil(change::isFinishing);
        // Screens.next already took the reset intent from the queue, so the next started activity
        // is the one success opened.
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertNull(app().getUserInfo());
        assertEquals("newpass51", state().userByAccount("13800000501").password);
        // No session is left for the account after the change.
        assertEquals(0, state().sessions("13800000501"));
    }

    /**
     * Sets a funding password, then opens the same screen again to change it.
     */
    @Test
    public void setThenChangeFundingPassword() {
        state().registerPhoneUser("86", "13800000601", "secret61");
        logIn("13800000601", "secret61");
        SecurityActivity security = start(SecurityActivity.class).get();
        tap(security, R.id.layout_pay_pwd);
        PayPwdActivity set = (PayPwdActivity) Screens.next(security);
        // With no funding password set, the old-password field is hidden.
        assertFalse(set.findViewById(R.id.et_old_pwd).isShown());

        // Each refusal follows the fields as typed: none, five digits in the first, five in both,
        // then six and five.
        checks(set, R.id.tv_enter, R.string.PayPWDAcitity_pwd_Toast1,
                R.id.et_pwd, "12345", R.string.PayPWDAcitity_pwd_Toast2,
                R.id.et_pwd2, "12345", R.string.PayPWDAcitity_pwd_Toast3,
                R.id.et_pwd, "123456", R.string.PayPWDAcitity_pwd_Toast4);
        type(set, R.id.et_pwd2, "123456");
        tap(set, R.id.tv_enter);
        waitUntil(set::isFinishing);
        assertEquals("123456", state().userByAccount("13800000601").safePassword);
        // After setting, the user info shows funding password type "1".
        assertEquals("1", app().getUserInfo().getSafePasswordType());

        // The security screen is still open, so it can be tapped again.
        tap(security, R.id.layout_pay_pwd);
        PayPwdActivity change = (PayPwdActivity) Screens.next(security);
        // Now the old-password field shows, and its checks run first.
        assertTrue(change.findViewById(R.id.et_old_pwd).isShown());
        checks(change, R.id.tv_enter, R.string.PayPWDAcitity_pwd_Toast5,
                R.id.et_old_pwd, "999999", R.string.PayPWDAcitity_pwd_Toast6,
                R.id.et_pwd, "654321", R.string.PayPWDAcitity_pwd_Toast7,
                R.id.et_pwd2, "654320", R.string.PayPWDAcitity_pwd_Toast8);
        type(change, R.id.et_pwd2, "654321");
        // The server refuses the wrong old funding password.
        tapForToast(change, R.id.tv_enter, "The current funding password is wrong");
        type(change, R.id.et_old_pwd, "123456");
        tap(change, R.id.tv_enter);
        waitUntil(change::isFinishing);
        assertEquals("654321", state().userByAccount("13800000601").safePassword);
    }

    @Test
    public void resetFundingPasswordWithCode() {
        state().registerPhoneUser("86", "13800000701", "secret71");
        state().setSafePassword("13800000701", "111111");
        logIn("13800000701", "secret71");
        PayPwdActivity pay = open(PayPwdActivity.class);
        tap(pay, R.id.titleBar_tv_right);
        // The title bar's right view on the funding password screen opens reset by code, showing
        // the account.
        ChangePayPwdActivity reset = (ChangePayPwdActivity) Screens.next(pay);
        assertEquals("13800000701", text(reset, R.id.tv_userName));

        tapForToast(reset, R.id.tv_getCode, reset.getString(R.string.huoquchenggong));
        // Funding password reset asks for codes of type 4.
        assertEquals(4, state().lastCodeSent("13800000701").type);
        // Before a code is typed, the enter button asks for it.
        tip(reset, R.id.tv_enter, R.string.ChangePayPwdActivity_Toast3);
        type(reset, R.id.et_code, state().lastCode("13800000701"));
        checks(reset, R.id.tv_enter, R.string.ChangePayPwdActivity_Toast4,
                R.id.et_pwd, "22222", R.string.ChangePayPwdActivity_Toast5,
                R.id.et_pwd2, "22222", R.string.ChangePayPwdActivity_Toast6,
                R.id.et_pwd, "222222", R.string.ChangePayPwdActivity_Toast7);
        type(reset, R.id.et_pwd2, "222222");
        tap(reset, R.id.tv_enter);
        waitUntil(reset::isFinishing);
        // Finishing reset also finishes the funding password screen under it.
        assertTrue(pay.isFinishing());
        assertEquals("222222", state().userByAccount("13800000701").safePassword);
    }

    // identity and Google

    @Test
    public void basicIdentityCheckGoesPending() throws IOException {
        state().registerPhoneUser("86", "13800000801", "secret81");
        logIn("13800000801", "secret81");
        // The controller is kept so the screen can be brought back after the check.
        ActivityController<SecurityActivity> ctl = start(SecurityActivity.class);
        tap(ctl.get(), R.id.layout_security_center);
        SecurityCenterActivity center = (SecurityCenterActivity) Screens.next(ctl.get());

        // Refusals come in order: nationality, name, ID number.
        tip(center, R.id.tv_enter, R.string.select_nationality_hint);
        pickCountry(center, R.id.layout_country, "中国");
        tip(center, R.id.tv_enter, R.string.input_real_name);
        type(center, R.id.et_name, "Zhang San");
        tip(center, R.id.tv_enter, R.string.input_id_number);
        type(center, R.id.et_ID_card, "110101199001011234");
        // With all three filled, enter opens the photo screen.
        tap(center, R.id.tv_enter);
        SecurityPhotoActivity photos = (SecurityPhotoActivity) Screens.next(center);
        assertTrue(shows(photos, R.id.tv_data1_hint, R.string.upload_id_national_emblem_photo));

        int[] missing = {R.string.upload_id_national_emblem_photo, R.string.upload_id_national_portrait_photo,
                R.string.upload_id_national_handheld_photo};
        // Each tap with a photo missing names the first missing one; the photo is then uploaded
        // and the next is asked for.
        for (int i = 0; i < 3; i++) {
            tap(photos, R.id.tv_enter);
            assertEquals(photos.getString(missing[i]), toast());
            uploadPhoto(photos, i);
        }
        tapForToast(photos, R.id.tv_enter, photos.getString(R.string.Submitted_successfully));
        waitUntil(photos::isFinishing);
        // Submitting finishes the photo screen and the form under it.
        assertTrue(center.isFinishing());

        State.User u = state().userByAccount("13800000801");
        assertEquals("1", u.kycStatus);
        assertEquals("110101199001011234", u.kycIdNumber);
        assertEquals(3, u.kycPhotos.size());
        // Uploads carry serviceId "4".
        assertEquals("4", state().lastRequest("attachment/upload").param("serviceId"));
        backTo(ctl);
        // After returning, the security screen shows the pending status.
        waitUntil(() -> shows(ctl.get(), R.id.tv_kycStatus, R.string.USERCENTERFRAGMENT_KycStatus_1));
        // While pending, the row only shows the status as a tip instead of opening the check.
        tip(ctl.get(), R.id.layout_security_center, R.string.USERCENTERFRAGMENT_KycStatus_1);
    }

    @Test
    public void rejectedIdentityShowsRejectionDialog() {
        state().registerPhoneUser("86", "13800000802", "secret82");
        // A rejection with its reason is set before log-in, so the first load shows it.
        state().reviewKyc("13800000802", false, "Blurred photo");
        logIn("13800000802", "secret82");
        SecurityActivity security = start(SecurityActivity.class).get();
        assertTrue(shows(security, R.id.tv_kycStatus, R.string.USERCENTERFRAGMENT_KycStatus_3));
        tap(security, R.id.layout_security_center);
        SecurityCenterActivity center = (SecurityCenterActivity) Screens.next(security);
        // The dialog appears after the center screen loads the status.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog text is the rejected hint with the reviewer's reason filled in.
        assertEquals(center.getString(R.string.rejected_hint, "Blurred photo"),
                text(dialog, R.id.tv_content));
        dialog.findViewById(R.id.tv_enter).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog keeps the center screen open, so the user can apply again.
        assertFalse(center.isFinishing());
    }

    /**
     * Advanced certification is refused until basic identity is approved, then takes four photos
     * and an auth code.
     */
    @Test
    public void advancedCertification() throws IOException {
        state().registerPhoneUser("86", "13800000901", "secret91");
        logIn("13800000901", "secret91");
        ActivityController<SecurityActivity> ctl = start(SecurityActivity.class);
        // Before basic approval the row only tips and starts nothing.
        tip(ctl.get(), R.id.layout_high_validator, R.string.first_real_name_certification);
        assertNull(shadowOf(ctl.get()).getNextStartedActivity());
        // Lets the first status load finish before State changes, so the reload after backTo is
        // what sees status "2".
        settle();
        state().setKycStatus("13800000901", "2");
        backTo(ctl);
        waitUntil(() -> shows(ctl.get(), R.id.tv_kycStatus, R.string.USERCENTERFRAGMENT_KycStatus_2));
        tap(ctl.get(), R.id.layout_high_validator);
        AdvancedCertificationActivity adv = (AdvancedCertificationActivity) Screens.next(ctl.get());

        // The auth code State issued for the user; it must be at least four characters long for
        // the checks below.
        String code = state().userByAccount("13800000901").advancedAuthCode;
        // The fourth hint shows the code's fourth character; waiting on it covers the code
        // request, after which the first hint must show the first character.
        waitUntil(() -> text(adv, R.id.tv_data4_hint).equals(code.substring(3, 4)));
        assertEquals(code.substring(0, 1), text(adv, R.id.tv_data1_hint));
        // Enter with no photos asks for a photo.
        tip(adv, R.id.tv_enter, R.string.Please_upload_the_photo);
        for (int i = 0; i < 4; i++) {
            uploadPhoto(adv, i);
        }
        tap(adv, R.id.tv_enter);
        waitUntil(adv::isFinishing);

        State.User u = state().userByAccount("13800000901");
        assertEquals("0", u.advancedStatus);
        assertEquals(4, u.advancedFiles.size());
        // The submission carries the same auth code the screen showed.
        assertEquals(code, state().lastRequest("app/realauth/addAuth").param("authCode"));
        backTo(ctl);
        // After returning, advanced status shows pending and its row only tips it.
        waitUntil(() -> shows(ctl.get(), R.id.tv_highStatus, R.string.USERCENTERFRAGMENT_KycStatus_1));
        tip(ctl.get(), R.id.layout_high_validator, R.string.USERCENTERFRAGMENT_KycStatus_1);
    }

    /**
     * Binding Google from the security screen: the secret is shown, copied and confirmed with a
     * code.
     */
    @Test
    public void bindGoogleAuthenticator() {
        state().registerPhoneUser("86", "13800001001", "secret101");
        logIn("13800001001", "secret101");
        ActivityController<SecurityActivity> ctl = start(SecurityActivity.class);
        SecurityActivity security = ctl.get();
        // Status loads by request, so it is waited for before tapping.
        waitUntil(() -> shows(security, R.id.tv_googleStatus, R.string.unbound));
        tap(security, R.id.layout_google);
        waitUntil(() -> shadowOf(security).peekNextStartedActivity() != null);
        GoogleActivity google = (GoogleActivity) Screens.next(security);

        String secret = state().googleSecret("13800001001");
        // The screen shows State's secret and a QR image.
        assertEquals(secret, text(google, R.id.tv_code));
        assertNotNull(((ImageView) google.findViewById(R.id.iv_qrcode)).getDrawable());
        // Copying puts the secret on the system clipboard and tips success.
        tip(google, R.id.tv_copy, R.string.Successful_copy);
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(secret, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // Binding is refused until the box confirming the key was saved is ticked.
        tip(google, R.id.tv_binding, R.string.save_privatekey_hint);
        ((CheckBox) google.findViewById(R.id.btn_ok)).setChecked(true);
        tap(google, R.id.tv_binding);
        GoogleBindingActivity bind = (GoogleBindingActivity) Screens.next(google);

        refusesEmptyAndWrongCodes(bind, "13800001001");
        type(bind, R.id.et_code, state().googleCode("13800001001"));
        // The success toast comes with the reply; both Google screens have finished by then.
        tapForToast(bind, R.id.tv_enter, bind.getString(R.string.binding_success));
        assertTrue(bind.isFinishing());
        assertTrue(google.isFinishing());
        assertTrue(state().userByAccount("13800001001").googleBound());

        backTo(ctl);
        // The security screen's Google status updates after returning.
        waitUntil(() -> shows(security, R.id.tv_googleStatus, R.string.already_bound));
    }

    /**
     * Unbinding runs through the same code screen and its refusals.
     */
    @Test
    public void unbindGoogleAuthenticator() {
        state().registerPhoneUser("86", "13800001101", "secret111");
        logIn("13800001101", "secret111");
        state().bindGoogle("13800001101");
        Activity security = start(SecurityActivity.class).get();
        waitUntil(() -> shows(security, R.id.tv_googleStatus, R.string.already_bound));
        tap(security, R.id.layout_google);
        GoogleUnBingActivity unbind = (GoogleUnBingActivity) Screens.next(security);
        // The unbind screen's enter opens the code screen.
        tap(unbind, R.id.tv_enter);
        GoogleBindingActivity code = (GoogleBindingActivity) Screens.next(unbind);

        refusesEmptyAndWrongCodes(code, "13800001101");
        type(code, R.id.et_code, state().googleCode("13800001101"));
        tapForToast(code, R.id.tv_enter, code.getString(R.string.unbind_successfully));
        assertTrue(code.isFinishing());
        assertTrue(unbind.isFinishing());
        // The accepted code unbinds the account in State and finishes both screens.
        assertFalse(state().userByAccount("13800001101").googleBound());
    }

    /**
     * Every status the security screen shows follows the server, before and after a change.
     */
    @Test
    public void securityShowsEachStatusFromServer() {
        state().registerPhoneUser("86", "13800001201", "secret121");
        logIn("13800001201", "secret121");
        ActivityController<SecurityActivity> ctl = start(SecurityActivity.class);
        SecurityActivity security = ctl.get();
        waitUntil(() -> shows(security, R.id.tv_googleStatus, R.string.unbound)
                && shows(security, R.id.tv_kycStatus, R.string.USERCENTERFRAGMENT_KycStatus_0)
                && shows(security, R.id.tv_highStatus, R.string.USERCENTERFRAGMENT_KycStatus_0));
        // Lets the first loads finish, so the reload after backTo reads the changed State.
        settle();
        state().setKycStatus("13800001201", "2");
        // Advanced status "2" shows as KycStatus_3 on this row, while basic status "2" shows as
        // KycStatus_2.
        state().userByAccount("13800001201").advancedStatus = "2";
        state().bindGoogle("13800001201");
        backTo(ctl);
        waitUntil(() -> shows(security, R.id.tv_googleStatus, R.string.already_bound)
                && shows(security, R.id.tv_kycStatus, R.string.USERCENTERFRAGMENT_KycStatus_2)
                && shows(security, R.id.tv_highStatus, R.string.USERCENTERFRAGMENT_KycStatus_3));
        // With basic identity at status "2", the row only tips the status.
        tip(security, R.id.layout_security_center, R.string.USERCENTERFRAGMENT_KycStatus_2);

        // A rejected advanced certification opens again, with the reviewer's note.
        tap(security, R.id.layout_high_validator);
        AdvancedCertificationActivity adv = (AdvancedCertificationActivity) Screens.next(security);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(adv.getString(R.string.rejected_hint, "Photos unclear"), text(ShadowDialog.getLatestDialog(), R.id.tv_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        // Cancelling the dialog closes the screen.
        assertTrue(adv.isFinishing());
    }

    // profile and log-out

    @Test
    public void changeAvatar() throws IOException {
        state().registerPhoneUser("86", "13800001301", "secret131");
        logIn("13800001301", "secret131");
        UserSettingActivity settings = start(UserSettingActivity.class).get();
        pickPhoto(settings, R.id.linear_modify_user_avatar);
        // The upload and the edit request run in turn, so the test waits for State's avatar.
        waitUntil(() -> state().userByAccount("13800001301").avatar != null);

        String avatar = state().userByAccount("13800001301").avatar;
        // State's avatar path ends with the file id the edit request sent.
        assertTrue(avatar.contains("/attachment/file/" + state().lastRequest("appApi/user/edit").param("avatar")));
        // The app's user info picks up the same avatar, after which the success toast is the
        // latest.
        waitUntil(() -> avatar.equals(app().getUserInfo().getAvatarStr()));
        assertEquals(settings.getString(R.string.Successfully_modified), toast());
    }

    @Test
    public void changeNicknameSeenInDrawer() {
        state().registerPhoneUser("86", "13800001401", "secret141");
        logIn("13800001401", "secret141");
        ActivityController<MainActivity> ctl = start(MainActivity.class);
        MainActivity main = ctl.get();
        // Lets the main screen finish its first loads and animations before tapping the drawer.
        Screens.run(500);
        tap(main, R.id.layout_user_info);
        UserSettingActivity settings = (UserSettingActivity) Screens.next(main);
        tap(settings, R.id.linear_modify_name);
        ModifyNameActivity modify = (ModifyNameActivity) Screens.next(settings);

        // An empty nickname is refused without a request.
        tip(modify, R.id.text_confirm, R.string.nicknamenoempty);
        type(modify, R.id.et_nickname, "Satoshi");
        tapForToast(modify, R.id.text_confirm, modify.getString(R.string.Successfully_modified));
        assertTrue(modify.isFinishing());
        assertEquals("Satoshi", state().userByAccount("13800001401").nickname);

        // Settings is closed so main is what returns to the front.
        settings.finish();
        backTo(ctl);
        waitUntil(() -> text(main, R.id.tv_user).equals("Satoshi"));
        // Destroys main so it makes no more requests after the test.
        ctl.pause().stop().destroy();
    }

    /**
     * An e-mail user binds a phone, with the area code from the picked country.
     */
    @Test
    public void bindPhone() {
        state().registerEmailUser("bind1501@example.com", "secret151");
        logInByEmail("bind1501@example.com", "secret151");
        ActivityController<UserSettingActivity> ctl = start(UserSettingActivity.class);
        tap(ctl.get(), R.id.linear_bind_phone);
        BindPhoneActivity bind = (BindPhoneActivity) Screens.next(ctl.get());

        pickCountry(bind, "香港");
        type(bind, R.id.et_phone, "85212345");
        tapForToast(bind, R.id.tv_getcode, bind.getString(R.string.huoquchenggong));
        // Binding a phone asks for codes of type 3.
        assertEquals(3, state().lastCodeSent("85212345").type);
        type(bind, R.id.et_code, state().lastCode("85212345"));
        tapForToast(bind, R.id.tv_enter, bind.getString(R.string.binding_success));
        assertTrue(bind.isFinishing());
        State.User u = state().userByAccount("bind1501@example.com");
        assertEquals("85212345", u.mobile);
        // "香港" gives area code "852".
        assertEquals("852", u.areaCode);

        backTo(ctl);
        waitUntil(() -> text(ctl.get(), R.id.text_phone).equals("85212345"));
        // Once a phone is bound, the row only tips that it is bound.
        tip(ctl.get(), R.id.linear_bind_phone, R.string.bindingyet);
    }

    /**
     * A phone user binds an e-mail; no country is picked for e-mail.
     */
    @Test
    public void bindEmail() {
        state().registerPhoneUser("86", "13800001601", "secret161");
        logIn("13800001601", "secret161");
        ActivityController<UserSettingActivity> ctl = start(UserSettingActivity.class);
        tap(ctl.get(), R.id.linear_bind_mall);
        BindEmailActivity bind = (BindEmailActivity) Screens.next(ctl.get());

        type(bind, R.id.et_email, "bind1601@example.com");
        tapForToast(bind, R.id.tv_getcode, bind.getString(R.string.huoquchenggong));
        type(bind, R.id.et_code, state().lastCode("bind1601@example.com"));
        tapForToast(bind, R.id.tv_enter, bind.getString(R.string.binding_success));
        assertTrue(bind.isFinishing());
        assertEquals("bind1601@example.com", state().userByAccount("13800001601").email);

        backTo(ctl);
        waitUntil(() -> text(ctl.get(), R.id.text_email).equals("bind1601@example.com"));
        // Once an e-mail is bound, the row only tips that it is bound.
        tip(ctl.get(), R.id.linear_bind_mall, R.string.bindingyet);
    }

    /**
     * Binding refuses empty fields and a missing country locally, and a wrong code on the server.
     */
    @Test
    public void bindInputChecksAndWrongCode() {
        state().registerEmailUser("bind1502@example.com", "secret152");
        logInByEmail("bind1502@example.com", "secret152");
        // Clears requests from logging in, so noneSent sees only these checks.
        state().clearRequests();
        BindPhoneActivity phone = open(BindPhoneActivity.class);
        // Without a country both phone buttons give the country message, even with nothing typed.
        tip(phone, R.id.tv_getcode, R.string.ChangePayPwdActivity_Toast2);
        tip(phone, R.id.tv_enter, R.string.ChangePayPwdActivity_Toast2);
        // The phone screen stays open in the background and is used again below.
        BindEmailActivity email = open(BindEmailActivity.class);
        tip(email, R.id.tv_getcode, R.string.input_your_email_hint);
        tip(email, R.id.tv_enter, R.string.input_your_email_hint);
        type(email, R.id.et_email, "bind1503@example.com");
        tip(email, R.id.tv_enter, R.string.input_verification_code_hint);
        // None of the refused taps reached a code or binding endpoint.
        noneSent("appApi/code/sms", "appApi/code/email", "appApi/mobile/edit", "appApi/email/edit");

        pickCountry(phone, "中国");
        // With a country picked, an empty phone is refused next.
        tip(phone, R.id.tv_getcode, R.string.input_your_phone_hint);
        type(phone, R.id.et_phone, "13800001502");
        tip(phone, R.id.tv_enter, R.string.input_verification_code_hint);
        type(phone, R.id.et_code, "000000");
        // The server refuses a code it never sent; the screen stays and the account gets no phone.
        tapForToast(phone, R.id.tv_enter, "Wrong or expired verification code");
        assertFalse(phone.isFinishing());
        assertNull(state().userByAccount("bind1502@example.com").mobile);
    }

    /**
     * Logging out from settings ends the session on the server and shows the log-in entry again.
     */
    @Test
    public void logOutFromSettings() {
        state().registerPhoneUser("86", "13800001701", "secret171");
        logIn("13800001701", "secret171");
        // The token is kept to check the sign-out request carried it.
        String token = app().getToken();
        ActivityController<MainActivity> ctl = start(MainActivity.class);
        MainActivity main = ctl.get();
        Screens.run(500);
        // Logged in, main hides its log-in entry.
        assertEquals(View.GONE, main.findViewById(R.id.layout_login).getVisibility());
        tap(main, R.id.layout_setting);
        // Lets the settings start go through before Screens.next takes it.
        Screens.run(1000);
        SettingActivity settings = (SettingActivity) Screens.next(main);

        tap(settings, R.id.layout_out);
        // Tapping log-out shows a confirmation dialog first.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.are_you_sure_log_out),
                text(confirm, R.id.tv_content));
        confirm.findViewById(R.id.tv_enter).performClick();
        // Confirming finishes settings and clears user info at once.
        assertTrue(settings.isFinishing());
        assertNull(app().getUserInfo());
        // The token, the server session and the push binding clear only after the sign-out reply.
        waitUntil(() -> app().getToken() == null && state().sessions("13800001701") == 0
                && !state().userByAccount("13800001701").pushBound);
        // The sign-out request carried the old token in its header.
        assertEquals(token, state().lastRequest("appApi/user/signOut").header("token"));
        Screens.run(100);
        // Back on main, the log-in entry is shown again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_login).getVisibility());

        // Logged out, Settings offers no log-out.
        SettingActivity again = open(SettingActivity.class);
        // Opened while logged out, settings hides the log-out row.
        assertEquals(View.GONE, again.findViewById(R.id.layout_out).getVisibility());
        // Destroys main so it makes no more requests after the test.
        ctl.pause().stop().destroy();
    }
}
