package com.lorsatra.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.activity.PrivacyActivity;
import com.lorsatra.exchange.activity.RegisterActivity;
import com.lorsatra.exchange.server.State;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Account and security jobs B1, B3-B17 (jobs.md section B), each from where a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest extends AppTest {

    // ------------------------------------------------------------------ helpers

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a view and lets the looper run past ButterKnife's click debounce. */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        Screens.run(100);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the next toast and returns its text. */
    private static String nextToast() {
        ShadowToast.reset();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return toast();
    }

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
        a.findViewById(R.id.tv_country).performClick();
        View decor = a.getWindow().getDecorView();
        waitUntil(() -> findText(decor, name) != null);
        findText(decor, name).performClick();
        decor.findViewById(R.id.iv_enter).performClick();
        Screens.run(100);
    }

    // ------------------------------------------------------------------ B1 register

    private RegisterActivity openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.layout_register);
        return (RegisterActivity) Screens.next(login);
    }

    @Test
    public void B1_registerByPhoneWithCountryCodeAndInvitation() {
        State.User inviter = server.state().registerPhoneUser("86", "13800000101", "secret01");
        RegisterActivity reg = openRegister();

        pickCountry(reg, "United States");
        assertEquals("United States", ((TextView) reg.findViewById(R.id.tv_country)).getText().toString());
        type(reg, R.id.et_user, "2025550101");
        tap(reg, R.id.tv_getcode);
        assertEquals(reg.getString(R.string.huoquchenggong), nextToast());
        State.CodeSent sent = server.state().lastCodeSent("2025550101");
        assertEquals("sms", sent.channel);
        assertEquals("1", sent.areaCode);
        assertFalse(reg.findViewById(R.id.tv_getcode).isEnabled());

        type(reg, R.id.et_code, sent.code);
        type(reg, R.id.et_password, "newpass1");
        type(reg, R.id.et_confirm_password, "newpass1");
        type(reg, R.id.et_invitationCode, inviter.invitationCode);
        ((CheckBox) reg.findViewById(R.id.btn_ok)).setChecked(true);
        tap(reg, R.id.tv_enter);
        waitUntil(reg::isFinishing);

        assertEquals(reg.getString(R.string.register_successful), toast());
        State.User u = server.state().userByAccount("2025550101");
        assertEquals("1", u.areaCode);
        assertEquals("newpass1", u.password);
        assertEquals(Integer.valueOf(inviter.id), u.inviterId);
    }

    @Test
    public void B1_registerByEmail() {
        RegisterActivity reg = openRegister();
        tap(reg, R.id.titleBar_tv_right);
        assertEquals(View.GONE, reg.findViewById(R.id.layout_country).getVisibility());

        type(reg, R.id.et_user, "new101@example.com");
        tap(reg, R.id.tv_getcode);
        waitUntil(() -> server.state().lastCode("new101@example.com") != null);
        assertEquals("email", server.state().lastCodeSent("new101@example.com").channel);
        type(reg, R.id.et_code, server.state().lastCode("new101@example.com"));
        type(reg, R.id.et_password, "mailpass1");
        type(reg, R.id.et_confirm_password, "mailpass1");
        ((CheckBox) reg.findViewById(R.id.btn_ok)).setChecked(true);
        tap(reg, R.id.tv_enter);
        waitUntil(reg::isFinishing);

        assertEquals("mailpass1", server.state().userByAccount("new101@example.com").password);
    }

    @Test
    public void B1_registerInputChecksAndServerRefusals() {
        RegisterActivity reg = openRegister();
        server.state().clearRequests();

        tap(reg, R.id.tv_getcode);
        assertEquals(reg.getString(R.string.input_your_phone_hint), toast());
        type(reg, R.id.et_user, "2025550102");
        tap(reg, R.id.tv_getcode);
        assertEquals(reg.getString(R.string.ChangePayPwdActivity_Toast2), toast());

        type(reg, R.id.et_user, "");
        tap(reg, R.id.tv_enter);
        assertEquals(reg.getString(R.string.input_your_phone_hint), toast());
        type(reg, R.id.et_user, "2025550102");
        tap(reg, R.id.tv_enter);
        assertEquals(reg.getString(R.string.input_verification_code_hint), toast());
        type(reg, R.id.et_code, "000000");
        tap(reg, R.id.tv_enter);
        assertEquals(reg.getString(R.string.input_password_hint), toast());
        type(reg, R.id.et_password, "abcdef1");
        tap(reg, R.id.tv_enter);
        assertEquals(reg.getString(R.string.input_password_hint), toast());
        type(reg, R.id.et_confirm_password, "abcdef2");
        tap(reg, R.id.tv_enter);
        assertEquals(reg.getString(R.string.two_passwords_different), toast());
        type(reg, R.id.et_confirm_password, "abcdef1");
        tap(reg, R.id.tv_enter);
        assertEquals(reg.getString(R.string.read_the_user_agreement_to_confirm), toast());
        ((CheckBox) reg.findViewById(R.id.btn_ok)).setChecked(true);
        tap(reg, R.id.tv_enter);
        assertEquals(reg.getString(R.string.ChangePayPwdActivity_Toast2), toast());
        assertTrue(server.state().requests().isEmpty());

        // With a country the stand-in refuses a code it never sent.
        pickCountry(reg, "United States");
        tap(reg, R.id.tv_enter);
        assertEquals("Wrong or expired verification code", nextToast());
        assertFalse(reg.isFinishing());
        assertNull(server.state().userByAccount("2025550102"));
    }

    @Test
    public void B1_agreementOpensArticle() {
        RegisterActivity reg = openRegister();
        tap(reg, R.id.text_yonghuxieyi);
        PrivacyActivity privacy = (PrivacyActivity) Screens.next(reg);
        assertEquals(privacy.getString(R.string.User_Agreement),
                ((TextView) privacy.findViewById(R.id.titleBar_tv_title)).getText().toString());
        WebView web = privacy.findViewById(R.id.web);
        waitUntil(() -> shadowOf(web.getView()).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web.getView()).getLastLoadDataWithBaseURL().data.contains("terms of service"));
        assertEquals("1", server.state().lastRequest("appApi/article/details").param("type"));
    }
}
