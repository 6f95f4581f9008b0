package com.prirolio.baseres.base;

import com.selvenor.base.BasicFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * Base fragment that reports its page timing to analytics under getPageName(), like BaseActivity
 * does for activities.
 */
public abstract class BaseFragment extends BasicFragment {

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must use the same getPageName value as the onPageStart call in onResume.
        MobclickAgent.onPageEnd(getPageName());
    }

    public abstract String getPageName();
}
