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

import android.content.Intent;

import com.lorsatra.exchange.activity.ChangePayPwdActivity;
import com.lorsatra.exchange.activity.ChangePwdActivity;
import com.lorsatra.exchange.activity.GetPasswordActivity;
import com.lorsatra.exchange.activity.GoogleBindingActivity;
import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.activity.PayPwdActivity;
import com.lorsatra.exchange.activity.SecurityActivity;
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

    /** Taps a view that sends a request and returns the toast the reply shows. */
    private static String tapForToast(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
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
        assertEquals(reg.getString(R.string.huoquchenggong), tapForToast(reg, R.id.tv_getcode));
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
        assertEquals("Wrong or expired verification code", tapForToast(reg, R.id.tv_enter));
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

    // ------------------------------------------------------------------ B3-B7 log-in and passwords

    private static LoginActivity typeLogin(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user, account);
        type(login, R.id.et_password, password);
        tap(login, R.id.tv_enter);
        return login;
    }

    /** True when the account's password logs in through the log-in screen. */
    private static boolean logsIn(String account, String password) {
        ShadowToast.reset();
        LoginActivity login = typeLogin(account, password);
        waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login.isFinishing();
    }

    private static SecurityActivity openSecurity() {
        return Robolectric.buildActivity(SecurityActivity.class, new Intent(app(), SecurityActivity.class)).setup().get();
    }

    @Test
    public void B3_googleCodeLogIn() {
        server.state().registerPhoneUser("86", "13800000301", "secret31");
        server.state().bindGoogle("13800000301");

        LoginActivity login = typeLogin("13800000301", "secret31");
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        GoogleBindingActivity google = (GoogleBindingActivity) Screens.next(login);
        assertNull(app().getToken());

        tap(google, R.id.tv_enter);
        assertEquals(google.getString(R.string.enter_the_authentication_code), toast());
        String code = server.state().googleCode("13800000301");
        type(google, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("Wrong Google verification code", tapForToast(google, R.id.tv_enter));
        assertNull(app().getToken());

        type(google, R.id.et_code, server.state().googleCode("13800000301"));
        tap(google, R.id.tv_enter);
        waitUntil(google::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(server.state().tokenOf("13800000301"), app().getToken());
        assertEquals("13800000301", app().getUserInfo().getMobile());
    }

    @Test
    public void B4_resetPasswordBySmsThenOnlyNewOneLogsIn() {
        server.state().registerPhoneUser("86", "13800000401", "oldpass41");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.text_forget_password);
        GetPasswordActivity reset = (GetPasswordActivity) Screens.next(login);

        pickCountry(reset, "中国");
        type(reset, R.id.et_user, "13800000401");
        tap(reset, R.id.tv_getcode);
        waitUntil(() -> server.state().lastCode("13800000401") != null);
        assertEquals(2, server.state().lastCodeSent("13800000401").type);
        type(reset, R.id.et_code, server.state().lastCode("13800000401"));
        type(reset, R.id.et_password, "newpass41");
        tap(reset, R.id.tv_enter);
        waitUntil(reset::isFinishing);
        assertEquals("86", server.state().lastRequest("appApi/retrieve/sms").param("areaCode"));

        assertFalse(logsIn("13800000401", "oldpass41"));
        assertTrue(logsIn("13800000401", "newpass41"));
    }

    @Test
    public void B4_resetPasswordByEmail() {
        server.state().registerEmailUser("reset402@example.com", "oldpass42");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.text_forget_password);
        GetPasswordActivity reset = (GetPasswordActivity) Screens.next(login);
        tap(reset, R.id.titleBar_tv_right);

        type(reset, R.id.et_user, "reset402@example.com");
        tap(reset, R.id.tv_getcode);
        waitUntil(() -> server.state().lastCode("reset402@example.com") != null);
        type(reset, R.id.et_code, server.state().lastCode("reset402@example.com"));
        type(reset, R.id.et_password, "newpass42");
        tap(reset, R.id.tv_enter);
        waitUntil(reset::isFinishing);

        assertEquals("newpass42", server.state().userByAccount("reset402@example.com").password);
    }

    @Test
    public void B4_resetInputChecks() {
        GetPasswordActivity reset = Robolectric.buildActivity(GetPasswordActivity.class).setup().get();
        server.state().clearRequests();
        tap(reset, R.id.tv_getcode);
        assertEquals(reset.getString(R.string.input_your_phone_hint), toast());
        type(reset, R.id.et_user, "13800000403");
        tap(reset, R.id.tv_getcode);
        assertEquals(reset.getString(R.string.ChangePayPwdActivity_Toast2), toast());
        tap(reset, R.id.tv_enter);
        assertEquals(reset.getString(R.string.input_verification_code_hint), toast());
        type(reset, R.id.et_code, "123456");
        tap(reset, R.id.tv_enter);
        assertEquals(reset.getString(R.string.input_password_hint), toast());
        type(reset, R.id.et_password, "whatever1");
        tap(reset, R.id.tv_enter);
        assertEquals(reset.getString(R.string.ChangePayPwdActivity_Toast2), toast());
        assertTrue(server.state().requests().isEmpty());
        // An account the stand-in does not know gets no code.
        pickCountry(reset, "中国");
        assertEquals("This account is not registered", tapForToast(reset, R.id.tv_getcode));
    }

    @Test
    public void B5_changeLogInPassword() {
        server.state().registerPhoneUser("86", "13800000501", "oldpass51");
        logIn("13800000501", "oldpass51");
        SecurityActivity security = openSecurity();
        tap(security, R.id.layout_login_pwd);
        ChangePwdActivity change = (ChangePwdActivity) Screens.next(security);

        tap(change, R.id.tv_enter);
        assertEquals(change.getString(R.string.enter_original_password), toast());
        type(change, R.id.et_old_pwd, "wrongold");
        tap(change, R.id.tv_enter);
        assertEquals(change.getString(R.string.enter_newl_password), toast());
        type(change, R.id.et_new_pwd1, "newpass51");
        tap(change, R.id.tv_enter);
        assertEquals(change.getString(R.string.repeat_new_password), toast());
        type(change, R.id.et_new_pwd2, "newpass5x");
        tap(change, R.id.tv_enter);
        assertEquals(change.getString(R.string.two_passwords_different), toast());
        type(change, R.id.et_new_pwd2, "newpass51");
        assertEquals("The current password is wrong", tapForToast(change, R.id.tv_enter));

        type(change, R.id.et_old_pwd, "oldpass51");
        tap(change, R.id.tv_enter);
        waitUntil(change::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertNull(app().getUserInfo());
        assertEquals("newpass51", server.state().userByAccount("13800000501").password);
        assertEquals(0, server.state().sessions("13800000501"));
    }

    @Test
    public void B6_setThenChangeFundingPassword() {
        server.state().registerPhoneUser("86", "13800000601", "secret61");
        logIn("13800000601", "secret61");
        SecurityActivity security = openSecurity();
        tap(security, R.id.layout_pay_pwd);
        PayPwdActivity set = (PayPwdActivity) Screens.next(security);
        assertEquals(View.GONE, set.findViewById(R.id.layout_old_pwd).getVisibility());

        tap(set, R.id.tv_enter);
        assertEquals(set.getString(R.string.PayPWDAcitity_pwd_Toast1), toast());
        type(set, R.id.et_pwd, "12345");
        tap(set, R.id.tv_enter);
        assertEquals(set.getString(R.string.PayPWDAcitity_pwd_Toast2), toast());
        type(set, R.id.et_pwd2, "12345");
        tap(set, R.id.tv_enter);
        assertEquals(set.getString(R.string.PayPWDAcitity_pwd_Toast3), toast());
        type(set, R.id.et_pwd, "123456");
        tap(set, R.id.tv_enter);
        assertEquals(set.getString(R.string.PayPWDAcitity_pwd_Toast4), toast());
        type(set, R.id.et_pwd2, "123456");
        tap(set, R.id.tv_enter);
        waitUntil(set::isFinishing);
        assertEquals("123456", server.state().userByAccount("13800000601").safePassword);
        assertEquals("1", app().getUserInfo().getSafePasswordType());

        tap(security, R.id.layout_pay_pwd);
        PayPwdActivity change = (PayPwdActivity) Screens.next(security);
        assertEquals(View.VISIBLE, change.findViewById(R.id.layout_old_pwd).getVisibility());
        tap(change, R.id.tv_enter);
        assertEquals(change.getString(R.string.PayPWDAcitity_pwd_Toast5), toast());
        type(change, R.id.et_old_pwd, "999999");
        tap(change, R.id.tv_enter);
        assertEquals(change.getString(R.string.PayPWDAcitity_pwd_Toast6), toast());
        type(change, R.id.et_pwd, "654321");
        tap(change, R.id.tv_enter);
        assertEquals(change.getString(R.string.PayPWDAcitity_pwd_Toast7), toast());
        type(change, R.id.et_pwd2, "654320");
        tap(change, R.id.tv_enter);
        assertEquals(change.getString(R.string.PayPWDAcitity_pwd_Toast8), toast());
        type(change, R.id.et_pwd2, "654321");
        assertEquals("The current funding password is wrong", tapForToast(change, R.id.tv_enter));
        type(change, R.id.et_old_pwd, "123456");
        tap(change, R.id.tv_enter);
        waitUntil(change::isFinishing);
        assertEquals("654321", server.state().userByAccount("13800000601").safePassword);
    }

    @Test
    public void B7_resetFundingPasswordWithCode() {
        server.state().registerPhoneUser("86", "13800000701", "secret71");
        server.state().setSafePassword("13800000701", "111111");
        logIn("13800000701", "secret71");
        PayPwdActivity pay = Robolectric.buildActivity(PayPwdActivity.class).setup().get();
        tap(pay, R.id.titleBar_tv_right);
        ChangePayPwdActivity reset = (ChangePayPwdActivity) Screens.next(pay);
        assertEquals("13800000701", ((TextView) reset.findViewById(R.id.tv_userName)).getText().toString());

        assertEquals(reset.getString(R.string.huoquchenggong), tapForToast(reset, R.id.tv_getCode));
        assertEquals(4, server.state().lastCodeSent("13800000701").type);
        tap(reset, R.id.tv_enter);
        assertEquals(reset.getString(R.string.ChangePayPwdActivity_Toast3), toast());
        type(reset, R.id.et_code, server.state().lastCode("13800000701"));
        tap(reset, R.id.tv_enter);
        assertEquals(reset.getString(R.string.ChangePayPwdActivity_Toast4), toast());
        type(reset, R.id.et_pwd, "22222");
        tap(reset, R.id.tv_enter);
        assertEquals(reset.getString(R.string.ChangePayPwdActivity_Toast5), toast());
        type(reset, R.id.et_pwd2, "22222");
        tap(reset, R.id.tv_enter);
        assertEquals(reset.getString(R.string.ChangePayPwdActivity_Toast6), toast());
        type(reset, R.id.et_pwd, "222222");
        tap(reset, R.id.tv_enter);
        assertEquals(reset.getString(R.string.ChangePayPwdActivity_Toast7), toast());
        type(reset, R.id.et_pwd2, "222222");
        tap(reset, R.id.tv_enter);
        waitUntil(reset::isFinishing);
        assertTrue(pay.isFinishing());
        assertEquals("222222", server.state().userByAccount("13800000701").safePassword);
    }
}
