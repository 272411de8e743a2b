// Stand-in for the app's backend, written for tests and the start command: log in, register, passwords, SMS.
package standin.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** Accounts: login, SMS codes, registration, login and gesture passwords, phone change. */
public class UserEndpoints {

    static final String REGISTERED = "1013";
    static final String GESTURE_SET_FAILED = "1011";
    static final String GESTURE_WRONG = "1012";

    private final State state;

    public UserEndpoints(State state) {
        this.state = state;
    }

    public void register(Router r) {
        r.post("ifinance/user/login", this::login);
        r.post("ifinance/sms/getMessageCode", this::sendSms);
        r.post("ifinance/sms/validateMessageCode", this::validateSms);
        r.post("ifinance/user/checkMobile", this::checkMobile);
        r.post("ifinance/user/checkMsgCode", this::checkMsgCode);
        r.post("ifinance/user/checkInvitationCode", this::checkInvitationCode);
        r.post("ifinance/user/register", this::registerUser);
        r.post("ifinance/user/getUserInfo", c -> Reply.ok(c.user().info(state.cat)));
        r.post("ifinance/user/getUserGestureStatus", c -> Reply.ok(c.user().info(state.cat)));
        r.post("ifinance/user/setGesturePassword", this::setGesture);
        r.post("ifinance/user/validateGesturePassword", this::validateGesture);
        r.post("ifinance/user/updateUserGesturePassword", this::updateGesture);
        r.post("ifinance/user/findLoginPwd", this::findLoginPwd);
        r.post("ifinance/user/logout", this::logout);
        r.post("ifinance/user/modifyLoginPwd", this::modifyLoginPwd);
        r.post("ifinance/user/checkLoginPwd", this::checkLoginPwd);
        r.post("ifinance/user/modifyPhone", this::modifyPhone);
        r.post("ifinance/userFile/modifyPhoneByManualOperation", this::modifyPhoneByPeople);
        r.post("ifinance/user/openRegisterOrNot", c -> Reply.ok(state.cat.out(state.cat.object("registerSetting"))));
        r.post("ifinance/user/getShowOrganSetting", c -> Reply.ok(
                Reply.obj("showOrgan", Catalogue.i(state.cat.object("registerSetting"), "showOrgan"))));
        r.post("ifinance/user/getUserOrganInfo", this::organInfo);
        r.post("ifinance/user/getWangYiUserInfo", this::serviceUserInfo);
    }

    static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** 6 to 16 characters with both letters and digits. */
    static void checkPasswordFormat(String pwd) {
        if (pwd == null || pwd.length() < 6 || pwd.length() > 16
                || !pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*\\d.*")) {
            throw ApiError.failed("密码需为6-16位字母和数字组合");
        }
    }

    private Reply login(Call c) {
        String mobile = c.str("mobile");
        String pwd = c.str("password");
        if (!isPhone(mobile)) {
            throw ApiError.failed("请输入正确的手机号");
        }
        User u = state.userByPhone(mobile);
        if (u == null) {
            throw ApiError.failed("该手机号尚未注册");
        }
        if (pwd == null || !pwd.equals(u.password)) {
            throw ApiError.failed("手机号或登录密码错误");
        }
        u.lastDevice = c.str("deviceId");
        return Reply.ok(u.info(state.cat)).withToken(state.openSession(u));
    }

    /** SMS types the app sends: 1 register, 2 old phone, 3 forgotten password, 9 new phone. */
    private Reply sendSms(Call c) {
        String mobile = c.str("mobile");
        int type = c.integer("type", 0);
        if (!isPhone(mobile)) {
            throw ApiError.failed("请输入正确的手机号");
        }
        String key = c.str("key");
        if (key != null && !key.isEmpty() && !state.useCaptcha(key, c.str("graphValidationCode"))) {
            throw ApiError.failed("图形验证码错误，请重新输入");
        }
        User u = state.userByPhone(mobile);
        if ((type == 1 || type == 9) && u != null) {
            throw new ApiError(REGISTERED, "该手机号已注册");
        }
        if ((type == 2 || type == 3) && u == null) {
            throw ApiError.failed("该手机号尚未注册");
        }
        if (type == 2) {
            User me = c.optionalUser();
            if (me != null && !me.mobile.equals(mobile)) {
                throw ApiError.failed("请输入当前绑定的手机号");
            }
        }
        State.Sms s = state.issueSms(mobile, type);
        return Reply.okMsg("短信验证码已发送", Reply.obj("key", s.key));
    }

    private Reply validateSms(Call c) {
        if (!state.peekSms(c.str("mobile"), c.str("code"), c.str("key"))) {
            throw ApiError.failed("短信验证码错误或已失效");
        }
        return Reply.ok(new JsonObject());
    }

    private Reply checkMobile(Call c) {
        String mobile = c.str("mobile");
        if (!isPhone(mobile)) {
            throw ApiError.failed("请输入正确的手机号");
        }
        if (state.userByPhone(mobile) != null) {
            return Reply.fail(REGISTERED, "该手机号已注册");
        }
        return Reply.ok(new JsonObject());
    }

    /** Checks the code sent to a phone and, when a password is given, the caller's login password. */
    private Reply checkMsgCode(Call c) {
        User me = c.optionalUser();
        if (me != null && c.has("password") && !c.str("password").equals(me.password)) {
            throw ApiError.failed("登录密码错误");
        }
        if (!state.peekSms(c.str("mobile"), c.str("msgCode"), c.str("msgKey"))) {
            throw ApiError.failed("短信验证码错误或已失效");
        }
        return Reply.ok(new JsonObject());
    }

    private Reply checkInvitationCode(Call c) {
        boolean ok = c.has("code") && state.userByInvitationCode(c.str("code")) != null;
        return Reply.ok(Reply.obj("isEffective", ok));
    }

    private Reply registerUser(Call c) {
        String mobile = c.str("mobile");
        if (!isPhone(mobile)) {
            throw ApiError.failed("请输入正确的手机号");
        }
        JsonObject setting = state.cat.object("registerSetting");
        // the app hides its register entry when the flag is true
        if (setting.has("openRegisterOrNot") && setting.get("openRegisterOrNot").getAsBoolean()) {
            throw ApiError.failed(Catalogue.s(setting, "closeDescription"));
        }
        if (state.userByPhone(mobile) != null) {
            throw new ApiError(REGISTERED, "该手机号已注册");
        }
        checkPasswordFormat(c.str("password"));
        User inviter = null;
        if (c.has("invitationCode")) {
            inviter = state.userByInvitationCode(c.str("invitationCode"));
            if (inviter == null) {
                throw ApiError.failed("邀请码无效");
            }
        }
        if (!state.checkSms(mobile, c.str("msgCode"), c.str("msgKey"))) {
            throw ApiError.failed("短信验证码错误或已失效");
        }
        User u = state.newUser(mobile, c.str("password"));
        u.registerChannel = c.str("registerChannel");
        u.userType = c.integer("registerType", 2) == 1 ? "2" : "1";
        if (inviter != null) {
            u.inviterName = inviter.userName != null ? inviter.userName : inviter.mobile;
            state.addIntegration(inviter, Catalogue.i(state.cat.object("integrationRules"), "invite"), "邀请好友注册");
        }
        return Reply.okMsg("注册成功", null);
    }

    private Reply setGesture(Call c) {
        User u = c.user();
        String g = c.str("gesturePwd");
        if (g == null || g.length() < 4) {
            return Reply.fail(GESTURE_SET_FAILED, "至少连接4个点，请重新绘制");
        }
        u.gesturePwd = g;
        u.hasSetGesturePwd = "1";
        u.gestureStatus = "1";
        return Reply.ok(u.info(state.cat));
    }

    private Reply validateGesture(Call c) {
        User u = c.user();
        if (u.gesturePwd == null || !u.gesturePwd.equals(c.str("gesturePwd"))) {
            return Reply.fail(GESTURE_WRONG, "手势密码错误");
        }
        return Reply.ok(u.info(state.cat));
    }

    /** actionType as the app sends it: 1 turn off, 2 new, 3 change, 4 forgotten (set anew at the next login). */
    private Reply updateGesture(Call c) {
        User u = c.user();
        if (c.has("loginPwd") && !c.str("loginPwd").equals(u.password)) {
            throw ApiError.failed("登录密码错误");
        }
        String g = c.str("gesturePwd");
        switch (c.integer("actionType", 0)) {
            case 1:
                u.gesturePwd = null;
                u.gestureStatus = "2";
                break;
            case 2:
            case 3:
                if (g == null || g.length() < 4) {
                    throw new ApiError(GESTURE_SET_FAILED, "至少连接4个点，请重新绘制");
                }
                u.gesturePwd = g;
                u.hasSetGesturePwd = "1";
                u.gestureStatus = "1";
                break;
            case 4:
                u.gesturePwd = null;
                u.hasSetGesturePwd = "2";
                u.gestureStatus = "2";
                break;
            default:
                throw ApiError.failed("操作类型错误");
        }
        return Reply.ok();
    }

    private Reply findLoginPwd(Call c) {
        String mobile = c.str("mobile");
        User u = state.userByPhone(mobile);
        if (u == null) {
            throw ApiError.failed("该手机号尚未注册");
        }
        checkPasswordFormat(c.str("newPwd"));
        if (!state.checkSms(mobile, c.str("code"), c.str("key"))) {
            throw ApiError.failed("短信验证码错误或已失效");
        }
        u.password = c.str("newPwd");
        return Reply.okMsg("密码设置成功", null);
    }

    private Reply logout(Call c) {
        c.user();
        state.closeSession(c.token);
        return Reply.ok();
    }

    private Reply modifyLoginPwd(Call c) {
        User u = c.user();
        if (!u.password.equals(c.str("oldPwd"))) {
            throw ApiError.failed("原登录密码错误");
        }
        checkPasswordFormat(c.str("newPwd"));
        if (u.password.equals(c.str("newPwd"))) {
            throw ApiError.failed("新密码不能与原密码相同");
        }
        u.password = c.str("newPwd");
        return Reply.okMsg("密码设置成功", null);
    }

    private Reply checkLoginPwd(Call c) {
        User u = c.user();
        String pwd = c.has("loginPwd") ? c.str("loginPwd") : c.str("password");
        if (pwd == null || !pwd.equals(u.password)) {
            throw ApiError.failed("登录密码错误");
        }
        return Reply.ok();
    }

    private void checkNewPhone(Call c, User u) {
        String mobile = c.str("mobile");
        if (!isPhone(mobile)) {
            throw ApiError.failed("请输入正确的手机号");
        }
        if (state.userByPhone(mobile) != null) {
            throw ApiError.failed("该手机号已注册");
        }
        if (c.has("password") && !c.str("password").equals(u.password)) {
            throw ApiError.failed("登录密码错误");
        }
        if (c.has("oldMsgCode") && !state.checkSms(u.mobile, c.str("oldMsgCode"), c.str("oldMsgKey"))) {
            throw ApiError.failed("原手机号验证码错误或已失效");
        }
        if (!state.checkSms(mobile, c.str("msgCode"), c.str("msgKey"))) {
            throw ApiError.failed("短信验证码错误或已失效");
        }
    }

    private Reply modifyPhone(Call c) {
        User u = c.user();
        checkNewPhone(c, u);
        state.changePhone(u, c.str("mobile"));
        state.addMessage(u, 1, "手机号修改成功", "您的登录手机号已修改为" + u.mobile);
        return Reply.ok(new JsonObject());
    }

    /** A manual change: the photos are kept with a pending request, the phone changes on review. */
    private Reply modifyPhoneByPeople(Call c) {
        User u = c.user();
        checkNewPhone(c, u);
        if (!c.has("idFrontPhotoByHandHeldUrl") || !c.has("idBackPhotoByHandHeldUrl")) {
            throw ApiError.failed("请上传手持身份证照片");
        }
        if (!c.has("bankCardFrontPhotoByHandHeldUrl")) {
            throw ApiError.failed("请上传手持银行卡照片");
        }
        u.pendingPhoneChange = Reply.obj("mobile", c.str("mobile"), "createDate", State.now(),
                "idFrontPhotoByHandHeldUrl", c.str("idFrontPhotoByHandHeldUrl"),
                "idBackPhotoByHandHeldUrl", c.str("idBackPhotoByHandHeldUrl"),
                "bankCardFrontPhotoByHandHeldUrl", c.str("bankCardFrontPhotoByHandHeldUrl"));
        state.addMessage(u, 1, "修改手机号申请已提交",
                "您申请将登录手机号修改为" + c.str("mobile") + "，我们将在1-3个工作日内审核");
        return Reply.ok(new JsonObject());
    }

    private Reply organInfo(Call c) {
        User u = c.user();
        Map<String, Object> m = Reply.obj("organ", u.organ, "userName", u.userName,
                "socialcreditCode", u.socialcreditCode, "ligalRepresentative", u.ligalRepresentative,
                "riskUrl", state.cat.url(Catalogue.s(state.cat.object("riskTest"),
                        u.organ == 2 ? "organUrl" : "personUrl")));
        return Reply.ok(m);
    }

    private Reply serviceUserInfo(Call c) {
        User u = c.optionalUser();
        if (u == null) {
            return Reply.ok(new JsonObject());
        }
        return Reply.ok(Reply.obj("userNum", u.userNum, "userName", u.userName != null ? u.userName : u.mobile,
                "userType", u.userType, "inviterName", u.inviterName));
    }
}
