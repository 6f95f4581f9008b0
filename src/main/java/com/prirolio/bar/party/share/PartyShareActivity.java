/*
 * Success page shown after a party is published, offering four share targets and a finish button.
 * initView looks up every view from the layout returned by setLayout. initEvent then registers
 * this activity as their click listener, so it relies on initView having filled those fields.
 * Every share branch sends the same title, built from the current user's nickname plus a fixed
 * suffix, along with the same fixed message and download link.
 */
package com.prirolio.bar.party.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.user.UserManager;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.manager.ShareManager;

/**
 * 分享结果页面
 */

@Route(path = "/bar/PartyShare")
public class PartyShareActivity extends BaseActivity implements View.OnClickListener{
    // 封面照片
    private ImageView mainIV;
    // 是否为视频标记, 昵称, 描述, 时间
    private ImageView videoIcon, userIcon;
    private TextView nickTV, descTV, timeTV;
    // 分享按钮
    private LinearLayout wechatShare, qqShare, weiboShare, pyqShare;
    private TextView completeBtn;

    @Autowired
    String json;

    @Override
    public int setLayout() {
        return R.layout.bar_activity_party_share;
    }

    @Override
    public String getPageName() {
        return "夜聚发布成功分享页面";
    }

    @Override
    public void initView() {
        super.initView ();
        mainIV = obtainView(R.id.mainIV);

        videoIcon = obtainView(R.id.videoIcon);
        userIcon = obtainView(R.id.userIcon);
        nickTV = obtainView(R.id.nickTV);
        descTV = obtainView(R.id.descTV);
        timeTV = obtainView(R.id.timeTV);

        wechatShare = obtainView(R.id.wechatShare);
        qqShare = obtainView(R.id.qqShare);
        weiboShare = obtainView(R.id.weiboShare);
        pyqShare = obtainView(R.id.pyqShare);

        completeBtn = obtainView(R.id.completeBtn);
    }

    @Override
    public void initEvent() {
        super.initEvent ();
        mainIV.setOnClickListener(this);

        wechatShare.setOnClickListener(this);
        qqShare.setOnClickListener(this);
        weiboShare.setOnClickListener(this);
        pyqShare.setOnClickListener(this);

        completeBtn.setOnClickListener (this);
    }

    /**
     * Views are matched by identity against the stored fields. A view that matches no branch, such
     * as the cover image, falls through without any action.
     */
    @Override
    public void onClick(View v) {
        if (v == wechatShare){
            // The WeChat, QQ and Moments calls each take a fourth argument, a logo image URL.
            ShareManager.getInstance(this).share2Wechat (UserManager.getInstance().getUser().getNickName()+"发起了夜聚活动",
                    "赶紧下载夜站APP邀请我喝酒蹦迪！", "http://www.app.example/pages/appdownload",
                    "http://avatars.example/app_logo.png");
        } else if(v == qqShare){
            ShareManager.getInstance(this).share2QQ (UserManager.getInstance().getUser().getNickName()+"发起了夜聚活动",
                    "赶紧下载夜站APP邀请我喝酒蹦迪！", "http://www.app.example/pages/appdownload",
                    "http://avatars.example/app_logo.png");
        } else if (v == weiboShare){
            // Unlike the other three share calls, the Weibo call takes only title, message and
            // link, with no image argument.
            ShareManager.getInstance(this).share2WeiBo (UserManager.getInstance().getUser().getNickName()+"发起了夜聚活动",
                    "赶紧下载夜站APP邀请我喝酒蹦迪！", "http://www.app.example/pages/appdownload");
        } else if (v == pyqShare){
            ShareManager.getInstance(this).share2Moments (UserManager.getInstance().getUser().getNickName()+"发起了夜聚活动",
                    "赶紧下载夜站APP邀请我喝酒蹦迪！", "http://www.app.example/pages/appdownload",
                    "http://avatars.example/app_logo.png");
        } else if(v == completeBtn){
            // Finishing simply leaves the page; no result is set for the caller.
            finish ();
        }
    }
}
