/*
 * Checks the 我的 tab hosted alone, loaded from v1/users/me. The header shows profile counts. The
 * card asks for the first missing item in order: phone, then WeChat, then VIP, and once a VIP
 * level is set it shows membership. A logged-out tab invites login, and the card's button opens
 * the matching screen in each case.
 */
package com.prirolio.user.center;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolio.user.R;
import com.prirolio.user.UserATestSupport;
import com.selvenor.user.UserManager;

import org.junit.Test;

/** The fourth tab of MainActivity, "我的", shown as the tab shows it (hosted alone here). */
public class UserCenterTest extends UserATestSupport {
    /**
     * Left without a closing brace, so each test appends its own fields and the final "}".
     */
    private static final String ME = "{\"id\":\"u1\",\"nick_name\":\"小夜\",\"mobile\":\"13800000000\",\"circle_count\":4,"
            + "\"follow_count\":7,\"fans_count\":9,\"group\":{\"mine_count\":2,\"join_count\":3},\"visit_list\":[\"a.png\",\"b.png\"]";

    /**
     * greenChannel skips ARouter interceptors, and show hosts the result alone.
     */
    private Activity tab() {
        return show(ARouter.getInstance().build("/user/UserCenter").greenChannel().navigation());
    }

    private String card(Activity tab) {
        return screen(tab.findViewById(R.id.cardLayout));
    }

    @Test
    public void memberSeesProfileCountsVipCardAndVisitors() {
        get("v1/users/me", ME + ",\"social_binding\":{\"wechat_name\":\"微\"},\"vip\":{\"level\":2,\"expire_time\":\"2030-01-02T12:00:00.000Z\"}}");
        Activity tab = tab();
        // 群组 shows 5, which is mine_count 2 plus join_count 3.
        assertTrue(screen(tab).startsWith("[小夜][点击编辑个人资料][设置][4][动态][7][关注][9][粉丝][5][群组]"));
        // VIP level 2 appears as 黄金会员, and expire_time is shown as 到期 followed by a dotted
        // year.month.day.
        assertEquals("[尊贵的][黄金会员][到期 2030.01.02][]", card(tab));
        // Two visit_list entries give two visitor items.
        assertEquals(2, ((RecyclerView) tab.findViewById(R.id.visitorList)).getAdapter().getItemCount());
        click(tab, "粉丝");
        assertEquals("FANS_TYPE", nextStarted().getStringExtra("type"));
        click(tab, "最近访客");
        assertEquals("u1", nextStarted().getStringExtra("uid"));
    }

    @Test
    public void cardAsksForPhoneThenWeChatThenVipAndLeadsThere() {
        get("v1/users/me", "{\"id\":\"u1\",\"nick_name\":\"小夜\",\"group\":{},\"visit_list\":[]}");
        Activity tab = tab();
        // With no mobile, the card asks to bind a phone, and its button opens account settings.
        assertEquals("[绑定手机][][立即绑定][绑定手机号，账号更安全]", card(tab));
        click(tab, R.id.cardOperationTV);
        assertEquals("com.prirolio.user.setting.AccountSettingActivity", nextStarted().getComponent().getClassName());
        get("v1/users/me", ME + "}");
        // With a mobile set but no social_binding, it asks for WeChat next. With both set and no
        // vip, it offers membership.
        assertEquals("[绑定微信][][立即绑定][绑定微信，登录更便捷]", card(tab()));
        get("v1/users/me", ME + ",\"social_binding\":{\"wechat_name\":\"微\"}}");
        assertEquals("[会员特权][][立即开通][开通会员，尊享专属特权]", card(tab()));
    }

    @Test
    public void loggedOutTabInvitesToLogin() {
        // After logout, the header and the card both invite login, and the card opens phone login.
        UserManager.getInstance().loginOut();
        Activity tab = tab();
        assertTrue(screen(tab).startsWith("[登录][登录后可查看更多内容][设置][登录/注册]"));
        assertEquals("[登录/注册][][立即体验][登录夜站\n开启你的夜店之路]", card(tab));
        click(tab, R.id.cardOperationTV);
        assertEquals("com.prirolio.user.login.PhoneLoginActivity", nextStarted().getComponent().getClassName());
    }
}
