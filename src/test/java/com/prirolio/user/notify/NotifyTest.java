/*
 * Tests the notification centre and its per-type message lists through the host helpers: a JSON
 * string passed as the "unread" extra seeds the centre's counts, and canned answers for
 * v1/message/list/<type> feed each list. The centre test relies on an ActivityController so the
 * screen can be paused and resumed after one entry is opened. The list test opens the payment list
 * and then the reserve list in turn, each against its own stubbed answer.
 */
package com.prirolio.user.notify;

import static host.Host.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.prirolio.user.UserATestSupport;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The notification centre with the unread counts handed over by the message tab, and its lists. */
public class NotifyTest extends UserATestSupport {
    @Test
    public void centreShowsUnreadCountsAndClearsTheOneOpened() throws Exception {
        ActivityController<Activity> centre = start("/user/NotifyCenter", "unread", "{\"reserve_message_count\":2,\"reserve_message\":\"新预约\","
                + "\"order_message_count\":1,\"drawcash_message_count\":2,\"order_message_new\":\"订单已付\",\"group_message_count\":1}");
        // 支付助手 is expected to show 3 because the order count 1 and the drawcash count 2 are added
        // together, while the reserve count 2 and the group count 1 are shown as given.
        shows(centre.get(), "[预约中心][新预约][2][支付助手][订单已付][3][驻场通知][驻场通知][群通知][群通知][1]$");
        click(centre.get(), "预约中心");
        assertEquals("reserve", nextStarted().getStringExtra("type"));
        // Pausing and resuming redraws the centre, and the expected text no longer has a 2 after
        // 新预约, so opening a type clears that type's unread count.
        centre.pause().resume();
        shows(centre.get(), "[预约中心][新预约][支付助手]");
    }

    @Test
    public void paymentListDatesItsRowsAndOpensTheOrderAndAnEmptyReserveListSaysSo() {
        get("v1/message/list/payment", "[{\"type\":\"ORDER_SUCCESS\",\"title\":\"支付成功\",\"content\":\"酒水\",\"time\":\"2018-05-06T12:00:00.000Z\","
                + "\"opt\":{\"amount_price\":\"88\",\"order_id\":\"o1\"}},{\"type\":\"DRAWCASH\",\"title\":\"提现\",\"content\":\"到账\",\"time\":\"2018-05-06T12:30:00.000Z\"}]");
        Activity list = open("/user/NotifyList", "type", "payment");
        // The row date is taken from the time field and ¥88 from opt.amount_price; only the
        // ORDER_SUCCESS row carries an order_id, which is what 查看订单 hands on as orderID.
        shows(list, "^[支付助手][2018-05-06][支付成功][*][酒水][¥88][查看订单][提现][*][到账][查看提现]$");
        click(list, "查看订单");
        assertEquals("o1", nextStarted().getStringExtra("orderID"));
        get("v1/message/list/reserve", "[]");
        // An empty array yields the 暂无消息 placeholder under the list title.
        shows(open("/user/NotifyList", "type", "reserve"), "[预约中心][暂无消息]");
    }
}
