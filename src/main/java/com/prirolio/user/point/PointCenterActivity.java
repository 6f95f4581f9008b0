/*
 * Shows the user's point balance and point history, and links to a points explanation page and to
 * the withdrawal screen. initEvent fills the balance from UserManager, creates the
 * RecyclerViewHelper and requests v1/points/list; the JSON array is parsed into PointBean items
 * and handed to the helper as a single PointListAdapter. onResume rereads the balance so a value
 * changed elsewhere, such as by a withdrawal on /user/PointCash, shows on return.
 */
package com.prirolio.user.point;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultArraySubscriber;
import com.selvenor.user.UserManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

import java.util.LinkedList;
import java.util.List;

@Route(path = "/user/PointCenter")
public class PointCenterActivity extends BaseActivity implements View.OnClickListener {

    private TextView pointTV;
    private TextView pointTipsTV;
    private RecyclerView list;
    private TextView cashTV;
    /**
     * Created in initEvent before the request is sent, so it is set by the time the response
     * callback uses it.
     */
    private RecyclerViewHelper helper;

    @Override
    public int setLayout() {
        return R.layout.user_activity_point_center;
    }

    @Override
    public String getPageName() {
        return "积分中心";
    }

    @Override
    public void initView() {
        super.initView();
        pointTV=(TextView) obtainView(R.id.pointTV);
        pointTipsTV=(TextView) obtainView(R.id.pointTipsTV);
        list=(RecyclerView) obtainView(R.id.list);
        cashTV=(TextView) obtainView(R.id.cashTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        int point= UserManager.getInstance().getUser().getPoint();
        pointTV.setText(String.valueOf(point));
        pointTipsTV.setOnClickListener(this);
        cashTV.setOnClickListener(this);
        helper=new RecyclerViewHelper(this,list);
        ApiHelper.doGet("v1/points/list", new ApiResultArraySubscriber() {
            @Override
            public void onResponse(JsonArray data) {
                // This local list shadows the RecyclerView field of the same name; each response
                // replaces the helper's adapters with a new one-element list.
                List<PointBean> list=(new Gson()).fromJson(data, new TypeToken<List<PointBean>>(){}.getType());
                List<DelegateAdapter.Adapter> adapters=new LinkedList<>();
                adapters.add(new PointListAdapter(list));
                helper.setAdapters(adapters);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v==pointTipsTV){
            // Opens the shared browser route, passing the explanation page as the linkURL extra.
            ARouter.getInstance().build("/common/browser")
                    .withString("linkURL","http://www.appsite.example/pages/pointsdescription").navigation();
        }else if(v==cashTV){
            ARouter.getInstance().build("/user/PointCash").navigation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every resume, picking up balance changes that other screens made through
        // UserManager.
        int point= UserManager.getInstance().getUser().getPoint();
        pointTV.setText(String.valueOf(point));
    }
}
