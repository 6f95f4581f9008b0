/*
 * Shows one user's video library as a list fetched from "v1/caller/video-list", with refresh and
 * paging handled through RecyclerViewHelper. The uid field comes from the "uid" Intent extra. When
 * that uid matches the logged-in user, the screen adds upload entry points for callers, or offers
 * a route to registration for everyone else. A picked video reaches selectSuccess, which uploads
 * the file, then posts its URL and duration to "v1/caller/media" and reloads the list when the
 * reply is "SUCCESS". EventBus registration lasts from initView until onDestroy, so
 * StoreRefreshEvent posts reload the list while the screen lives.
 */
package com.prirolio.user.store;

import android.app.ProgressDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.list.NoDataAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.event.StoreRefreshEvent;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.user.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/VideoStore")
public class VideoStoreActivity extends BasePickerActivity implements RecyclerViewHelper.OnLoadMoreListener,
        RecyclerViewHelper.OnRefreshListener, TopBar.OnMenuClickListener {

    /**
     * Created in initView; every fetch callback writes into it, so no request may run before
     * initView.
     */
    private RecyclerViewHelper helper;
    /**
     * Filled by the ARouter injector and sent as "user_id" in every list request; it may be null.
     */
    @Autowired
    String uid;

    @Override
    public void initView() {
        super.initView();
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this);

        RecyclerView list = obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);

        // Only the owner of the library sees upload or registration options; other users'
        // libraries keep the helper's default empty state.
        if (StringUtils.equals(UserManager.getInstance().getUid(), uid)) {
            if (UserManager.getInstance().isCaller()) {
                helper.setNullDataButton("空空的", 0, "立即上传", new NoDataAdapter.OnNoDataBtnClick() {
                    @Override
                    public void onNoDataBtnClick() {
                        takeVideo();
                    }
                });
                TopBar topBar = obtainView(R.id.topBar);
                TopBar.Menu menu = topBar.getMenu();
                // The menu id here must match the case handled in onMenuClick, or the menu item
                // does nothing.
                menu.addMenu(new TopBar.Menu.Builder(R.id.menu_button)
                        .gravity(Gravity.END)
                        .title("添加视频")
                        .showIfRoom(true)
                        .build());
                topBar.setMenu(menu);
                topBar.addOnMenuClickListener(this);
            } else {
                helper.setNullDataButton("您还不是主播", 0, "立即认证", new NoDataAdapter.OnNoDataBtnClick() {
                    @Override
                    public void onNoDataBtnClick() {
                        // Finishing after navigating keeps this screen out of the back stack
                        // behind the registration page.
                        ARouter.getInstance().build("/user/Registration").navigation();
                        finish();
                    }
                });
            }
        }

        // The first load starts only after the listeners and the empty-state button are
        // configured.
        helper.onRefresh();
    }

    @Override
    public void onRefresh() {
        // No "page" key, so this fetches the first page; setAdapter replaces whatever the list
        // showed before.
        Map<String, String> param = new HashMap<>();
        param.put("user_id", uid);
        ApiHelper.doGetWithParams("v1/caller/video-list", param, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                helper.setAdapter(new VideoStoreAdapter(ApiHelper.fromJsonList(json, StoreBean.class), uid));
            }
        });
    }

    @Override
    public void onLoadMore(int page) {
        Map<String, String> param = new HashMap<>();
        param.put("user_id", uid);
        // The page number is sent as a decimal string, so page 2 becomes "2". addAdapter appends a
        // new section instead of rebuilding the list.
        param.put("page", page + "");
        ApiHelper.doGetWithParams("v1/caller/video-list", param, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                helper.addAdapter(new VideoStoreAdapter(ApiHelper.fromJsonList(json, StoreBean.class), uid));
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_video_store;
    }

    @Override
    public String getPageName() {
        return "视频库";
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        // Returns true only for the upload item, reporting every other menu click as unhandled.
        boolean consume;
        switch (menu.id) {
            case R.id.menu_button:
                takeVideo();
                consume = true;
                break;
            default:
                consume = false;
                break;
        }

        return consume;
    }

    @Override
    protected void selectSuccess(SResult result) {
        String path = result.getImage().getPath();
        // Declared final so the upload callback can pass the duration on to uploadVideo after the
        // file transfer finishes.
        final long duration = result.getImage().getDuration();

        // The same dialog is handed to the upload manager and dismissed in both the success and
        // the failure callback.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        UpLoadManager.getInstance().upLoadMomentVideo(this, path, UserManager.getInstance().getUser().getMobile(),
                new UpLoadManager.OnUpLoadImageListener() {
                    @Override
                    public void onSuccess(String url) {
                        uploadVideo(url, duration);
                        dialog.dismiss();
                    }
                }, new UpLoadManager.OnUpLoadFailListener() {
                    @Override
                    public void onFail(String msg) {
                        ToastUtil.showShortToastSafe(msg);
                        dialog.dismiss();
                    }
                }, dialog);
    }

    private void uploadVideo(String url, long duration) {
        // The media record sent to the server is typed "video" and holds the uploaded URL and the
        // duration from the picker.
        UploadStoreBean bean = new UploadStoreBean();
        bean.setType("video");
        bean.setUrl(url);
        bean.setDuration(duration);
        ApiHelper.doPost("v1/caller/media", ApiHelper.CreateBody(bean), new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                // Only the literal reply "SUCCESS" reloads the list and shows the pending-review
                // alert; any other string is ignored without a message.
                if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                    onRefresh();
                    new SimpleAlertDialog.Builder()
                            .setTitle("提示")
                            .setMessage("上传成功，等待审核")
                            .setLeftText("确定")
                            .build(VideoStoreActivity.this)
                            .show();
                }
            }
        });
    }

    /**
     * MAIN delivery runs the reload on the UI thread, where the helper and its adapters may be
     * touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreRefreshEvent(StoreRefreshEvent event) {
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
