/*
 * Walks through login flows: phone and SMS code, registration of an unknown number, the login
 * dialog, WeChat login and binding, and phone binding in account settings. A guarded route's path
 * travels through each login page as the path extra, and after login the next page is started
 * while the login pages finish. user() returns null so each test starts logged out. Pages react to
 * LoginSuccessEvent and WechatLoginEvent posted on EventBus.
 */
package com.prirolio.user.login;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolio.baseres.event.LoginSuccessEvent;
import com.prirolio.baseres.event.WechatLoginEvent;
import com.prirolio.user.R;
import com.prirolio.user.UserATestSupport;
import com.prirolio.user.follow.onekey.OneKeyFollowActivity;
import com.prirolio.user.reward.InviteRewardActivity;
import com.prirolio.user.setting.AccountSettingActivity;
import com.selvenor.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Login by phone and code, registration, the login interceptor, WeChat and phone binding. */
public class LoginTest extends UserATestSupport {
    @Override
    protected String user() {
        // No logged-in user, so guarded routes lead to phone login.
        return null;
    }

    private static void code(Activity page, String digits) {
        ((TextView) ((ViewGroup) page.findViewById(R.id.verify_code_view)).getChildAt(1)).setText(digits);
        click(page, R.id.nextTV);
    }

    private static String started() {
        // Class name of the next started activity.
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void loggedOutUserIsSentToPhoneLoginAndAfterTheCodeReachesTheScreen() {
        // Navigating to a guarded route while logged out opens phone login, which keeps the route
        // in path.
        ARouter.getInstance().build("/user/InviteReward").navigation();
        PhoneLoginActivity phone = next();
        assertEquals("/user/InviteReward", phone.getIntent().getStringExtra("path"));
        type(phone, R.id.phoneET, "1380000");
        // A seven-digit number leaves the login button disabled.
        assertFalse(phone.findViewById(R.id.loginBtn).isEnabled());
        type(phone, R.id.phoneET, "23800000001");
        click(phone, R.id.loginBtn);
        // An eleven-digit number starting with 2 is still refused with a toast.
        assertEquals("手机号码格式不正确！", toast());
        type(phone, R.id.phoneET, "13800000001");
        click(phone, R.id.loginBtn);
        backend.server.answer("POST", "v1/verifications/login", "\"验证码已发送\"");
        backend.server.answer("POST", "v1/users/mobile-login", "{\"id\":\"u9\",\"token\":\"tk\",\"accid\":\"a9\"}");
        IdentifyCodeActivity page = next();
        assertEquals("验证码已发送", toast());
        code(page, "1234");
        // Four digits send the login with the mobile and code.
        assertEquals("{\"mobile\":\"13800000001\",\"code\":\"1234\"}", sent("POST", "v1/users/mobile-login"));
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("u9", UserManager.getInstance().getUid());
        // After login the guarded route is started and both login pages finish.
        assertEquals(InviteRewardActivity.class.getName(), started());
        assertTrue(page.isFinishing() && phone.isFinishing());
    }

    @Test
    public void unknownNumberRegistersWithPictureAndSmsCodesThenFillsItsDetails() throws Exception {
        // The code request fails as unregistered, and the page then asks for a picture code in a
        // dialog.
        backend.server.fail("POST", "v1/verifications/login", 400, "未注册");
        backend.server.answer("POST", "v1/verifications/picture", "{\"url\":\"http://img/abc123.png\"}");
        backend.server.answer("POST", "v1/verifications/sign-out", "\"短信已发送\"");
        backend.server.answer("POST", "v1/verifications/check-code", "{\"isregister\":0}");
        // greenChannel skips ARouter's interceptors, so the page opens although nobody is logged
        // in.
        IdentifyCodeActivity page = open(card("/login/IdentifyCode", "phoneNumber", "13800000002", "path", "/user/About").greenChannel());
        Dialog picture = dialog();
        type(picture, R.id.codeET, "x7k2");
        // The left button sends the typed picture code with the SMS request.
        picture.findViewById(R.id.alertLeftTV).performClick();
        assertEquals("短信已发送", toast());
        assertEquals("x7k2", backend.server.last("POST", "v1/verifications/sign-out").json().get("code").getAsString());
        code(page, "5678");
        // The check is sent with type register, and its isregister 0 leads to the details page
        // instead of a login.
        assertEquals("{\"mobile\":\"13800000002\",\"code\":\"5678\",\"type\":\"register\"}", sent("POST", "v1/verifications/check-code"));
        SetMessageActivity details = next();
        assertEquals("13800000002", details.mobile);
        // The mobile and the path are handed to the details page.
        assertEquals("/user/About", details.path);
        // The details are checked in order: nickname, then birthday, then avatar.
        click(details, R.id.completeBtn);
        assertEquals("昵称不能为空", toast());
        type(details, R.id.nickET, "小新");
        click(details, R.id.completeBtn);
        assertEquals("请选择生日", toast());
        click(details, R.id.birthdayTV);
        // Confirming the date picker unchanged gives the default birthday shown below.
        click(dialog(), "确定");
        click(details, R.id.sexTV);
        click(dialog(), "女");
        assertEquals("[取消][完善资料][点击上传头像][小新][1990-06-15][女][完成]", screen(details));
        click(details, R.id.completeBtn);
        assertEquals("请选择头像", toast());
        click(details, R.id.userIcon);
        pick(details, "me.jpg");
        backend.server.answer("POST", "v1/oss/token", "\"nos-token\"");
        backend.server.answer("POST", "v1/users/register", "{\"id\":\"u10\",\"token\":\"tk10\",\"accid\":\"a10\"}");
        click(details, R.id.completeBtn);
        // The avatar is uploaded under the avatar bucket, and register then carries the stored
        // name.
        assertEquals("bucket-user-avatar", backend.server.last("POST", "v1/oss/token").json().get("Bucket").getAsString());
        com.google.gson.JsonObject sent = backend.server.last("POST", "v1/users/register").json();
        assertEquals("13800000002 5678 小新 1990-06-15", sent.get("mobile").getAsString() + " " + sent.get("code").getAsString() + " "
                + sent.get("nick_name").getAsString() + " " + sent.get("birthday").getAsString());
        assertEquals("JPEG", stored(sent.get("avatar").getAsString()));
        assertEquals("u10", UserManager.getInstance().getUid());
        // A new account goes on to one-key follow, not to the saved path.
        assertEquals(OneKeyFollowActivity.class.getName(), started());
        assertTrue(details.isFinishing());
    }

    @Test
    public void loginDialogOpensPhoneLoginWithThePathAndClosesOnLogin() {
        // The dialog passes its path on to phone login.
        LoginActivity login = open(card("/user/Login", "path", "/user/MySetting").greenChannel());
        click(login, "手机号注册");
        assertEquals("/user/MySetting", nextStarted().getStringExtra("path"));
        // A login completed elsewhere closes the dialog.
        EventBus.getDefault().post(new LoginSuccessEvent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void weChatLoginPageClosesWhenTheAccountIsRegistered() {
        // show hosts the navigated fragment in an activity; an event whose first argument is true
        // finishes that host.
        Activity host = show(ARouter.getInstance().build("/login/WeChatLogin").navigation());
        EventBus.getDefault().post(new WechatLoginEvent(true, "", "", "", "", ""));
        assertTrue(host.isFinishing());
    }

    @Test
    public void boundWeChatLeadsToOneKeyFollowAndATakenOneIsRefused() {
        // Logged in as the support class's user, so the binding is for an existing account.
        login(super.user());
        backend.server.answer("POST", "v1/users/bind", "\"SUCCESS\"");
        BindWeChatActivity bind = open("/login/BindWeChat");
        EventBus.getDefault().post(new WechatLoginEvent(false, "un1", "op1", "阿微", "m", ""));
        idle();
        // The event's union id, open id and name become the bind body with type wechat.
        assertEquals("{\"union_id\":\"un1\",\"open_id\":\"op1\",\"type\":\"wechat\",\"third_name\":\"阿微\"}", sent("POST", "v1/users/bind"));
        // The bound name is stored on the user.
        assertEquals("阿微", UserManager.getInstance().getUser().getSocialBinding().getWechatName());
        assertEquals("com.prirolio.user.follow.onekey.OneKeyFollowActivity", started());
        assertTrue(bind.isFinishing());
        // A BOUND answer makes the next bind show a notice that another user already owns this
        // WeChat account.
        backend.server.answer("POST", "v1/users/bind", "\"BOUND\"");
        open("/login/BindWeChat");
        EventBus.getDefault().post(new WechatLoginEvent(false, "un2", "op2", "阿二", "f", ""));
        assertTrue(screen(dialog()).startsWith("[提示][该微信已被其他注册用户绑定]"));
    }

    @Test
    public void phoneIsBoundWithItsSmsCodeAndKeptForTheAccountPage() throws Exception {
        login("{\"id\":\"u1\",\"nick_name\":\"我\"}");
        // start keeps the controller, so the page can be paused and resumed later.
        ActivityController<AccountSettingActivity> page = start("/user/AccountSetting");
        AccountSettingActivity account = page.get();
        assertEquals("[账号设置][手机号][未绑定][微信][去绑定]", screen(account));
        click(account, "手机号");
        BindPhoneActivity bind = next();
        backend.server.answer("POST", "v1/verifications/third-code", "{\"isbind\":0,\"message\":\"验证码已发送\"}");
        backend.server.answer("POST", "v1/users/bind-mobile", "\"SUCCESS\"");
        type(bind, R.id.phoneET, "13900000001");
        click(bind, R.id.codeBtn);
        assertEquals("验证码已发送", toast());
        // The code request carries type wechat.
        assertEquals("{\"mobile\":\"13900000001\",\"type\":\"wechat\"}", sent("POST", "v1/verifications/third-code"));
        click(bind, R.id.bindBtn);
        // With no code typed, the bind button stays disabled.
        assertFalse(bind.findViewById(R.id.bindBtn).isEnabled());
        type(bind, R.id.codeET, "4321");
        click(bind, R.id.bindBtn);
        assertEquals("绑定成功", toast());
        assertTrue(bind.isFinishing());
        assertEquals("{\"mobile\":\"13900000001\",\"code\":\"4321\"}", sent("POST", "v1/users/bind-mobile"));
        page.pause().resume();
        // After resuming, the page shows the bound number with its middle masked.
        assertEquals("[账号设置][手机号][139****0001][微信][去绑定]", screen(account));
    }
}
