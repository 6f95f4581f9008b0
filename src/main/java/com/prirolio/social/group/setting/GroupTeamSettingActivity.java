/*
 * Chat settings page for a group, reached through /social/GroupTeamSetting with only id supplied.
 * initView looks up the views, then initEvent wires the clicks, builds the reminder sheet and
 * loads the team from TeamDataCache. If the team is not cached it is fetched, and the page closes
 * when that fails. setData fills in the icon, name, introduction and mute label, then fetches the
 * members asynchronously into a horizontal list. Taps route to the group page or the member list,
 * or open the reminder sheet.
 */
package com.prirolio.social.group.setting;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.ToastUtil;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.im.net.OnTeamNotifySetSuccessListener;
import com.prirolio.baseres.ui.ActionSheetDialog;
import com.prirolio.social.R;

import java.util.List;

@Route(path = "/social/GroupTeamSetting")
public class GroupTeamSettingActivity extends BaseActivity implements View.OnClickListener {
    @Autowired
    String id;
    private TextView notifyTV;
    private ActionSheetDialog dialog;
    private LinearLayout groupLayout;
    private ImageView groupIcon;
    private TextView groupNameTV;
    private TextView groupIntroduceTV;
    private RecyclerView list;
    private View memberLayout;
    private LinearLayout inviteLayout;
    private LinearLayout notifyLayout;

    @Override
    public void initView() {
        super.initView();
        groupLayout = (LinearLayout) obtainView(R.id.groupLayout);
        groupIcon = (ImageView) obtainView(R.id.groupIcon);
        groupNameTV = (TextView) obtainView(R.id.groupNameTV);
        groupIntroduceTV = (TextView) obtainView(R.id.groupIntroduceTV);
        list = (RecyclerView) obtainView(R.id.list);
        memberLayout = obtainView(R.id.memberLayout);
        inviteLayout = (LinearLayout) obtainView(R.id.inviteLayout);
        notifyLayout = (LinearLayout) obtainView(R.id.notifyLayout);
        notifyTV = (TextView) obtainView(R.id.notifyTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        groupLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        inviteLayout.setOnClickListener(this);
        notifyLayout.setOnClickListener(this);
        // Built once and shown on each reminder-row tap; each item sets the team's notify flag by
        // id and, on success, writes the matching label.
        dialog = new ActionSheetDialog(this);
        dialog.addSheetItem("开启提醒", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // false pairs with 开启提醒 and true with 关闭提醒, the same pairing setData uses when
                // reading mute().
                IMManager.getInstance().setTeamSessionNotify(id, false, new OnTeamNotifySetSuccessListener() {
                    @Override
                    public void onSetSuccess() {
                        notifyTV.setText("开启提醒");
                    }
                });
            }
        }).addSheetItem("关闭提醒", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                IMManager.getInstance().setTeamSessionNotify(id, true, new OnTeamNotifySetSuccessListener() {
                    @Override
                    public void onSetSuccess() {
                        notifyTV.setText("关闭提醒");
                    }
                });
            }
        }).builder();
        // A cached team fills the page synchronously; otherwise setData runs only after a
        // successful fetch that returns a non-null team.
        Team team = TeamDataCache.getInstance().getTeamById(id);
        if (team != null) {
            setData(team);
        } else {
            TeamDataCache.getInstance().fetchTeamById(id, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result) {
                    if (success && result != null) {
                        setData(result);
                    } else {
                        ToastUtil.showShortToastSafe("该圈子不存在");
                        finish();
                    }
                }
            });
        }
    }

    private void setData(Team team) {
        // A muted team shows 关闭提醒 and an unmuted one shows 开启提醒.
        notifyTV.setText(team.mute() ? "关闭提醒" : "开启提醒");
        ImageLoaderManager.getInstance().displayImage(team.getIcon(), groupIcon);
        groupNameTV.setText(team.getName());
        groupIntroduceTV.setText(team.getIntroduce());
        // The layout manager is set before the member fetch so the list can lay out as soon as the
        // adapter arrives.
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        TeamDataCache.getInstance().fetchTeamMemberList(id, new SimpleCallback<List<TeamMember>>() {
            @Override
            public void onResult(boolean success, List<TeamMember> result) {
                // A failed, null or empty member result leaves the list without an adapter and
                // shows no message.
                if (success && result != null && !result.isEmpty()) {
                    GroupTeamMemberAdapter adapter = new GroupTeamMemberAdapter(result);
                    list.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == groupLayout) {
            ARouter.getInstance().build("/social/GroupPage").withString("id", id).navigation();
        } else if (v == memberLayout) {
            // isManage is always false from this page, unlike GroupSettingActivity, which passes
            // its routed flag.
            ARouter.getInstance().build("/social/GroupMemberList").withString("id", id).withBoolean("isManage", false).navigation();
        } else if (v == inviteLayout) {
            // Invite has no action on this page
        } else if (v == notifyLayout) {
            dialog.show();
        }
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_group_team_setting;
    }

    @Override
    public String getPageName() {
        return "圈子-聊天设置";
    }
}
