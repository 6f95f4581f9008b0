/*
 * Lets a user edit a profile with a cover image, avatar, nickname, relationship status, signature,
 * hometown and occupation, then saves it to the server. initView fills the fields from the stored
 * user and loads province and city data into a picker. The nickname, birthday and avatar are
 * edited on the SpecialEditProfile screen, and the signature on the SpecialEditSignature screen;
 * each returns its values through onActivityResult. Saving runs a fixed chain: upload the avatar,
 * then the cover, then post the profile. Each step starts only from the previous step's success
 * callback, and each failure path dismisses the progress dialog.
 */
package com.prirolio.user.edit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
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
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.baseres.ui.ActionSheetDialog;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.user.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优质用户编辑页面
 */

@Route(path = "/user/SpecialEdit")
public class SpecialEditActivity extends BasePickerActivity implements TopBar.OnMenuClickListener, View.OnClickListener {
    private TopBar topBar;
    private ImageView bgIV;
    private TextView uploadTV;
    private View coverLayout;
    private SlidingUpPanelLayout slidingUpLayout;
    private ImageView tipIV;
    private LinearLayout msgLayout;
    private ImageView userIcon;
    private TextView userNick;
    private LinearLayout changeFeelingLayout;
    private LinearLayout changeHomeLayout;
    private TextView userFeeling;
    private TextView userSignTV;
    private View changeSignLayout;
    private TextView userHomeTV;
    private EditText userCareerET;
    private ActionSheetDialog dialog;
    private OptionsPickerView pickerView;
    /**
     * Working copies of the editable values. avatarPath and coverPath hold either a remote URL or
     * a local file path; the upload chain uses isHttpUrl to decide which.
     */
    private String nickName, birthday, avatarPath, coverPath;
    private ProgressDialog progressDialog;
    /**
     * provinceList and cityList are parallel: the cities of provinceList.get(i) are at
     * cityList.get(i), and the hometown picker relies on this when it indexes both with options1.
     */
    private List<String> provinceList = new ArrayList<>();//省数据
    private List<List<String>> cityList = new ArrayList<>();//城市数据
    private String mobile;
    /**
     * Pending album sent on save. Its first entry is replaced by the avatar's remote URL after an
     * avatar upload.
     */
    private List<String> albumList = new ArrayList<>();
    /**
     * Set by upDateMessage just before the request and read in its response callback to choose
     * between the review notice and the plain success toast.
     */
    private boolean isChangeAlbum = false;

    @Override
    public void initView() {
        super.initView();
        topBar = obtainView(R.id.topBar);
        bgIV = obtainView(R.id.bgIV);
        uploadTV = obtainView(R.id.uploadTV);
        coverLayout = obtainView(R.id.coverLayout);
        slidingUpLayout = obtainView(R.id.slidingUpLayout);
        tipIV = obtainView(R.id.tipIV);
        msgLayout = obtainView(R.id.msgLayout);
        userIcon = obtainView(R.id.userIcon);
        userNick = obtainView(R.id.userNick);
        changeFeelingLayout = obtainView(R.id.changeFeelingLayout);
        changeHomeLayout = obtainView(R.id.changeHomeLayout);
        userFeeling = obtainView(R.id.userFeeling);
        userSignTV = obtainView(R.id.userSignTV);
        changeSignLayout = obtainView(R.id.changeSignLayout);
        userHomeTV = obtainView(R.id.userHomeTV);
        userCareerET = obtainView(R.id.userCareerET);
        // Relationship sheet: each of the three items only writes its fixed label into
        // userFeeling. The value reaches the server when upDateMessage reads that text view.
        dialog = new ActionSheetDialog(this);
        dialog.addSheetItem("已婚", ActionSheetDialog.SheetItemColor.Black
                , new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userFeeling.setText("已婚");
                    }
                }).addSheetItem("恋爱", ActionSheetDialog.SheetItemColor.Black
                , new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userFeeling.setText("恋爱");
                    }
                }).addSheetItem("单身", ActionSheetDialog.SheetItemColor.Black
                , new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        userFeeling.setText("单身");
                    }
                }
        ).builder();
        // Builds the hometown picker before initLocationData runs, because initLocationData calls
        // setPicker on it.
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int opt3, View v) {
                String province = provinceList.get(options1);
                // For example, if province 0 has cities ["A", "B"] and the user picks options1 = 0
                // and options2 = 1, the text becomes the province name, a space, then "B". The
                // third column is ignored.
                String city = cityList.get(options1).get(options2);
                userHomeTV.setText(province + " "+city);
            }
        }).build();
        // initData reads the logged-in user first. initLocationData only fills the picker lists
        // and does not depend on it.
        initData();
        //初始化数据.
        initLocationData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        TopBar.Menu menu = topBar.getMenu();
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_cancel).gravity(Gravity.START).title("取消").showIfRoom(true).build());
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_save).gravity(Gravity.END).title("保存").showIfRoom(true).build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);
        coverLayout.setOnClickListener(this);
        uploadTV.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        changeFeelingLayout.setOnClickListener(this);
        changeHomeLayout.setOnClickListener(this);
        changeSignLayout.setOnClickListener(this);
        // Non-cancellable so the user cannot leave the blocking state while the upload chain is
        // still running. Only the chain's success and failure callbacks dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Copies the stored user into the fields and views. If there is no user, every field stays
     * null and the views keep their layout defaults, so a later save fails the avatar or cover
     * check.
     */
    private void initData() {
        UserBean user = UserManager.getInstance().getUser();
        if (user != null) {
            nickName = user.getNickName();
            birthday = user.getBirthday();
            avatarPath = user.getAvatar();
            coverPath = user.getCover();
            //如果用户存在封面的话就进行展示封面的操作
            if (!StringUtils.isEmpty(coverPath)) {
                tipIV.setVisibility(View.INVISIBLE);
                uploadTV.setText(getResources().getString(R.string.user_edit_special_replace));
                ImageLoaderManager.getInstance().displayImage(coverPath, bgIV);
            } else {
                // With no cover, the avatar is shown in the tip image and the background stays
                // empty.
                ImageLoaderManager.getInstance().displayImage(avatarPath, tipIV);
            }
            ImageLoaderManager.getInstance().displayImage(avatarPath, userIcon);
            userNick.setText(user.getNickName());
            if (!StringUtils.isSpace(user.getFeeling())) {
                userFeeling.setText(user.getFeeling());
            } else {
                // A blank or whitespace-only status is shown as the "secret" placeholder label,
                // and that label is what a later save posts.
                userFeeling.setText("保密");
            }
            if (!StringUtils.isSpace(user.getSignature())) {
                userSignTV.setText(user.getSignature());
            }
            if (!StringUtils.isSpace(user.getHometown())) {
                userHomeTV.setText(user.getHometown());
            }
            if (!StringUtils.isSpace(user.getOccupation())) {
                userCareerET.setText(user.getOccupation());
            }
            mobile = user.getMobile();
            // Copied rather than aliased, so changing albumList does not touch the user's stored
            // album that upDateMessage compares against.
            if (user.getAlbum() != null) {
                albumList.addAll(user.getAlbum());
            }
        }
    }

    /**
     * Reads address.json from assets: each top-level key is a province and its array holds that
     * province's cities, added in key order. A JSONException is only printed, which can leave the
     * lists partly filled or empty.
     */
    private void initLocationData() {
        try {
            String json = AssetsUtil.readFromAssets(this, "address.json");
            JSONObject contentJSON = new JSONObject(json);
            Iterator provinces = contentJSON.keys();
            while (provinces.hasNext()) {
                String province = provinces.next().toString();
                provinceList.add(province);
                List<String> city = new ArrayList<>();
                JSONArray citys = contentJSON.optJSONArray(province);
                for (int i = 0; i < citys.length(); i++) {
                    city.add(citys.getString(i));
                }
                cityList.add(city);
            }
            pickerView.setPicker(provinceList, cityList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cover picker callback: a path that is not an existing file is ignored and the previous cover
     * stays.
     */
    @Override
    protected void selectSuccess(SResult sResult) {
        String imgPath = sResult.getImage().getPath();
        if (FileUtil.isFile(imgPath)) {
            coverPath = imgPath;
            ImageLoaderManager.getInstance().displayImage(coverPath, bgIV);
            // The tip image is visible only when no cover has been shown yet, so the upload label
            // switches to "replace" just once.
            if (tipIV.getVisibility() == View.VISIBLE) {
                tipIV.setVisibility(View.INVISIBLE);
                uploadTV.setText(R.string.user_edit_special_replace);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that finishes without calling setResult delivers null data, so a cancel
        // changes nothing here.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1 is the SpecialEditProfile screen. Its nickname and birthday are
                // always taken.
                case 1:
                    nickName = data.getExtras().getString("nickName");
                    birthday = data.getExtras().getString("birthday");
                    String imagePath = data.getExtras().getString("avatar");
                    userNick.setText(nickName);
                    // The avatar changes only when the returned path differs and points to an
                    // existing local file. An unchanged remote URL passes the equality check and
                    // is left alone.
                    if (!TextUtils.equals(avatarPath, imagePath)) {
                        if (FileUtil.isFile(imagePath)) {
                            avatarPath = imagePath;
                            ImageLoaderManager.getInstance().displayImage(avatarPath, userIcon);
                        } else {
                            ToastUtil.showShortToast("头像读取失败！");
                        }
                    }
                    break;
                // Request code 2 is the SpecialEditSignature screen, which only returns after a
                // non-blank signature is entered.
                case 2:
                    userSignTV.setText(data.getExtras().getString("signature"));
                    break;
            }

        }
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_special_edit;
    }

    @Override
    public String getPageName() {
        return "优质用户-编辑资料";
    }

    @Override
    public void onClick(View v) {
        if (v == coverLayout) {
            slidingUpLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (v == uploadTV) {
            takePhoto(1, false, 9, 16, false);
        } else if (v == msgLayout) {
            // A collapsed panel takes the first tap to expand. Only a tap on the expanded panel
            // opens the profile editor.
            if (slidingUpLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                slidingUpLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            } else {
                ARouter.getInstance().build("/user/SpecialEditProfile")
                        .withString("nickName", nickName)
                        .withString("birthday", birthday)
                        .withString("avatar", avatarPath)
                        .withString("gender", UserManager.getInstance().getUser() == null ? null : UserManager.getInstance().getUser().getGender())
                        .navigation(this, 1);
            }
        } else if (v == changeFeelingLayout) {
            dialog.show();
        } else if (v == changeSignLayout) {
            ARouter.getInstance().build("/user/SpecialEditSignature")
                    .withString("signature", userSignTV.getText().toString())
                    .navigation(this, 2);
        } else if (v == changeHomeLayout) {
            pickerView.show();
        }
    }

    /**
     * Both menu ids return true to mark the click as handled. Any other id returns false.
     */
    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        if (menu.id == R.id.menu_cancel) {
            finish();
            return true;
        } else if (menu.id == R.id.menu_save) {
            // Checks run in a fixed order: nickname, then avatar, then cover. Each failure shows
            // one toast and stops before any upload starts.
            if (StringUtils.isSpace(userNick.getText().toString())) {
                ToastUtil.showShortToastSafe("用户昵称不能为空");
                return true;
            }
            if (TextUtils.isEmpty(avatarPath)) {
                ToastUtil.showShortToastSafe("头像不能为空");
                return true;
            }
            if (TextUtils.isEmpty(coverPath)) {
                ToastUtil.showShortToastSafe("封面不能为空");
                return true;
            }
            progressDialog.show();
            uploadAvatar();
            return true;
        }
        return false;
    }

    /**
     * First step of the save chain. A path that is already an http URL is treated as uploaded and
     * skipped.
     */
    private void uploadAvatar() {
        if (!StringUtils.isHttpUrl(avatarPath)) {
            UpLoadManager.getInstance().upLoadAvatar(this, avatarPath, mobile,
                    new UpLoadManager.OnUpLoadImageListener() {
                        @Override
                        public void onSuccess(String imagePath) {
                            // The local path is replaced by the returned remote path, so a second
                            // save skips this upload.
                            avatarPath = imagePath;
                            // the avatar is kept as the first album entry
                            if (albumList.isEmpty()) {
                                albumList.add(avatarPath);
                            } else {
                                albumList.set(0, avatarPath);
                            }
                            uploadCover();
                        }
                    }, new UpLoadManager.OnUpLoadFailListener() {
                        @Override
                        public void onFail(String error) {
                            progressDialog.dismiss();
                            ToastUtil.showShortToastSafe("上传头像失败");
                        }
                    });
        } else {
            //无需上传
            uploadCover();
        }
    }

    /**
     * Second step: same rule as the avatar. A local cover is uploaded and its returned path
     * replaces coverPath before the profile is posted.
     */
    private void uploadCover() {
        if (!StringUtils.isHttpUrl(coverPath)) {
            UpLoadManager.getInstance().upLoadPartyImage(this, coverPath, mobile,
                    new UpLoadManager.OnUpLoadImageListener() {
                        @Override
                        public void onSuccess(String imagePath) {
                            coverPath = imagePath;
                            upDateMessage();
                        }
                    }, new UpLoadManager.OnUpLoadFailListener() {
                        @Override
                        public void onFail(String error) {
                            progressDialog.dismiss();
                            ToastUtil.showShortToastSafe("上传封面失败");
                        }
                    });
        } else {
            upDateMessage();
        }
    }

    /**
     * Final step. The album counts as changed when the sizes differ, when the saved album is null
     * and the pending one is not empty, or when any position differs. For example, saved [a, b]
     * and pending [c, b] gives true; saved [a] and pending [a, b] gives true.
     */
    private void upDateMessage() {
        isChangeAlbum = false;
        UserBean user = UserManager.getInstance().getUser();
        List<String> savedAlbum = user == null ? null : user.getAlbum();
        if (savedAlbum == null) {
            isChangeAlbum = !albumList.isEmpty();
        } else if(albumList.size() == savedAlbum.size()) {
            for(int i = 0; i < albumList.size(); i++) {
                if(!StringUtils.equals(albumList.get(i), savedAlbum.get(i))) {
                    isChangeAlbum = true;
                    break;
                }
            }
        } else {
            isChangeAlbum = true;
        }
        // No avatar field is set here; the uploaded avatar reaches the request only as the first
        // album entry. Text fields are read from the views at send time.
        PostMessageBean bean = new PostMessageBean();
        bean.setAlbum(albumList);
        bean.setCover(coverPath);
        bean.setNickName(userNick.getText().toString());
        bean.setBirthday(birthday);
        bean.setFeeling(userFeeling.getText().toString());
        bean.setSignature(userSignTV.getText().toString());
        bean.setHometown(userHomeTV.getText().toString());
        bean.setOccupation(userCareerET.getText().toString());
        ApiHelper.doPost("v1/users/update", ApiHelper.CreateBody(bean), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement jsonElement) {
                progressDialog.dismiss();
                // The review notice is shown only to caller users whose album changed. Everyone
                // else gets the success toast.
                if (isChangeAlbum && UserManager.getInstance().isCaller()) {
                    new SimpleAlertDialog.Builder()
                            .setTitle("提示")
                            .setMessage("修改头像需要2~3天审核哦~其它资料已经保存")
                            .setLeftText("确定")
                            .build(SpecialEditActivity.this)
                            .show();
                } else {
                    ToastUtil.showShortToastSafe("保存成功");
                }
                // The response body replaces the locally stored user, so the comparison on the
                // next save uses the server's album.
                UserManager.getInstance().saveUser(jsonElement.getAsJsonObject().toString());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On error the dialog closes and the screen stays open with its edits, so the user
                // can save again.
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
