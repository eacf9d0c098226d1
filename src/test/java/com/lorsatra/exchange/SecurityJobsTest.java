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

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.lorsatra.exchange.activity.ChangePayPwdActivity;
import com.lorsatra.exchange.activity.ChangePwdActivity;
import com.lorsatra.exchange.activity.GetPasswordActivity;
import com.lorsatra.exchange.activity.GoogleBindingActivity;
import com.lorsatra.exchange.activity.LoginActivity;
import com.lorsatra.exchange.activity.PayPwdActivity;
import com.lorsatra.exchange.activity.AdvancedCertificationActivity;
import com.lorsatra.exchange.activity.GoogleActivity;
import com.lorsatra.exchange.activity.GoogleUnBingActivity;
import com.lorsatra.exchange.activity.MainActivity;
import com.lorsatra.exchange.activity.SecurityActivity;
import com.lorsatra.exchange.activity.SecurityCenterActivity;
import com.lorsatra.exchange.activity.SecurityPhotoActivity;
import com.lorsatra.exchange.activity.user.BindEmailActivity;
import com.lorsatra.exchange.activity.user.BindPhoneActivity;
import com.lorsatra.exchange.activity.user.ModifyNameActivity;
import com.lorsatra.exchange.activity.user.SettingActivity;
import com.lorsatra.exchange.activity.user.UserSettingActivity;
import android.app.Dialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import com.lorsatra.exchange.activity.PrivacyActivity;
import com.lorsatra.exchange.activity.RegisterActivity;
import com.lorsatra.exchange.server.State;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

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
        pickCountry(a, R.id.tv_country, name);
    }

    private static void pickCountry(Activity a, int row, String name) {
        a.findViewById(row).performClick();
        View decor = a.getWindow().getDecorView();
        waitUntil(() -> findText(decor, name) != null);
        findText(decor, name).performClick();
        decor.findViewById(R.id.iv_enter).performClick();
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
        a.findViewById(slot).performClick();
        Screens.run(100);
        Intent toPicker = shadowOf(a).peekNextStartedActivityForResult().intent;
        Activity picker = Screens.next(a);
        Intent toSystem = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, toSystem.getAction());
        shadowOf(picker).receiveResult(toSystem, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        assertTrue(picker.isFinishing());
        shadowOf(a).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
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

    // ------------------------------------------------------------------ B8-B12 identity and Google

    private static ActivityController<SecurityActivity> security() {
        return Robolectric.buildActivity(SecurityActivity.class, new Intent(app(), SecurityActivity.class)).setup();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The activity comes back to the front, as after the screen it opened closes. */
    private static void backTo(ActivityController<?> controller) {
        controller.pause().stop().restart().start().resume();
    }

    @Test
    public void B8_basicIdentityCheckGoesPending() throws IOException {
        server.state().registerPhoneUser("86", "13800000801", "secret81");
        logIn("13800000801", "secret81");
        ActivityController<SecurityActivity> ctl = security();
        tap(ctl.get(), R.id.layout_security_center);
        SecurityCenterActivity center = (SecurityCenterActivity) Screens.next(ctl.get());

        tap(center, R.id.tv_enter);
        assertEquals(center.getString(R.string.select_nationality_hint), toast());
        pickCountry(center, R.id.layout_country, "中国");
        tap(center, R.id.tv_enter);
        assertEquals(center.getString(R.string.input_real_name), toast());
        type(center, R.id.et_name, "Zhang San");
        tap(center, R.id.tv_enter);
        assertEquals(center.getString(R.string.input_id_number), toast());
        type(center, R.id.et_ID_card, "110101199001011234");
        tap(center, R.id.tv_enter);
        SecurityPhotoActivity photos = (SecurityPhotoActivity) Screens.next(center);
        assertEquals(photos.getString(R.string.upload_id_national_emblem_photo), text(photos, R.id.tv_data1_hint));

        int[][] slots = {{R.id.layout_data1, R.id.layout_data1_hint}, {R.id.layout_data2, R.id.layout_data2_hint},
                {R.id.layout_data3, R.id.layout_data3_hint}};
        int[] missing = {R.string.upload_id_national_emblem_photo, R.string.upload_id_national_portrait_photo,
                R.string.upload_id_national_handheld_photo};
        for (int i = 0; i < 3; i++) {
            tap(photos, R.id.tv_enter);
            assertEquals(photos.getString(missing[i]), toast());
            pickPhoto(photos, slots[i][0]);
            View hint = photos.findViewById(slots[i][1]);
            waitUntil(() -> hint.getVisibility() == View.GONE);
        }
        assertEquals(photos.getString(R.string.Submitted_successfully), tapForToast(photos, R.id.tv_enter));
        waitUntil(photos::isFinishing);
        assertTrue(center.isFinishing());

        State.User u = server.state().userByAccount("13800000801");
        assertEquals("1", u.kycStatus);
        assertEquals("110101199001011234", u.kycIdNumber);
        assertEquals(3, u.kycPhotos.size());
        assertEquals("4", server.state().lastRequest("attachment/upload").param("serviceId"));
        backTo(ctl);
        waitUntil(() -> text(ctl.get(), R.id.tv_kycStatus).equals(ctl.get().getString(R.string.USERCENTERFRAGMENT_KycStatus_1)));
        tap(ctl.get(), R.id.layout_security_center);
        assertEquals(ctl.get().getString(R.string.USERCENTERFRAGMENT_KycStatus_1), toast());
    }

    @Test
    public void B8_rejectedIdentityShowsRejectionDialog() {
        server.state().registerPhoneUser("86", "13800000802", "secret82");
        server.state().reviewKyc("13800000802", false, "Blurred photo");
        logIn("13800000802", "secret82");
        SecurityActivity security = security().get();
        assertEquals(security.getString(R.string.USERCENTERFRAGMENT_KycStatus_3), text(security, R.id.tv_kycStatus));
        tap(security, R.id.layout_security_center);
        SecurityCenterActivity center = (SecurityCenterActivity) Screens.next(security);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(center.getString(R.string.rejected_hint, "Blurred photo"),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_enter).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(center.isFinishing());
    }

    @Test
    public void B9_advancedCertification() throws IOException {
        server.state().registerPhoneUser("86", "13800000901", "secret91");
        server.state().setKycStatus("13800000901", "2");
        logIn("13800000901", "secret91");
        ActivityController<SecurityActivity> ctl = security();
        tap(ctl.get(), R.id.layout_high_validator);
        AdvancedCertificationActivity adv = (AdvancedCertificationActivity) Screens.next(ctl.get());

        String code = server.state().userByAccount("13800000901").advancedAuthCode;
        waitUntil(() -> text(adv, R.id.tv_data4_hint).equals(code.substring(3, 4)));
        assertEquals(code.substring(0, 1), text(adv, R.id.tv_data1_hint));
        tap(adv, R.id.tv_enter);
        assertEquals(adv.getString(R.string.Please_upload_the_photo), toast());
        int[][] slots = {{R.id.layout_data1, R.id.layout_data1_hint}, {R.id.layout_data2, R.id.layout_data2_hint},
                {R.id.layout_data3, R.id.layout_data3_hint}, {R.id.layout_data4, R.id.layout_data4_hint}};
        for (int[] slot : slots) {
            pickPhoto(adv, slot[0]);
            View placeholder = adv.findViewById(slot[1]);
            waitUntil(() -> placeholder.getVisibility() == View.INVISIBLE);
        }
        tap(adv, R.id.tv_enter);
        waitUntil(adv::isFinishing);

        State.User u = server.state().userByAccount("13800000901");
        assertEquals("0", u.advancedStatus);
        assertEquals(4, u.advancedFiles.size());
        assertEquals(code, server.state().lastRequest("app/realauth/addAuth").param("authCode"));
        backTo(ctl);
        waitUntil(() -> text(ctl.get(), R.id.tv_highStatus).equals(ctl.get().getString(R.string.USERCENTERFRAGMENT_KycStatus_1)));
        tap(ctl.get(), R.id.layout_high_validator);
        assertEquals(ctl.get().getString(R.string.USERCENTERFRAGMENT_KycStatus_1), toast());
    }

    @Test
    public void B9_advancedNeedsBasicCheckAndRejectionShowsNote() {
        server.state().registerPhoneUser("86", "13800000902", "secret92");
        logIn("13800000902", "secret92");
        SecurityActivity security = security().get();
        tap(security, R.id.layout_high_validator);
        assertEquals(security.getString(R.string.first_real_name_certification), toast());
        assertNull(shadowOf(security).getNextStartedActivity());

        server.state().setKycStatus("13800000902", "2");
        server.state().userByAccount("13800000902").advancedStatus = "2";
        AdvancedCertificationActivity adv = Robolectric.buildActivity(AdvancedCertificationActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(adv.getString(R.string.rejected_hint, "Photos unclear"),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).performClick();
        assertTrue(adv.isFinishing());
    }

    @Test
    public void B10_bindGoogleAuthenticator() {
        server.state().registerPhoneUser("86", "13800001001", "secret101");
        logIn("13800001001", "secret101");
        ActivityController<SecurityActivity> ctl = security();
        SecurityActivity security = ctl.get();
        waitUntil(() -> text(security, R.id.tv_googleStatus).equals(security.getString(R.string.unbound)));
        tap(security, R.id.layout_google);
        waitUntil(() -> shadowOf(security).peekNextStartedActivity() != null);
        GoogleActivity google = (GoogleActivity) Screens.next(security);

        String secret = server.state().googleSecret("13800001001");
        assertEquals(secret, text(google, R.id.tv_code));
        assertNotNull(((ImageView) google.findViewById(R.id.iv_qrcode)).getDrawable());
        tap(google, R.id.tv_copy);
        assertEquals(google.getString(R.string.Successful_copy), toast());
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(secret, clip.getPrimaryClip().getItemAt(0).getText().toString());
        tap(google, R.id.tv_binding);
        assertEquals(google.getString(R.string.save_privatekey_hint), toast());
        ((CheckBox) google.findViewById(R.id.btn_ok)).setChecked(true);
        tap(google, R.id.tv_binding);
        GoogleBindingActivity bind = (GoogleBindingActivity) Screens.next(google);

        tap(bind, R.id.tv_enter);
        assertEquals(bind.getString(R.string.enter_the_authentication_code), toast());
        String now = server.state().googleCode("13800001001");
        type(bind, R.id.et_code, now.equals("000000") ? "111111" : "000000");
        assertEquals("Wrong Google verification code", tapForToast(bind, R.id.tv_enter));
        type(bind, R.id.et_code, server.state().googleCode("13800001001"));
        assertEquals(bind.getString(R.string.binding_success), tapForToast(bind, R.id.tv_enter));
        assertTrue(bind.isFinishing());
        assertTrue(google.isFinishing());
        assertTrue(server.state().userByAccount("13800001001").googleBound());

        backTo(ctl);
        waitUntil(() -> text(security, R.id.tv_googleStatus).equals(security.getString(R.string.already_bound)));
    }

    @Test
    public void B11_unbindGoogleAuthenticator() {
        server.state().registerPhoneUser("86", "13800001101", "secret111");
        logIn("13800001101", "secret111");
        server.state().bindGoogle("13800001101");
        Activity security = security().get();
        waitUntil(() -> text(security, R.id.tv_googleStatus).equals(security.getString(R.string.already_bound)));
        tap(security, R.id.layout_google);
        GoogleUnBingActivity unbind = (GoogleUnBingActivity) Screens.next(security);
        tap(unbind, R.id.tv_enter);
        GoogleBindingActivity code = (GoogleBindingActivity) Screens.next(unbind);

        tap(code, R.id.tv_enter);
        assertEquals(code.getString(R.string.enter_the_authentication_code), toast());
        String now = server.state().googleCode("13800001101");
        type(code, R.id.et_code, now.equals("000000") ? "111111" : "000000");
        assertEquals("Wrong Google verification code", tapForToast(code, R.id.tv_enter));
        type(code, R.id.et_code, server.state().googleCode("13800001101"));
        assertEquals(code.getString(R.string.unbind_successfully), tapForToast(code, R.id.tv_enter));
        assertTrue(code.isFinishing());
        assertTrue(unbind.isFinishing());
        assertFalse(server.state().userByAccount("13800001101").googleBound());
    }

    @Test
    public void B12_securityShowsEachStatusFromServer() {
        server.state().registerPhoneUser("86", "13800001201", "secret121");
        logIn("13800001201", "secret121");
        ActivityController<SecurityActivity> ctl = security();
        SecurityActivity security = ctl.get();
        waitUntil(() -> text(security, R.id.tv_googleStatus).equals(security.getString(R.string.unbound)));
        assertEquals(security.getString(R.string.USERCENTERFRAGMENT_KycStatus_0), text(security, R.id.tv_kycStatus));
        assertEquals(security.getString(R.string.USERCENTERFRAGMENT_KycStatus_0), text(security, R.id.tv_highStatus));

        server.state().setKycStatus("13800001201", "2");
        server.state().userByAccount("13800001201").advancedStatus = "1";
        server.state().bindGoogle("13800001201");
        backTo(ctl);
        waitUntil(() -> text(security, R.id.tv_googleStatus).equals(security.getString(R.string.already_bound))
                && text(security, R.id.tv_kycStatus).equals(security.getString(R.string.USERCENTERFRAGMENT_KycStatus_2))
                && text(security, R.id.tv_highStatus).equals(security.getString(R.string.USERCENTERFRAGMENT_KycStatus_2)));
        tap(security, R.id.layout_security_center);
        assertEquals(security.getString(R.string.USERCENTERFRAGMENT_KycStatus_2), toast());
        tap(security, R.id.layout_high_validator);
        assertEquals(security.getString(R.string.USERCENTERFRAGMENT_KycStatus_2), toast());
    }
}
