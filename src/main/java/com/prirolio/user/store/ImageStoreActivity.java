/*
 * Shows one user's image gallery as a paged list and lets the owner, when a caller, pick and
 * upload new images. initView registers with EventBus, wires RecyclerViewHelper's refresh and
 * load-more callbacks to onRefresh and onLoadMore, and starts the first load; both callbacks fetch
 * v1/caller/image-list for uid. A picked image reaches selectSuccess, which sends the file through
 * UpLoadManager and passes the returned URL to upLoadImg, which posts it to v1/caller/media and
 * reloads the list on SUCCESS. StoreRefreshEvents posted by other pages also reload the list while
 * this activity is registered, which lasts from initView until onDestroy.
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

@Route(path = "/user/ImageStore")
public class ImageStoreActivity extends BasePickerActivity implements RecyclerViewHelper.OnLoadMoreListener,
        RecyclerViewHelper.OnRefreshListener, TopBar.OnMenuClickListener {

    /**
     * Owner of the gallery shown here; filled from the "uid" extra and sent as user_id on every
     * list request.
     */
    @Autowired
    String uid;

    private RecyclerViewHelper helper;

    @Override
    public void initView() {
        super.initView();
        // Registration is paired with the unregister call in onDestroy so onStoreRefreshEvent only
        // runs while this page exists.
        EventBus.getDefault().register(this);
        RecyclerView list = obtainView(R.id.list);
        SwipeRefreshLayout refreshLayout = obtainView(R.id.refreshLayout);
        helper = new RecyclerViewHelper(this, list, refreshLayout);
        helper.setOnRefreshListener(this);
        helper.setOnLoadMoreListener(this);
        // Custom empty states and the upload menu are set only when the gallery belongs to the
        // current user; for anyone else's gallery neither is configured.
        if (StringUtils.equals(UserManager.getInstance().getUid(), uid)){
            // A caller gets an upload button in the empty state and an add-image menu item, both
            // making the same takePhoto(1, false) call; a non-caller gets a button that opens
            // /user/Registration instead.
            if (UserManager.getInstance().isCaller()){
                helper.setNullDataButton("空空的",0,"立即上传", new NoDataAdapter.
                        OnNoDataBtnClick(){
                    @Override
                    public void onNoDataBtnClick() {
                        takePhoto(1,false);
                    }
                });
                TopBar topBar = obtainView(R.id.topBar);
                TopBar.Menu menu = topBar.getMenu();
                menu.addMenu(new TopBar.Menu.Builder(R.id.menu_button)
                        .gravity(Gravity.END)
                        .title("添加图片")
                        .showIfRoom(true)
                        .build());
                topBar.setMenu(menu);
                topBar.addOnMenuClickListener(this);
            }else{
                helper.setNullDataButton("您还不是主播", 0,
                        "立即认证", new NoDataAdapter.OnNoDataBtnClick(){
                    @Override
                    public void onNoDataBtnClick() {
                        ARouter.getInstance().build("/user/Registration").navigation();
                        // Closing the gallery as registration opens means Back from there does not
                        // return to this empty page.
                        finish();
                    }
                });
            }
        }

        // Runs after the listeners and empty-state setup above, so the first load already uses
        // them.
        helper.onRefresh();
    }

    /**
     * Full reload: requests the list without a page parameter and replaces the helper's adapter
     * with a new ImageStoreAdapter built from the returned JSON array.
     */
    @Override
    public void onRefresh() {
        Map<String,String> param = new HashMap<>();
        param.put("user_id",uid);
        ApiHelper.doGetWithParams("v1/caller/image-list", param, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement data) {
                helper.setAdapter(new ImageStoreAdapter(ApiHelper.<StoreBean>fromJsonList(
                        data, StoreBean.class), uid));
            }
        });
    }

    /**
     * Requests the page number the helper supplies, sent as a decimal string (page 2 becomes "2"),
     * and hands the new items to addAdapter rather than setAdapter, so they are added instead of
     * replacing the list.
     */
    @Override
    public void onLoadMore(int page) {
        Map<String,String> param = new HashMap<>();
        param.put("user_id",uid);
        param.put("page",page+"");
        ApiHelper.doGetWithParams("v1/caller/image-list", param, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement data) {
                helper.addAdapter(new ImageStoreAdapter(ApiHelper.<StoreBean>fromJsonList(data,
                        StoreBean.class),uid));
            }
        });
    }

    /**
     * Returns true only for the add-image item this page added, reporting the click as handled;
     * every other menu id falls through with false.
     */
    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        if (menu.id == R.id.menu_button){
            takePhoto(1, false);
            return true;
        }
        return false;
    }

    /**
     * The compressed path of the picked image is uploaded while a progress dialog shows; the
     * dialog closes on either listener, and on success the hosted URL is passed on to upLoadImg.
     */
    @Override
    protected void selectSuccess(SResult mResults) {
        String path = mResults.getImage().getCompressPath();
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        UpLoadManager.getInstance().upLoadAvatar(this, path, UserManager.getInstance().getUser().getMobile(), new UpLoadManager.OnUpLoadImageListener() {
            @Override
            public void onSuccess(String url) {
                // upLoadImg starts its own request before this dialog closes, so the hosted URL is
                // registered as media in a separate step.
                upLoadImg(url);
                dialog.dismiss();
            }
        }, new UpLoadManager.OnUpLoadFailListener() {
            @Override
            public void onFail(String error) {
                dialog.dismiss();
                ToastUtil.showShortToastSafe(error);
            }
        });
    }

    /**
     * Registers an uploaded image URL as media of type "image" via POST v1/caller/media; only a
     * response body equal to the string SUCCESS reloads the list and shows the alert, and any
     * other reply does nothing.
     */
    private void upLoadImg(String path){
        UploadStoreBean bean = new UploadStoreBean();
        bean.setType("image");
        bean.setUrl(path);
        ApiHelper.doPost("v1/caller/media", ApiHelper.CreateBody(bean),
                new ApiProgressResultSubscriber(this){
                    @Override
                    public void onResponse(JsonElement data) {
                        if (StringUtils.equals(data.getAsString(),"SUCCESS")){
                            // Reloads this activity directly rather than posting a
                            // StoreRefreshEvent.
                            ImageStoreActivity.this.onRefresh();
                            new SimpleAlertDialog.Builder()
                                    .setTitle("提示")
                                    .setMessage("上传成功，等待审核")
                                    .setLeftText("确定")
                                    .build(ImageStoreActivity.this).show();
                        }
                    }
                });
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_image_store;
    }

    @Override
    public String getPageName() {
        return "美图库";
    }

    /**
     * Delivered on the main thread for each StoreRefreshEvent, such as those StorePayActivity
     * posts after a delete and StorePayFragment after a purchase, so this list reflects changes
     * made on those pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreRefreshEvent(StoreRefreshEvent event){
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
