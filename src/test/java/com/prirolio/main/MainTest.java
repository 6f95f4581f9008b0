/*
 * Robolectric tests of MainActivity's bottom bar. setUp logs in, starts the activity, and grabs
 * the tab container, and each test clicks its children by position. Position 2 is the middle
 * button, which opens a three-item menu instead of a page, while each other position shows one
 * fragment, found by a tag equal to its class name. Back handling is driven through onKeyDown with
 * a back key event.
 */
package com.prirolio.main;

import static host.Host.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.prirolio.bar.FoundFragment;
import com.prirolio.bar.demand.push.PushDemandActivity;
import com.prirolio.bar.list.BarListActivity;
import com.prirolio.home.HomeFragment;
import com.prirolio.social.msg.MsgCenterFragment;
import com.prirolio.user.center.UserCenterFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Rule
    public BackendRule backend = new BackendRule();
    private MainActivity main;
    private ViewGroup tabs;

    @Before
    public void setUp() {
        login("{\"id\":\"1\",\"accid\":\"me\"}");
        main = Robolectric.setupActivity(MainActivity.class);
        tabs = main.findViewById(com.prirolio.baseres.R.id.contentLayout);
        idle();
    }

    /**
     * A page counts as shown only if the fragment manager holds a fragment tagged with its class
     * name and that fragment is visible.
     */
    private boolean shows(Class<?> page) {
        Fragment fragment = main.getFragmentManager().findFragmentByTag(page.getName());
        return fragment != null && fragment.isVisible();
    }

    private void tapMenu(String title) {
        // Opens the middle menu first, then clicks the item with the given title.
        tabs.getChildAt(2).performClick();
        click(main, title);
    }

    private boolean back() {
        return main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void eachTabShowsItsPageAndTheMiddleButtonOpensThreeActions() {
        // The array is indexed by tab position, and null marks the middle button, which has no
        // page. Visiting positions 1, 3, 4 and then 0 checks that only the clicked tab's page is
        // visible each time.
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
        started(PushDemandActivity.class);
        tapMenu("订台");
        started(BarListActivity.class);
        tapMenu("发动态");
        assertNotNull(find(dialog(), "拍摄"));
    }

    @Test
    public void backClosesTheMenuThenGoesHomeThenExitsOnASecondPress() {
        tabs.getChildAt(4).performClick();
        tabs.getChildAt(2).performClick();
        // The first back closes the open menu and the second returns to the home page. The third
        // back only shows the exit toast, and the fourth finishes the activity.
        assertTrue(back());
        assertNull(find(main, "订台"));
        assertTrue(back());
        idle();
        assertTrue(shows(HomeFragment.class));
        back();
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        back();
        assertTrue(main.isFinishing());
    }
}
