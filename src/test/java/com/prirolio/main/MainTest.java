package com.prirolio.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirolio.bar.FoundFragment;
import com.prirolio.bar.demand.push.PushDemandActivity;
import com.prirolio.bar.list.BarListActivity;
import com.prirolio.home.HomeFragment;
import com.prirolio.social.msg.MsgCenterFragment;
import com.prirolio.user.center.UserCenterFragment;
import com.selvenor.user.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import standin.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private MainActivity main;
    private ViewGroup tabs;

    @Before
    public void setUp() {
        UserManager.getInstance().saveToken("t");
        UserManager.getInstance().saveUser("{\"id\":\"1\",\"accid\":\"me\"}");
        main = Robolectric.setupActivity(MainActivity.class);
        tabs = main.findViewById(com.prirolio.baseres.R.id.contentLayout);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shows(Class<?> page) {
        Fragment fragment = main.getFragmentManager().findFragmentByTag(page.getName());
        return fragment != null && fragment.isVisible();
    }

    private void tapMenu(String title) {
        tabs.getChildAt(2).performClick();
        View item = find(main.getWindow().getDecorView(), title);
        ((View) item.getParent()).performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean back() {
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void eachTabShowsItsPageAndTheMiddleButtonOpensThreeActions() {
        Class<?>[] pages = {HomeFragment.class, FoundFragment.class, null, MsgCenterFragment.class, UserCenterFragment.class};
        for (int position : new int[]{1, 3, 4, 0}) {
            tabs.getChildAt(position).performClick();
            idle();
            for (int other = 0; other < pages.length; other++) {
                if (pages[other] != null) {
                    assertEquals(pages[other].getSimpleName(), other == position, shows(pages[other]));
                }
            }
        }
        tapMenu("去哪玩");
        assertEquals(PushDemandActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        tapMenu("订台");
        assertEquals(BarListActivity.class.getName(), Host.nextStarted().getComponent().getClassName());
        tapMenu("发动态");
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄") != null);
    }

    @Test
    public void backClosesTheMenuThenGoesHomeThenExitsOnASecondPress() {
        tabs.getChildAt(4).performClick();
        tabs.getChildAt(2).performClick();
        assertTrue(back());
        assertTrue(find(main.getWindow().getDecorView(), "订台") == null);
        assertTrue(back());
        idle();
        assertTrue(shows(HomeFragment.class));
        back();
        idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }
}
