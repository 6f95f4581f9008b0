/*
 * In-app browser behind the /common/browser route. It loads linkURL in a progress web view and,
 * unless notShare is set, adds a share button to the top bar. initView looks up the views and
 * initEvent uses them to build the menu and start loading, so initEvent depends on initView having
 * run first. Tapping share passes the link to ShareManager, with a title and image that fall back
 * to the page title and a default logo.
 */
package com.prirolio.common.browser;

import android.text.TextUtils;
import android.view.Gravity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirolio.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.manager.ShareManager;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.ui.browser.ProgressBarWebView;

@Route(path = "/common/browser")
public class BrowserActivity extends BaseActivity implements TopBar.OnMenuClickListener{
    private TopBar topBar;
    private ProgressBarWebView progressWebView;

    @Autowired
    String linkURL;
    @Autowired
    String shareTitle;
    @Autowired
    String shareImgUrl;
    /**
     * Stays false unless the extra is set, so the share button appears by default.
     */
    @Autowired
    boolean notShare;
    @Override
    public int setLayout() {
        return R.layout.activity_browser;
    }

    @Override
    public void initView() {
        super.initView();
        topBar=obtainView(R.id.topBar);
        progressWebView=obtainView(R.id.barWebView);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // With sharing off, the menu is never built and no click listener is registered, so
        // onMenuClick is never called.
        if(!notShare){
            TopBar.Menu menu = topBar.getMenu();
            menu.addMenu(new TopBar.Menu.Builder(R.id.menu_share)
                    .gravity(Gravity.END)
                    .icon(R.drawable.nav_icon_share_white)
                    .showIfRoom(true)
                    .build());
            topBar.setMenu(menu);
            topBar.addOnMenuClickListener(this);
        }

        progressWebView.loadUrl(linkURL);
    }

    @Override
    public String getPageName() {
        return "内置浏览器";
    }
    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        // Returns true only for the share item, telling the top bar the click was handled; any
        // other id returns false.
        boolean result = false;
        switch (menu.id) {
            case R.id.menu_share:
                result = true;
                // A null or empty shareTitle falls back to the loaded page's title, and an empty
                // image URL falls back to a fixed logo. The description is fixed, and the shared
                // link is always linkURL, not whatever page the web view has moved to since.
                ShareManager.getInstance(this).share2Social(this,
                        TextUtils.isEmpty(shareTitle)?progressWebView.getUrlTitle():shareTitle,
                        "Ta向你分享了夜站潮酷资讯，快点击查看吧！",
                        linkURL,
                        TextUtils.isEmpty(shareImgUrl)?"http://images.example/app_logo.png":shareImgUrl);
                break;
        }
        return result;
    }
    @Override
    protected void onResume() {
        super.onResume();
        progressWebView.resume();
    }
    @Override
    protected void onPause() {
        super.onPause();
        progressWebView.pause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressWebView.destroy();
    }
}
