/*
 * Shows the visitors of the profile named by uid. The layout depends on who is looking: for the
 * logged-in user's own profile without VIP, notVipLayout offers a link to the VIP center; in every
 * other case vipLayout is shown. Each onResume re-reads VIP status, picks the layout and asks the
 * RecyclerViewHelper to refresh. onRefresh loads v1/users/visitor-list: when isVIP is true the
 * visitor list goes to the helper, otherwise a row of avatars and the visitor counts are filled.
 * onLoadMore appends further pages. A one-time prompt is shown to a non-VIP owner until it is
 * tapped.
 */
package com.prirolio.user.visitor;

import android.graphics.Typeface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.SPUtils;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;
import com.prirolio.user.information.adapter.InformationDynamicGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/user/VisitorList")
public class VisitorListActivity extends BaseActivity
        implements RecyclerViewHelper.OnRefreshListener, RecyclerViewHelper.OnLoadMoreListener {

    private View openLayout;
    private View vipLayout;
    private View notVipLayout;
    private TextView visitorTotalTV;
    private TextView oppositeSexTV;
    private TextView oppositeSexDescTV;
    /**
     * Horizontal row of avatars from the non-VIP part of the response.
     */
    private RecyclerView sixVisitorRV;

    /**
     * Whose visitors are listed. It is compared with the logged-in uid to decide whether this is
     * the user's own profile.
     */
    @Autowired
    String uid;
    private RecyclerViewHelper helper;
    /**
     * Cached VIP status, first read in initEvent and re-read in onResume only while it is false.
     */
    private boolean isVIP;
    /**
     * Read once in initEvent and used to choose which opposite-sex count to show.
     */
    private String gender;

    @Override
    public int setLayout() {
        return R.layout.user_activity_visitor_list;
    }

    @Override
    public void initView() {
        super.initView();

        openLayout = obtainView(R.id.openLayout);
        obtainView(R.id.topBar).setBackgroundColor(ActivityCompat.getColor(this, R.color.translucent));
        vipLayout = obtainView(R.id.vipLayout);
        notVipLayout = obtainView(R.id.notVipLayout);
        visitorTotalTV = (TextView) obtainView(R.id.visitorTotalTV);
        oppositeSexTV = (TextView) obtainView(R.id.oppositeSexTV);
        oppositeSexDescTV = (TextView) obtainView(R.id.oppositeSexDescTV);
        sixVisitorRV = (RecyclerView) obtainView(R.id.sixVisitorRV);
        RecyclerView list = (RecyclerView) obtainView(R.id.list);

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Text the helper shows when the list comes back empty.
        helper.setNullDataStr("还没有访客，别害羞勇敢多勾搭");
    }

    @Override
    public void initEvent() {
        super.initEvent();

        sixVisitorRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // A failure to load the font is caught and printed, and both TextViews keep their default
        // typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Font3_DIN_Alternate_Bold.ttf");
            visitorTotalTV.setTypeface(typeface);
            oppositeSexTV.setTypeface(typeface);
        }catch (Exception e){
            e.printStackTrace();
        }

        gender = UserManager.getInstance().getUser().getGender();
        isVIP = UserManager.getInstance().isVip();

        addGuideImage();
    }

    public void addGuideImage() {
        final SPUtils spUtils = new SPUtils("SP_PROMPT_READ");
        // Any one of three conditions skips the prompt: it was already dismissed, the profile
        // belongs to someone else, or the user is VIP.
        if (spUtils.getBoolean("SP_KEY_VISITOR_INFO", false)
                || !StringUtils.equals(UserManager.getInstance().getUid(), uid)
                || isVIP) {
            return;
        }
        final View view = obtainView(R.id.promptLayout);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.GONE);
                // Storing the flag on tap makes every later visit return early above.
                spUtils.put("SP_KEY_VISITOR_INFO", true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 跳出VIP页面回来的时候，看看是不是已经开通VIP了
        if (!isVIP) {
            isVIP = UserManager.getInstance().isVip();
        }
        // When viewing someone else's visitors, the else branch always shows vipLayout, whatever
        // the VIP status.
        if (StringUtils.equals(UserManager.getInstance().getUid(), uid) && !isVIP) {
            openLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/VipCenter").navigation();
                    // This screen closes once the VIP center is opened.
                    finish();
                }
            });
            notVipLayout.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.GONE);
        } else {
            notVipLayout.setVisibility(View.GONE);
            vipLayout.setVisibility(View.VISIBLE);
        }
        // Runs on every resume, including the first, so the data follows the layout chosen above.
        helper.onRefresh();
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        // No page parameter is sent, so this request loads the first page.
        params.put("user_id", uid);
        ApiHelper.doGetWithParams("v1/users/visitor-list", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                VisitorListBean visitorListBean = new Gson().fromJson(json, new TypeToken<VisitorListBean>() {}.getType());
                // isVIP decides which part of the response is used: visitorList goes to the paged
                // helper list, while the novip avatars and counts fill the summary views.
                if (isVIP) {
                    helper.setAdapter(new VisitorListAdapter(visitorListBean.getVisitorList()));
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    for (VisitorListBean.NovipBean bean : visitorListBean.getNovipList()) {
                        list.add(bean.getAvatar());
                    }
                    sixVisitorRV.setAdapter(new InformationDynamicGridAdapter(list));

                    visitorTotalTV.setText(String.valueOf(visitorListBean.getCount().getAllCount()));
                    // Exactly "male" shows the female count; any other gender value shows the male
                    // count.
                    if (StringUtils.equals("male", gender)) {
                        oppositeSexTV.setText(String.valueOf(visitorListBean.getCount().getFemaleCount()));
                        oppositeSexDescTV.setText(getString(R.string.user_visitor_female, visitorListBean.getCount().getFemaleCount()));
                    } else {
                        oppositeSexTV.setText(String.valueOf(visitorListBean.getCount().getMaleCount()));
                        oppositeSexDescTV.setText(getString(R.string.user_visitor_female, visitorListBean.getCount().getMaleCount()));
                    }
                }
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid);
        // The page number supplied by the helper is sent as the page parameter.
        params.put("page", String.valueOf(page));
        ApiHelper.doGetWithParams("v1/users/visitor-list", params, new ApiResultSubscriber(helper) {
            @Override
            public void onResponse(JsonElement json) {
                VisitorListBean beanListBean = new Gson().fromJson(json, new TypeToken<VisitorListBean>() {}.getType());
                // Each further page is appended as its own adapter through the helper; this path
                // does not check isVIP.
                helper.addAdapter(new VisitorListAdapter(beanListBean.getVisitorList()));
            }
        });
    }

    @Override
    public String getPageName() {
        return "访客列表";
    }
}
