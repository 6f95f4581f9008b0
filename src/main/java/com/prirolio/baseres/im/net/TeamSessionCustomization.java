/*
 * Configures team chat screens: the bottom panel offers pick, take and location actions with
 * stickers, and one title button with the member icon. That button opens the team settings route
 * when the cached team still belongs to the user; otherwise it shows an invalid-team toast.
 * onActivityResult closes the chat once a result says the team was dismissed or the user quit.
 */
package com.prirolio.baseres.im.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.LocationAction;
import com.netease.nimlib.sdk.team.model.Team;
import com.prirolio.baseres.im.media.PickAction;
import com.prirolio.baseres.im.media.TakeAction;

import java.util.ArrayList;

public class TeamSessionCustomization extends SessionCustomization {
    public TeamSessionCustomization(){
        actions = new ArrayList<>();
        actions.add(new PickAction());
        actions.add(new TakeAction());
        actions.add(new LocationAction());
        withSticker = true;
        OptionsButton infoButton = new OptionsButton() {
            @Override
            public void onClick(Context context, View view, String account) {
                //调用到群设置
                Team team = TeamDataCache.getInstance().getTeamById(account);
                // Here account holds the team id; a team missing from the cache, or one the user
                // no longer belongs to, gets only the toast.
                if (team != null && team.isMyTeam()) {
                    ARouter.getInstance().build("/social/GroupTeamSetting").withString("id", account).navigation();
                } else {
                    Toast.makeText(context, R.string.team_invalid_tip, Toast.LENGTH_SHORT).show();
                }
            }
        };
        infoButton.iconId = com.prirolio.baseres.R.drawable.icon_member;
        buttons = new ArrayList<>();
        buttons.add(infoButton);
    }

    /**
     * 由于群信息界面可以返回群已解散，因此结果需要特殊处理
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only request code 4 with RESULT_OK is checked; a null reason or any other reason leaves
        // the chat open.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            String reason = data.getStringExtra("RESULT_EXTRA_REASON");
            boolean isTeamDisband = reason != null && (reason.equals("RESULT_EXTRA_REASON_DISMISS") || reason.equals("RESULT_EXTRA_REASON_QUIT")) ? true : false;
            if (isTeamDisband) {
                activity.finish();
            }
        }
    }
}
