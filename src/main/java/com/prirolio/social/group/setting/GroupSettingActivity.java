/*
 * Settings page for a group, reached through the /social/GroupSetting route with id, teamId,
 * imgUrl, name and isManage filled from the intent. initView looks up the views, and initEvent,
 * which needs them, wires the clicks, prepares the reminder sheet and reads the team's mute state
 * from TeamDataCache; if the team is not cached it is fetched, and the page closes when it cannot
 * be found. Taps go through onClick: invite shares a link, the reminder row opens the sheet, and
 * the member row opens the member list. The bottom text disbands the group for managers and leaves
 * it for others, each after a confirmation dialog. A disband or exit answered with SUCCESS returns
 * RESULT_OK and finishes.
 */
package com.prirolio.social.group.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.team.model.Team;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.im.net.OnTeamNotifySetSuccessListener;
import com.prirolio.baseres.manager.ShareManager;
import com.prirolio.baseres.ui.ActionSheetDialog;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.social.R;

@Route(path = "/social/GroupSetting")
public class GroupSettingActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout inviteLayout;
    private LinearLayout memberLayout;
    private LinearLayout notifyLayout;
    private TextView notifyTV;
    private TextView dissolveTV;
    private ActionSheetDialog dialog;
    @Autowired
    String id;
    @Autowired
    String teamId;
    @Autowired
    String imgUrl;
    @Autowired
    String name;
    @Autowired
    boolean isManage = false;

    @Override
    public void initView() {
        super.initView();
        inviteLayout = (LinearLayout) obtainView(R.id.inviteLayout);
        memberLayout = (LinearLayout) obtainView(R.id.memberLayout);
        notifyLayout = (LinearLayout) obtainView(R.id.notifyLayout);
        notifyTV = (TextView) obtainView(R.id.notifyTV);
        dissolveTV = (TextView) obtainView(R.id.dissolveTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        inviteLayout.setOnClickListener(this);
        notifyLayout.setOnClickListener(this);
        dissolveTV.setOnClickListener(this);
        // The sheet is built once here and reused by each tap on the reminder row.
        dialog = new ActionSheetDialog(GroupSettingActivity.this);
        dialog.addSheetItem("开启提醒", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The flag passed pairs with the label set on success: false with 开启提醒 and true
                // with 关闭提醒. This matches the mute() check below, where a muted team shows 关闭提醒.
                IMManager.getInstance().setTeamSessionNotify(teamId, false, new OnTeamNotifySetSuccessListener() {
                    @Override
                    public void onSetSuccess() {
                        notifyTV.setText("开启提醒");
                    }
                });
            }
        }).addSheetItem("关闭提醒", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                IMManager.getInstance().setTeamSessionNotify(teamId, true, new OnTeamNotifySetSuccessListener() {
                    @Override
                    public void onSetSuccess() {
                        notifyTV.setText("关闭提醒");
                    }
                });
            }
        }).builder();
        // Managers get the member row, its click handler and the disband wording; for other users
        // neither the row nor the text is touched here.
        if (isManage) {
            memberLayout.setVisibility(View.VISIBLE);
            memberLayout.setOnClickListener(this);
            dissolveTV.setText(getString(R.string.social_group_dissolve));
        }
        // A cached team sets the label at once; otherwise the label waits for the fetch, and a
        // failed or null result closes the page.
        Team team = TeamDataCache.getInstance().getTeamById(teamId);
        if (team != null) {
            notifyTV.setText(team.mute() ? "关闭提醒" : "开启提醒");
        } else {
            TeamDataCache.getInstance().fetchTeamById(teamId, new SimpleCallback<Team>() {
                @Override
                public void onResult(boolean success, Team result) {
                    if (success && result != null) {
                        notifyTV.setText(result.mute() ? "关闭提醒" : "开启提醒");
                    } else {
                        ToastUtil.showShortToastSafe("该圈子不存在");
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Invites friends to the group through the system share (GroupPageActivity's 邀请好友 too).
     */
    public static void invite(Activity activity, String id, String name, String teamId, String imgUrl) {
        // The group id is appended directly after the query mark, and the message carries the
        // group name and teamId ahead of the link.
        String shareUrl = "http://share.example/circle?" + id;
        ShareManager.getInstance(activity).share2Social(activity, "分享一个链接", "我加入了夜站的圈子【" + name + "】，圈子ID " + teamId + "，等你加入。#不一样的我#" + shareUrl, shareUrl, imgUrl);
    }

    @Override
    public void onClick(View v) {
        if (v == inviteLayout) {
            invite(this, id, name, teamId, imgUrl);
        } else if (v == notifyLayout) {
            dialog.show();
        } else if (v == memberLayout) {
            // Passes the routed isManage flag through to the member list unchanged.
            ARouter.getInstance().build("/social/GroupMemberList").withString("id", id).withBoolean("isManage", isManage).navigation();
        } else if (v == dissolveTV) {
            if (isManage) {
                new SimpleAlertDialog.Builder().setTitle("解散该群").setMessage("你将退出并解散该群，此操作不可撤销，确定解散吗？")
                        .setLeftText(getResources().getString(R.string.cancel))
                        .setRightText("确定")
                        .setRightClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismiss();
                            }
                        })
                        .build(this).show();
            } else {
                new SimpleAlertDialog.Builder().setTitle("确认退出").setMessage("你将退出该群，确定退出吗？")
                        .setLeftText(getResources().getString(R.string.cancel))
                        .setRightText("确定")
                        .setRightClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                exit();
                            }
                        })
                        .build(this).show();
            }
        }
    }

    private void dismiss() {
        // Only a response whose string value is SUCCESS shows the toast, sets RESULT_OK and closes
        // the page; any other answer leaves the page open with nothing shown from here.
        ApiHelper.doPost("v1/group/disband/" + id, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                    ToastUtil.showShortToastSafe("解散圈子成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    private void exit() {
        // Mirrors dismiss but calls the member exit endpoint, with the same SUCCESS check, toast
        // and RESULT_OK.
        ApiHelper.doPost("v1/group-member/exit/" + id, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                    ToastUtil.showShortToastSafe("退出圈子成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_group_setting;
    }

    @Override
    public String getPageName() {
        return "圈子设置";
    }
}
