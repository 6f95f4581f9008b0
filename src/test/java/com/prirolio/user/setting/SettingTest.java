/*
 * Tests the settings screens for a logged-in user whose fixture comes from user(): the call
 * switches and fees, the WeChat binding, the black list, the invite code, the about page and
 * logging out. Most tests stub or answer a request, drive the screen and then compare the sent
 * body or the following screen. The fee test keeps an ActivityController so the fee screen can be
 * resumed after the price list closes.
 */
package com.prirolio.user.setting;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.prirolio.baseres.event.WechatLoginEvent;
import com.prirolio.user.R;
import com.prirolio.user.UserATestSupport;
import com.selvenor.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Settings: call switches and fees, account bindings, black list, invite code, about, logout. */
public class SettingTest extends UserATestSupport {
    @Override
    protected String user() {
        // The fixture fixes what the tests expect: costs 5 and 8, call_status 2, a mobile number
        // that allows unbinding, a bound WeChat name 微 and the code AB12CD.
        return "{\"id\":\"u1\",\"nick_name\":\"我\",\"mobile\":\"13800000000\",\"invite_code\":\"AB12CD\",\"voice_cost\":5,\"video_cost\":8,\"call_status\":2,"
                + "\"social_binding\":{\"wechat_name\":\"微\"}}";
    }

    @Test
    public void settingsSwitchCallsClearTheCacheAndLogOut() {
        Activity page = open(card("/user/MySetting").greenChannel());
        shows(page, "^[设置][编辑信息][账号设置][语音接听][5夜币/分钟][][视频接听][8夜币/分钟][][黑名单][清除缓存]");
        click(page, R.id.audioSwitchBtn);
        // Starting from call_status 2, toggling the audio switch sends "3" as a string.
        assertEquals("{\"call_status\":\"3\"}", sent("POST", "v1/users/update"));
        click(page, "清除缓存");
        click(dialog(), "确定");
        shows(page, "[清除缓存][0MB]");
        click(page, "退出账号");
        click(dialog(), "退出账号");
        assertFalse(UserManager.getInstance().isLogin());
        assertTrue(page.isFinishing());
        // Once logged out, the settings page shows only the rows that need no account, ending with
        // 检查更新.
        shows(open(card("/user/MySetting").greenChannel()), "^[设置][黑名单][清除缓存][*][关于我们][检查更新]$");
    }

    @Test
    public void feeIsPickedFromTheOffersOnceItsCallsAreOn() throws Exception {
        ActivityController<Activity> fees = start("/user/FeeSetting");
        // The first tap on the fee row happens while voice calls are still off, and only the tap
        // after switching them on leads to the price list.
        click(fees.get(), R.id.audioFeeLayout);
        click(fees.get(), R.id.audioSwitchBtn);
        click(fees.get(), R.id.audioFeeLayout);
        get("v1/caller/cost-config?type=VOICE", "[{\"cost\":5,\"income\":3},{\"cost\":10,\"income\":6}]");
        backend.server.answer("PUT", "v1/caller/update-cost", "\"SUCCESS\"");
        Activity list = next();
        shows(list, "[收费标准][保存][5夜币/分钟][每分钟可得3夜币][10夜币/分钟][每分钟可得6夜币]$");
        click(list, "10夜币/分钟");
        click(list, R.id.menu_save);
        // The picked offer's cost is sent as voice_cost, in string form.
        assertEquals("{\"voice_cost\":\"10\"}", sent("PUT", "v1/caller/update-cost"));
        assertTrue(list.isFinishing());
        fees.pause().resume();
        // After resuming, the fee screen shows the new 10夜币/分钟 price.
        shows(fees.get(), "[语音收费][10夜币/分钟]");
        // Switching voice on in the fee screen also posts call_status "3".
        assertEquals("{\"call_status\":\"3\"}", sent("POST", "v1/users/update"));
    }

    @Test
    public void weChatIsUnboundOnlyWithAPhoneAndBoundAgain() {
        Activity page = open("/user/AccountSetting");
        backend.server.answer("POST", "v1/users/unbind", "\"SUCCESS\"");
        backend.server.answer("POST", "v1/users/bind", "\"SUCCESS\"");
        click(page, "微");
        click(dialog(), "确定");
        assertEquals("解除绑定成功", toast());
        shows(page, "[微信][未绑定]$");
        // A WeChat login event rebinds the account, and the row then shows the new name 新微.
        EventBus.getDefault().post(new WechatLoginEvent(false, "un", "op", "新微", "m", ""));
        idle();
        shows(page, "[微信][新微]$");
        // Without a mobile number the unbind is refused by a dialog instead.
        login("{\"id\":\"u1\",\"social_binding\":{\"wechat_name\":\"微\"}}");
        page = open("/user/AccountSetting");
        click(page, "微");
        shows(dialog(), "[当前未绑定手机，无法解绑微信！]");
    }

    @Test
    public void blackListRowsAreRemovedWhenUnblocked() {
        get("v1/users/block-list", "[{\"user\":{\"id\":\"b1\",\"nick_name\":\"黑一\"},\"created_at\":\"2018-05-06T12:00:00.000Z\"},"
                + "{\"user\":{\"id\":\"b2\",\"nick_name\":\"黑二\"},\"created_at\":\"2018-05-06T12:00:00.000Z\"}]");
        backend.server.answer("POST", "v1/users/unblock/b1", "\"SUCCESS\"");
        Activity page = open("/user/BlackList");
        shows(page, "^[黑名单][黑一][拉黑时间：2018-05-06 *][移出][黑二][*][移出]$");
        click(page, "移出");
        // Unblocking the first row removes only that row.
        shows(page, "^[黑名单][黑二][*][移出]$");
    }

    @Test
    public void inviteCodeIsShownAndARecommendCodeMustHaveSixCharacters() {
        Activity page = open("/user/InviteCode");
        shows(page, "[我][我的邀请码][A][B][1][2][C][D][填写推荐码]");
        TextView code = page.findViewById(R.id.inviteCodeET);
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("推荐码不能为空", toast());
        code.setText("XYZ78");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A five-character code is rejected, since the recommend code must have exactly six
        // characters.
        assertEquals("推荐码为6位", toast());
        code.setText("XYZ789");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("{\"recommend_code\":\"XYZ789\"}", sent("POST", "v1/users/recommend"));
        assertEquals("提交成功", toast());
    }

    @Test
    public void aboutShowsTheVersionTheCompanyPageAndDialsBusiness() {
        Activity about = open(card("/user/About").greenChannel());
        shows(about, "^[关于我们][1.0][公司简介]");
        click(about, "商务合作");
        click(dialog(), "确定");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The business phone number is read from the string resource and dialled as a tel: URI.
        assertEquals("tel:" + about.getString(R.string.user_business_cooperation_phone), dial.getDataString());
        click(about, "公司简介");
        Activity firm = next();
        assertEquals("https://www.company.example/pages/agreement?id=about&formal=1",
                Shadows.shadowOf((WebView) firm.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
