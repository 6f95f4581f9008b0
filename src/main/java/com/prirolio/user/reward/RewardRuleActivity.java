/*
 * Rules screen reached from the invite screen's top-bar menu through the "/user/RewardRule" route.
 * initView loads a bundled HTML page from the app's assets into the WebView.
 */
package com.prirolio.user.reward;

import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

@Route(path = "/user/RewardRule")
public class RewardRuleActivity extends BaseActivity {
    @Override
    public int setLayout() {
        return R.layout.user_activity_reward_rule;
    }

    @Override
    public void initView() {
        super.initView();
        WebView webView = (WebView) obtainView(R.id.ruleWV);
        webView.loadUrl("file:///android_asset/Invite.html");

    }
    @Override
    public String getPageName() {
        return "活动规则";
    }
}
