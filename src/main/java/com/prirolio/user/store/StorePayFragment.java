/*
 * Displays one gallery item and handles paying for it, playing it and saving it. newInstance
 * stores the StoreBean in the fragment's arguments; initView reads it back and binds views, and
 * initEvent picks the layout: an item with isCost 0 shows a preview with pay and VIP buttons, any
 * other value shows the item with a save button. A non-blank imageUrl makes the code treat the
 * item as a video, with imageUrl as its still image and url as the video, while for a picture url
 * is the image itself. payMethod posts the purchase, then either offers a recharge or unlocks this
 * page and posts a StoreRefreshEvent.
 */
package com.prirolio.user.store;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.base.BaseV4Fragment;
import com.selvenor.image.GlideHelper;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.net.download.DownloadProgressListener;
import com.selvenor.utils.CacheUtil;
import com.selvenor.utils.FileUtil;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.TimeUtils;
import com.selvenor.utils.ToastUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirolio.baseres.event.StoreRefreshEvent;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.user.R;

import java.io.File;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class StorePayFragment extends BaseV4Fragment implements View.OnClickListener {

    /**
     * Item shown by this page; read from the "bean" argument and updated in place after a purchase
     * (isCost, and url for pictures).
     */
    private StoreBean bean;
    private PhotoView photoView;
    private ImageView playIcon;
    private TextView payTV,vipTV;
    private LinearLayout saveLayout;

    /**
     * Payment confirmation built in initEvent; the pay button gets its click listener in the same
     * non-null-bean branch, so the dialog exists whenever onClick shows it.
     */
    private Dialog dialog;

    /**
     * The bean travels as a Parcelable argument, so it stays available when the pager recreates
     * this fragment.
     */
    public static StorePayFragment newInstance(StoreBean bean){
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean",bean);
        StorePayFragment fragment = new StorePayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        bean = getArguments().getParcelable("bean");
        photoView = obtainView(R.id.photoView);
        playIcon = obtainView(R.id.playIcon);
        payTV = obtainView(R.id.payTV);
        vipTV = obtainView(R.id.vipTV);
        saveLayout = obtainView(R.id.saveLayout);
    }

    @Override
    public void initEvent() {
        // Without an item nothing is bound and no click listeners are set.
        if (bean != null){

            // The confirmation text is formatted from the coin_tag string with the item's coin
            // cost.
            dialog = new SimpleAlertDialog.Builder()
                    .setMessage(getContext().getString(R.string.coin_tag, bean.getCostCoin()))
                    .setLeftText("取消")
                    .setRightText("确认支付")
                    .setRightClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            payMethod();
                        }
                    })
                    .build(getContext());

            // Chooses what the PhotoView shows: a video's still image with the play icon visible,
            // or a picture's own url with the icon hidden.
            String url = null;
            if (!StringUtils.isSpace(bean.getImageUrl())){
                url = bean.getImageUrl();
                playIcon.setVisibility(View.VISIBLE);
            }else{
                url = bean.getUrl();
                playIcon.setVisibility(View.GONE);
            }

            saveLayout.setOnClickListener(this);
            // isCost 0 takes the pay path: zoom off, pay and VIP buttons shown and wired, save
            // hidden.
            if (bean.getIsCost() == 0){
                photoView.setZoomable(false);
                ImageLoaderManager.getInstance().displayImage(url,photoView,ImageView.ScaleType.FIT_CENTER);
                payTV.setVisibility(View.VISIBLE);
                payTV.setOnClickListener(this);
                vipTV.setVisibility(View.VISIBLE);
                vipTV.setOnClickListener(this);
                saveLayout.setVisibility(View.GONE);
            }else{
                // The play icon is only clickable on this path, for an unlocked video; an unlocked
                // picture becomes zoomable instead.
                if (!StringUtils.isSpace(bean.getImageUrl())){
                    photoView.setZoomable(false);
                    playIcon.setOnClickListener(this);
                }else{
                    photoView.setZoomable(true);
                }
                ImageLoaderManager.getInstance().displayImage(url,photoView,ImageView.ScaleType.FIT_CENTER);
                payTV.setVisibility(View.GONE);
                vipTV.setVisibility(View.GONE);
                saveLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only an unlocked video reaches this branch, so url here is the video address; the
        // hosting pager activity closes as the player opens.
        if (v == playIcon){
            ARouter.getInstance().build("/common/Player")
                    .withString("url",bean.getUrl()).navigation();
            getActivity().finish();
        }else if (v == payTV){
            dialog.show();
        }else if (v == vipTV){
            ARouter.getInstance().build("/user/VipCenter").navigation();
        }else if (v == saveLayout){
            if (bean != null){
                // Video save: downloads url into the cache directory as a file named from the
                // current milliseconds plus .mp4, under a non-cancelable progress dialog that
                // onCompleted or onError dismisses.
                if (!StringUtils.isSpace(bean.getImageUrl())){
                    final ProgressDialog dialog = new ProgressDialog(getContext());
                    dialog.setMessage("保存中...");
                    dialog.setCancelable(false);
                    dialog.show();
                    File dir = CacheUtil.getFileCacheDir(getContext());
                    if (FileUtil.createOrExistsDir(dir)){
                        final String filePath = dir.getAbsolutePath() + "/" + TimeUtils.getNowTimeMills() + ".mp4";
                        if (FileUtil.createOrExistsFile(filePath)){
                            ApiHelper.downLoadFile(bean.getUrl(), FileUtil.getFileByPath(filePath), new DownloadProgressListener() {
                                @Override
                                public void update(long bytesRead, long contentLength, boolean done) {

                                }
                            }, new Subscriber<InputStream>() {
                                @Override
                                public void onCompleted() {
                                    ToastUtil.showShortToastSafe("视频已保存到" + filePath);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showShortToastSafe("保存失败");
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNext(InputStream inputStream) {

                                }
                            });
                        }
                    }
                }else{
                    // Picture save goes through GlideHelper with a millisecond-based .jpg name;
                    // the result is reported only by toast, with no progress dialog.
                    new GlideHelper().savePicture(getContext(), TimeUtils.getNowTimeMills() + ".jpg",
                            bean.getUrl(), new GlideHelper.OnSaveImageListener() {
                        @Override
                        public void onSave(boolean success, String path) {
                            if (success){
                                ToastUtil.showShortToastSafe("图片已保存到" + path);
                            }else{
                                ToastUtil.showShortToastSafe("保存失败");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Buys the item with POST v1/caller/media-pay/{id}. A response code of NO_COIN offers the
     * recharge route; any other code is handled as a purchase, and the response's media object
     * supplies the type and the unlocked url.
     */
    private void payMethod(){
        ApiHelper.doPost("v1/caller/media-pay/" + bean.getId(),
                new ApiProgressResultSubscriber(getContext()){
                    @Override
                    public void onResponse(JsonElement data) {
                        if (StringUtils.equals(data.getAsJsonObject().get("code").getAsString(),"NO_COIN")){
                            new SimpleAlertDialog.Builder()
                                    .setTitle("提示")
                                    .setMessage("夜币不足")
                                    .setLeftText("去充值")
                                    .setRightText("取消")
                                    .setLeftClickListener(new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            ARouter.getInstance().build("/user/Recharge").navigation();
                                        }
                                    })
                                    .build(StorePayFragment.this.getContext()).show();
                        }else{
                            // Posts the event first, then marks the bean as paid so this page
                            // matches the unlocked state and shows save instead of pay.
                            EventBus.getDefault().post(new StoreRefreshEvent());
                            bean.setIsCost(1);
                            photoView.setZoomable(true);
                            payTV.setVisibility(View.GONE);
                            vipTV.setVisibility(View.GONE);
                            saveLayout.setVisibility(View.VISIBLE);
                            JsonObject object = data.getAsJsonObject().get("media").getAsJsonObject();
                            String url = object.get("url").getAsString();
                            // A video opens the player and closes the pager; a picture replaces
                            // the preview in place and its url is stored in the bean, so a later
                            // save fetches the unlocked image.
                            if (StringUtils.equals(object.get("type").getAsString(),
                                    "video")){
                                ARouter.getInstance().build("/common/Player")
                                        .withString("url",url).navigation();
                                getActivity().finish();
                            }else{
                                ImageLoaderManager.getInstance().displayImage(url,photoView,
                                        ImageView.ScaleType.FIT_CENTER);
                                bean.setUrl(url);
                            }
                        }

                    }
                });
    }

    @Override
    public int setLayout() {
        return R.layout.user_fragment_store_pay;
    }
}
