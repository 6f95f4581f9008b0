package com.prirolio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolio.R;
import com.selvenor.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private String splashLeadsTo() {
        Robolectric.setupActivity(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return Host.nextStarted().getComponent().getClassName();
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
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.homeBtn).performClick();
        }
        assertEquals(MainActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void kickedOutDialogOffersLoginAgain() {
        DialogActivity dialog = Host.open(ARouter.getInstance().build("/common/Dialog").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).greenChannel());
        assertEquals("下线通知", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        dialog.findViewById(R.id.alertRightTV).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void pushedMessageShowsItsTitlesAndCoins() {
        UserManager.getInstance().saveToken("t");
        UserManager.getInstance().saveUser("{\"id\":\"1\"}");
        PushMessageActivity push = Host.open(ARouter.getInstance().build("/push/MessageDialog")
                .withString("mainTitle", "恭喜").withString("minorTitle", "成为管家").withString("coin", "50"));
        assertEquals("恭喜", ((TextView) push.findViewById(R.id.tv_dialog_rewards_title)).getText().toString());
        assertEquals("成为管家", ((TextView) push.findViewById(R.id.tv_dialog_rewards_identity)).getText().toString());
        assertEquals("50", ((TextView) push.findViewById(R.id.tv_dialog_rewards_coin)).getText().toString());
    }
}
