/*
 * Tests the points centre and the cash-out form. The centre test stubs the history list and checks
 * that the signed entries appear and that the cash button opens PointCashActivity. The cash test
 * fills the form step by step and checks each validation toast before the request finally goes
 * out, then checks the points stored for the user afterwards.
 */
package com.prirolio.user.point;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prirolio.user.R;
import com.prirolio.user.UserATestSupport;
import com.selvenor.user.UserManager;

import org.junit.Test;

/** Points: their history and cashing them to a bank card. */
public class PointTest extends UserATestSupport {
    @Test
    public void pointCentreListsGainsAndSpendsAndLeadsToCash() {
        get("v1/points/list", "[{\"desc\":\"签到\",\"number\":5,\"created_at\":\"2018-05-06T10:00:00.000Z\"},"
                + "{\"desc\":\"提现\",\"number\":-50,\"created_at\":\"2018-05-07T10:00:00.000Z\"}]");
        Activity centre = open("/user/PointCenter");
        // The history keeps each entry's sign: number 5 is shown as +5 and number -50 as -50.
        shows(centre, "^[积分中心][我的积分][100][积分规则][提现][积分明细][签到][*][+5][提现][*][-50]$");
        click(centre, R.id.cashTV);
        started(PointCashActivity.class);
    }

    @Test
    public void cashNeedsEveryFieldAndEnoughPointsThenUpdatesThem() {
        backend.server.answer("POST", "v1/drawcash", "{\"point\":40}");
        Activity cash = open("/user/PointCash");
        click(cash, "全部提现");
        click(cash, R.id.cashTV);
        assertEquals("银行名称不能为空", toast());
        type(cash, R.id.bankNameET, "招商银行");
        type(cash, R.id.nameET, "张三");
        type(cash, R.id.cardNoET, "6225");
        // After 全部提现 the amount field is expected to hold the full 100 points shown as available.
        shows(cash, "[可提现积分：][100][招商银行][张三][6225][100]");
        type(cash, R.id.inputPointET, "101");
        click(cash, R.id.cashTV);
        // 101 is more than the 100 available, so the request is refused locally with 积分不足.
        assertEquals("积分不足", toast());
        type(cash, R.id.inputPointET, "60");
        click(cash, R.id.cashTV);
        assertEquals("{\"type\":\"POINT\",\"point\":60,\"bank_name\":\"招商银行\",\"card_no\":\"6225\",\"name\":\"张三\"}", sent("POST", "v1/drawcash"));
        assertEquals("提现申请成功，请耐心等候审核", toast());
        // The user's points end at 40, the value in the drawcash answer, which also equals 100 −
        // 60.
        assertEquals(40, UserManager.getInstance().getUser().getPoint());
        assertTrue(cash.isFinishing());
    }
}
