/*
 * Covers service orders seen by a customer and evaluations in both directions. order() builds one
 * order per serve id, and its status decides the row's buttons. Each test registers the list
 * replies, taps buttons or ratings, and checks the JSON body sent to the leasee-serve endpoints
 * and the labels that replace the buttons. The order centre case checks the empty pending list and
 * the evaluations list that opens a leasee's page.
 */
package com.prirolio.social;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.prirolio.social.manager.EvaluateManagerActivity;

import org.junit.Test;

public class ManagerTest extends SocialTest {

    /**
     * Builds one order with user id "m"+serveId and fixed age 25, score 4.5 and 8 services. In the
     * first test, WAITING rows show 取消订单 and CHECKING rows show 确认到场.
     */
    private static String order(String serveId, String status, String nick) {
        return "{\"user\":{\"id\":\"m" + serveId + "\",\"nick_name\":\"" + nick + "\",\"age\":25,\"gender\":\"male\",\"vip\":{\"level\":2}},"
                + "\"leasee\":{\"score\":4.5,\"serve_times\":8},\"serve\":{\"id\":\"" + serveId + "\",\"status\":\"" + status + "\"},"
                + "\"activity\":{\"address\":\"夜色\",\"active_time\":\"2018-05-01T12:00:00.000Z\"}}";
    }

    @Test
    public void ordersAreCancelledConfirmedAndEvaluated() {
        // The pending and ended tabs fetch with different status queries, so each gets its own
        // reply.
        backend.server.answer("GET", "v1/leasee-serve/leasees?status=PENDING", "[" + order("s1", "WAITING", "Max") + "," + order("s2", "CHECKING", "Leo") + "]");
        backend.server.answer("GET", "v1/leasee-serve/leasees?status=END", "[" + order("s3", "END", "Kay") + "]");
        Activity manage = open("/social/ManagerManage");
        String pending = screen(manage);
        assertTrue(pending, pending.contains("[Max][25][][4.5][服务8次][电话][私信][夜色]"));
        // The regex removes the 活动时间 labels, so the comparison does not depend on how the time is
        // formatted.
        assertTrue(pending, pending.replaceAll("\\[活动时间:[^]]*]", "").contains("[夜色][取消订单][联系客服][Leo][25][][4.5][服务8次][电话][私信][夜色][联系客服][确认到场]"));
        click(manage, "取消订单");
        // Cancelling sends status FAIL for s1 without a dialog. Confirming arrival further on
        // needs the dialog and sends SUCCESS for s2.
        assertEquals("{\"status\":\"FAIL\",\"serve_id\":\"s1\"}", backend.server.last("PUT", "v1/leasee-serve/user-status").body);
        click(manage, "确认到场");
        click(dialog(), "确定");
        assertEquals("{\"status\":\"SUCCESS\",\"serve_id\":\"s2\"}", backend.server.last("PUT", "v1/leasee-serve/user-status").body);
        // Each tapped button is replaced by its result label, 已取消 or 已到场.
        assertTrue(screen(manage).contains("[已取消][联系客服]") && screen(manage).contains("[联系客服][已到场]"));

        // The ended tab lists the END order s3.
        click(manage, "已离场");
        click(manage, "评价管家");
        // The tag lists are indexed by rating minus one. A rating of 4 picks index 3, so 准时 and 热情
        // are offered.
        backend.server.answer("GET", "v1/config/leasee-comments", "[[\"差\"],[\"差\"],[\"一般\"],[\"准时\",\"热情\"],[\"专业\"]]");
        EvaluateManagerActivity evaluate = next();
        assertTrue(screen(evaluate), screen(evaluate).startsWith("[Kay][25][][服务8次]"));
        click(evaluate, "提交评价");
        // Submitting with no rating is refused with a toast.
        assertEquals("请选择评分数", toast());
        ((SimpleRatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(4);
        idle();
        click(evaluate, "热情");
        type(evaluate, R.id.commentET, "准时到");
        click(evaluate, "提交评价");
        // The chosen tag and the typed text are joined with "。", giving "热情。准时到". The score is
        // sent as 4.0, with is_anonymity 0.
        assertEquals("{\"serve_id\":\"s3\",\"comment_score\":4.0,\"text\":\"热情。准时到\",\"is_anonymity\":0}", backend.server.last("POST", "v1/leasee-serve/comment").body);
        assertEquals("评论成功", toast());
        // Back on the list, the evaluated order shows 已评价.
        assertTrue(screen(manage).contains("[联系客服][已评价]"));
    }

    /**
     * With isEvaluated, the customer's comment is fetched by serve id and shown. The sent score 2
     * appears as the label 差 next to the text.
     */
    @Test
    public void managerSeesOrPostsTheCustomersEvaluation() {
        backend.server.answer("GET", "v1/leasee-serve/user-comment?serve_id=s9", "{\"comment\":{\"comment_score\":2,\"text\":\"迟到了\",\"tags\":[\"迟到\"]}}");
        Activity seen = open("/social/ManagerEvaluate", "id", "s9", "nick", "Ann", "isManagerEvaluate", true, "isEvaluated", true);
        assertTrue(screen(seen), screen(seen).contains("[差][迟到了]"));

        Activity evaluate = open("/social/ManagerEvaluate", "id", "s8", "nick", "Bob", "isManagerEvaluate", true);
        ((SimpleRatingBar) evaluate.findViewById(R.id.ratingBar)).setRating(2);
        idle();
        click(evaluate, "迟到");
        click(evaluate, "态度差");
        click(evaluate, "提交评价");
        // In the manager's evaluation, the tags are sent as one string joined with "，", beside the
        // score and with no text field.
        assertEquals("{\"serve_id\":\"s8\",\"comment_score\":2.0,\"tags\":\"迟到，态度差\"}", backend.server.last("POST", "v1/leasee-serve/user-comment").body);
        assertTrue(evaluate.isFinishing());
    }

    /**
     * An empty pending reply shows emptyLayout. In the evaluations list, is_anonymity 1 shows 匿名用户
     * in place of a user, and an item with a user shows its nick. Prices are shown as ￥N/小时.
     */
    @Test
    public void ordersInTheOrderCentreLeadToMyEvaluations() {
        backend.server.answer("GET", "v1/leasee-serve/leasees?status=PENDING", "[]");
        Activity center = open("/user/OrderCenter");
        click(center, "管家订单");
        View empty = center.findViewById(R.id.emptyLayout);
        assertEquals(View.VISIBLE, empty.getVisibility());
        click(center, "我的评价");
        backend.server.answer("GET", "v1/leasee-serve/my-comments", "["
                + "{\"comment\":{\"comment_score\":5,\"text\":\"很好\",\"is_anonymity\":1,\"created_at\":\"2018-05-01T12:00:00.000Z\"},\"leasee\":{\"id\":\"l1\",\"nick_name\":\"Kay\",\"price_per_hours\":\"200\",\"tags\":{\"skill\":\"唱歌\"}}},"
                + "{\"comment\":{\"comment_score\":3,\"text\":\"一般\"},\"user\":{\"nick_name\":\"Ann\"},\"leasee\":{\"id\":\"l2\",\"nick_name\":\"Leo\",\"price_per_hours\":\"100\",\"tags\":{\"skill\":\"跳舞\"}}}]");
        Activity evaluations = next();
        // The regex strips the created_at label before comparing. The "[]" after Ann is that
        // entry's missing date.
        assertEquals("[匿名用户][很好][Kay][￥200/小时][唱歌][Ann][][一般][Leo][￥100/小时][跳舞]", screen(evaluations.findViewById(R.id.list)).replaceAll("\\[05-01 [^]]*]", ""));
        click(evaluations, "Kay");
        // Tapping a leasee name passes the leasee id as uid.
        assertEquals("l1", nextStarted().getStringExtra("uid"));
    }
}
