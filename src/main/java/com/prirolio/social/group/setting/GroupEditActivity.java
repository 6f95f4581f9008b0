/*
 * Edits an existing group's station, name, category, introduction and pictures, then sends only
 * the changed fields in one PUT. The group arrives as a JSON extra, is parsed in initEvent and
 * fills the views. Each text row opens a sub-screen with its own request code. onActivityResult
 * sets that row's change flag only when the returned value differs from the shown one. On save,
 * local pictures upload one at a time: onMenuClick starts the first upload, and each
 * UploadImageEvent resumes the scan. upDateMessage runs only after the comma-joined URL string is
 * complete.
 */
package com.prirolio.social.group.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.event.UploadImageEvent;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.social.R;
import com.prirolio.social.group.page.GroupDetailBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子编辑
 */
@Route(path = "/social/GroupEdit")
public class GroupEditActivity extends BasePickerActivity implements View.OnClickListener,
        TopBar.OnMenuClickListener,
        GroupImageAdapter.OnAddImageListener,
        GroupImageAdapter.OnChangeImageListener {

    /**
     * Serialized group detail, parsed into bean in initEvent.
     */
    @Autowired
    String json;

    private TopBar topBar;
    private RecyclerView list;

    private LinearLayout barLayout;
    private TextView barNameTV;

    private LinearLayout groupNameLayout;
    private TextView groupNameTV;

    private LinearLayout typeLayout;
    private TextView groupTypeTV;

    private LinearLayout introduceLayout;
    private TextView groupIntroduceTV;

    /**
     * The group being edited. Its fields fill the rows, and its id forms the PUT path.
     */
    private GroupDetailBean bean;

    /**
     * Pictures in display order. Each entry is either an http URL already on the server or a local
     * compressed path. The "Add_TYPE_ICON" placeholder follows them whenever there are fewer than
     * maxImgNum pictures.
     */
    private List<String> imgList;

    /**
     * Tracks whether imgList currently ends with the placeholder. onAdd and selectSuccess use it
     * to count real pictures.
     */
    private boolean isShowAddIcon;

    @Override
    public int setLayout() {
        return R.layout.social_activity_group_edit;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here so that upload results reach onUpLoadResultEvent. onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        topBar = (TopBar) obtainView(R.id.topBar);
        list = (RecyclerView) obtainView(R.id.list);

        barLayout = (LinearLayout) obtainView(R.id.barLayout);
        barNameTV = (TextView) obtainView(R.id.barNameTV);

        groupNameLayout = (LinearLayout) obtainView(R.id.groupNameLayout);
        groupNameTV = (TextView) obtainView(R.id.groupNameTV);

        typeLayout = (LinearLayout) obtainView(R.id.typeLayout);
        groupTypeTV = (TextView) obtainView(R.id.groupTypeTV);

        introduceLayout = (LinearLayout) obtainView(R.id.introduceLayout);
        groupIntroduceTV = (TextView) obtainView(R.id.groupIntroduceTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Gson returns null for a null string, so a missing extra closes the screen before
        // bean.getStation() could be called on null.
        bean = new Gson().fromJson(json, new TypeToken<GroupDetailBean>() {
        }.getType());
        if (bean == null) {
            finish();
            return;
        }
        //topbar
        TopBar.Menu menu = topBar.getMenu();
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_cancel)
                .gravity(GravityCompat.START)
                .title("取消")
                .showIfRoom(true)
                .build());
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_save)
                .gravity(GravityCompat.END)
                .title("保存")
                .showIfRoom(true)
                .build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);

        barLayout.setOnClickListener(this);
        groupNameLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        introduceLayout.setOnClickListener(this);

        // Not cancelable, so the user cannot interact while uploads and the PUT run. upDateMessage
        // dismisses it, and so does a failed upload.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // barID starts as the current station, so it already has a value before any station is
        // picked. onActivityResult replaces it when a station with a different name comes back.
        barID = bean.getStation().getId();
        barAddress = bean.getStation().getAddress();

        list.setLayoutManager(new GridLayoutManager(this, 4));
        imgList = bean.getImageList();
        // The placeholder tile is added only below the limit. With 8 pictures none is shown, so no
        // more can be added.
        if (imgList.size() < maxImgNum) {
            imgList.add("Add_TYPE_ICON");
            isShowAddIcon = true;
        } else {
            isShowAddIcon = false;
        }
        adapter = new GroupImageAdapter(imgList);
        adapter.setOnAddImageListener(this);
        adapter.setOnChangeImageListener(this);
        list.setAdapter(adapter);

        barNameTV.setText(bean.getStation().getName());
        groupNameTV.setText(bean.getName());
        groupTypeTV.setText(bean.getType());
        groupIntroduceTV.setText(bean.getDesc());
    }

    @Override
    public void onClick(View v) {
        if (v == barLayout) {
            // Request codes 1 to 4 must match the branches in onActivityResult: 1 is station, 2 is
            // name, 3 is category and 4 is introduction.
            ARouter.getInstance().build("/user/ConsultantRegistration").withBoolean("isServiceType",true).navigation(this, 1);
        } else if (v == groupNameLayout) {
            ARouter.getInstance().build("/social/NameGroup").withString("name", groupNameTV.getText().toString()).navigation(this, 2);
        } else if (v == typeLayout) {
            ARouter.getInstance().build("/social/EditGroupType").withString("type", groupTypeTV.getText().toString()).navigation(this, 3);
        } else if (v == introduceLayout) {
            ARouter.getInstance().build("/social/EditGroupIntroduce").withString("introduce", groupIntroduceTV.getText().toString()).navigation(this, 4);
        }
    }


    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        boolean result = false;
        if (menu.id == R.id.menu_cancel) {
            finish();
            result = true;
        } else if (menu.id == R.id.menu_save) {
            // When no flag is set, nothing was edited, so the screen closes without sending a
            // request.
            if (isImageChange || isLocationChange || isNameChange || isTypeChange || isIntroduceChange) {
                dialog.show();
                imageArray = "";
                // uploadImgList is the same list object as imgList. Removing the placeholder below
                // also removes it from imgList, and both this scan and onUpLoadResultEvent index
                // imgList relying on that.
                uploadImgList = imgList;
                if (StringUtils.equals(uploadImgList.get(uploadImgList.size() - 1), "Add_TYPE_ICON")) {
                    uploadImgList.remove(uploadImgList.size() - 1);
                    isShowAddIcon = false;
                }
                // With no picture left there is nothing to upload: the update goes at once.
                if (uploadImgList.isEmpty()) {
                    upDateMessage();
                }
                // Remote URLs before the first local path are added to imageArray with commas. The
                // first local path starts an upload and the scan stops, to resume in
                // onUpLoadResultEvent. If every picture is a URL, the last one is added without a
                // comma and triggers the update. For example, [urlA, urlB] gives "urlA,urlB".
                for (int i = 0; i < uploadImgList.size(); i++) {
                    String path = uploadImgList.get(i);
                    if (!StringUtils.isHttpUrl(path)) {
                        uploadIndex = i;
                        UpLoadManager.getInstance().upLoadCommentImage(this, path, UserManager.getInstance().getUser().getMobile(), uploadIndex);
                        break;
                    } else {
                        if (i == imgList.size() - 1) {
                            imageArray += path;
                            upDateMessage();
                        } else {
                            imageArray = imageArray + path + ",";
                        }
                    }
                }
                result = true;
            } else {
                finish();
                result = true;
            }
        }
        return result;
    }

    //添加图片

    @Override
    public void onAdd() {
        // The count of real pictures is size minus one when the placeholder is present. Example: 3
        // pictures plus the placeholder gives size 4, so 8 - 4 + 1 = 5 may be picked.
        int canPickNum = maxImgNum - imgList.size();
        if (isShowAddIcon) {
            canPickNum += 1;
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(canPickNum)
                .previewImage(true)
                .isCamera(false)
                .compress(true)
                .compressMode(1)
                .isGif(true)
                .isRemove(true)
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Each flag is set when the user edits that part. upDateMessage puts a field into the request
     * only when its flag is set.
     */
    private boolean isImageChange = false;
    private boolean isLocationChange = false;
    private boolean isNameChange = false;
    private boolean isTypeChange = false;
    private boolean isIntroduceChange = false;

    @Override
    public void onChange() {
        // The adapter's change callback. It marks the pictures as edited, so save uploads them and
        // sends the picture list.
        isImageChange = true;
    }

    @Override
    protected void selectSuccess(SResult sResult) {
        isImageChange = true;
        // The placeholder is dropped first so that new paths follow the real pictures. Example:
        // with 5 pictures plus the placeholder and 3 picked, size reaches 8 and no placeholder is
        // re-added. With 2 picked, size is 7 and the placeholder returns.
        if (isShowAddIcon) {
            imgList.remove(imgList.size() - 1);
        }
        for (LocalMedia localMedia : sResult.getImages()) {
            imgList.add(localMedia.getCompressPath());
        }
        if (imgList.size() == maxImgNum) {
            isShowAddIcon = false;
        }
        if (imgList.size() < maxImgNum) {
            imgList.add("Add_TYPE_ICON");
            isShowAddIcon = true;
        }
        adapter.setImgList(imgList);
    }

    /**
     * Upper limit on pictures. It decides when the placeholder is shown and caps how many the
     * picker allows.
     */
    private int maxImgNum = 8;
    private GroupImageAdapter adapter;

    private List<String> uploadImgList;
    /**
     * Comma-separated picture URLs, built up during save in display order.
     */
    private String imageArray;
    /**
     * Position of the picture whose upload result is awaited.
     */
    private int uploadIndex;
    private String barID;
    private String barAddress;

    private ProgressDialog dialog;

    /**
     * Builds an EditGroupBean holding only the flagged fields and PUTs it to v1/group/ plus the
     * group id. Names and texts are read from the views, where onActivityResult stored them.
     */
    private void upDateMessage() {
        dialog.dismiss();
        EditGroupBean editBean = new EditGroupBean();
        if (isImageChange) {
            // imageArray is already complete here, because both callers run this only after the
            // last picture has been added to it.
            editBean.setImageList(imageArray);
        }
        if (isLocationChange) {
            editBean.setStationId(barID);
        }
        if (isNameChange) {
            editBean.setName(groupNameTV.getText().toString());
        }
        if (isTypeChange) {
            editBean.setType(groupTypeTV.getText().toString());
        }
        if (isIntroduceChange) {
            editBean.setDesc(groupIntroduceTV.getText().toString());
        }
        ApiHelper.doPut("v1/group/" + bean.getId(), ApiHelper.CreateBody(editBean), new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                // A plain "SUCCESS" string means the edit was applied, so the screen shows a toast
                // and closes. Any other string shows a notice that the change awaits review.
                // Dismissing that notice closes the screen through exitMethod.
                if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                    ToastUtil.showShortToastSafe("修改成功");
                    finish();
                } else {
                    new SimpleAlertDialog.Builder()
                            .setTitle("提示")
                            .setMessage("申请已提交，请等待审核。将圈子资料修改妥当后再提交，可避免重复审核，减少等待时间。")
                            .setLeftText("确定")
                            .setLeftClickListener(new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    exitMethod();
                                }
                            })
                            .build(GroupEditActivity.this)
                            .show();
                }
            }
        });
    }

    /**
     * Closes with RESULT_OK and an isShowAudit extra of true. It is used when the edit went to
     * review instead of being applied at once.
     */
    private void exitMethod() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowAudit", true);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch sets a flag only when the returned value differs from what its row shows. A
        // round trip that returns the same text leaves the field out of the request.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                String barName = data.getExtras().getString("barName");
                if (!StringUtils.equals(barName, barNameTV.getText().toString())) {
                    isLocationChange = true;
                    barNameTV.setText(barName);
                    // The station is compared by name. Its id and address are taken only when that
                    // name differs.
                    barID = data.getExtras().getString("barId");
                    barAddress = data.getExtras().getString("barAddress");
                }
            }
        }

        if (requestCode == 2 && resultCode == RESULT_OK) {
            if (data != null) {
                String name = data.getExtras().getString("name");
                if (!StringUtils.equals(name, groupNameTV.getText().toString())) {
                    isNameChange = true;
                    groupNameTV.setText(name);
                }
            }
        }

        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data != null) {
                String type = data.getExtras().getString("type");
                if (!StringUtils.equals(type, groupTypeTV.getText().toString())) {
                    isTypeChange = true;
                    groupTypeTV.setText(type);
                }
            }
        }

        if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data != null) {
                String introduce = data.getExtras().getString("introduce");
                if (!StringUtils.equals(introduce, groupIntroduceTV.getText().toString())) {
                    isIntroduceChange = true;
                    groupIntroduceTV.setText(introduce);
                }
            }
        }
    }

    /**
     * Handles one finished upload at a time, on the main thread. A failure dismisses the progress
     * dialog, shows a toast and stops the chain, so no PUT is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadResultEvent(UploadImageEvent event) {
        if (event.isSuccess()) {
            // Example with [urlA, localB, urlC]: onMenuClick adds "urlA," and uploads index 1.
            // Here, uploaded URL B gives "urlA,B," and uploadIndex becomes 2. urlC is last, so the
            // string becomes "urlA,B,urlC" and the update is sent.
            if (uploadIndex != imgList.size() - 1) {
                imageArray = imageArray + event.getUrl() + ",";
                uploadIndex++;
                // The scan resumes after the uploaded picture, and uploadIndex advances with each
                // remote URL. So when the next local path is found, uploadIndex equals i, and the
                // next event continues from there.
                for (int i = uploadIndex; i < imgList.size(); i++) {
                    String path = imgList.get(i);
                    if (!StringUtils.isHttpUrl(path)) {
                        UpLoadManager.getInstance().upLoadCommentImage(this, path, UserManager.getInstance().getUser().getMobile(), i);
                        break;
                    } else {
                        if (uploadIndex == imgList.size() - 1) {
                            imageArray += path;
                            upDateMessage();
                        } else {
                            imageArray = imageArray + path + ",";
                        }
                        uploadIndex++;
                    }
                }
            } else {
                // The uploaded picture was the last one, so its URL ends the string without a
                // trailing comma.
                imageArray += event.getUrl();
                upDateMessage();
            }
        } else {
            dialog.dismiss();
            ToastUtil.showShortToastSafe("上传图片失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "圈子编辑";
    }
}
