/*
 * Tests the UserManager singleton's login state, role queries and same-day visitor cache. Because
 * the instance outlives each test, setUp logs out first so earlier state cannot leak in.
 */
package com.selvenor.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.selvenor.constant.AppConstants;
import com.selvenor.utils.InitUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {
    private UserManager manager;

    @Before
    public void setUp() {
        InitUtil.init(RuntimeEnvironment.getApplication());
        manager = UserManager.getInstance();
        manager.loginOut();
    }

    @Test
    public void loginNeedsTokenAndUserAndLogoutClearsBoth() {
        // A one-element array lets the anonymous listener count calls.
        final int[] logouts = {0};
        manager.addLogoutListener(new UserManager.logoutListener() {
            @Override
            public void logout() {
                logouts[0]++;
                // Listeners run after the login state is already cleared.
                assertFalse(manager.isLogin());
            }
        });
        manager.saveToken("t1");
        // A token alone is not a login, and the uid stays VISITOR_UID until a user is saved.
        assertFalse(manager.isLogin());
        assertEquals(AppConstants.VISITOR_UID, manager.getUid());
        manager.saveUser("{\"id\":\"u7\",\"point\":3}");
        assertTrue(manager.isLogin());
        assertEquals("u7", manager.getUid());
        manager.updatePoint(9);
        assertEquals(9, manager.getUser().getPoint());
        manager.loginOut();
        assertFalse(manager.isLogin());
        assertNull(manager.getUser());
        assertEquals(1, logouts[0]);
    }

    @Test
    public void rolesCountOnlyInTheirApplyState() {
        // Each role is in a different state. The pending LEASEE makes the user an applying manager
        // but not a manager, the successful ADVISER counts as adviser and role, and the pending
        // CALLER is only caller-pending.
        manager.saveUser("{\"role_list\":[{\"type\":\"LEASEE\",\"apply_state\":\"PENDING\",\"role_id\":\"r1\",\"status\":\"OFF\"},"
                + "{\"type\":\"ADVISER\",\"apply_state\":\"SUCCESS\",\"station_name\":\"Bar A\"},"
                + "{\"type\":\"CALLER\",\"apply_state\":\"PENDING\"}]}");
        assertFalse(manager.isManager());
        assertTrue(manager.isManagerApplying());
        assertTrue(manager.isManagerApply());
        assertEquals("r1", manager.getManagerID());
        assertTrue(manager.isAdviser());
        assertFalse(manager.isPartnerApply());
        assertTrue(manager.isRole());
        assertEquals("Bar A", manager.getRoleStation());
        assertFalse(manager.isCaller());
        assertTrue(manager.isCallerPending());
        // The LEASEE status OFF reads as false until it is set.
        assertFalse(manager.getManagerStatus());
        manager.setManagerStatus(true);
        assertTrue(manager.getManagerStatus());
    }

    @Test
    public void visitorsAreKeptForTheDay() {
        manager.saveVisitors("[\"a\",\"b\"]");
        // A second save on the same day keeps the first list instead of replacing it.
        manager.saveVisitors("[\"c\"]");
        assertEquals(Arrays.asList("a", "b"), manager.getVisitors());
    }
}
