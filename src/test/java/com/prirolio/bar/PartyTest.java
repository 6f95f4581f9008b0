/*
 * Walks the party flow from publishing to sharing: the push form gathers topic, fee type, head
 * count, bar and time into a JSON draft that travels as pushJson through the meal, table, pending
 * and pay pages. The pending page creates the party, asks for an order and hands the order id and
 * per-person fee to the pay page; a cancelled pay result routes to the owner's list. Detail tests
 * vary the owner, status and attendance in the JSON built by party to check what a guest, an owner
 * and a full party can do.
 */
package com.prirolio.bar;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.prirolio.baseres.manager.CacheManager;

import org.junit.Test;

public class PartyTest extends BarTest {
    /**
     * One province holds one city, which holds one district, so position 0 on every location wheel
     * lands on d1.
     */
    static final String CITIES = "[{\"name\":\"上海\",\"city\":[{\"id\":\"c1\",\"name\":\"上海市\",\"area\":[{\"id\":\"d1\",\"name\":\"黄浦区\"}]}]}]";
    /**
     * One drink category with two goods priced 30 and 300, the prices from which the meal page's
     * cart total is built.
     */
    static final String GOODS = "[{\"category\":\"酒\",\"goods\":[{\"id\":\"g1\",\"name\":\"啤酒\",\"price\":30},{\"id\":\"g2\",\"name\":\"香槟\",\"price\":300}]}]";
    /**
     * A complete draft as the push form emits it, with ALL_AA fees for four people, fed straight
     * to the pages that follow the form.
     */
    static final String PUSH = "{\"topic\":\"#蹦迪#\",\"content\":\"来玩\",\"station_id\":\"b1\",\"fee_type\":\"ALL_AA\",\"total_body\":\"4\",\"gather_time\":\"2026-08-02 21:00\"}";

    @Test
    public void publishingAPartyCollectsTopicFeeBarAndTimeThenPicksDrinks() {
        backend.server.answer("GET", "v1/cities/all", CITIES);
        backend.server.answer("GET", "v1/party/theme-list", "[{\"text\":\"#蹦迪#\"},{\"text\":\"#喝酒#\"}]");
        backend.server.answer("GET", "v1/stations?district_id=d1", "[{\"id\":\"b1\",\"name\":\"A吧\",\"open_time\":\"20:00\"},{\"id\":\"b2\",\"name\":\"B吧\"}]");
        Activity push = open("/bar/PushParty");
        // The topic is the first thing checked on publish, so an empty form stops there.
        click(push, R.id.pushTV);
        assertEquals("请先选择活动主题", toast());
        click(push, R.id.topicLayout);
        Activity topic = next();
        tap(topic.findViewById(R.id.list), "#蹦迪#");
        // The topic page's result is handed back to the push form before the next field is set.
        handBack(push, topic);
        type(push, R.id.partyIntroduceET, "来玩");
        click(push, R.id.typeLayout);
        // Fee type position 0 and number position 4 become ALL_AA and a total_body of 4 in the
        // draft.
        pick(0);
        click(push, R.id.numberLayout);
        pick(4);
        click(push, R.id.locationLayout);
        // The location dialog's next step opens the bar list for district d1 rather than returning
        // a place directly.
        tapDialog("下一步");
        Activity bars = next();
        tap(bars.findViewById(R.id.list), "A吧");
        handBack(push, bars);
        click(push, R.id.timeLayout);
        pickTomorrow(push);
        click(push, R.id.pushTV);
        Intent meal = nextStarted();
        // The meal page receives the bar name and the open_time from the station list, here the
        // tapped bar's 20:00.
        assertEquals("A吧|20:00", meal.getStringExtra("barName") + "|" + meal.getStringExtra("openTime"));
        String draft = meal.getStringExtra("pushJson");
        // Only the prefix is checked, because gather_time depends on tomorrow's date picked while
        // the test runs.
        assertTrue(draft, draft.startsWith("{\"topic\":\"#蹦迪#\",\"content\":\"来玩\",\"station_id\":\"b1\",\"fee_type\":\"ALL_AA\",\"total_body\":\"4\",\"gather_time\":\""));
    }

    @Test
    public void pickBarListSearchesTheAreaAndReturnsTheTappedBar() {
        // The city tree is cached first, because the page opened with a city id must show the city
        // name asserted below.
        CacheManager.getInstance().saveCitySelect(CITIES);
        backend.server.answer("GET", "v1/stations?city_id=c1", "[{\"id\":\"b2\",\"name\":\"B吧\"}]");
        backend.server.answer("GET", "v1/stations?city_id=c1&name=A", "[{\"id\":\"b1\",\"name\":\"A吧\",\"close_time\":\"02:00\",\"config\":{\"now\":\"2026-08-01\"}},{\"id\":\"b3\",\"name\":\"A二吧\"}]");
        Activity bars = open("/bar/PickBarList", "id", "c1", "isCityID", true, "province", "上海", "city", "上海市", "area", "不限");
        assertTrue(shown(bars).contains("上海市") && shown(bars).contains("B吧"));
        EditText search = bars.findViewById(R.id.searchET);
        search.setText("A");
        // The search runs on the IME search action, and the new query adds name=A to the city
        // filter.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(shown(bars), shown(bars).contains("A二吧"));
        tap(bars.findViewById(R.id.list), "A吧");
        Intent result = shadowOf(bars).getResultIntent();
        // The tapped bar comes back as the result with its id, name and close_time, and with its
        // config serialised as configJson.
        assertEquals("b1|A吧|02:00", result.getStringExtra("barId") + "|" + result.getStringExtra("barName") + "|" + result.getStringExtra("closeTime"));
        assertTrue(result.getStringExtra("configJson").contains("2026-08-01"));
    }

    @Test
    public void partyMealPicksDrinksAndGoesOnToTheConfirmation() {
        backend.server.answer("GET", "v1/products/list/b1", GOODS);
        // The page starts with one champagne already in the cart, taken from mealListStr.
        Activity meal = open("/bar/PartyMeal", "pushJson", PUSH, "barName", "A吧", "mealListStr", "[{\"id\":\"g2\",\"num\":1}]");
        assertTrue(shown(meal).contains("香槟"));
        assertEquals("1", text(meal, R.id.cartNumTV));
        android.view.ViewGroup list = meal.findViewById(R.id.goodsList);
        // Adding the first row's item, the 30 beer, to the 300 champagne must give a cart price of
        // 330.
        list.getChildAt(0).findViewById(R.id.addIcon).performClick();
        idle();
        assertTrue(shown(meal.findViewById(R.id.cartPriceTV)).contains("330"));
        click(meal, R.id.goPayLayout);
        Intent pending = nextStarted();
        assertTrue(pending.getBooleanExtra("isFromMealAct", false));
        // The forwarded meal list is rebuilt from GOODS, so price is a double and num counts the
        // one beer added.
        assertTrue(pending.getStringExtra("mealListStr"), pending.getStringExtra("mealListStr").contains("\"id\":\"g1\",\"name\":\"啤酒\",\"price\":30.0,\"num\":1"));
        // Finishing the page must still hand the cart back, g2 included, as its result.
        meal.finish();
        assertTrue(shadowOf(meal).getResultIntent().getStringExtra("mealListStr").contains("g2"));
    }

    @Test
    public void pendingPartyIsCreatedThenPaidForAndAnUnpaidAnswerLeadsToTheManageList() {
        backend.server.answer("POST", "v1/party", "{\"id\":\"p9\"}");
        backend.server.answer("POST", "v1/party/status/pending", "\"o1\"");
        Activity pending = open("/bar/PartyPending", "pushJson", PUSH, "barName", "A吧", "isFromMealAct", true,
                "mealListStr", "[{\"id\":\"g1\",\"name\":\"啤酒\",\"price\":30,\"num\":2},{\"id\":\"g2\",\"name\":\"果盘\",\"price\":20,\"num\":1}]");
        String screen = shown(pending);
        // The meals cost 30 × 2 + 20 × 1 = 80 in all, and ALL_AA splits that over four people, so
        // each pays 80 / 4 = 20.
        assertTrue(screen, screen.contains("啤酒") && screen.contains("果盘") && screen.contains("AA制") && screen.contains("每人￥20.0") && screen.contains("¥80.0"));
        click(pending, R.id.payTV);
        assertTrue(backend.server.last("POST", "v1/party").body.contains("\"station_id\":\"b1\""));
        // The pending request carries the party id p9 from the create answer, and its reply o1
        // becomes the order id.
        assertEquals("{\"party_id\":\"p9\"}", backend.server.last("POST", "v1/party/status/pending").body);
        Intent pay = nextStarted();
        assertEquals("o1", pay.getStringExtra("orderId"));
        // Under AA the pay page is given each person's share, 20, not the 80 total.
        assertEquals(20.0, pay.getDoubleExtra("fee", 0), 0);
        // A cancelled result from the pay page must lead to the owner's list and close the pending
        // page.
        shadowOf(pending).receiveResult(pay, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(nextStarted().getBooleanExtra("isShowMine", false));
        assertTrue(pending.isFinishing());
    }

    @Test
    public void payPageAsksAlipayAndStaysOnItsUnpaidAnswer() {
        backend.server.answer("GET", "v1/alipay/signature", "\"app_id=1&sign=x\"");
        Activity pay = open("/bar/PartyPay", "orderId", "o1", "fee", 80.0);
        assertTrue(shown(pay).contains("¥80.0"));
        click(pay, R.id.payTV);
        assertEquals("order_id=o1", backend.server.last("GET", "v1/alipay/signature").query);
        // The page signals the unpaid answer with this toast and must stay open.
        await(() -> "payActivity -- onPayResultEvent: !!!!".equals(toast()));
        assertTrue(!pay.isFinishing());
        // Back asks for confirmation first, and the page finishes with RESULT_CANCELED only after
        // it is confirmed.
        pay.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        tapDialog("确定");
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void partyTableBooksForTheDraftAndHandsItBack() {
        backend.server.answer("POST", "v1/reserve", "{\"id\":\"r1\"}");
        Activity table = open("/bar/PartyTable", "pushJson", PUSH, "configJson", BarDetailTest.CONFIG, "barName", "A吧", "openTime", "20:00", "closeTime", "02:00");
        String screen = shown(table);
        // The phone comes from the user logged in by BarTest, and the 4 comes from the draft's
        // total_body.
        assertTrue(screen, screen.contains("A吧") && screen.contains("13800000000") && screen.contains("4"));
        click(table, R.id.nextTV);
        // Continuing with no booking time chosen is refused.
        assertEquals("请选择订台时间", toast());
        click(table, R.id.tableLayout);
        // Picking the day, then the hour, then next in the table dialog yields the arrive_time
        // sent below, with :00 seconds added.
        tapDialog("08-03");
        tapDialog("20:00");
        tapDialog("下一步");
        click(table, R.id.nextTV);
        assertEquals("{\"station_id\":\"b1\",\"phone\":\"13800000000\",\"people_number\":\"4\",\"arrive_time\":\"2026-08-03 20:00:00\"}", backend.server.last("POST", "v1/reserve").body);
        // The draft handed back has gather_time replaced by the booked time, with the reserve_id
        // from the answer appended.
        assertTrue(shadowOf(table).getResultIntent().getStringExtra("pushJson").contains("\"gather_time\":\"2026-08-03 20:00:00\",\"reserve_id\":\"r1\""));
    }

    @Test
    public void partyTableProgressGoesOnToDrinksOrCancelsTheTable() {
        backend.server.answer("GET", "v1/reserve/r1", "[{\"title\":\"等待确认\",\"reserve_status\":\"PENDING\"},{\"title\":\"已提交\"}]");
        // PUSH has a single closing brace, so this replace appends reserve_id as its last field.
        String draft = PUSH.replace("}", ",\"reserve_id\":\"r1\"}");
        Activity progress = open("/bar/PartyTableProgress", "pushJson", draft, "barName", "A吧", "openTime", "20:00", "closeTime", "02:00");
        String screen = shown(progress);
        assertTrue(screen, screen.contains("等待确认") && screen.contains("已提交"));
        // Cancelling the table and confirming must post the cancel for r1 and show the success
        // toast.
        click(progress, R.id.cancelTV);
        tapDialog("确定");
        assertTrue(backend.server.last("POST", "v1/reserve/cancel/r1") != null);
        assertEquals("取消订台成功", toast());
        Activity again = open("/bar/PartyTableProgress", "pushJson", draft, "barName", "A吧");
        // Confirming from the top bar starts the next page with the draft; the Gson round trip
        // through PushPartyBean must reproduce the draft exactly, reserve_id included and in field
        // order.
        tap(again.findViewById(R.id.topBar), "确定");
        assertEquals(draft, new com.google.gson.Gson().toJson(new com.google.gson.Gson().fromJson(nextStarted().getStringExtra("pushJson"), com.prirolio.bar.party.push.PushPartyBean.class)));
    }

    @Test
    public void pushSuccessSharesTheNewParty() {
        Activity success = open("/bar/PartyPushSuccess", "partyID", "p9", "title", "#蹦迪#", "avatarUrl", "a.png");
        click(success, R.id.shareTV);
        Intent share = nextStarted();
        assertEquals("我想参加约趴“#蹦迪#”，有人一起去吗？", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text must end with the new party's id after the details path.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("proneDetails?p9"));
        click(success, R.id.backTV);
        assertTrue(success.isFinishing());
    }

    @Test
    public void partyShareReportsTheChannelsAnswerAndCloses() {
        Activity share = open("/bar/PartyShare", "json", PUSH);
        click(share, R.id.wechatShare);
        // The share channel's failure reaches the user as a toast, and completing still closes the
        // page.
        assertEquals("分享失败", toast());
        click(share, R.id.completeBtn);
        assertTrue(share.isFinishing());
    }

    @Test
    public void partyShopShowsItsTitle() {
        assertTrue(shown(open("/bar/PartyShop")).contains("选择酒水"));
    }

    /**
     * Builds the detail JSON: owner decides whether the logged-in user me runs the party, attend
     * against the fixed total of 4 decides whether it is full, and status gives its stage.
     */
    static String party(String owner, String status, int attend) {
        return "{\"id\":\"p1\",\"title\":\"#蹦迪#\",\"content\":\"来玩\",\"status\":\"" + status + "\",\"fee_type\":\"ALL_AA\",\"fee_per_body\":20,\"total_body\":4,\"attend_body\":" + attend
                + ",\"user\":{\"id\":\"" + owner + "\",\"nick_name\":\"发起人\"},\"station\":{\"id\":\"b1\",\"name\":\"A吧\"},\"product_list\":[{\"name\":\"啤酒\",\"count\":2,\"price\":30}],"
                + "\"attend_list\":[{\"user\":{\"id\":\"u1\",\"nick_name\":\"阿甲\"}},{\"user\":{\"id\":\"u2\",\"nick_name\":\"阿乙\"}}]}";
    }

    @Test
    public void partyDetailLetsAGuestJoinAndPay() {
        backend.server.answer("GET", "v1/party/info/p1", party("u1", "PENDING", 2));
        backend.server.answer("POST", "v1/party/attend", "\"o1\"");
        backend.server.answer("GET", "v1/alipay/signature", "\"app_id=1&sign=x\"");
        Activity detail = open("/bar/PartyDetail", "id", "p1");
        String screen = shown(detail);
        // Each of these texts must be on screen: the owner, the bar, the fee type, the goods, both
        // attendees and the 20 fee.
        for (String text : new String[]{"发起人", "A吧", "AA制", "啤酒", "阿甲", "阿乙", "¥20.0"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        click(detail, R.id.joinTV);
        // Joining posts the party id, and the order id o1 in the reply is then paid through the
        // Alipay dialog.
        assertEquals("{\"party_id\":\"p1\"}", backend.server.last("POST", "v1/party/attend").body);
        payUnpaid();
        // After an unpaid answer, the button still offers to join.
        assertEquals("参加", text(detail, R.id.joinTV));
        click(detail, R.id.barLayout);
        assertEquals("b1", nextStarted().getStringExtra("BarId"));
    }

    @Test
    public void partyDetailShowsAFullPartyAndLetsItsOwnerStartCancelAndDelete() {
        backend.server.answer("GET", "v1/party/info/p1", party("u1", "PENDING", 4));
        // With 4 of 4 attending, the join button tells a guest that the party is full.
        assertEquals("人已满", text(open("/bar/PartyDetail", "id", "p1"), R.id.joinTV));
        backend.server.answer("GET", "v1/party/info/p1", party("me", "PENDING", 2));
        Activity own = open("/bar/PartyDetail", "id", "p1");
        // With only 2 of 4 attending, the owner cannot start the party yet.
        assertEquals(android.view.View.GONE, own.findViewById(R.id.startTV).getVisibility());
        click(own, R.id.cancelTV);
        tapDialog("确定");
        assertTrue(backend.server.last("PUT", "v1/party/cancel/p1") != null);
        // The delete button appears only once the party is cancelled; deleting and confirming
        // sends DELETE and closes the page.
        assertEquals(android.view.View.VISIBLE, own.findViewById(R.id.deleteTV).getVisibility());
        click(own, R.id.deleteTV);
        tapDialog("确定");
        assertTrue(backend.server.last("DELETE", "v1/party/p1") != null);
        assertTrue(own.isFinishing());
        backend.server.answer("GET", "v1/party/info/p1", party("me", "PENDING", 4));
        Activity full = open("/bar/PartyDetail", "id", "p1");
        // A full party lets its owner start it, which posts to the success status and hides the
        // bottom buttons.
        click(full, R.id.startTV);
        assertEquals("{\"party_id\":\"p1\"}", backend.server.last("POST", "v1/party/status/success").body);
        assertEquals(android.view.View.GONE, full.findViewById(R.id.bottomLayout).getVisibility());
    }
}
