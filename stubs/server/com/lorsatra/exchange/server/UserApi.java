// Backend stand-in: accounts — countries, codes, register, login (with Google TOTP), profile, passwords, KYC.
package com.lorsatra.exchange.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static com.lorsatra.exchange.server.Json.o;
import static com.lorsatra.exchange.server.Routes.Env.BASE;
import static com.lorsatra.exchange.server.Routes.Env.DATA;
import static com.lorsatra.exchange.server.Routes.Env.RESULT;

final class UserApi {
    private UserApi() {
    }

    static final int ERR_PARAM = 1;
    static final int ERR_LOGIN = 10101;
    static final int ERR_GOOGLE = 10102;
    static final int ERR_PAY_PASSWORD = 10103;
    static final int ERR_NO_PAY_PASSWORD = 10106;
    static final int ERR_CODE = 10104;
    static final int ERR_EXISTS = 10105;
    static final int ERR_NOT_FOUND = 10107;

    static final Pattern MOBILE = Pattern.compile("\\d{5,15}");
    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static void register(Routes r) {
        r.get("appApi/country/list", RESULT, UserApi::countries);
        r.get("appApi/code/sms", BASE, UserApi::sendSms);
        r.get("appApi/code/email", BASE, UserApi::sendEmail);
        r.post("appApi/user/register", BASE, UserApi::registerUser);
        r.post("appApi/user/login", RESULT, UserApi::login);
        r.get("appApi/user/detail", RESULT, UserApi::detail);
        r.post("appApi/user/binding", BASE, UserApi::bindPush);
        r.post("appApi/user/unbinding", BASE, UserApi::unbindPush);
        r.get("appApi/user/signOut", DATA, UserApi::signOut);
        r.get("appApi/user/online", BASE, UserApi::online);
        r.post("appApi/retrieve/sms", BASE, req -> retrieve(req, true));
        r.post("appApi/retrieve/email", BASE, req -> retrieve(req, false));
        r.post("appApi/user/upPassword", RESULT, UserApi::changePassword);
        r.post("appApi/safePassword/edit", BASE, UserApi::editSafePassword);
        r.post("appApi/safePassword/retrieve", BASE, UserApi::retrieveSafePassword);
        r.get("appApi/googleCode/isBind", RESULT, req -> String.valueOf(req.user().googleBound()));
        r.get("appApi/googleCode/preBind", RESULT, UserApi::googlePreBind);
        r.get("appApi/googleCode/conFirm", BASE, UserApi::googleConfirm);
        r.post("appApi/googleCode/unBind", BASE, UserApi::googleUnbind);
        r.post("appApi/user/edit", DATA, UserApi::editUser);
        r.post("appApi/mobile/edit", DATA, UserApi::editMobile);
        r.post("appApi/email/edit", DATA, UserApi::editEmail);
        r.get("appApi/authentication/getAuthentication", DATA, UserApi::kycInfo);
        r.post("appApi/authentication/upload", BASE, UserApi::kycUpload);
        r.get("app/realauth/getAuthCode", DATA, UserApi::advancedCode);
        r.get("app/realauth/getAuthDetail", DATA, UserApi::advancedDetail);
        r.post("app/realauth/addAuth", DATA, UserApi::advancedAdd);
    }

    // ------------------------------------------------------------------ views

    static String countryName(State st, String areaCode, boolean chinese) {
        for (JsonElement e : State.arr(st.seed, "countries")) {
            JsonObject c = e.getAsJsonObject();
            if (areaCode != null && areaCode.equals(State.s(c, "areaCode", ""))) {
                return chinese ? State.s(c, "name", "") : State.s(c, "enName", "");
            }
        }
        return null;
    }

    static String kycStatusText(Req req, String s) {
        switch (s) {
            case "1":
                return req.tr("Under review", "审核中");
            case "2":
                return req.tr("Verified", "已认证");
            case "3":
                return req.tr("Rejected", "未通过");
            default:
                return req.tr("Not verified", "未认证");
        }
    }

    /** The user in UserInfoBean's shape. Other users see a public view only. */
    static Map<String, Object> userJson(Req req, State.User u, String token, boolean self) {
        State st = req.state;
        Map<String, Object> m = o(
                "id", u.id,
                "nickname", u.nickname != null ? u.nickname : defaultNickname(u),
                "level", String.valueOf(u.level),
                "levelStr", String.valueOf(u.level),
                "kycStatus", u.kycStatus,
                "kycStatusStr", kycStatusText(req, u.kycStatus),
                "kycName", u.kycName,
                "avatar", u.avatar,
                "avatarStr", u.avatar,
                "isPartner", u.isPartner,
                "nameType", u.nameType);
        if (self) {
            m.put("name", u.account());
            if (u.email != null) {
                m.put("email", u.email);
            }
            if (u.mobile != null) {
                m.put("mobile", u.mobile);
            }
            m.put("authStatus", u.kycStatus);
            m.put("authStatusStr", kycStatusText(req, u.kycStatus));
            if (u.areaCode != null) {
                m.put("extend2", u.areaCode);
                String country = countryName(st, u.areaCode, req.chinese());
                if (country != null) {
                    m.put("countryStr", country);
                }
            }
            if (token != null) {
                m.put("token", token);
            }
            m.put("invitationCode", u.invitationCode);
            m.put("bindStatus", u.googleBound() ? "1" : "0");
            m.put("bindStatusStr", u.googleBound() ? req.tr("Bound", "已绑定") : req.tr("Not bound", "未绑定"));
            m.put("safePasswordType", u.safePassword != null ? "1" : "2");
        } else {
            m.put("name", mask(u.account()));
        }
        return m;
    }

    static String defaultNickname(State.User u) {
        return mask(u.account());
    }

    static String mask(String account) {
        if (account == null) {
            return "";
        }
        int at = account.indexOf('@');
        if (at > 0) {
            return account.charAt(0) + "***" + account.substring(at);
        }
        if (account.length() > 7) {
            return account.substring(0, 3) + "****" + account.substring(account.length() - 4);
        }
        return account;
    }

    // ------------------------------------------------------------------ countries and codes

    static Object countries(Req req) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : State.arr(req.state.seed, "countries")) {
            out.add(e);
        }
        return out;
    }

    static Object sendSms(Req req) {
        String areaCode = req.str("areaCode", "");
        String mobile = req.need("mobile");
        int type = req.integer("type", 1);
        if (areaCode.isEmpty()) {
            throw new Fail(ERR_PARAM, req.tr("Please choose the country code", "请选择国家区号"));
        }
        if (!MOBILE.matcher(mobile).matches()) {
            throw new Fail(ERR_PARAM, req.tr("Invalid mobile number", "手机号格式错误"));
        }
        checkCodeTarget(req, mobile, type, true);
        req.state.sendCode("sms", mobile, areaCode, type);
        return null;
    }

    static Object sendEmail(Req req) {
        String email = req.need("email");
        int type = req.integer("type", 1);
        if (!EMAIL.matcher(email).matches()) {
            throw new Fail(ERR_PARAM, req.tr("Invalid e-mail address", "邮箱格式错误"));
        }
        checkCodeTarget(req, email, type, false);
        req.state.sendCode("email", email, null, type);
        return null;
    }

    /** Refuses a code for an account that cannot use it for this purpose. */
    private static void checkCodeTarget(Req req, String account, int type, boolean phone) {
        State.User owner = req.state.userByAccount(account);
        switch (type) {
            case 1: // register
                if (owner != null) {
                    throw new Fail(ERR_EXISTS, req.tr("This account is already registered", "该账号已注册"));
                }
                break;
            case 2: // retrieve login password
                if (owner == null) {
                    throw new Fail(ERR_NOT_FOUND, req.tr("This account is not registered", "该账号未注册"));
                }
                break;
            case 3: { // bind a new phone / e-mail
                State.User me = req.user();
                if (owner != null && owner != me) {
                    throw new Fail(ERR_EXISTS, req.tr("This account is already in use", "该账号已被使用"));
                }
                break;
            }
            default: { // 4 funding password, 5 withdrawal: the caller's own phone or e-mail
                State.User me = req.user();
                if (owner != me) {
                    throw new Fail(ERR_PARAM, phone ? req.tr("Not your mobile number", "不是您绑定的手机号")
                            : req.tr("Not your e-mail address", "不是您绑定的邮箱"));
                }
                break;
            }
        }
    }

    static void checkPassword(Req req, String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw new Fail(ERR_PARAM, req.tr("The password must have 6 to 20 characters", "密码长度为6-20位"));
        }
    }

    // ------------------------------------------------------------------ register and login

    static Object registerUser(Req req) {
        State st = req.state;
        String mobile = req.str("mobile");
        String email = req.str("email");
        boolean phone = mobile != null && !mobile.isEmpty();
        String account = phone ? mobile : req.need("email");
        String code = req.need("code");
        String password = req.need("password");
        String invitation = req.str("invitationCode", "");
        if (phone && req.str("areaCode", "").isEmpty()) {
            throw new Fail(ERR_PARAM, req.tr("Please choose the country code", "请选择国家区号"));
        }
        if (phone ? !MOBILE.matcher(mobile).matches() : !EMAIL.matcher(email).matches()) {
            throw new Fail(ERR_PARAM, phone ? req.tr("Invalid mobile number", "手机号格式错误")
                    : req.tr("Invalid e-mail address", "邮箱格式错误"));
        }
        if (st.userByAccount(account) != null) {
            throw new Fail(ERR_EXISTS, req.tr("This account is already registered", "该账号已注册"));
        }
        checkPassword(req, password);
        State.User inviter = null;
        if (!invitation.isEmpty()) {
            inviter = st.userByInvitationCode(invitation);
            if (inviter == null) {
                throw new Fail(ERR_PARAM, req.tr("Unknown invitation code", "邀请码不存在"));
            }
        }
        if (!st.useCode(account, 1, code)) {
            throw new Fail(ERR_CODE, req.tr("Wrong or expired verification code", "验证码错误或已过期"));
        }
        State.User u = phone ? st.registerPhoneUser(req.str("areaCode"), mobile, password)
                : st.registerEmailUser(email, password);
        if (inviter != null) {
            u.inviterId = inviter.id;
        }
        return null;
    }

    static Object login(Req req) {
        State st = req.state;
        String name = req.str("name", "");
        String password = req.str("password", "");
        int type = req.integer("type", 1);
        if (name.isEmpty() || password.isEmpty()) {
            throw new Fail(ERR_PARAM, req.tr("Please enter account and password", "请输入账号和密码"));
        }
        State.User u = st.userByAccount(name);
        if (u != null && type == 1 && !name.equals(u.mobile)) {
            u = null; // phone login with an e-mail address
        }
        if (u != null && type == 2 && (u.email == null || !name.equalsIgnoreCase(u.email))) {
            u = null;
        }
        if (u == null || !password.equals(u.password)) {
            throw new Fail(ERR_LOGIN, req.tr("Account or password is incorrect", "账号或密码错误"));
        }
        if (u.locked) {
            throw new Fail(ERR_LOGIN, req.tr("This account is locked", "账号已锁定"));
        }
        if (u.googleBound()) {
            String code = req.str("googleCode", "");
            if (code.isEmpty()) {
                throw new Fail(ERR_GOOGLE, req.tr("Please enter the Google verification code", "请输入谷歌验证码"));
            }
            if (!Totp.verify(u.googleSecret, code, st.now())) {
                throw new Fail(ERR_GOOGLE, req.tr("Wrong Google verification code", "谷歌验证码错误"));
            }
        }
        String token = st.issueToken(u);
        u.lastOnline = st.now();
        return userJson(req, u, token, true);
    }

    static Object detail(Req req) {
        State.User me = req.user();
        int id = req.integer("id", 0);
        if (id == 0 || id == me.id) {
            return userJson(req, me, req.header("token"), true);
        }
        State.User other = req.state.user(id);
        if (other == null) {
            throw new Fail(ERR_NOT_FOUND, req.tr("No such user", "用户不存在"));
        }
        return userJson(req, other, null, false);
    }

    private static State.User sameUser(Req req) {
        State.User me = req.user();
        int userId = req.integer("userId", me.id);
        if (userId != me.id) {
            throw new Fail(ERR_PARAM, req.tr("userId does not belong to this session", "用户不匹配"));
        }
        return me;
    }

    static Object bindPush(Req req) {
        State.User me = sameUser(req);
        me.pushId = req.str("userPushId", "");
        me.pushBound = true;
        return null;
    }

    /**
     * Unbinding a device needs no live session: the app sends it while it is signing the user out
     * locally (the token may already be gone). The user is named by userId.
     */
    static Object unbindPush(Req req) {
        State.User me = req.userOrNull();
        State.User target = req.state.user(req.integer("userId", me == null ? 0 : me.id));
        if (target == null) {
            throw new Fail(ERR_NOT_FOUND, req.tr("No such user", "用户不存在"));
        }
        if (me != null && me != target) {
            throw new Fail(ERR_PARAM, req.tr("userId does not belong to this session", "用户不匹配"));
        }
        target.pushBound = false;
        return null;
    }

    /** Ends the session of the token; signing out without a live session is a no-op. */
    static Object signOut(Req req) {
        req.state.revokeToken(req.header("token"));
        return null;
    }

    static Object online(Req req) {
        req.user().lastOnline = req.state.now();
        return null;
    }

    // ------------------------------------------------------------------ passwords

    static Object retrieve(Req req, boolean phone) {
        State st = req.state;
        String account = phone ? req.need("mobile") : req.need("email");
        String code = req.need("code");
        String password = req.need("password");
        State.User u = st.userByAccount(account);
        if (u == null) {
            throw new Fail(ERR_NOT_FOUND, req.tr("This account is not registered", "该账号未注册"));
        }
        checkPassword(req, password);
        if (!st.useCode(account, 2, code)) {
            throw new Fail(ERR_CODE, req.tr("Wrong or expired verification code", "验证码错误或已过期"));
        }
        u.password = password;
        revokeAll(st, u);
        return null;
    }

    static void revokeAll(State st, State.User u) {
        st.tokens.values().removeIf(id -> id == u.id);
    }

    static Object changePassword(Req req) {
        State.User me = sameUser(req);
        String current = req.need("currentPassword");
        String next = req.need("newPassword");
        String confirm = req.str("confirmPassword", "");
        if (!current.equals(me.password)) {
            throw new Fail(ERR_LOGIN, req.tr("The current password is wrong", "原密码错误"));
        }
        if (!next.equals(confirm)) {
            throw new Fail(ERR_PARAM, req.tr("The two passwords differ", "两次密码不一致"));
        }
        checkPassword(req, next);
        me.password = next;
        revokeAll(req.state, me);
        return userJson(req, me, null, true);
    }

    static void checkSafePassword(Req req, String p) {
        if (!p.matches("\\d{6}")) {
            throw new Fail(ERR_PARAM, req.tr("The funding password must be 6 digits", "资金密码必须为6位数字"));
        }
    }

    static Object editSafePassword(Req req) {
        State.User me = req.user();
        String next = req.need("safePassword");
        checkSafePassword(req, next);
        if (me.safePassword != null) {
            String current = req.str("currentPassword", "");
            if (!current.equals(me.safePassword)) {
                throw new Fail(ERR_PAY_PASSWORD, req.tr("The current funding password is wrong", "原资金密码错误"));
            }
        }
        me.safePassword = next;
        return null;
    }

    static Object retrieveSafePassword(Req req) {
        State.User me = req.user();
        String code = req.need("code");
        String next = req.need("safePassword");
        checkSafePassword(req, next);
        boolean ok = (me.mobile != null && req.state.useCode(me.mobile, 4, code))
                || (me.email != null && req.state.useCode(me.email, 4, code));
        if (!ok) {
            throw new Fail(ERR_CODE, req.tr("Wrong or expired verification code", "验证码错误或已过期"));
        }
        me.safePassword = next;
        return null;
    }

    /** Checks a funding password sent with a money-moving request (errno 10106 when none is set). */
    static void checkPay(Req req, State.User me, String given) {
        if (me.safePassword == null) {
            throw new Fail(ERR_NO_PAY_PASSWORD, req.tr("Please set a funding password first", "请先设置资金密码"));
        }
        if (given == null || given.isEmpty()) {
            throw new Fail(ERR_PAY_PASSWORD, req.tr("Please enter the funding password", "请输入资金密码"));
        }
        if (!given.equals(me.safePassword)) {
            throw new Fail(ERR_PAY_PASSWORD, req.tr("Wrong funding password", "资金密码错误"));
        }
    }

    /** Checks a Google code when the user has Google bound. */
    static void checkGoogle(Req req, State.User me, String code) {
        if (!me.googleBound()) {
            return;
        }
        if (code == null || code.isEmpty()) {
            throw new Fail(ERR_GOOGLE, req.tr("Please enter the Google verification code", "请输入谷歌验证码"));
        }
        if (!Totp.verify(me.googleSecret, code, req.state.now())) {
            throw new Fail(ERR_GOOGLE, req.tr("Wrong Google verification code", "谷歌验证码错误"));
        }
    }

    // ------------------------------------------------------------------ Google authenticator

    static Object googlePreBind(Req req) {
        State.User me = req.user();
        if (me.googleBound()) {
            throw new Fail(ERR_EXISTS, req.tr("Google authentication is already bound", "已绑定谷歌验证"));
        }
        if (me.pendingGoogleSecret == null) {
            me.pendingGoogleSecret = Totp.newSecret();
        }
        String label = "Lorsatra:" + me.account();
        String uri = "otpauth://totp/" + label.replace("@", "%40") + "?secret=" + me.pendingGoogleSecret
                + "&issuer=Lorsatra";
        return o("uri", uri, "secret", me.pendingGoogleSecret, "name", label);
    }

    static Object googleConfirm(Req req) {
        State.User me = req.user();
        String code = req.need("googleCode");
        if (me.googleBound()) {
            throw new Fail(ERR_EXISTS, req.tr("Google authentication is already bound", "已绑定谷歌验证"));
        }
        if (me.pendingGoogleSecret == null) {
            throw new Fail(ERR_PARAM, req.tr("Please get the key first", "请先获取密钥"));
        }
        if (!Totp.verify(me.pendingGoogleSecret, code, req.state.now())) {
            throw new Fail(ERR_GOOGLE, req.tr("Wrong Google verification code", "谷歌验证码错误"));
        }
        me.googleSecret = me.pendingGoogleSecret;
        me.pendingGoogleSecret = null;
        return null;
    }

    static Object googleUnbind(Req req) {
        State.User me = req.user();
        String code = req.need("code");
        if (!me.googleBound()) {
            throw new Fail(ERR_PARAM, req.tr("Google authentication is not bound", "未绑定谷歌验证"));
        }
        if (!Totp.verify(me.googleSecret, code, req.state.now())) {
            throw new Fail(ERR_GOOGLE, req.tr("Wrong Google verification code", "谷歌验证码错误"));
        }
        me.googleSecret = null;
        return null;
    }

    // ------------------------------------------------------------------ profile

    static Object editUser(Req req) {
        State.User me = req.user();
        int id = req.integer("id", me.id);
        if (id != me.id) {
            throw new Fail(ERR_PARAM, req.tr("You can only edit your own profile", "只能修改自己的资料"));
        }
        if (req.params.containsKey("nickname")) {
            String nick = req.str("nickname", "");
            if (nick.isEmpty()) {
                throw new Fail(ERR_PARAM, req.tr("Please enter a nickname", "请输入昵称"));
            }
            if (nick.length() > 20) {
                throw new Fail(ERR_PARAM, req.tr("The nickname is too long", "昵称过长"));
            }
            me.nickname = nick;
        }
        if (req.params.containsKey("avatar")) {
            me.avatar = ContentApi.attachmentUrl(req, req.str("avatar", ""));
        }
        return null;
    }

    static Object editMobile(Req req) {
        State.User me = req.user();
        String mobile = req.need("mobile");
        String areaCode = req.need("areaCode");
        String code = req.need("code");
        State.User owner = req.state.userByAccount(mobile);
        if (owner != null && owner != me) {
            throw new Fail(ERR_EXISTS, req.tr("This account is already in use", "该账号已被使用"));
        }
        if (!req.state.useCode(mobile, 3, code)) {
            throw new Fail(ERR_CODE, req.tr("Wrong or expired verification code", "验证码错误或已过期"));
        }
        me.mobile = mobile;
        me.areaCode = areaCode;
        return null;
    }

    static Object editEmail(Req req) {
        State.User me = req.user();
        String email = req.need("email");
        String code = req.need("code");
        State.User owner = req.state.userByAccount(email);
        if (owner != null && owner != me) {
            throw new Fail(ERR_EXISTS, req.tr("This account is already in use", "该账号已被使用"));
        }
        if (!req.state.useCode(email, 3, code)) {
            throw new Fail(ERR_CODE, req.tr("Wrong or expired verification code", "验证码错误或已过期"));
        }
        me.email = email;
        return null;
    }

    // ------------------------------------------------------------------ KYC

    /** Basic KYC info: present only when the last submission was rejected (the app then shows the note). */
    static Object kycInfo(Req req) {
        State.User me = req.user();
        if (!"3".equals(me.kycStatus)) {
            return null;
        }
        return o("status", 2, "note", me.kycRemark == null ? req.tr("Photos unclear", "照片不清晰") : me.kycRemark,
                "name", me.kycName, "nationality", me.kycNationality);
    }

    static Object kycUpload(Req req) {
        State.User me = req.user();
        if ("1".equals(me.kycStatus) || "2".equals(me.kycStatus)) {
            throw new Fail(ERR_PARAM, req.tr("Identity already submitted", "已提交认证"));
        }
        String nationality = req.need("nationality");
        String name = req.need("name");
        int nationalityType = req.integer("nationalityType", 1);
        List<String> photos = new ArrayList<>();
        String number;
        if (nationalityType == 1) {
            number = req.need("idCard");
            photos.add(req.need("fullFacePhoto"));
            photos.add(req.need("revercePhoto"));
            photos.add(req.need("handHeldPhoto"));
        } else {
            number = req.need("passportNo");
            photos.add(req.need("passportFacePhoto"));
            photos.add(req.need("passportPhoto"));
            photos.add(req.need("passportHeldPhoto"));
        }
        for (String p : photos) {
            if (!p.matches("\\d+") || !req.state.attachments.containsKey(Integer.parseInt(p))) {
                throw new Fail(ERR_PARAM, req.tr("Please upload the photos again", "请重新上传照片"));
            }
        }
        me.kycNationality = nationality;
        me.kycName = name;
        me.kycIdNumber = number;
        me.kycType = nationalityType;
        me.kycPhotos = photos;
        me.kycStatus = "1";
        me.kycRemark = null;
        return null;
    }

    static Object advancedCode(Req req) {
        State.User me = req.user();
        if (me.advancedAuthCode == null) {
            me.advancedAuthCode = req.state.randomDigits(6);
        }
        return me.advancedAuthCode;
    }

    static Object advancedDetail(Req req) {
        State.User me = req.user();
        if ("-1".equals(me.advancedStatus)) {
            return null;
        }
        return o("status", Integer.parseInt(me.advancedStatus),
                "note", "2".equals(me.advancedStatus) ? req.tr("Photos unclear", "照片不清晰") : null,
                "authCode", me.advancedAuthCode);
    }

    static Object advancedAdd(Req req) {
        State.User me = req.user();
        if (!"2".equals(me.kycStatus)) {
            throw new Fail(ERR_PARAM, req.tr("Please finish the basic verification first", "请先完成实名认证"));
        }
        String code = req.need("authCode");
        if (!code.equals(me.advancedAuthCode)) {
            throw new Fail(ERR_CODE, req.tr("Wrong verification code", "认证码错误"));
        }
        String ids = req.need("fileIds");
        List<String> files = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                files.add(id.trim());
            }
        }
        if (files.size() < 4) {
            throw new Fail(ERR_PARAM, req.tr("Please upload all four photos", "请上传全部四张照片"));
        }
        me.advancedFiles = files;
        me.advancedStatus = "0";
        return null;
    }

    static BigDecimal zeroIfNull(BigDecimal d) {
        return d == null ? BigDecimal.ZERO : d;
    }
}
