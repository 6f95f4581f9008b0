/*
 * Shows the review progress of a role application whose kind comes from the type extra. initView
 * requests v1/role/progress with that type and parses the reply into a ProgressBean. It then
 * stacks a header adapter and a timeline adapter in one RecyclerView through RecyclerViewHelper.
 * When type is LEASEE or ADVISER and the application is neither SUCCESS nor PENDING, an apply
 * button appears. That button opens the matching application page and closes this one.
 */
package com.prirolio.user.registration.progress;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route(path = "/user/RegistrationProgress")
public class RegistrationProgressActivity extends BaseActivity {

    /**
     * Role kind such as LEASEE or ADVISER. It is sent as the "type" request parameter and later
     * compared case-insensitively.
     */
    @Autowired
    String type;
    /**
     * Its visibility and click action are set only inside the response callback.
     */
    private TextView applyTV;

    @Override
    public void initView() {
        super.initView();
        applyTV=obtainView(R.id.applyTV);
        RecyclerView listTV = obtainView(R.id.list);
        // Final so the response callback can hand it the adapters once data arrives.
        final RecyclerViewHelper helper = new RecyclerViewHelper(this,listTV);
        HashMap<String,String> params=new HashMap();
        params.put("type",type);
        // The list is filled only in onResponse. Handling of a failed request belongs to
        // ApiProgressResultSubscriber.
        ApiHelper.doGetWithParams("v1/role/progress", params, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement dataJson) {
                Gson gson=new Gson();
                final ProgressBean bean =  gson.fromJson(dataJson,new TypeToken<ProgressBean>(){}.getType());
                List<DelegateAdapter.Adapter> adapters=new ArrayList();//设置一个adapter集合
                adapters.add(new RegistrationProgressTopAdapter(bean));//添加adapter到集合，具体实现传入对应的LayoutHelper即可
                // Order decides on-screen order: header card first, then the timeline. Both read
                // the same bean.
                adapters.add(new RegistrationProgressAdapter(bean));
                helper.setAdapters(adapters);
                // Example: type "leasee" with applyState "FAIL" shows the button and routes it to
                // the rent application. "SUCCESS" or "PENDING" leaves it untouched.
                if (StringUtils.equalsIgnoreCase("LEASEE",type)&&!StringUtils.equals(bean.getRole().getApplyState(),"SUCCESS")&&!StringUtils.equals(bean.getRole().getApplyState(),"PENDING")){
                    applyTV.setVisibility(View.VISIBLE);
                    applyTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/user/RentApply").navigation();
                            // Closing this page after navigating keeps it out of the back stack,
                            // so backing out of the form does not return here.
                            RegistrationProgressActivity.this.finish();
                        }
                    });
                }
                // Same rule as the LEASEE check, but it routes to the consultant form. type can
                // match at most one of the two checks, so the listener is set at most once.
                if (StringUtils.equalsIgnoreCase("ADVISER",type)&&!StringUtils.equals(bean.getRole().getApplyState(),"SUCCESS")&&!StringUtils.equals(bean.getRole().getApplyState(),"PENDING")){
                    applyTV.setVisibility(View.VISIBLE);
                    applyTV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/user/ConsultantRegistration").navigation();
                            RegistrationProgressActivity.this.finish();
                        }
                    });
                }
            }
        });

    }


    @Override
    public void initEvent() {
        super.initEvent();
    }


    @Override
    public int setLayout() {
        return R.layout.user_activity_consultant_progress;
    }

    @Override
    public String getPageName() {
        return "管家、营销等审核进度";
    }


}
