/*
 * Shows a group's detail page: the page reads the group ID it was launched with, fetches the
 * group's details and fills in the layout. One response fills in a GroupDetailBean, and that bean
 * drives everything: which buttons appear for the creator, a member or a visitor, the image
 * banner, member and post lists, and the creator card. Clicks are handled in onClick, which does
 * nothing until the bean exists, except for back. Clicks open other routed screens, chat, sharing,
 * or a withdraw flow that calls cancelApply. The edit and settings screens report back through
 * onActivityResult, using request codes 2 and 1.
 */
package com.prirolio.social.group.page;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.social.R;
import com.prirolio.social.group.setting.GroupSettingActivity;

import java.util.List;

@Route(path = "/social/GroupPage")
public class GroupPageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the "id" intent extra by the generated injector and used only to build the info
     * request URL; if the extra is absent, string concatenation puts the text "null" in the path.
     */
    @Autowired
    String groupId;

    private RelativeLayout backLayout;
    private RelativeLayout editLayout;
    private ConvenientBanner banner;
    private TextView auditTV;
    private TextView groupID;
    private TextView groupNameTV;
    private TextView groupAddress;
    private View memberLayout;
    private RecyclerView memberList;
    private View dynamicLayout;
    private RecyclerView dynamicList;
    private TextView typeTV;
    private TextView inviteTV;
    private TextView introduceTV;
    private LinearLayout builderLayout;
    private ImageView builderAvatar;
    private TextView builderNameTV;
    private LinearLayout bottomLayout;
    private TextView sendTV;
    private RelativeLayout settingLayout;
    private TextView backApplyTV;
    private TextView applyJoinTV;

    /**
     * Null until the info request returns a parsable body; onClick and coverUrl read it, so every
     * action except back is skipped while it is null.
     */
    private GroupDetailBean bean;

    /**
     * Binds every widget field; initEvent registers listeners on these fields and the response
     * callback writes to them, so this must have run before either.
     */
    @Override
    public void initView() {
        super.initView();

        backLayout = obtainView(R.id.backLayout);
        editLayout = obtainView(R.id.editLayout);
        banner = obtainView(R.id.banner);
        auditTV = obtainView(R.id.auditTV);
        groupID = obtainView(R.id.groupID);
        groupNameTV = obtainView(R.id.groupNameTV);
        groupAddress = obtainView(R.id.groupAddress);
        memberLayout = obtainView(R.id.memberLayout);
        memberList = obtainView(R.id.memberList);
        dynamicLayout = obtainView(R.id.dynamicLayout);
        dynamicList = obtainView(R.id.dynamicList);
        typeTV = obtainView(R.id.typeTV);
        inviteTV = obtainView(R.id.inviteTV);
        introduceTV = obtainView(R.id.introduceTV);
        builderLayout = obtainView(R.id.builderLayout);
        builderAvatar = obtainView(R.id.builderAvatar);
        builderNameTV = obtainView(R.id.builderNameTV);
        bottomLayout = obtainView(R.id.bottomLayout);
        sendTV = obtainView(R.id.sendTV);
        settingLayout = obtainView(R.id.settingLayout);
        backApplyTV = obtainView(R.id.backApplyTV);
        applyJoinTV = obtainView(R.id.applyJoinTV);
    }

    /**
     * Registers this activity as the one click listener for all actionable views, then starts the
     * details request; the UI stays in its layout defaults until the response arrives.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        backLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        memberLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        inviteTV.setOnClickListener(this);
        builderLayout.setOnClickListener(this);
        sendTV.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        backApplyTV.setOnClickListener(this);
        applyJoinTV.setOnClickListener(this);

        // Fires a GET for the group; the progress subscriber receives the activity and calls
        // onResponse with the parsed JSON body.
        ApiHelper.doGet("v1/group/info/" + groupId, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                // Gson yields null for a JSON null body, so the check below leaves the page
                // unfilled in that case.
                bean = new Gson().fromJson(json, new TypeToken<GroupDetailBean>(){}.getType());
                if (bean != null) {
                    // Compares the group creator's ID with the logged-in user's ID to choose the
                    // creator branch.
                    if (StringUtils.equals(bean.getUser().getId(), UserManager.getInstance().getUid())) {
                        // For the creator, a "PENDING" group shows the audit notice and the
                        // withdraw button and hides the group ID, so the creator can't edit or
                        // chat yet.
                        if (StringUtils.equals(bean.getApplyState(), "PENDING")) {
                            auditTV.setVisibility(View.VISIBLE);
                            groupID.setVisibility(View.GONE);
                            backApplyTV.setVisibility(View.VISIBLE);
                        } else {
                            editLayout.setVisibility(View.VISIBLE);
                            settingLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For anyone else, nothing is shown while the group is "PENDING";
                        // otherwise members (isMember == 1) get chat and settings, and any other
                        // value gets the join button.
                        if (!StringUtils.equals(bean.getApplyState(), "PENDING")) {
                            if(bean.getIsMember() == 1) {
                                bottomLayout.setVisibility(View.VISIBLE);
                                settingLayout.setVisibility(View.VISIBLE);
                            } else {
                                applyJoinTV.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Runs after the role branch, so a "CHECKING" group keeps the role's controls
                    // but also shows the audit notice with the pending-changes text.
                    if (StringUtils.equals(bean.getApplyState(), "CHECKING")) {
                        auditTV.setVisibility(View.VISIBLE);
                        auditTV.setText("圈子资料变更中，审核后方可显示");
                    }
                    // The banner is set up only when there is at least one image; with exactly one
                    // image looping is off, and with two or more it loops and turns every 5000 ms.
                    if (bean.getImageList() != null && bean.getImageList().size() > 0) {
                        if (bean.getImageList().size() == 1) {
                            banner.setCanLoop(false);
                        } else {
                            banner.setCanLoop(true);
                            //开始自动翻页
                            banner.startTurning(5000);
                        }
                        // The banner asks this creator for one PageImageHolderView per page, then
                        // sets up two indicator drawables, normal and focused, aligned to the
                        // right.
                        banner.setPages(new CBViewHolderCreator<PageImageHolderView>() {
                            @Override
                            public PageImageHolderView createHolder() {
                                return new PageImageHolderView();
                            }
                        }, bean.getImageList())//设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                                .setPageIndicator(new int[] {R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                    }
                    // The team ID shown here is the same value later used to open the team chat
                    // and to share the group.
                    groupID.setText(bean.getTeamId());
                    groupNameTV.setText(bean.getName());
                    groupAddress.setText(bean.getStation().getName());
                    // Member avatars scroll horizontally; MemberAvatarListAdapter fades each one
                    // by its position.
                    memberList.setLayoutManager(new LinearLayoutManager(GroupPageActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    memberList.setAdapter(new MemberAvatarListAdapter(bean.getMemberAvatarList()));
                    dynamicList.setLayoutManager(new LinearLayoutManager(GroupPageActivity.this, LinearLayoutManager.HORIZONTAL, false));

                    // A null entry is appended after the post images, so GroupDynamicAdapter
                    // receives one more item than there are images, together with the total post
                    // count.
                    List<String> dynamicImage = bean.getCircle().getImageList();
                    dynamicImage.add(null);
                    dynamicList.setAdapter(new GroupDynamicAdapter(bean.getCircle().getTotal(), dynamicImage));
                    typeTV.setText(bean.getType());
                    typeTV.setBackgroundResource(R.drawable.social_shape_purple_grad);
                    introduceTV.setText(bean.getDesc());
                    // Loads the creator's avatar into the creator card; tapping that card opens
                    // the creator's profile in onClick.
                    ImageLoaderManager.getInstance().displayImage(bean.getUser().getAvatar(), builderAvatar);
                    builderNameTV.setText(bean.getUser().getNickName());
                }
            }
        });
    }

    /**
     * The first banner image is the cover, or null when there are no images.
     */
    private String coverUrl() {
        return bean.getImageList() != null && bean.getImageList().size() > 0
                ? bean.getImageList().get(0) : null;
    }

    /**
     * Dispatches by comparing the clicked view with each stored field; the first match wins, and a
     * view that matches none is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == editLayout && bean != null) {
            // Sends the whole bean as JSON and uses request code 2, so onActivityResult can read
            // the edit result's isShowAudit flag.
            ARouter.getInstance().build("/social/GroupEdit")
                    .withString("json", new Gson().toJson(bean))
                    .navigation(this, 2);
        } else if (v == memberLayout && bean != null) {
            // isManage is true only when the viewer is the group creator, using the same check as
            // the one that picks the creator branch.
            ARouter.getInstance().build("/social/GroupMemberList")
                    .withString("id", bean.getId())
                    .withBoolean("isManage", StringUtils.equals(bean.getUser().getId(),
                            UserManager.getInstance().getUid()))
                    .navigation();
        } else if (v == dynamicLayout && bean != null) {
            ARouter.getInstance().build("/social/GroupMemberDynamic")
                    .withString("id", bean.getId())
                    .navigation();
        } else if (v == inviteTV && bean != null) {
            // Shares the group as 圈子设置's 邀请好友 does, with its first picture.
            GroupSettingActivity.invite(this, bean.getId(), bean.getName(), bean.getTeamId(), coverUrl());
        } else if (v == builderLayout && bean != null) {
            // greenChannel makes ARouter skip its interceptors for this jump to the creator's
            // profile.
            ARouter.getInstance().build("/user/UserInformation")
                    .withString("uid", bean.getUser().getId())
                    .greenChannel()
                    .navigation();
        } else if (v == sendTV && bean != null) {
            // The chat session is keyed by the team ID, not by the group's own ID.
            IMManager.getInstance().startTeamSession(this, bean.getTeamId());
        } else if (v == settingLayout && bean != null) {
            // Opened with request code 1; a RESULT_OK from settings closes this page in
            // onActivityResult. imgUrl is the first banner image, or null when there are none.
            ARouter.getInstance().build("/social/GroupSetting")
                    .withString("id", bean.getId())
                    .withString("teamId", bean.getTeamId())
                    .withString("name", bean.getName())
                    .withString("imgUrl", coverUrl())
                    .withBoolean("isManage", StringUtils.equals(bean.getUser().getId(),
                            UserManager.getInstance().getUid()))
                    .navigation(this, 1);
        } else if (v == applyJoinTV) {
            // Only a non-member (isMember == 0) is sent to the apply screen, with the bean
            // serialized as JSON.
            if (bean != null && bean.getIsMember() == 0) {
                ARouter.getInstance().build("/social/GroupApply")
                        .withString("json", new Gson().toJson(bean))
                        .navigation();
            }
        } else if(v == backApplyTV && bean != null) {
            // Withdrawing deletes the group, so it first needs a confirm/cancel dialog; only the
            // right-hand confirm button calls cancelApply.
            new SimpleAlertDialog.Builder()
                    .setTitle("提示")
                    .setMessage("撤销申请后，群组将被删除，确认这么做吗？")
                    .setLeftText("取消")
                    .setRightText("确定")
                    .setRightClickListener((DialogInterface dialog, int which) -> cancelApply())
                    .build(this).show();
        }
    }

    /**
     * Reached only from the confirm dialog, which runs only after onClick has checked that bean is
     * not null.
     */
    private void cancelApply() {
        ApiHelper.doPut("v1/group/cancel/" + bean.getId(), new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                // Only the literal "SUCCESS" body closes the page; any other answer leaves it open
                // with no message.
                if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                    GroupPageActivity.this.finish();
                }
            }
        });
    }

    /**
     * Request code 1 is the settings screen and 2 is the edit screen; they are checked one after
     * the other, not as alternatives.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();
        }
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) { //群修改
            // Only a true isShowAudit changes the page; a false value leaves the audit notice as
            // it was.
            boolean isShowAudit = data.getExtras().getBoolean("isShowAudit", false);
            if (isShowAudit) {
                auditTV.setText("圈子资料变更中，审核后方可显示");
                auditTV.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_group_page;
    }

    @Override
    public String getPageName() {
        return "圈子详情";
    }
}
