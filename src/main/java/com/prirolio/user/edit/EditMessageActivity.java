/*
 * Lets the user edit their profile and saves it with one POST to v1/users/update. The editable
 * fields are album photos, nickname and birthday (on a separate screen), relationship status,
 * signature, hometown and occupation. Fields are prefilled from UserManager's stored user. The
 * nickname and signature screens return through onActivityResult, the status comes from an action
 * sheet, and the hometown comes from a province/city picker fed by an asset JSON file. On save,
 * album slots that are already http URLs are kept, and local files are uploaded one at a time.
 * Each UploadImageEvent resumes the walk until the last slot is reached, and then upDateMessage
 * posts everything.
 */
package com.prirolio.user.edit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.selvenor.utils.AssetsUtil;
import com.selvenor.utils.FileUtil;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.JsonElement;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.event.DragPickViewEvent;
import com.prirolio.baseres.event.UploadImageEvent;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.baseres.ui.ActionSheetDialog;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.ui.drag.DraggableSquareView;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人信息
 */

@Route(path = "/user/EditMessage")
public class EditMessageActivity extends BasePickerActivity implements View.OnClickListener, TopBar.OnMenuClickListener {
    //用户头像、昵称布局
    private LinearLayout editProfileLayout;
    //用户心情布局
    private LinearLayout changeFeelingLayout;
    //用户所在地布局
    private LinearLayout changeHomeLayout;
    //标题栏
    private TopBar topBar;
    //头像UI
    private DraggableSquareView dragView;
    //不修改生日、性别必须传旧值
    private String birthday, nickName,mobile;
    //用户昵称UI
    private TextView userNick;
    //用户心情UI
    private TextView userFeeling;
    //用户签名
    private TextView userSignTV;
    //用户地址
    private TextView userHomeTV;
    //用户职业
    private EditText userCareerET;
    //底部弹窗
    private ActionSheetDialog dialog;
    //进度条
    private ProgressDialog progressDialog;
    //上传到那张位置
    private int imageStatus;
    //是否是图片替换
    private boolean isModify;
    //当前上传到第几张图片的索引
    private int uploadIndex;
    //上传的相册集合
    private List<String> albumList=new ArrayList<>();
    //是否更换过相册
    private boolean isChangeAlbum=false;
    //地址选取器
    private OptionsPickerView pickerView;
    //省
    private List<String> provinceList = new ArrayList<>();
    //市
    private List<List<String>> cityList = new ArrayList<>();

    @Override
    public int setLayout() {
        return R.layout.user_activity_edit_message;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy, so drag-view and upload events reach this
        // activity for its whole lifetime.
        EventBus.getDefault().register(this);
        topBar = obtainView(R.id.topBar);
        dragView = obtainView(R.id.dragView);
        editProfileLayout = obtainView(R.id.editProfileLayout);
        changeFeelingLayout = obtainView(R.id.changeFeelingLayout);
        changeHomeLayout = obtainView(R.id.changeHomeLayout);
        userNick = obtainView(R.id.userNick);
        userFeeling = obtainView(R.id.userFeeling);
        userSignTV = obtainView(R.id.userSignTV);
        userHomeTV = obtainView(R.id.userHomeTV);
        userCareerET=obtainView(R.id.userCareerET);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Adds a save entry to the top bar; its id R.id.menu_save is the one onMenuClick checks
        // for.
        TopBar.Menu mMenu2 = topBar.getMenu();
         mMenu2.addMenu(new TopBar.Menu.Builder(R.id.menu_save)
                .gravity(Gravity.END)
                .title("保存")
                .showIfRoom(true)
                .build());
        topBar.setMenu(mMenu2);

        topBar.addOnMenuClickListener(this);
        userSignTV.setOnClickListener(this);
        editProfileLayout.setOnClickListener(this);
        changeFeelingLayout.setOnClickListener(this);
        changeHomeLayout.setOnClickListener(this);
        // Relationship-status sheet. Each item only writes its label into userFeeling, which
        // upDateMessage later sends as the feeling.
        dialog = new ActionSheetDialog(this);
        dialog.addSheetItem("已婚", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userFeeling.setText("已婚");
                    }
                }).addSheetItem("恋爱", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userFeeling.setText("恋爱");
                    }
                }).addSheetItem("单身", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userFeeling.setText("单身");
                    }
                }).builder();
        // Not cancelable, so it stays up while uploads and the update request run. It is dismissed
        // on upload failure, and when the update request succeeds or fails.
        progressDialog=new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // Mobile is kept for each image upload, while nickname and birthday seed the EditProfile
        // screen.
        UserBean userBean = UserManager.getInstance().getUser();
        if (userBean != null) {
            nickName = userBean.getNickName();
            birthday = userBean.getBirthday();
            mobile=userBean.getMobile();
            userNick.setText(userBean.getNickName());
            if (userBean.getAlbum()!=null&&userBean.getAlbum().size()>0){
                dragView.fillItemImageByNet(userBean.getAlbum());
            }
            // A blank stored feeling shows a placeholder label. That label is saved as the feeling
            // unless the user picks another one.
            if (!StringUtils.isSpace(userBean.getFeeling())){
                userFeeling.setText(userBean.getFeeling());
            }else {
                userFeeling.setText("保密");
            }
            if (!StringUtils.isSpace(userBean.getSignature())){
                userSignTV.setText(userBean.getSignature());
            }
            if (!StringUtils.isSpace(userBean.getHometown())){
                userHomeTV.setText(userBean.getHometown());
            }
            if (!StringUtils.isSpace(userBean.getOccupation())){
                userCareerET.setText(userBean.getOccupation());
            }
        }
        // options1 indexes provinceList, and option2 indexes that province's list in cityList. The
        // two lists are parallel because initLocationData builds them in the same loop.
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String province = provinceList.get(options1);//省
                String city = cityList.get(options1).get(option2);//市
                userHomeTV.setText(province + " " + city );
            }
        }).build();
        // Runs after the picker is built, because it hands the parsed lists to
        // pickerView.setPicker.
        initLocationData();
    }

    /**
     * Parses address.json, an object mapping each province name to an array of city names, into
     * provinceList and a parallel cityList. A JSONException is only printed, and setPicker is then
     * never called.
     */
    private void initLocationData(){
        try {
            String data=AssetsUtil.readFromAssets(this,"address.json");
            JSONObject jsonObject=new JSONObject(data);
            Iterator iterator=jsonObject.keys();
            while (iterator.hasNext()){
                String key=iterator.next().toString();
                // Adding a province and its cities in the same iteration keeps both lists aligned,
                // so provinceList index 0 pairs with cityList index 0.
                provinceList.add(key);
                List<String> cities=new ArrayList<>();
                JSONArray cityA=jsonObject.optJSONArray(key);
                for (int i=0;i<cityA.length();i++){
                    cities.add(cityA.getString(i));
                }
                cityList.add(cities);
            }
            pickerView.setPicker(provinceList, cityList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == userSignTV) {
            // Request code 2 sends the returned signature to the case 2 branch of
            // onActivityResult.
            ARouter.getInstance().build("/user/SpecialEditSignature").withString("signature", userSignTV.getText().toString()).
                    navigation(this, 2);
        } else if (view == editProfileLayout) {//昵称 生日 性别
            // Request code 1. Gender is passed for display only, because onActivityResult reads
            // back just nickName and birthday.
            ARouter.getInstance().build("/user/EditProfile")
                    .withString("nickName", nickName)
                    .withString("birthday", birthday)
                    .withString("gender",UserManager.getInstance().getUser() == null ? null : UserManager.getInstance().getUser().getGender()).
                            navigation(this, 1);
        } else if (view == changeFeelingLayout) {//心情
           dialog.show();
        } else if (view == changeHomeLayout) {//所在地
           pickerView.show();
        }
    }


    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        // Every save path returns true, including the validation failures, so the click counts as
        // handled.
        if (menu.id==R.id.menu_save){
            if (StringUtils.isSpace(userNick.getText().toString())){
                ToastUtil.showShortToastSafe("用户昵称不能为空");
                return true;
            }
            // Saving needs at least one photo; with none, only a toast is shown.
            if (dragView.getImageList().size()!=0){
                progressDialog.show();
                // Cleared because albumList is rebuilt from the current slots, in slot order, on
                // each save.
                albumList.clear();
                for (int i=0;i<dragView.getImageList().size();i++){
                    String uri=dragView.getImageList().get(i);
                    // The first local path is uploaded and the loop stops; onUpLoadResultEvent
                    // continues from uploadIndex. Example with slots [http A, local B, http C]: A
                    // is kept and B is uploaded with uploadIndex 1. The event then adds B's URL,
                    // moves to index 2, keeps C and calls upDateMessage.
                    if (!StringUtils.isHttpUrl(uri)){
                        uploadIndex=i;
                        UpLoadManager.getInstance().upLoadCommentImage(this,  uri, mobile,uploadIndex);
                        break;
                    }else {
                        albumList.add(uri);
                        // When every slot is already a URL, reaching the last index saves directly
                        // with no upload.
                        if (i==dragView.getImageList().size()-1){
                            upDateMessage();
                        }
                    }
                }
                return true;

            }else {
               ToastUtil.showShortToastSafe("相册不能为空");
            }
            return true;
        }
        return false;
    }

    private void upDateMessage(){
        // Compares the new album with the stored one. The same size and the same URL at each
        // position mean unchanged. A missing user or album, or a size difference, counts as
        // changed.
        isChangeAlbum=false;
        UserBean user = UserManager.getInstance().getUser();
        if (user != null && user.getAlbum()!=null
                &&albumList.size()==user.getAlbum().size()){
            for (int i=0;i<albumList.size();i++){
                if (!StringUtils.equals(albumList.get(i), user.getAlbum().get(i))){
                    isChangeAlbum=true;
                    break;
                }
            }

        }else {
            isChangeAlbum=true;
        }
        // Sends the current text of each view, so fields the user left alone are resent with their
        // shown values.
        PostMessageBean bean=new PostMessageBean();
        bean.setAlbum(albumList);
        bean.setNickName(userNick.getText().toString());
        bean.setBirthday(birthday);
        bean.setFeeling(userFeeling.getText().toString());
        bean.setSignature(userSignTV.getText().toString());
        bean.setHometown(userHomeTV.getText().toString());
        bean.setOccupation(userCareerET.getText().toString());
        ApiHelper.doPost("v1/users/update", ApiHelper.CreateBody(bean), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement response) {
                progressDialog.dismiss();
                // If the album changed and isCaller is true, a dialog says photo changes go
                // through review and the other data was saved; otherwise a plain success toast is
                // shown.
                if (isChangeAlbum&&UserManager.getInstance().isCaller()){
                    new SimpleAlertDialog.Builder()
                            .setTitle("提示")
                            .setMessage("修改头像需要2~3天审核哦~其它资料已经保存")
                            .setLeftText("确定")
                            .build(EditMessageActivity.this)
                            .show();
                }else {
                    ToastUtil.showShortToastSafe("保存成功");
                }
                // Stores the response object as the current user, so the next visit prefills from
                // the saved values.
                UserManager.getInstance().saveUser(response.getAsJsonObject().toString());
            }
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                // Only the progress dialog is closed here; the superclass call handles the error
                // itself.
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and null data are ignored, leaving the shown values as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bundle bundle;
        switch (requestCode) {
            // Result from EditProfile. Updating the nickName and birthday fields means the next
            // save and the next EditProfile launch use the new values.
            case 1:
                bundle = data.getExtras();
                nickName = bundle.getString("nickName");
                birthday = bundle.getString("birthday");
                userNick.setText(nickName);
                break;
            case 2:
                userSignTV.setText(data.getExtras().getString("signature"));
                break;
        }
    }
    @Override
    protected void selectSuccess(SResult result) {
        // Uses the compressed path because the selector is configured with compress(true); paths
        // that are not files are ignored.
        String uri=result.getImage().getCompressPath();
        if (FileUtil.isFile(uri)) {
            // imageStatus and isModify were set by the DragPickViewEvent that opened the gallery,
            // so the picked image fills the slot that was tapped.
            dragView.fillItemImage(imageStatus,uri,isModify);
        }
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onDragPickViewEvent(DragPickViewEvent dragPickViewEvent){
        // Records the slot and whether it is a replacement before opening the selector, because
        // selectSuccess reads both when the picked image comes back.
        imageStatus= dragPickViewEvent.getStatus();
        isModify=dragPickViewEvent.isModify();
        // Picks a single image from the gallery, with no camera and no GIF, cropped to a fixed
        // square and compressed.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .previewImage(true)
                .isCamera(false)
                .enableCrop(true)
                .compress(true)
                .compressMode(1)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .isRemove(true)
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .rotateEnabled(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onUpLoadResultEvent(UploadImageEvent uploadImageEvent){
        // On failure the save stops: the progress dialog closes and no update request is sent.
        // albumList keeps its partial entries until the next save clears it.
        if (!uploadImageEvent.isSuccess()){
            progressDialog.dismiss();
            ToastUtil.showShortToastSafe("上传图片失败");
        }else {
            // Uploaded URLs are appended in slot order, because each upload starts only after the
            // previous event has arrived.
            albumList.add(uploadImageEvent.getUrl());
            // If the uploaded image was in the last slot, the album is complete and the update is
            // posted.
            if (uploadIndex==dragView.getImageList().size()-1){
                upDateMessage();
            }else {
                // Moves past the uploaded slot, then keeps URL slots and uploads the next local
                // one, following the same rules as the loop in onMenuClick.
                uploadIndex++;
               for (;uploadIndex<dragView.getImageList().size();uploadIndex++){
                   String uri=dragView.getImageList().get(uploadIndex);
                   if (!StringUtils.isHttpUrl(uri)){
                       UpLoadManager.getInstance().upLoadCommentImage(this,  uri, mobile,uploadIndex);
                       break;
                   }else {
                       albumList.add(uri);
                       if (uploadIndex==dragView.getImageList().size()-1){
                           upDateMessage();
                       }
                   }
               }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "修改个人信息页面";
    }
}
