package com.prirolio.user;

import static host.Host.*;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The high-quality user's introduction page, and the module's launch screen. */
public class IntroduceTest extends UserATestSupport {
    @Test
    public void introductionShowsPriceAndOrdersPassedIn() {
        shows(open("/user/Introduce", "price", "100", "orderNum", "5", "url", "http://a/bg.jpg"), "[¥100/小时][5][立即雇佣]$");
        shows(Robolectric.setupActivity(LaunchActivity.class), "[夜站]");
    }
}
