/*
 * Tests the role pages for a user holding adviser, manager and caller roles: role selection,
 * consultant orders and service list, manager demands and orders, evaluations and partner service.
 * ROLES is the logged-in user in every test. Each page gets canned answers, is checked through
 * shows and dialog, and each action is verified by its request path or body. Status changes must
 * also show on screen after their request, as rows vanish or change label.
 */
package com.prirolio.user.manage;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.prirolio.baseres.location.LocationManager;
import com.prirolio.user.R;
import com.prirolio.user.UserBTestSupport;
import com.prirolio.user.manage.consultant.ConsultantManageActivity;
import com.prirolio.user.manage.consultant.ServiceListFragment;
import com.prirolio.user.manage.consultant.detail.CustomDetailActivity;
import com.prirolio.user.manage.manager.EvaluationListActivity;
import com.prirolio.user.manage.manager.EvaluationListFragment;
import com.selvenor.user.UserManager;

import org.junit.Test;

public class ManageTest extends UserBTestSupport {
    /**
     * An approved adviser with a station name, an approved manager with role id r1 and status ON,
     * and an approved caller.
     */
    private static final String ROLES = "{\"id\":\"u1\",\"role_list\":[{\"type\":\"ADVISER\",\"apply_state\":\"SUCCESS\",\"station_name\":\"夜店A\"},"
            + "{\"role_id\":\"r1\",\"type\":\"LEASEE\",\"apply_state\":\"SUCCESS\",\"status\":\"ON\"},{\"type\":\"CALLER\",\"apply_state\":\"SUCCESS\"}]}";
    /**
     * Customer inside orders; replacing the nickname makes a second one.
     */
    private static final String USER = "{\"id\":\"c1\",\"nick_name\":\"小红\",\"age\":23,\"mobile\":\"139\"}";

    @Override
    protected String user() {
        return ROLES;
    }

    @Test
    public void roleSelectSwitchesTheManagerToRestOnlyWhenTheServerAgreesAndLeadsToEachRole() {
        Activity page = open("/user/RoleSelect");
        shows(page, "[驻店营销]", "[娱乐管家][空闲]", "[主播][空闲]");
        // With a failing server the switch click leaves the switch unchecked, as it was.
        backend.server.fail("PUT", "v1/role/status", 500, "忙");
        click(page, R.id.switchBtn);
        assertFalse(((android.widget.CompoundButton) page.findViewById(R.id.switchBtn)).isChecked());
        backend.server.answer("PUT", "v1/role/status", "\"ok\"");
        click(page, R.id.switchBtn);
        // Switching the manager off sends OFF and clears the stored manager status.
        assertEquals("{\"type\":\"LEASEE\",\"status\":\"OFF\"}", sent("PUT", "v1/role/status"));
        assertFalse(UserManager.getInstance().getManagerStatus());
        click(page, R.id.callerSwitchBtn);
        // The caller switch posts call_status 3 through the user update.
        assertEquals("{\"call_status\":\"3\"}", sent("POST", "v1/users/update"));
        click(page, "驻店营销");
        started(ConsultantManageActivity.class);
    }

    @Test
    public void consultantOrdersAreListedByStateAndOneOpensItsDetailWithGoodsAndTotal() {
        get("v1/residentserve/adviser/users?status=PENDING", "[{\"user\":" + USER + ",\"reserve\":{\"id\":\"r7\",\"remark\":\"靠窗\"}},"
                + "{\"user\":" + USER.replace("小红", "小明") + ",\"reserve\":{\"id\":\"r8\",\"remark\":\"生日\"}}]");
        get("v1/residentserve/adviser/reserve/r7", "{\"user\":" + USER + ",\"reserve\":{\"no\":\"N7\",\"table_no\":\"A1\",\"people_number\":\"5\",\"status\":\"PENDING\","
                + "\"remark\":\"靠窗\",\"total\":90,\"product_list\":[{\"name\":\"啤酒\",\"count\":2,\"price\":30},{\"name\":\"果盘\",\"count\":1,\"price\":30}]}}");
        Activity page = open("/user/ConsultantManage");
        shows(page, "[夜店A]", "[订台中][订台成功][订台取消]", "[小红]", "[靠窗]", "[小明]", "[生日]");
        click(page, "小红");
        // A row starts the detail with its reserve id.
        assertEquals("r7", started(CustomDetailActivity.class).getStringExtra("reserveId"));
        Activity detail = open("/user/CustomDetail", "reserveId", "r7");
        // Prices of 30 show as 30.0; the total is shown as sent, 90, which matches 2 × 30 + 30.
        shows(detail, "[订单号][N7][卡座号][A1][人数][5]", "[备注][靠窗]", "[商品]", "[啤酒][x2][¥30.0]", "[果盘][x1][¥30.0][合计][¥90.0]");
    }

    @Test
    public void aConsultantConfirmsThatACheckingCustomerLeft() {
        backend.server.answer("GET", "v1/residentserve/adviser/list", "[{\"id\":\"s1\",\"status\":\"CHECKING\",\"table_no\":\"B2\",\"partner\":{\"nick_name\":\"蜜蜂\"},\"user\":"
                + USER + "},{\"id\":\"s2\",\"status\":\"PENDING\",\"partner\":{},\"user\":" + USER.replace("小红", "小明") + "}]");
        // The fragment is hosted directly in an activity, without a route.
        Activity page = show(new ServiceListFragment());
        // The CHECKING row offers to confirm the exit, the PENDING row shows it is in service.
        shows(page, "[小红]", "[确认顾客离场]", "[小明]", "[服务中]");
        click(page, "确认顾客离场");
        shows(dialog(), "[蜜蜂]", "[卡座号][B2]");
        click(dialog(), "确认离场");
        // Confirming puts to the service s1, and its row disappears.
        assertTrue(backend.server.last("PUT", "v1/residentserve/adviser/s1") != null);
        assertFalse(screen(page).contains("小红"));
        Dialog confirmed = dialog();
        click(page, "服务中");
        // Clicking the in-service label opens no new dialog: the last dialog is still the same
        // one.
        assertSame(confirmed, dialog());
    }

    @Test
    public void aManagerSeesNearbyDemandsAndCancelsOrConfirmsHisOrders() {
        // The fixed location goes into the demand list query as lng 121.5 and lat 31.2.
        fix(31.2, 121.5);
        LocationManager.getInstance().startLocation();
        idle();
        get("v1/activity/list?lng=121.5&lat=31.2&page=1", "[{\"user\":{\"id\":\"u2\",\"nick_name\":\"小红\"},\"activity\":{\"id\":\"a1\",\"content\":\"找人喝酒\",\"status\":\"PENDING\"}},"
                + "{\"user\":{\"id\":\"u3\",\"nick_name\":\"小明\"},\"activity\":{\"id\":\"a2\",\"content\":\"跳舞\",\"status\":\"PENDING\"}}]");
        // Order template; replace builds the s2 row with WAITING and the s3 row with END for the
        // other status lists.
        String order = "{\"user\":" + USER + ",\"activity\":{\"content\":\"喝酒\",\"address\":\"三里屯\"},\"serve\":{\"id\":\"s1\",\"status\":\"PENDING\"}}";
        get("v1/leasee-serve/users?status=CHECKING", "[" + order + "]");
        get("v1/leasee-serve/users?status=PENDING", "[" + order.replace("s1", "s2").replace("PENDING", "WAITING") + "]");
        get("v1/leasee-serve/users?status=END", "[" + order.replace("s1", "s3").replace("PENDING", "END") + "]");
        Activity page = open("/user/ManagerManage");
        // Each status has its own text: s1 waits for the other side, s2 is paid and offers
        // arrival, s3 is finished and not yet rated.
        shows(page, "[找人喝酒]", "[跳舞]", "[等待对方确认]", "[对方已付款]", "[确认到场]", "[您已完成本次服务]", "[未评价]");
        click(page, "取消接单");
        click(dialog(), "确定");
        // Cancelling sends s1 and confirming arrival sends s2, both through leasee-status.
        assertEquals("{\"status\":\"CANCEL\",\"serve_id\":\"s1\"}", sent("PUT", "v1/leasee-serve/leasee-status"));
        click(page, "确认到场");
        click(dialog(), "确定");
        assertEquals("{\"status\":\"CHECKING\",\"serve_id\":\"s2\"}", sent("PUT", "v1/leasee-serve/leasee-status"));
        // Afterwards both rows show their new state.
        shows(page, "[您已取消此订单]", "[TA已付款]");
        click(page, "评价管理");
        // Evaluation management opens with the manager's role id r1 from ROLES.
        assertEquals("r1", started(EvaluationListActivity.class).getStringExtra("id"));
    }

    @Test
    public void evaluationsOfAManagerAreListedAndHisOwnEmptyListSaysSo() {
        String comments = "[{\"user\":{\"nick_name\":\"小红\"},\"comment\":{\"text\":\"很好\",\"comment_score\":5}},{\"user\":{\"nick_name\":\"小明\"},\"comment\":{\"text\":\"一般\",\"comment_score\":3}}]";
        get("v1/leasee-serve/comments/r2", comments);
        // Comments for another manager's role id r2 are listed.
        shows(open("/user/EvaluationManage", "id", "r2"), "[小红]", "[很好]", "[小明]", "[一般]");
        get("v1/leasee-serve/comments/r1", "[]");
        // An empty list for one's own id r1 shows the empty text.
        shows(open("/user/EvaluationManage", "id", "r1"), "[你还没有收到评论哦~]");
        get("v1/role/comments/r1", comments);
        // The fragment gets its list from the role comments for r1.
        shows(show(new EvaluationListFragment()), "[很好]", "[一般]");
    }

    @Test
    public void aPartnerAsksForHisCustomersExitAndRemovesACustomer() {
        get("v1/residentserve/partner", "{\"user\":{\"id\":\"c9\",\"nick_name\":\"顾客甲\",\"age\":30,\"distance\":\"10m\"},\"resident_serve\":{\"id\":\"rs1\",\"status\":\"PENDING\"}}");
        get("v1/residentserve/partner/list", "[{\"id\":\"k1\",\"user\":" + USER + ",\"station\":{\"name\":\"夜店A\"}},{\"id\":\"k2\",\"user\":"
                + USER.replace("小红", "小明") + ",\"station\":{\"name\":\"夜店B\"}}]");
        Activity page = open("/user/ServiceManage");
        shows(page, "[顾客甲]", "[30]", "[10m]", "[小红]", "[夜店A]", "[小明]", "[夜店B]");
        // Asking for the customer's exit puts to resident serve rs1, and the row then shows it is
        // waiting.
        click(page, "顾客离场");
        assertTrue(backend.server.last("PUT", "v1/residentserve/partner/rs1") != null);
        shows(page, "[等待确认]");
        click(page, "删除");
        // Deleting removes the first customer, k1, from the list.
        assertTrue(backend.server.last("DELETE", "v1/residentserve/partner/k1") != null);
        assertFalse(screen(page).contains("小红"));
    }
}
