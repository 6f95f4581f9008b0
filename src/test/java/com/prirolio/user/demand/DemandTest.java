/*
 * Drives the demand detail page and the manager order list against canned backend answers,
 * checking what each page shows and which requests it sends. Both tests build their demand JSON
 * with demand(). The user saved through UserManager before a page opens decides what taking a
 * demand does: it either posts the task or offers the manager application.
 */
package com.prirolio.user.demand;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prirolio.user.UserBTestSupport;
import com.prirolio.user.demand.detail.DemandDetailActivity;
import com.prirolio.user.registration.manager.RentApplyActivity;
import com.selvenor.user.UserManager;

import org.junit.Test;

public class DemandTest extends UserBTestSupport {
    /**
     * Builds one demand answer from the activity id, owner uid and status. Every other field is
     * fixed, so a test changes the content with replace, as the second test does for a2.
     */
    private static String demand(String id, String uid, String status) {
        return "{\"user\":{\"id\":\"" + uid + "\",\"nick_name\":\"小红\",\"age\":23,\"distance\":\"1.2km\"},\"activity\":{\"id\":\"" + id
                + "\",\"content\":\"找人喝酒\",\"place_type\":\"酒吧\",\"address\":\"三里屯\",\"user_count\":4,\"budget\":500,\"phone\":\"139\",\"status\":\"" + status + "\"}}";
    }

    @Test
    public void aManagerOnDutyTakesAnotherUsersDemandAndOthersAreOfferedTheApplication() {
        // The logged-in user is an approved manager whose status is ON, and the demand belongs to
        // u2, so taking it posts the task directly.
        UserManager.getInstance().saveUser("{\"id\":\"u1\",\"role_list\":[{\"type\":\"LEASEE\",\"apply_state\":\"SUCCESS\",\"status\":\"ON\"}]}");
        get("v1/activity/info?activity_id=a1", demand("a1", "u2", "PENDING"));
        Activity page = open("/user/DemandDetail", "id", "a1");
        shows(page, "[小红][23]", "[1.2km]", "[找人喝酒][场所][酒吧][地点][三里屯]", "[人数][4人][预算][¥500][电话][139]", "[接单]");
        click(page, "接单");
        assertEquals("{\"activity_id\":\"a1\"}", sent("POST", "v1/activity/leasee-task"));
        shows(page, "[已接单]");
        // Back to the support class's default user: taking the same demand now opens a dialog that
        // leads to the application page instead of posting.
        UserManager.getInstance().saveUser(user());
        page = open("/user/DemandDetail", "id", "a1");
        click(page, "接单");
        click(dialog(), "申请娱乐管家");
        started(RentApplyActivity.class);
    }

    @Test
    public void myDemandsAreListedInManagerOrdersAndCancellingOneRefreshesThem() {
        get("v1/activity/mine-list", "[" + demand("a1", "u1", "PENDING") + "," + demand("a2", "u1", "END").replace("找人喝酒", "跳舞") + "]");
        get("v1/activity/info?activity_id=a1", demand("a1", "u1", "PENDING"));
        Activity orders = open("/user/OrderCenter");
        click(orders, "管家订单");
        click(orders, "我的发布");
        shows(orders, "[找人喝酒]", "[发布中]", "[跳舞]", "[已失效]");
        click(orders, "找人喝酒");
        Activity detail = next(DemandDetailActivity.class);
        click(detail, "取消发布");
        assertTrue(backend.server.last("POST", "v1/activity/cancel/a1") != null);
        // Two list requests show the list was fetched again after the cancel: once on opening and
        // once after cancelling.
        assertEquals(2, backend.server.requests().stream().filter(r -> r.path.endsWith("mine-list")).count());
        click(detail, "删除");
        assertTrue(backend.server.last("DELETE", "v1/activity/a1") != null);
        // Deleting the demand also closes its detail page.
        assertTrue(detail.isFinishing());
    }
}
