/*
 * Shows a feed of moments for either the signed-in user (type 1) or another user given by uid
 * (type 0), both fetched from one url built in initView. onRefresh loads the first page and hands
 * the helper one new adapter, while onLoadMore appends one more adapter per page. For the own feed
 * it adds a publish menu and toggles an empty-state publish card and a new-message card.
 * Publishing goes through an action sheet: recording returns under request code 2 and is forwarded
 * to the publish screen, the album goes there directly under code 1, and a successful publish
 * refreshes the list. The EventBus registration held between initView and onDestroy lets
 * MomentRefreshEvent delete a moment or update its comment count in place.
 */
package com.prirolio.social.moment.list;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.FileUtil;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.MomentRefreshEvent;
import com.prirolio.baseres.ui.ActionSheetDialog;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.util.CustomPermissionListener;
import com.prirolio.baseres.util.PermissionUtils;
import com.prirolio.social.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/social/MomentList")
public class MomentListActivity extends BaseActivity implements TopBar.OnMenuClickListener, RecyclerViewHelper.OnRefreshListener
        , RecyclerViewHelper.OnLoadMoreListener , View.OnClickListener{

    //0 查看别人的动态详情  1 查看自己的动态详情
    @Autowired
    int type;

    /**
     * Owner of the feed when type is 0; ignored for type 1, which uses the signed-in user's uid
     * instead.
     */
    @Autowired
    String uid;

    private TopBar topBar;
    private RecyclerViewHelper helper;

    /**
     * Relative API path of the feed, shared by the first load and every later page request.
     */
    private String url;

    /**
     * Card prompting the user to open new messages; shown only for the own feed when the unread
     * count is above zero.
     */
    private CardView checkLayout;
    private TextView checkBtn;
    /**
     * Empty-state card with a publish button, shown only for the own feed when it has no moments.
     */
    private CardView pushLayout;
    private TextView pushBtn;

    @Override
    public int setLayout() {
        return R.layout.social_activity_moment;
    }

    @Override
    public String getPageName() {
        return "个人动态";
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and released in onDestroy, so onMomentRefreshEvent receives edits made
        // on other screens while this one is alive.
        EventBus.getDefault().register(this);
        topBar = obtainView(R.id.topBar);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        RecyclerView list = obtainView(R.id.list);

        checkLayout = obtainView(R.id.checkLayout);
        checkBtn = obtainView(R.id.checkBtn);
        pushLayout = obtainView(R.id.pushLayout);
        pushBtn = obtainView(R.id.pushBtn);
        // Own feed: adds a publish item at the end of the top bar and routes its clicks to
        // onMenuClick.
        if(type == 1){
            topBar.setTitle("我的动态");
            TopBar.Menu menu = topBar.getMenu();
            menu.addMenu(new TopBar.Menu.Builder(R.id.menu_push).gravity(Gravity.END).title("发布").showIfRoom(true).build());
            topBar.setMenu(menu);
            topBar.addOnMenuClickListener(this);
            url = "v1/feeds/circle/"+ UserManager.getInstance().getUid();

        }
        // Another user's feed keeps the default title until the first response supplies the
        // nickname.
        if(type == 0){
            url = "v1/feeds/circle/"+ uid;
        }
        // The helper drives the swipe layout and list and calls back into onRefresh and
        // onLoadMore, supplying the page number for the latter.
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);

        checkBtn.setOnClickListener(this);
        pushBtn.setOnClickListener(this);

        // Loads the first page at once, which is why url must already be set above.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Requests the feed without a page parameter and replaces the helper's adapters with a
        // single one built from the response.
        ApiHelper.doGet(url, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                MomentListBean momentList = new Gson().fromJson(json, new TypeToken<MomentListBean>() {}.getType());

                if(type == 0){
                    // The title is the nickname followed by a fixed suffix, so nickname X shows as
                    // X的动态.
                    topBar.setTitle(momentList.getUser().getNickName()+"的动态");
                }
                else{
                    // Both cards are hidden first so a state left by an earlier refresh does not
                    // stay visible.
                    pushLayout.setVisibility(View.GONE);
                    checkLayout.setVisibility(View.GONE);
                    // Empty own feed: shows only the publish card, clears the list with a null
                    // adapter, and returns before the list adapter below is created.
                    if(momentList == null || momentList.getCircleList() == null || momentList.getCircleList().size() == 0){
                        pushLayout.setVisibility(View.VISIBLE);
                        helper.setAdapter(null);
                        return;
                    }
                    checkLayout.setVisibility(View.GONE);
                    // The message card appears only for a positive count; a missing message object
                    // counts as none.
                    if(momentList.getMessage() != null && momentList.getMessage().getCount() > 0){
                        checkLayout.setVisibility(View.VISIBLE);
                    }
                }
                helper.setAdapter(new MomentListAdapter(momentList.getCircleList()));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        // Same url as the first load plus the page number as a string; for example page 2 is sent
        // as page=2, and its items are appended as a separate adapter rather than merged into the
        // first.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("page", page + "");
        ApiHelper.doGetWithParams(url, paramMap, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                MomentListBean momentList = new Gson().fromJson(json, new TypeToken<MomentListBean>() {}.getType());
                helper.addAdapter(new MomentListAdapter(momentList.getCircleList()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v == checkBtn){
            ARouter.getInstance().build("/social/MomentMessage").navigation();
            // Opening the message screen hides the card at once, without waiting for the next
            // refresh.
            checkLayout.setVisibility(View.GONE);
        }
        else if(v == pushBtn){

          pushMethod();

        }
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        // Returns true only for the publish item, marking the click as handled; other items are
        // left to other listeners.
        if(menu.id == R.id.menu_push) {
            pushMethod();
            return true;
        }
        return false;
    }

    /**
     * Both sheet choices end on screens whose results come back to onActivityResult: recording
     * asks for record permission first and uses request code 2, the album uses request code 1.
     */
    private void pushMethod() {
        new ActionSheetDialog(this)
                .builder()
                .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        PermissionUtils.requestRecordPermission(MomentListActivity.this, new CustomPermissionListener(MomentListActivity.this) {
                            @Override
                            public void onSuccess() {
                                super.onSuccess();
                                ARouter.getInstance().build("/social/Record").navigation(MomentListActivity.this, 2);
                            }
                        });
                    }
                })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ARouter.getInstance().build("/social/PushMoment").navigation(MomentListActivity.this, 1);
                    }
                })
                .builder()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A finished publish reloads the list from the first page through the helper.
        if(requestCode == 1 && resultCode == RESULT_OK){
            helper.onRefresh();
        }
        // The recorder returns a media file path and its type; they are forwarded to the publish
        // screen under request code 1, so a successful publish then also triggers the refresh
        // above.
        if(requestCode == 2 && resultCode == RESULT_OK){
            if(data != null){
                String path = data.getExtras().getString("path");
                // This local type is the media type string from the recorder and shadows the int
                // field of the same name.
                String type = data.getExtras().getString("type");
                // A path that FileUtil does not report as a file shows a generic error toast
                // instead of opening the publish screen.
                if(FileUtil.isFile(path)){
                    ARouter.getInstance().build("/social/PushMoment").withString("path", path).withString("type", type).navigation(MomentListActivity.this, 1);
                }
                else{
                    ToastUtil.showShortToastSafe("系统错误");
                }
            }
        }
    }

    /**
     * Runs on the main thread because it changes adapter data and notifies the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentRefreshEvent(MomentRefreshEvent event) {
        String id = event.getMomentId();
        // Every list adapter is checked because the matching moment may sit in any loaded page;
        // adapters of other types are skipped.
        for (DelegateAdapter.Adapter adapter : helper.getAdapterList()) {
            if(adapter instanceof MomentListAdapter){
                for (MomentListBean.CircleListBean bean : ((MomentListAdapter) adapter).getBeanList()) {
                    if( StringUtils.equals(bean.getId(), id)){
                        // Delete removes the bean and redraws that adapter; the break ends the
                        // loop over the modified list before its iterator is advanced again.
                        if(event.getType() == MomentRefreshEvent.DELETE_TYPE){
                           ((MomentListAdapter) adapter).getBeanList().remove(bean);
                           adapter.notifyDataSetChanged();
                           break;
                        }
                        else if(event.getType() == MomentRefreshEvent.UPDATE_COMMENT_TYPE){
                            // A comment update only overwrites the count; other event types leave
                            // the bean untouched.
                            bean.setCommentCount(event.getCommentNum());
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initView so the bus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
