/*
 * Shows a user's detail page. On setup it requests the user record for uid, and when the JSON
 * arrives it picks one of four fragments by which roles the record carries, then adds that
 * fragment to the container. The router's injector fills uid from the launch intent, and the
 * request path is built from it. The response travels to the chosen fragment as a string argument.
 * On an unknown-host failure a plain user fragment is shown instead.
 */
package com.prirolio.user.information;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

import java.net.UnknownHostException;

@Route(path = "/user/UserInformation")
public class InformationActivity extends BaseActivity {

    @Autowired
    String uid;

    @Override
    public int setLayout() {
        return R.layout.user_activity_user_infor_container;
    }


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initEvent() {
        super.initEvent();


        ApiHelper.doGet("v1/users/info/" + uid, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement resultData) {


                UserInformationBean informationBean = new Gson().fromJson(resultData, new TypeToken<UserInformationBean>() {
                }.getType());

                Bundle bundle = new Bundle();
                // The fragment receives the raw response re-serialized to a string under key
                // infoBean, not the parsed bean.
                bundle.putString("infoBean", new Gson().toJson(resultData));
                Fragment fragment = null;

                boolean isC = false;
                if (informationBean.getCaller() != null) {

                    isC = true;
                }
                boolean isM = false;
                if (informationBean.getLeasee() != null)
                    isM = true;

                // Example: caller set and leasee null gives isC true and isM false, so
                // CallerInfoFragment is chosen. Both null falls through to UserInfoFragment.
                if (isC && isM) {
                    fragment = new ManagerAndCallerFragment();
                } else if (isM) {
                    fragment = new ManagerInfoFragment();
                } else if (isC) {
                    fragment = new CallerInfoFragment();
                } else {
                    fragment = new UserInfoFragment();
                }
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.fragment_container, fragment);
                // Committing with state loss allowed lets the add go ahead even if the callback
                // arrives after the activity's state was saved.
                transaction.commitAllowingStateLoss();

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Only unknown-host failures get a fallback fragment. Other errors are handled
                // only by the base subscriber's onError.
                if (t instanceof UnknownHostException){
                    ToastUtil.showShortToast("网络异常");
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(R.id.fragment_container, new UserInfoFragment());
                    transaction.commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public String getPageName() {
        return "普通用户详情";
    }
}
