/*
 * Exercises the VIP center and the presenting screen against stubbed endpoints. The config gives a
 * price per level and the current membership, open-order returns an order id, and the Alipay
 * signature is fetched for that id. Payment completion is simulated by posting a PayResultEvent on
 * the default EventBus, so the screens' reactions are checked without a pay SDK.
 */
package com.prirolio.user.vip;

import static host.Host.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.user.R;
import com.prirolio.user.UserBTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

public class VipTest extends UserBTestSupport {
    @Test
    public void vipCenterOffersEachLevelByTheMembershipAndOpensOneAfterAPaidAnswer() {
        get("v1/vip/config?user_id=u1", "{\"config\":[{\"level\":1,\"price\":10},{\"level\":2,\"price\":20},{\"level\":3,\"price\":30}],"
                + "\"vip\":{\"level\":2,\"expire_time\":\"2030-01-02T10:00:00Z\"}}");
        post("v1/vip/open-order", "{\"order_id\":\"v1\"}");
        get("v1/alipay/signature?order_id=v1", "\"sign\"");
        Activity page = open("/user/VipCenter");
        // The held level 2 shows its expiry and a renew button. Level 3 is offered to open, and
        // level 1, being below the current level, is not offered, as the next line checks.
        shows(page, "[黄金会员][我][2030-01-02到期][￥20/月][续费]", "[钻石会员][我][尚未开通会员][￥30/月][开通]");
        assertEquals(false, screen(page).contains("[￥10/月][开通]"));
        click(page, "开通");
        shows(dialog(), "[¥30]");
        click(dialog(), R.id.aliPayLayout);
        // The order body names the logged-in uid and the chosen level 3.
        assertEquals("{\"uid\":\"u1\",\"level\":3}", sent("POST", "v1/vip/open-order"));
        awaitUnpaid();
        // A success result for the same order id v1 that the open-order stub returned.
        EventBus.getDefault().post(new PayResultEvent(true, "v1"));
        assertEquals("开通VIP成功", toast());
        // After paying, level 3 becomes the renewable one and level 2 loses its renew button.
        shows(page, "[￥30/月][续费]");
        assertEquals(false, screen(page).contains("[￥20/月][续费]"));
        click(page, "赠送会员");
        started(PresentedVipActivity.class);
    }

    @Test
    public void vipIsPresentedToAFollowedUserFoundInTheListOrBySearch() {
        get("v1/focus/list/focus", "[{\"id\":\"f1\",\"nick_name\":\"Amy\",\"age\":20},{\"id\":\"f2\",\"nick_name\":\"Bob\",\"age\":22,\"gender\":\"male\"}]");
        Activity page = open("/user/PresentedVip");
        shows(page, "[Amy]", "[Bob]");
        type(page, R.id.edt_pvip_search, "b");
        type(page, R.id.edt_pvip_search, "bo");
        // The filter is awaited rather than asserted at once, so the list may update after typing.
        await(() -> !screen(page).contains("Amy"));
        click(page, "赠送");
        // The details default to the diamond level at 30.0. Clicking the gold view next switches
        // the price to the 20.0 shown in the dialog.
        shows(page, "[Bob]", "[赠送 @Bob 会员]", "[钻石会员开通]", "[30.0元]");
        page.findViewById(R.id.iv_pvip_details_gold).performClick();
        click(page, "立即支付");
        shows(dialog(), "[¥20.0]");
        post("v1/vip/open-order", "{\"order_id\":\"v2\"}");
        get("v1/alipay/signature?order_id=v2", "\"sign\"");
        click(dialog(), R.id.aliPayLayout);
        // A presented order carries the followed user's id f2, not the logged-in user's.
        assertEquals("{\"uid\":\"f2\",\"level\":2}", sent("POST", "v1/vip/open-order"));
        assertEquals("order_id=v2", backend.server.last("GET", "v1/alipay/signature").query);
        click(page, "取消");
        // Clearing the search brings both followed users back.
        type(page, R.id.edt_pvip_search, "");
        shows(page, "[Amy]", "[Bob]");
    }
}
