/*
 * Covers paying from the hire and reward dialogs. Hiring posts an order to v1/leasee-serve/order,
 * then a pay dialog fetches the signed order for the chosen way, Alipay or WeChat. The outcome
 * arrives as a PayResultEvent, which on() turns into the text "order id paid" or "order id
 * unpaid". setUp logs in, opens a plain host activity for the dialogs and registers the test with
 * EventBus.
 */
package com.prirolio.baseres.ui;

import static host.Host.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.prirolio.baseres.BaseresCase;
import com.prirolio.baseres.R;
import com.prirolio.baseres.event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class PayTest extends BaseresCase {
    private final List<Object> results = new ArrayList<>();
    private Activity page;

    @Before
    public void setUp() {
        login();
        page = Robolectric.setupActivity(Activity.class);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void on(PayResultEvent event) {
        results.add(event.getOrderId() + (event.isSuccess() ? " paid" : " unpaid"));
    }

    /** A manager hired for two hours: the order is made, then paid this way. */
    private void hire(int payWay) {
        backend.server.answer("POST", "v1/leasee-serve/order", "{\"order_id\":\"o1\"}");
        HireDialog hire = new HireDialog(page, "r1", 88f);
        hire.show();
        // One add tap makes two hours, as the posted body confirms; 88 per hour gives 176, shown
        // as ¥176.0.
        click(hire, R.id.addIcon);
        assertEquals("¥176.0", text(hire, R.id.priceTV));
        click(hire, R.id.hireTV);
        assertEquals("{\"role_id\":\"r1\",\"hours\":2}", backend.server.last("POST", "v1/leasee-serve/order").body);
        assertEquals("¥176.0", text(dialog(), R.id.priceTV));
        // This pay dialog hides the coin payment option.
        assertEquals(View.GONE, dialog().findViewById(R.id.yebiPayLayout).getVisibility());
        click(dialog(), payWay);
    }

    @Test
    public void hiredManagerIsPaidThroughAlipayAndItsUnpaidAnswerIsPosted() {
        backend.server.answer("GET", "v1/alipay/signature?order_id=o1", "\"app_id=1&biz_content=o1&sign=s\"");
        hire(R.id.aliPayLayout);
        // The payment result arrives later, so the test waits for the first event.
        await(() -> !results.isEmpty());
        // The Alipay outcome for o1 is posted as unpaid.
        assertEquals(List.of("o1 unpaid"), results);
    }

    @Test
    public void weChatPayAsksForTheSignedOrderAndWithoutWeChatNothingIsPaid() {
        backend.server.answer("GET", "v1/wxpay/signature?order_id=o1", "{\"appId\":\"wx1\",\"partnerId\":\"p\",\"prepayId\":\"pp\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}");
        hire(R.id.wxPayLayout);
        assertNotNull(backend.server.last("GET", "v1/wxpay/signature"));
        // The pay dialog closes after the WeChat signature request, and no result is posted.
        assertFalse(dialog().isShowing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void rewardTakesAChosenOrTypedAmountButNotZero() {
        RewardDialog reward = new RewardDialog(page);
        reward.setOnPayClickListener(price -> results.add(price));
        reward.show();
        idle();
        ((ViewGroup) reward.findViewById(R.id.list)).getChildAt(3).performClick();
        click(reward, R.id.payTV);
        EditText typed = reward.findViewById(R.id.priceET);
        typed.setText("0");
        // A typed 0 is cleared at once, so zero can never be paid.
        assertEquals("", typed.getText().toString());
        typed.setText("8.8");
        click(reward, R.id.payTV);
        // Chosen and typed amounts arrive in order, and a typed amount keeps its text, 8.8, rather
        // than being padded to two decimals.
        assertEquals(List.of("10.00", "8.8"), results);
    }
}
