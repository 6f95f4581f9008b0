/*
 * Report form for the user whose id arrives as the routed "uid" extra. The reporter picks up to
 * four images and a report type and may add a reason. Submitting uploads the images one at a time
 * through UpLoadManager. Each result comes back as an UploadImageEvent on EventBus, which either
 * starts the next upload or, after the last one, posts the report with the comma-joined URLs.
 * EventBus is registered in initView and unregistered in onDestroy.
 */
package com.prirolio.user.information;

import android.app.ProgressDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.luck.picture.lib.entity.LocalMedia;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.event.UploadImageEvent;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/UserReport")
public class UserReportActivity extends BasePickerActivity implements View.OnClickListener, ReportSelectImageAdapter.OnAddImageListener {

    private RecyclerView imgList;
    private ReportSelectImageAdapter imageAdapter;

    private RecyclerView typeList;
    private UserReportTypeAdapter typeAdapter;

    /**
     * True while the "Add_TYPE_ICON" placeholder sits at the end of imgArray.
     */
    private boolean isShowAddIcon = true;
    /**
     * Picked image paths, plus an optional trailing placeholder entry, shown by the image adapter.
     */
    private List<String> imgArray = new ArrayList<>();
    private int maxNum = 4;

    private TextView reportTV;
    private EditText reasonET;

    private ProgressDialog dialog;
    /**
     * One-based number of the image currently uploading. It also serves as the index, minus one,
     * of the next path to send.
     */
    private int uploadCount;
    /**
     * Accumulates uploaded URLs, each followed by a comma.
     */
    private String imgUrls;

    @Autowired
    String uid;

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        imgList = (RecyclerView) obtainView(R.id.imgList);
        reasonET = (EditText) obtainView(R.id.reasonET);
        typeList = (RecyclerView) obtainView(R.id.typeList);
        reportTV = (TextView) obtainView(R.id.reportTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        imgList.setLayoutManager(new GridLayoutManager(this, 4));
        // Seeds the placeholder so the grid starts with only the add tile.
        imgArray.add("Add_TYPE_ICON");
        imageAdapter = new ReportSelectImageAdapter(imgArray);
        imageAdapter.setOnAddImageListener(this);
        imgList.setAdapter(imageAdapter);

        typeList.setLayoutManager(new GridLayoutManager(this, 3));
        typeAdapter = new UserReportTypeAdapter();
        typeList.setAdapter(typeAdapter);

        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);

        reportTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A size of 1 means only the placeholder is present, so no image has been picked.
        if (imageAdapter.getImgList().size() == 1) {
            ToastUtil.showShortToastSafe("请上传图片");
            return;
        }

        if (StringUtils.isSpace(typeAdapter.getSelectType())) {
            ToastUtil.showShortToastSafe("请选择举报类型");
            return;
        }

        // Reset on every submit, so a retry after a failed upload starts again from the first
        // image.
        uploadCount = 1;
        imgUrls = "";
        dialog.setMessage("正在上传第1张图片");
        dialog.show();

        String path = imageAdapter.getImgList().get(0);
        UpLoadManager.getInstance().upLoadCommentImage(UserReportActivity.this, path,
                UserManager.getInstance().getUser().getMobile(), uploadCount);
    }

    private void reportUser() {
        dialog.dismiss();

        ReportUserBean bean = new ReportUserBean();
        bean.setUserId(uid);
        bean.setReason(reasonET.getText().toString());
        bean.setType(typeAdapter.getSelectType());
        // Drops the trailing comma, turning "a,b," into "a,b".
        imgUrls = imgUrls.substring(0, imgUrls.length() - 1);
        bean.setImageList(imgUrls);

        ApiHelper.doPost("v1/users/report", ApiHelper.CreateBody(bean), new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                    ToastUtil.showShortToastSafe("举报成功");
                    UserReportActivity.this.finish();
                }
            }
        });
    }


    @Override
    public void onAdd() {
        // The placeholder occupies a slot, so one is given back. For example, two images plus the
        // placeholder give 4 - 3 = 2 - 1 at first, then 1 + 1 = 2 more picks.
        int canPickNum = maxNum - imgArray.size();
        if (isShowAddIcon) canPickNum++;
        takePhoto(canPickNum, false);
    }

    @Override
    protected void selectSuccess(SResult sResult) {
        // The placeholder is removed first so the new paths land before it, and it is re-added
        // below while there is room.
        if (isShowAddIcon)
            imgArray.remove(imgArray.size() - 1);

        for (LocalMedia media : sResult.getImages()) {
            imgArray.add(media.getCompressPath());
        }

        if (imgArray.size() == maxNum)
            isShowAddIcon = false;
        if (imgArray.size() < maxNum)
            imgArray.add("Add_TYPE_ICON");
        imageAdapter.setImgList(imgArray);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadResultEvent(UploadImageEvent event) {
        // A failed upload ends the chain and closes the dialog without reporting.
        if (!event.isSuccess()) {
            //上传失败
            dialog.dismiss();
            ToastUtil.showShortToastSafe("上传图片失败");
        } else {
            imgUrls += event.getUrl() + ",";

            uploadCount++;
            // With three images plus the placeholder, the list size is 4 and the limit is 3.
            // uploadCount runs 2, 3, uploading indexes 1 and 2, and reaching 4 triggers
            // reportUser.
            if (uploadCount <= (isShowAddIcon ? imageAdapter.getImgList().size() - 1 : imageAdapter.getImgList().size())) {
                dialog.setMessage("正在上传第" + uploadCount + "张图片");
                String path = imageAdapter.getImgList().get(uploadCount - 1);
                UpLoadManager.getInstance().upLoadCommentImage(UserReportActivity.this, path,
                        UserManager.getInstance().getUser().getMobile(), uploadCount);
            } else {
                // 上传成功
                reportUser();
            }
        }
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_user_report;
    }

    @Override
    public String getPageName() {
        return "举报用户";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
