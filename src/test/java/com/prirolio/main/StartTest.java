/*
 * Robolectric tests of the start screens: splash routing, the five-page guide, and two dialog
 * activities opened through ARouter routes. splashLeadsTo starts a splash, idles 1500 ms, and
 * returns the class name of the next started activity. Calling it twice in one test shows that the
 * guide is chosen only the first time and MainActivity after that.
 */
package com.prirolio.main;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.prirolio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private String splashLeadsTo() {
        Robolectric.setupActivity(SplashActivity.class);
        idle(1500);
        return nextStarted().getComponent().getClassName();
    }

    @Test
    public void splashOpensTheGuideOnceThenMain() {
        assertEquals(GuideActivity.class.getName(), splashLeadsTo());
        assertEquals(MainActivity.class.getName(), splashLeadsTo());
    }

    @Test
    public void guideShowsFivePagesAndTheLastOpensMain() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // After jumping to the last page without animation, homeBtn is clicked on every attached
        // page child. The test expects this to start MainActivity and finish the guide.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.homeBtn).performClick();
        }
        started(MainActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void kickedOutDialogOffersLoginAgain() {
        // The dialog route is built with FLAG_ACTIVITY_NEW_TASK and greenChannel, and clicking its
        // right button must finish it.
        DialogActivity dialog = open(card("/common/Dialog").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).greenChannel());
        assertEquals("下线通知", text(dialog, R.id.alertTitle));
        dialog.findViewById(R.id.alertRightTV).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void pushedMessageShowsItsTitlesAndCoins() {
        login("{\"id\":\"1\"}");
        // The three extras appear unchanged as the title, identity and coin texts.
        PushMessageActivity push = open("/push/MessageDialog", "mainTitle", "恭喜", "minorTitle", "成为管家", "coin", "50");
        assertEquals("恭喜", text(push, R.id.tv_dialog_rewards_title));
        assertEquals("成为管家", text(push, R.id.tv_dialog_rewards_identity));
        assertEquals("50", text(push, R.id.tv_dialog_rewards_coin));
    }
}
