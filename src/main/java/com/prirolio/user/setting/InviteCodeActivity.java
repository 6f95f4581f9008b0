/*
 * Shows the signed-in user's avatar, nickname and own invite code, lets that code be shared
 * through four share targets, and accepts another user's six-character recommend code. initView
 * must run before initEvent, because initEvent uses the views that initView looks up. initEvent
 * reads the current user from UserManager, renders the code one character per grid cell through
 * InviteCodeAdapter and wires the listeners. onClick builds the share text from the user at click
 * time, and onEditorAction checks the typed code and posts it to the server.
 */
package com.prirolio.user.setting;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.manager.ShareManager;
import com.prirolio.user.R;

/**
 * 我的邀请码
 */
@Route(path = "/user/InviteCode")
public class InviteCodeActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    private EditText inviteCodeET;
    private ImageView userIcon;
    private TextView userName;
    private RecyclerView list;
    private LinearLayout wechatShare;
    private LinearLayout qqShare;
    private LinearLayout weiboShare;
    private LinearLayout pyqShare;

    @Override
    public int setLayout() {
        return R.layout.user_activity_invite_code;
    }

    @Override
    public void initView() {
        super.initView();
        inviteCodeET = (EditText) obtainView(R.id.inviteCodeET);
        userIcon = (ImageView) obtainView(R.id.userIcon);
        userName = (TextView) obtainView(R.id.userName);
        list = (RecyclerView) obtainView(R.id.list);
        wechatShare = (LinearLayout) obtainView(R.id.wechatShare);
        qqShare = (LinearLayout) obtainView(R.id.qqShare);
        weiboShare = (LinearLayout) obtainView(R.id.weiboShare);
        pyqShare = (LinearLayout) obtainView(R.id.pyqShare);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        UserBean user = UserManager.getInstance().getUser();
        ImageLoaderManager.getInstance().displayImage(user.getAvatar(), userIcon);
        userName.setText(user.getNickName());
        // Six columns put a six-character code on a single row, the same length onEditorAction
        // demands for codes typed in; a longer code wraps onto a second row.
        list.setLayoutManager(new GridLayoutManager(this, 6));
        // The adapter receives the code split into chars, so each cell shows one character; for
        // example, the code "A1B2C3" yields six cells.
        list.setAdapter(new InviteCodeAdapter(user.getInviteCode().toCharArray()));
        inviteCodeET.setOnEditorActionListener(this);
        wechatShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        weiboShare.setOnClickListener(this);
        pyqShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch reads the nickname and invite code from UserManager when clicked and passes
        // a title, a description, a download link and a logo to the matching ShareManager method;
        // the share2WeiBo call takes no logo argument.
        if (v == wechatShare) {
            ShareManager.getInstance(this).share2Wechat(UserManager.getInstance().getUser().getNickName() + "邀请你来玩转夜店喔！",
                    "下载后填写我的邀请码：" + UserManager.getInstance().getUser().getInviteCode() + "，助我赢酒水！",
                    "http://www.app-share.example/pages/appdownload",
                    "http://cdn.app-share.example/app_logo.png");
        } else if (v == qqShare) {
            ShareManager.getInstance(this).share2QQ(UserManager.getInstance().getUser().getNickName() + "邀请你来玩转夜店喔！",
                    "下载后填写我的邀请码：" + UserManager.getInstance().getUser().getInviteCode() + "，助我赢酒水！",
                    "http://www.app-share.example/pages/appdownload",
                    "http://cdn.app-share.example/app_logo.png");
        } else if (v == weiboShare) {
            ShareManager.getInstance(this).share2WeiBo(UserManager.getInstance().getUser().getNickName() +
                            "邀请你来玩转夜店喔！",
                    "下载后填写我的邀请码：" + UserManager.getInstance().getUser().getInviteCode() + "，助我赢酒水！",
                    "http://www.app-share.example/pages/appdownload");
        } else if (v == pyqShare) {
            ShareManager.getInstance(this).share2Moments(UserManager.getInstance().getUser().getNickName() + "邀请你来玩转夜店喔！",
                    "下载后填写我的邀请码：" + UserManager.getInstance().getUser().getInviteCode() + "，助我赢酒水！",
                    "http://www.app-share.example/pages/appdownload",
                    "http://cdn.app-share.example/app_logo.png");
        }
    }

    @Override
    public String getPageName() {
        return "我的邀请码";
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled here. Returning true consumes it even when the check
        // fails, so the action is not passed on; any other action returns false and gets default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (StringUtils.isSpace(inviteCodeET.getText().toString())) {
                ToastUtil.showShortToastSafe("推荐码不能为空");
            } else {
                // Length is counted on the raw text, so exactly six characters are required;
                // typing five gives the "must be 6" toast and sends no request.
                if (inviteCodeET.getText().toString().length() != 6) {
                    ToastUtil.showShortToastSafe("推荐码为6位");
                } else {
                    // The body is {"recommend_code": "<typed code>"}. The subscriber is tied to
                    // this activity and only shows a success toast; errors fall to
                    // ApiProgressResultSubscriber's own onError handling.
                    JsonObject body = new JsonObject();
                    body.addProperty("recommend_code", inviteCodeET.getText().toString());
                    ApiHelper.doPost("v1/users/recommend",
                            ApiHelper.CreateBody(body.toString()),
                            new ApiProgressResultSubscriber(this) {
                                @Override
                                public void onResponse(JsonElement json) {
                                    ToastUtil.showShortToastSafe("提交成功");
                                }
                            });
                }
            }
            return true;
        }
        return false;
    }
}
