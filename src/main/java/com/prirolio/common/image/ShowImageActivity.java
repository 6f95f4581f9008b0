/*
 * Full-screen, zoomable image viewer. initView finds the views and closes the page with a toast
 * when url is blank. initEvent loads url into the PhotoView and makes the top bar half
 * transparent.
 */
package com.prirolio.common.image;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.prirolio.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.TopBar;

import uk.co.senab.photoview.PhotoView;

@Route(path = "/common/ShowImage")
public class ShowImageActivity extends BaseActivity{
    private PhotoView photoView;
    private TopBar topBar;
    @Autowired
    String url;
    @Override
    public void initView() {
        super.initView();
        photoView=obtainView(R.id.photoView);
        topBar=obtainView(R.id.topBar);
        // A blank url is treated as an expired link: a short toast is shown and the activity is
        // finished.
        if(StringUtils.isSpace(url)){
            ToastUtil.showShortToastSafe("链接失效");
            finish();
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // The image loader fetches url into the PhotoView, which supplies pinch zoom.
        ImageLoaderManager.getInstance().displayImage(url,photoView);
        // At 0.5f alpha the image stays visible behind the top bar.
        topBar.setBackgroundAlpha(0.5f);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_show_image;
    }

    @Override
    public String getPageName() {
        return "图片放大";
    }
}
