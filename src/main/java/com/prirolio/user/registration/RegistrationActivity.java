/*
 * Lists in-house registration options and sends the user to the right next screen for each. For
 * manager and consultant entries, a cached already-applied flag from UserManager leads straight to
 * the progress screen; otherwise checkRoleState asks v1/role/progress and routes by the returned
 * state. The anchor entry decides from cached caller flags alone, and the actor entry is hidden by
 * initEvent. The activity registers with EventBus in initView and unregisters in onDestroy, so a
 * CertificationFinishEvent posted while it is alive closes it.
 */
package com.prirolio.user.registration;

import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.user.R;
import com.prirolio.user.registration.progress.ProgressBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/Registration")
public class RegistrationActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout managerRegistration;
    private LinearLayout videoRegistration;
    private LinearLayout consultantRegistration;
    private LinearLayout actorRegistration;//演员入驻

    @Override
    public int setLayout() {
        return R.layout.user_activity_registration;
    }

    @Override
    public String getPageName() {
        return "内场入驻";
    }

    @Override
    public void initView() {
        super.initView();
        // Paired with the unregister in onDestroy; without it the subscriber method below never
        // receives the certification event.
        EventBus.getDefault().register(this);
        managerRegistration=(LinearLayout) obtainView(R.id.managerRegistration);
        videoRegistration=(LinearLayout) obtainView(R.id.videoRegistration);
        consultantRegistration=(LinearLayout)obtainView(R.id.consultantRegistration);
        actorRegistration=(LinearLayout)obtainView(R.id.actorRegistration);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The actor entry is hidden unconditionally, so its branch in onClick cannot be reached by
        // a tap while this stays.
        actorRegistration.setVisibility(View.GONE);
        if(UserManager.getInstance().isPartnerApply()){
            consultantRegistration.setVisibility(View.GONE);
        }
        managerRegistration.setOnClickListener(this);
        videoRegistration.setOnClickListener(this);
        consultantRegistration.setOnClickListener(this);
        actorRegistration.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Manager applications use the type code LEASEE both as the progress screen extra and for
        // the server check.
        if(v==managerRegistration){//服务部经理入驻申请
            if(UserManager.getInstance().isManagerApply()){//已申请
                ARouter.getInstance().build("/user/RegistrationProgress").withString("type","LEASEE").navigation();
            }else {//未申请
                checkRoleState("LEASEE");
            }
        }else if(v==videoRegistration){//视频主播申请
            // Pending is checked before the finished role, so a user under review gets the waiting
            // message; only users who are neither reach face registration.
            if(UserManager.getInstance().isCallerPending()){
                ToastUtil.showShortToast("您的主播申请还在审核，请耐心等待");
            }else if(UserManager.getInstance().isCaller()){
                ToastUtil.showShortToast("您已经是视频主播了");
            }else {
                ARouter.getInstance().build("/user/FaceRegistration").navigation();
            }
        }else if(v==consultantRegistration){//百问采纳师入驻
            if(UserManager.getInstance().isAdviserApply()){//已申请
                ARouter.getInstance().build("/user/RegistrationProgress").withString("type","ADVISER").navigation();
            }else {
                checkRoleState("ADVISER");
            }
        }else if(v==actorRegistration){//演员申请
            if(UserManager.getInstance().isPartnerApply()){//已申请
                ARouter.getInstance().build("/user/RegistrationProgress").withString("type","PARTNER").navigation();
            }else {//未申请
                ARouter.getInstance().build("/user/ServiceRegistration").navigation();
            }
        }
    }

    /**
     * Fetches the application record for the given type and chooses between the application form
     * and the progress screen. Only LEASEE and ADVISER are handled; any other type still sends the
     * request but the callback navigates nowhere.
     */
    private void checkRoleState(final String type){
        //检查是否已经申请
        HashMap<String,String> params=new HashMap<>();
        params.put("type",type);
        ApiHelper.doGetWithParams("v1/role/progress", params, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement data) {
                ProgressBean bean=(new Gson()).fromJson(data, new TypeToken<ProgressBean>() {
                }.getType());
                // Compared ignoring case, so a lower-case "leasee" also lands in this branch.
                if(StringUtils.equalsIgnoreCase("LEASEE",type)){//整租申请
                    // Gson yields null when the reply holds no record, which is treated as no
                    // application and opens the rent application form.
                    if(bean==null){//未填写资料
                        ARouter.getInstance().build("/user/RentApply").navigation();
                    }else{
                        // Only FAIL, PENDING or SUCCESS count as an existing application, so a
                        // failed one goes to progress rather than the form; a missing role or any
                        // other state value reopens the form.
                        if (bean.getRole()!=null&&(StringUtils.equals(bean.getRole().getApplyState(),"FAIL")||
                                StringUtils.equals(bean.getRole().getApplyState(),"PENDING")||
                                StringUtils.equals(bean.getRole().getApplyState(),"SUCCESS"))) {
                            //已经申请了
                            ARouter.getInstance().build("/user/RegistrationProgress").withString("type","LEASEE").navigation();
                        }else {
                            //未申请
                            ARouter.getInstance().build("/user/RentApply").navigation();
                        }
                    }
                }else if(StringUtils.equalsIgnoreCase("ADVISER",type)){//采纳师申请
                    if(bean==null){//未填写资料
                        ARouter.getInstance().build("/user/ConsultantRegistration").navigation();
                    }else {
                        // Same rule as the LEASEE branch, with the consultant form as the
                        // fallback.
                        if (bean.getRole()!=null&&(StringUtils.equals(bean.getRole().getApplyState(),"FAIL")||
                                StringUtils.equals(bean.getRole().getApplyState(),"PENDING")||
                                StringUtils.equals(bean.getRole().getApplyState(),"SUCCESS"))) {
                            //已经申请了
                            ARouter.getInstance().build("/user/RegistrationProgress").withString("type","ADVISER").navigation();
                        }else {
                            //未申请
                            ARouter.getInstance().build("/user/ConsultantRegistration").navigation();
                        }
                    }
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so finish runs there wherever the event was posted from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationFinishEventEvent(CertificationFinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from holding and notifying this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
