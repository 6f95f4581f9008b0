/*
 * Tests the order screens end to end against stubbed backend answers: the order centre list with
 * payment and deletion, the order detail and its move to commenting once paid, the comment form
 * with its image upload, and the order confirm page that creates an order and opens the pay
 * dialog. Each test stubs the answers first, opens a route, drives clicks and typing, and then
 * checks the toasts, the request bodies recorded by the server and any activity that was started.
 * Payment is driven only as far as an unpaid answer, through awaitUnpaid.
 */
package com.prirolio.user.order;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.netease.cloud.nos.android.standin.NosStore;
import com.prirolio.baseres.bean.BarGoodsBean;
import com.prirolio.baseres.event.PayResultEvent;
import com.prirolio.user.R;
import com.prirolio.user.UserBTestSupport;
import com.prirolio.user.order.comment.CommitCommentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.ArrayList;

public class OrderTest extends UserBTestSupport {
    /**
     * The JSON object is left unclosed on purpose, so each test can append a closing brace or
     * extra fields such as items or table_number before it is sent.
     */
    private static final String ORDER = "{\"id\":\"o1\",\"no\":\"N1\",\"amount_price\":100,\"status\":\"PENDING\",\"payment_method\":\"ALIPAY\",\"station\":{\"name\":\"夜店A\"}";

    @Test
    public void orderCenterListsBarOrdersTellsAnUnpaidAnswerAndDeletesTheSelected() {
        get("v1/orders", "[" + ORDER + "},{\"id\":\"o2\",\"no\":\"N2\",\"amount_price\":50,\"status\":\"SUCCESS\",\"station\":{\"name\":\"夜店B\"}}]");
        get("v1/alipay/signature?order_id=o1", "\"sign\"");
        post("v1/orders/delete", "\"SUCCESS\"");
        Activity page = open("/user/OrderCenter");
        // A PENDING order is expected as 未付款 with a 付款 button, and a SUCCESS order as 已付款 with
        // 去评论; amount_price 100 is shown as ¥100.0.
        shows(page, "[夜店A][订单号：N1][未付款][未付金额][¥100.0][付款]", "[夜店B][订单号：N2][已付款][实付金额][¥50.0][去评论]");
        click(page, "付款");
        awaitUnpaid();
        click(page, "编辑");
        click(page, "删除");
        // Deleting in edit mode with nothing ticked only raises a toast and sends no request.
        assertEquals("请先选择要删除的订单", toast());
        click(page, R.id.selectAllCB);
        click(page, "删除");
        click(dialog(), "确定");
        // Select-all sends the ids of both orders as a single comma-joined string, in list order.
        assertEquals("{\"ids\":\"o1,o2\"}", sent("POST", "v1/orders/delete"));
        assertEquals("删除成功！", toast());
        click(page, "管家订单");
        shows(page, "[未到场][已到场][已离场][我的发布]");
    }

    @Test
    public void orderDetailShowsTheGoodsAndTotalPaysAndOnceDoneAsksForAComment() {
        get("v1/orders/o1", ORDER + ",\"table_number\":\"A8\",\"items\":[{\"name\":\"啤酒\",\"count\":2,\"price\":30},{\"name\":\"果盘\",\"count\":1,\"price\":40}],\"reserve\":{\"people_number\":\"4\"}}");
        get("v1/alipay/signature?order_id=o1", "\"sign\"");
        Activity page = open("/order/Detail", "orderID", "o1");
        shows(page, "[夜店A]", "[N1]", "[A8]", "[4]", "[啤酒]", "[x2]", "[¥30.0]", "[果盘]", "[¥100.0]", "[马上付款]");
        click(page, "马上付款");
        awaitUnpaid();
        get("v1/orders/o1", ORDER.replace("PENDING", "SUCCESS") + ",\"items\":[]}");
        EventBus.getDefault().post(new PayResultEvent(true, "o1"));
        idle();
        click(page, "去评论");
        assertEquals("o1", started(CommitCommentActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void aCommentNeedsTextAndItsImageIsPostedOnlyOnceStored() {
        // An empty token answer makes the image upload fail, so the test can check that nothing is
        // posted or stored before the good token is set.
        post("v1/oss/token", "\"\"");
        Activity page = open("/order/CommitComment", "orderId", "o2");
        click(page, "提交");
        assertEquals("评论不能为空", toast());
        type(page, R.id.commentET, "很好");
        click(page, R.id.mainIV);
        pick(page, "c1.jpg");
        click(page, "提交");
        assertEquals("上传图片失败", toast());
        // On upload failure neither a feed post nor a stored object may exist, so the comment is
        // sent only after its image is stored.
        assertTrue(backend.server.last("POST", "v1/feeds") == null && NosStore.count() == 0);
        post("v1/oss/token", "\"tk\"");
        click(page, "提交");
        JsonObject media = backend.server.last("POST", "v1/feeds").json().getAsJsonArray("media_list").get(0).getAsJsonObject();
        assertEquals("JPEG", stored(media.get("url").getAsString()));
        assertEquals("评论成功", toast());
    }

    @Test
    public void aTextCommentIsPostedForItsOrder() {
        Activity page = open("/order/CommitComment", "orderId", "o2");
        type(page, R.id.commentET, "很好");
        click(page, "提交");
        assertEquals("{\"type\":\"ORDER\",\"super_id\":\"o2\",\"text\":\"很好\"}", sent("POST", "v1/feeds"));
        assertEquals("评论成功", toast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void orderConfirmNeedsATableNumberPostsTheGoodsAndClosesAfterAnUnpaidAnswer() {
        ArrayList<BarGoodsBean.GoodsBean> goods = new ArrayList<>();
        for (String[] g : new String[][]{{"g1", "啤酒", "2"}, {"g2", "果盘", "1"}}) {
            BarGoodsBean.GoodsBean bean = new BarGoodsBean.GoodsBean();
            bean.setId(g[0]);
            bean.setName(g[1]);
            bean.setNum(Integer.parseInt(g[2]));
            // Every good costs 30, so the rows are expected as 2 × 30 = ¥60.0 and 1 × 30 = ¥30.0,
            // with the total 90 passed in through the totalPrice extra.
            bean.setPrice(30);
            goods.add(bean);
        }
        post("v1/orders", "\"o9\"");
        get("v1/alipay/signature?order_id=o9", "\"sign\"");
        Activity page = open(card("/order/Confirm", "barId", "b1", "tableId", "t1", "barName", "夜店A", "openTime", "20:00", "closeTime", "02:00")
                .withDouble("totalPrice", 90).withSerializable("beanList", goods));
        idle();
        shows(page, "[夜店A][营业时间 20:00-02:00][卡座号][-]", "[啤酒][x2][¥60.0]", "[果盘][x1][¥30.0]", "[合计][￥90.0]");
        click(page, "去支付");
        assertEquals("卡座号不能为空", toast());
        type(page, R.id.tableNoET, "A8");
        click(page, "去支付");
        // barId becomes station_id and tableId becomes reserve_id; each good is sent only as
        // product_id and count, in list order.
        assertEquals("{\"station_id\":\"b1\",\"items\":[{\"product_id\":\"g1\",\"count\":2},{\"product_id\":\"g2\",\"count\":1}],\"table_number\":\"A8\",\"reserve_id\":\"t1\"}",
                sent("POST", "v1/orders"));
        shows(dialog(), "[¥90.0]");
        click(dialog(), R.id.aliPayLayout);
        awaitUnpaid();
        click(dialog(), "确定");
        assertTrue(page.isFinishing());
    }
}
