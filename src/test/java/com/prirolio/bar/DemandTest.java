/*
 * Drives the demand pages: the push form that publishes an activity request, the applicant list
 * where a manager hires, and the hire page that totals hours and orders. Forms are filled through
 * picker wheels, the time picker and text fields, and then the posted JSON bodies are checked
 * field by field. Hiring posts an order, after which payUnpaid taps Alipay and requires an unpaid
 * answer; the tests then check what the page reloads or keeps.
 */
package com.prirolio.bar;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;

public class DemandTest extends BarTest {
    @Test
    public void pushDemandNeedsTimePlaceAndPhoneThenPublishes() {
        backend.server.answer("GET", "v1/cities/all", PartyTest.CITIES);
        Activity push = open("/bar/PushDemand");
        // Pressing publish on an empty form must stop at the time check first.
        click(push, R.id.pushTV);
        assertEquals("请选择活动时间", toast());
        click(push, R.id.timeLayout);
        pickTomorrow(push);
        click(push, R.id.locationLayout);
        // Positions 0,0,0 take the only province, city and district in PartyTest.CITIES, which
        // gives area d1 and the hyphen-joined address asserted below.
        pick(0, 0, 0);
        // Bar type position 2 must give the place type asserted below, and people position 3 must
        // give a user_count of 4.
        click(push, R.id.barLayout);
        pick(2);
        click(push, R.id.peopleLayout);
        pick(3);
        type(push, R.id.budgetET, "800");
        type(push, R.id.phoneET, "13900000000");
        click(push, R.id.pushTV);
        String body = backend.server.last("POST", "v1/activity").body;
        // content stays empty because nothing filled it, while budget is sent as a number and
        // phone as typed.
        assertTrue(body, body.contains("\"address\":\"上海-上海市-黄浦区\",\"area_id\":\"d1\",\"area_type\":\"DISTRICT\",\"content\":\"\",\"place_type\":\"商业KTV\",\"user_count\":4,\"budget\":800,\"phone\":\"13900000000\""));
        assertEquals("发布成功", toast());
        assertTrue(push.isFinishing());
    }

    @Test
    public void applyListRefusesOrHiresAnApplicantAndReloadsOnThePayAnswer() {
        backend.server.answer("GET", "v1/activity/leasee-list/act1", "[{\"id\":\"s1\",\"status\":\"PENDING\",\"user\":{\"nick_name\":\"管家甲\"},\"leasee\":{\"id\":\"l1\",\"price_per_hour\":100}},"
                + "{\"id\":\"s2\",\"status\":\"SUCCESS\",\"user\":{\"nick_name\":\"管家乙\"},\"leasee\":{\"id\":\"l2\"}}]");
        backend.server.answer("POST", "v1/leasee-serve/order", "{\"order_id\":\"o1\"}");
        backend.server.answer("GET", "v1/alipay/signature", "\"app_id=1&sign=x\"");
        Activity apply = open("/bar/ApplyList", "id", "act1", "isManage", true);
        String screen = shown(apply);
        // The applicant with status SUCCESS is shown as hired, while the PENDING one offers the
        // hire button that is tapped next.
        assertTrue(screen, screen.contains("管家甲") && screen.contains("管家乙") && screen.contains("已聘用"));
        tap(apply.findViewById(R.id.list), "聘用");
        // One press of the add icon in the hire dialog raises the hours to 2, the value the order
        // body must carry together with l1 from the pending applicant.
        click(dialog(), com.prirolio.baseres.R.id.addIcon);
        click(dialog(), com.prirolio.baseres.R.id.hireTV);
        assertEquals("{\"role_id\":\"l1\",\"activity_id\":\"act1\",\"hours\":2}", backend.server.last("POST", "v1/leasee-serve/order").body);
        payUnpaid();
        // Two list requests are expected: the first from opening the page, and the second from the
        // pay answer, even though that answer was unpaid.
        assertEquals(2, backend.server.requests().stream().filter(r -> r.path.equals("v1/activity/leasee-list/act1")).count());
    }

    @Test
    public void aFailedCityLoadLeavesThePushFormUsable() {
        backend.server.fail("GET", "v1/cities/all", 500, "维护中");
        open("/bar/PushDemand");
        // A failing city load must not leave a dialog showing over the form.
        assertFalse(dialog().isShowing());
    }

    @Test
    public void hireManagerTotalsTheHoursAndPaysForTheOrder() {
        backend.server.answer("GET", "v1/cities/all", PartyTest.CITIES);
        backend.server.answer("POST", "v1/leasee-serve/order", "{\"order_id\":\"o2\"}");
        backend.server.answer("GET", "v1/alipay/signature", "\"app_id=1&sign=x\"");
        Activity hire = open("/bar/HireManager", "pricePerHour", 150f, "roleId", "l1");
        // Hours start at one, so two adds and one reduce leave 2, and 2 × 150 per hour gives the
        // 300.0 total.
        click(hire, R.id.numberAddIV);
        click(hire, R.id.numberAddIV);
        click(hire, R.id.numberReduceIV);
        assertTrue(shown(hire.findViewById(R.id.totalCostTV)).contains("300.0"));
        click(hire, R.id.hireTV);
        assertEquals("请选择活动时间", toast());
        click(hire, R.id.timeLayout);
        pickTomorrow(hire);
        click(hire, R.id.locationLayout);
        pick(0, 0, 0);
        // Three billion does not fit in an int, and in that case the body below must leave out
        // budget altogether.
        type(hire, R.id.budgetET, "3000000000");
        click(hire, R.id.hireTV);
        String body = backend.server.last("POST", "v1/leasee-serve/order").body;
        assertTrue(body, body.startsWith("{\"role_id\":\"l1\",\"hours\":2,\"activity_info\":{\"active_time\":\""));
        assertFalse(body, body.contains("budget"));
        // Unlike the demand form, this page joins province, city and district with no separator.
        assertTrue(body, body.contains("\"address\":\"上海上海市黄浦区\""));
        payUnpaid();
        assertTrue(!hire.isFinishing());
        // The Alipay signature is requested for the order id the server returned, and the unpaid
        // answer leaves the hire page open.
        assertEquals("order_id=o2", backend.server.last("GET", "v1/alipay/signature").query);
    }
}
