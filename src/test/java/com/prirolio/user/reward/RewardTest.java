/*
 * Tests the invitation reward page against one stubbed answer that holds the totals and the
 * invitee list. It also opens the rules page and checks the asset URL its WebView loads.
 */
package com.prirolio.user.reward;

import static host.Host.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.prirolio.user.R;
import com.prirolio.user.UserATestSupport;

import org.junit.Test;
import org.robolectric.Shadows;

/** Invitations: what they earned, who was invited as what, and the rules. */
public class RewardTest extends UserATestSupport {
    @Test
    public void invitationsShowTheirCoinsAndInviteesByRoleAndTheRules() {
        get("v1/users/invite-user-list", "{\"invite_user_data\":{\"coin_count\":30,\"user_count\":2,\"caller_count\":1},"
                + "\"invite_user_list\":[{\"nick_name\":\"甲\",\"role\":\"CALLER\",\"number\":10,\"created_at\":\"2018-01-02T12:04:05.000Z\"},"
                + "{\"nick_name\":\"乙\",\"number\":5,\"created_at\":\"2018-01-03T12:04:05.000Z\"}]}");
        Activity page = open("/user/InviteReward");
        // Counts missing from invite_user_data are expected as 0, and the CALLER role is shown as
        // 视频主播 next to +10夜币 and its date.
        shows(page, "[累计获得夜币][30][2][邀请用户][1][邀请主播][0][邀请管家][0][邀请顾问][甲][视频主播][+10夜币][2018-01-02]");
        // Both invitees become rows, including the one that has no role.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.inviteMemberRV)).getAdapter().getItemCount());
        click(page, "邀请好友注册，即可获得夜币奖励");
        // The invite entry is expected to end the screen with 立即邀请.
        shows(page, "[立即邀请]$");
        click(page, "活动规则");
        Activity rule = next();
        assertEquals("file:///android_asset/Invite.html", Shadows.shadowOf((WebView) rule.findViewById(R.id.ruleWV)).getLastLoadedUrl());
    }
}
