/*
 * Shows the login choices and routes each one. Close finishes the host activity, phone login and
 * register build the PhoneLogin fragment with type LOGIN_TYPE or REGISTER_TYPE and hand it to
 * mAddFragmentListener, and the agreement text opens the browser route. The WeChat button starts a
 * login through ShareManager, whose outcome comes back as a WechatLoginEvent. The fragment
 * registers with EventBus in initView and unregisters in onDestroy. An event whose isRegister() is
 * true finishes the activity; otherwise PhoneLogin opens in register mode carrying the third-party
 * profile.
 */
package com.prirolio.user.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.prirolio.baseres.event.WechatLoginEvent;
import com.prirolio.baseres.manager.ShareManager;
import com.prirolio.baseres.swipe.BaseSwipeBackFragment;
import com.prirolio.user.R;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/login/WeChatLogin")
public class WeChatLoginFragment extends BaseSwipeBackFragment implements View.OnClickListener{

    private TextView closeTV;
    private TextView phoneLoginTV;
    private TextView registerTV;
    private LinearLayout weChatLoginBtn;
    private TextView agreementTV;
    private ShareManager shareManager;

    @Autowired
    String path;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_fragment_we_chat_login, container, false);
        // Fills path from the arguments before initView and initEvent run, so every route built
        // later carries it.
        ARouter.getInstance().inject(this);
        setSwipeBackEnable(false);
        initView(view);
        initEvent();
        return attachToSwipeBack(view);
    }

    public void initView(View view) {
        EventBus.getDefault().register(this);
        shareManager = ShareManager.getInstance(getContext());
        closeTV = view.findViewById(R.id.closeTV);
        phoneLoginTV = view.findViewById(R.id.phoneLoginTV);
        registerTV = view.findViewById(R.id.registerTV);
        weChatLoginBtn = view.findViewById(R.id.weChatLoginBtn);
        agreementTV = view.findViewById(R.id.agreementTV);
    }

    public void initEvent() {
        closeTV.setOnClickListener(this);
        phoneLoginTV.setOnClickListener(this);
        registerTV.setOnClickListener(this);
        weChatLoginBtn.setOnClickListener(this);
        agreementTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == closeTV) {
            getActivity().finish();
        } else if (v == phoneLoginTV) {
            // Without a listener the tap does nothing, since only the listener can show the new
            // fragment.
            if (mAddFragmentListener != null) {
                Fragment phoneLoginFragment = (Fragment) ARouter.getInstance()
                        .build("/login/PhoneLogin")
                        .withString("path", path)
                        .withString("type", "LOGIN_TYPE")
                        .greenChannel()
                        .navigation();
                mAddFragmentListener.onAddFragment(WeChatLoginFragment.this, phoneLoginFragment);
            }
        } else if (v == registerTV) {
            if (mAddFragmentListener != null) {
                Fragment phoneLoginFragment = (Fragment) ARouter.getInstance()
                        .build("/login/PhoneLogin")
                        .withString("path", path)
                        .withString("type", "REGISTER_TYPE")
                        .greenChannel()
                        .navigation();
                mAddFragmentListener.onAddFragment(WeChatLoginFragment.this, phoneLoginFragment);
            }
        } else if (v == weChatLoginBtn) {
            // The dialog cannot be cancelled by Back or an outside touch, and this fragment keeps
            // no reference to it, so closing it rests with WeChatLogin.
            ProgressDialog dialog = new ProgressDialog(getActivity());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            shareManager.WeChatLogin(dialog);
        } else if (v == agreementTV){
            ARouter.getInstance().build("/common/browser")
                    .withString("linkURL", "http://www.app.example/pages/serviceagreement")
                    .greenChannel()
                    .navigation();
        }
    }

    /**
     * Runs on the main thread because it finishes the activity or adds a fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLoginEvent(WechatLoginEvent loginEvent) {
        if (loginEvent.isRegister()) {
            getActivity().finish();
        } else {
            // Unlike the click paths, the fragment is built before the listener check; the extras
            // use the same key names SetMessageActivity reads, with openId taken from getWxId.
            Fragment phoneLoginFragment = (Fragment) ARouter.getInstance()
                    .build("/login/PhoneLogin")
                    .withString("openId", loginEvent.getWxId())
                    .withString("wxNick", loginEvent.getName())
                    .withString("gender", loginEvent.getGender())
                    .withString("iconUrl", loginEvent.getIconUrl())
                    .withString("path", path)
                    .withString("type", "REGISTER_TYPE")
                    .greenChannel()
                    .navigation();
            if (mAddFragmentListener != null) {
                mAddFragmentListener.onAddFragment(WeChatLoginFragment.this, phoneLoginFragment);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same label, so the visit is timed from resume to pause.
        MobclickAgent.onPageStart("微信登录界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("微信登录界面");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events are no longer delivered to this
        // fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
