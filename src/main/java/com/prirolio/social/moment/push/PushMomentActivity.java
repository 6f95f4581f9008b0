/*
 * Composes a new circle post or forwards an existing one, depending on the injected isForward
 * flag. Forward mode shows a read-only preview and posts the comment with the circle id in one
 * request. Post mode collects up to nine pictures in a grid, or carries a single video path. It
 * uploads media one item at a time, then sends the text and media URLs together. Image uploads are
 * chained through EventBus: each UploadImageEvent triggers the next upload, so registration in
 * initView and unregistration in onDestroy bracket the whole flow.
 */
package com.prirolio.social.moment.push;

import android.app.ProgressDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.event.UploadImageEvent;
import com.prirolio.baseres.manager.UpLoadManager;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.social.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/social/PushMoment")
public class PushMomentActivity extends BasePickerActivity implements SelectImageAdapter.OnAddImageListener, TopBar.OnMenuClickListener {
    private TopBar topBar;
    private EditText commentET;
    private LinearLayout forwardLayout;
    private ImageView forwardIcon;
    private TextView forwardTV;
    private TextView forwardNick;
    private RecyclerView list;
    private SelectImageAdapter adapter;
    /**
     * Holds picture paths plus, while more pictures can be added, one trailing Add_TYPE_ICON
     * marker; the grid adapter shares this same list.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Upload results in upload order; cleared before every new publish attempt so that a retry
     * starts empty.
     */
    private List<PushMomentBean.MediaListBean> mediaList = new ArrayList<>();
    /**
     * True while the trailing add marker is in imgList; cleared once the list reaches nine
     * pictures.
     */
    private boolean isShowAddIcon=true;
    /**
     * One-based index of the picture being uploaded, advanced by each successful upload event.
     */
    private int uploadCount;
    private String mobile;
    private PushMomentBean bean;
    private ProgressDialog dialog;
    @Autowired
    boolean isForward;
    @Autowired
    String forwardIconUrl;
    @Autowired
    String forwardText;
    @Autowired
    String forwardUser;
    @Autowired
    String circleID;
    @Autowired
    String path;
    @Autowired
    String type;

    @Override
    public int setLayout() {
        return R.layout.social_activity_push_moment;
    }

    @Override
    public void initView() {
        super.initView();
        // Registered before any upload can start, so onUpLoadResultEvent never misses a result.
        EventBus.getDefault().register(this);
        topBar = (TopBar) obtainView(R.id.topBar);
        commentET=(EditText)obtainView(R.id.commentET);
        forwardLayout=(LinearLayout) obtainView(R.id.forwardLayout);
        forwardIcon=(ImageView) obtainView(R.id.forwardIcon);
        forwardTV=(TextView) obtainView(R.id.forwardTV);
        forwardNick=(TextView) obtainView(R.id.forwardNick);
        list=(RecyclerView) obtainView(R.id.list);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        String pushStr="发布";
        if (isForward){//转发
            pushStr="转发";
            forwardLayout.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);

            ImageLoaderManager.getInstance().displayImage(forwardIconUrl,forwardIcon);
            forwardTV.setText(forwardText);
            forwardNick.setText(forwardUser);
        }else {
            list.setLayoutManager(new GridLayoutManager(this,3));
            // Without a preselected path, the grid starts with only the add marker. An IMAGE path
            // is followed by the marker, while any other type, such as VIDEO, leaves the single
            // path with no marker.
            if (StringUtils.isEmpty(path)){
                imgList.add(SelectImageAdapter.Add_TYPE_ICON);
            }else {
                imgList.add(path);
                if (StringUtils.equals(type,"IMAGE")){
                    imgList.add(SelectImageAdapter.Add_TYPE_ICON);
                }
            }
            adapter=new SelectImageAdapter(imgList);
            adapter.setOnAddImageListener(this);
            list.setAdapter(adapter);
        }


        // These menu ids are the ones onMenuClick dispatches on; the right-hand title reads
        // differently in forward mode.
        TopBar.Menu menu=topBar.getMenu();
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_cancel)
                .gravity(Gravity.START)
                .title("取消")
                .showIfRoom(true)
                .build());
        menu.addMenu(new TopBar.Menu.Builder(R.id.menu_push)
                .gravity(Gravity.END)
                .title(pushStr)
                .showIfRoom(true)
                .build());
        topBar.setMenu(menu);
        topBar.addOnMenuClickListener(this);

        // Not cancelable, so the user cannot dismiss it mid-upload; the success and failure paths
        // dismiss it.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        // Read once here because every image upload call passes the same mobile value.
        mobile = UserManager.getInstance().getUser().getMobile();
    }

    @Override
    public void onAdd() {

        // Worked example: two pictures plus the marker give size 3, so 9 - 3 + 1 = 7 more may be
        // picked. The marker is not a picture, hence the +1.
        int canPickNum=9-this.imgList.size()+(isShowAddIcon?1:0);

        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(canPickNum)// 最大图片选择数量 int
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .compress(true)  //同步true或异步false 压缩
                .compressMode(1)//压缩模式
                .isGif(true)  //是否显示gif图片
                .isRemove(true)//是否在选择图片下方显示删除按钮
                .rotateEnabled(false) //裁剪是否可旋转图片
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        if (menu.id== R.id.menu_cancel){
            finish();
        }else if (menu.id==R.id.menu_push){
            // Forwarding sends only the circle id and the comment, and finishes with RESULT_OK on
            // success.
            if (isForward){
                ApiHelper.doPost("v1/feeds/circle-relay", ApiHelper.CreateBody(new ForwardBean(circleID,commentET.getText().toString())), new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(JsonElement json) {
                        PushMomentActivity.this.setResult(RESULT_OK);
                        PushMomentActivity.this.finish();
                    }
                });
            }else {
                dialog.show();
                bean=new PushMomentBean("CIRCLE",commentET.getText().toString());
                // A video path is uploaded in a single call, and the post is sent from its success
                // callback; on failure, the message is shown and the dialog dismissed.
                if (!StringUtils.isEmpty(path) && StringUtils.equals(type,"VIDEO") ){
                    mediaList.clear();
                    UpLoadManager.getInstance().upLoadMomentVideo(this, path, UserManager.getInstance().getUser().getMobile(), new UpLoadManager.OnUpLoadImageListener() {
                        @Override
                        public void onSuccess(String url) {
                            PushMomentBean.MediaListBean mediaBean=new PushMomentBean.MediaListBean("video",url);
                            PushMomentActivity.this.mediaList.add(mediaBean);
                            bean.setMediaList(PushMomentActivity.this.mediaList);
                            pushMoment(bean);
                        }
                    }, new UpLoadManager.OnUpLoadFailListener() {
                        @Override
                        public void onFail(String msg) {
                            ToastUtil.showShortToastSafe(msg);
                            dialog.dismiss();
                        }
                    },dialog);
                }else {
                    // A size above 1 means at least one picture besides the marker, or a full grid
                    // of nine with no marker; the marker alone leads to a text-only post.
                    if (adapter.getImgList() != null && adapter.getImgList().size() > 1) {
                        // Starts the chain at picture 1, which is index 0; later pictures are
                        // uploaded from onUpLoadResultEvent.
                        uploadCount = 1;
                        mediaList.clear();
                        dialog.setMessage("正在上传第1张图片");
                        String path=adapter.getImgList().get(0);
                        UpLoadManager.getInstance().upLoadCommentImage(this, path, mobile, uploadCount);
                    } else {
                        pushMoment(bean);
                    }
                }
            }

        }else {
            return false;
        }
        return true;
    }

    /**
     * Runs on the main thread. A failed upload stops the chain and leaves mediaList partial, and
     * the next publish clears it. After each success, imgSize excludes the marker when it is
     * present. Trace: three pictures plus the marker give imgSize 3. Successes raise uploadCount
     * to 2 and then 3, uploading indices 1 and 2. The third success raises it to 4, which exceeds
     * 3 and triggers pushMoment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadResultEvent(UploadImageEvent event){
        if (!event.isSuccess()){
            dialog.dismiss();
            ToastUtil.showShortToastSafe("上传图片失败");
        }else {
            PushMomentBean.MediaListBean mediaBean=new PushMomentBean.MediaListBean("image",event.getUrl());
            mediaList.add(mediaBean);
            uploadCount++;
            int imgSize=isShowAddIcon?adapter.getImgList().size()-1:adapter.getImgList().size();
            if (uploadCount<=imgSize){
                dialog.setMessage("正在上传第"+uploadCount+"张图片");
                String path=adapter.getImgList().get(uploadCount-1);
                UpLoadManager.getInstance().upLoadCommentImage(this,path,mobile,uploadCount);
            }else {
                bean.setMediaList(mediaList);
                pushMoment(bean);
            }
        }
    }

    /**
     * Posts the finished bean to the feed endpoint. On success it shows a toast, returns RESULT_OK
     * and finishes; on error it defers to the base subscriber and then dismisses the dialog.
     */
    public void pushMoment(PushMomentBean bean){
        ApiHelper.doPost("v1/feeds", ApiHelper.CreateBody(bean), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                ToastUtil.showShortToastSafe("发布成功");
                PushMomentActivity.this.setResult(RESULT_OK);
                PushMomentActivity.this.finish();
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                dialog.dismiss();
            }
        });
    }

    /**
     * Merges picker results into imgList: the trailing marker is removed, the compressed paths are
     * appended, and the marker is restored only while fewer than nine entries remain. Example: two
     * pictures plus the marker, then seven picked, gives 2 + 7 = 9, so isShowAddIcon turns false
     * and no marker is added.
     */
    @Override
    protected void selectSuccess(SResult sResult) {
        if (isShowAddIcon)
            imgList.remove(imgList.size() -1);
        for (LocalMedia media : sResult.getImages()) {
            imgList.add(media.getCompressPath());
        }
        if (imgList.size()==9){
            isShowAddIcon=false;
        }
        if (imgList.size()<9){
            imgList.add(SelectImageAdapter.Add_TYPE_ICON);
        }
        // imgList is already the adapter's list, so this call mainly triggers the full refresh.
        adapter.setImgList(imgList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so the bus stops delivering events to a finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public String getPageName() {
        return "发布玩友圈页面";
    }
}
