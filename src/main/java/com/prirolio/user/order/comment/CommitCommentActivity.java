/*
 * Screen for writing a comment on an order, with up to nine attached images. Picked images are
 * kept in a list shared with the adapter, plus a trailing placeholder entry while there is room.
 * On submit, the images are uploaded one at a time: each upload result arrives as an EventBus
 * event, which starts the next upload until all are done. The collected URLs are then posted with
 * the text to "v1/feeds". The activity registers with EventBus in initView and unregisters in
 * onDestroy.
 */
package com.prirolio.user.order.comment;

import android.app.ProgressDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.net.api.ApiHelper;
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
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.user.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/order/CommitComment")
public class CommitCommentActivity extends BasePickerActivity implements View.OnClickListener,
        SelectImageAdapter.OnAddImageListener {

    /**
     * Filled from the intent extra "orderId" by the injection helper.
     */
    @Autowired
    String orderId;
    private EditText commentET;
    private TextView commitTV;
    private RecyclerView list;

    private SelectImageAdapter adapter;
    private List<String> imgList = new ArrayList<>();
    private List<PostCommentBean.MediaListBean> mediaList = new ArrayList<>();
    private ProgressDialog dialog;
    /**
     * One-based index of the image currently being uploaded.
     */
    private int uploadCount;
    private String mobile;
    private PostCommentBean bean;
    /**
     * True while the image list ends with the add placeholder.
     */
    private boolean isShowAddIcon = true;

    @Override
    public int setLayout() {
        return R.layout.user_activity_commit_comment;
    }

    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        commentET = (EditText) obtainView(R.id.commentET);
        commitTV = (TextView) obtainView(R.id.commitTV);
        list = (RecyclerView) obtainView(R.id.list);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        commitTV.setOnClickListener(this);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        // The list starts with only the add placeholder, which the adapter draws as the add
        // button.
        imgList.add(SelectImageAdapter.Add_TYPE_ICON);
        adapter = new SelectImageAdapter(imgList);
        adapter.setOnAddImageListener(this);
        list.setAdapter(adapter);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        mobile = UserManager.getInstance().getUser().getMobile();
    }

    /**
     * The picker limit is nine minus the real images. The placeholder is counted in the list size,
     * so one is added back. For example, 3 images plus the placeholder give size 4, so 9 - 4 + 1 =
     * 6 more may be picked.
     */
    @Override
    public void onAdd() {
        //照片上传数量统计
        int canPickNum = 9 - imgList.size();
        if (isShowAddIcon) {
            canPickNum = canPickNum + 1;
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

    @Override
    public void onClick(View v) {
        if (v == commitTV) {
            if (StringUtils.isSpace(commentET.getText().toString())) {
                ToastUtil.showShortToastSafe("评论不能为空");
                return;
            }
            dialog.show();

            bean = new PostCommentBean("ORDER", orderId, commentET.getText().toString());

            // A size above 1 means at least one real image besides the placeholder; otherwise the
            // text is posted at once.
            if (adapter.getImgList() != null && adapter.getImgList().size() > 1) {
                uploadCount = 1;
                mediaList.clear();
                dialog.setMessage("正在上传第1张图片");
                String path = adapter.getImgList().get(0);
                UpLoadManager.getInstance().upLoadCommentImage(this, path, mobile, uploadCount);
            } else {
                postComment(bean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadResultEvent(UploadImageEvent event) {
        // A failed upload stops the chain and dismisses the progress dialog; the images uploaded
        // so far are not posted.
        if (!event.isSuccess()) {
            dialog.dismiss();
            ToastUtil.showShortToastSafe("上传图片失败");
        } else {
            PostCommentBean.MediaListBean mediaBean = new PostCommentBean.MediaListBean("image", event.getUrl());
            mediaList.add(mediaBean);
            uploadCount++;
            // The loop continues while uploadCount is within the number of real images, which is
            // the list size less one when the placeholder is present. For example, with 3 images
            // plus the placeholder, successes move the count to 2, 3 and then 4; at 4 the comment
            // is posted.
            if (uploadCount <= (isShowAddIcon ? adapter.getImgList().size() - 1 : adapter.getImgList().size())) {
                dialog.setMessage("正在上传第" + uploadCount + "张图片");
                String path = adapter.getImgList().get(uploadCount - 1);
                UpLoadManager.getInstance().upLoadCommentImage(this, path, mobile, uploadCount);
            } else {
                bean.setMediaList(mediaList);
                postComment(bean);
            }
        }
    }

    public void postComment(PostCommentBean bean) {
        ApiHelper.doPost("v1/feeds", ApiHelper.CreateBody(bean), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                ToastUtil.showShortToastSafe("评论成功");
                setResult(RESULT_OK);
                finish();
                dialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ToastUtil.showShortToastSafe("评论失败");
                dialog.dismiss();
            }
        });
    }

    /**
     * Removes the placeholder, appends the compressed paths of the picked images, and adds the
     * placeholder back only while fewer than nine entries remain.
     */
    @Override
    protected void selectSuccess(SResult sResult) {
        if (isShowAddIcon) {
            imgList.remove(imgList.size() - 1);
        }
        for (LocalMedia media : sResult.getImages()) {
            imgList.add(media.getCompressPath());
        }
        if (imgList.size() == 9) {
            isShowAddIcon = false;
        }
        if (imgList.size() < 9) {
            imgList.add(SelectImageAdapter.Add_TYPE_ICON);
        }
        adapter.setImgList(imgList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getPageName() {
        return "提交评论页面";
    }


}
