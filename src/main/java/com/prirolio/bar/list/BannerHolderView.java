/*
 * ConvenientBanner page holder. createView builds one center-cropped ImageView, and UpdateUI loads
 * the banner's picture into it and sets the tap action. The ARouter browser route receives the
 * link, title and picture.
 */
package com.prirolio.bar.list;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.convenientbanner.holder.Holder;
import com.prirolio.bar.list.bean.BarBannerBean;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.utils.StringUtils;

/**
 * Banner page showing a BarBannerBean's picture. A tap opens its link in the browser, the same way
 * a news row does; a banner without a link does nothing.
 */
public class BannerHolderView implements Holder<BarBannerBean> {
    /**
     * Set in createView, which has to run before UpdateUI uses it.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final BarBannerBean data) {
        ImageLoaderManager.getInstance().displayImage(data.getImage(), imageView);
        // Replaced on every bind, so the click always acts on the data currently shown.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isSpace(data.getUrl())) {
                    // greenChannel makes ARouter skip its interceptors for this navigation.
                    ARouter.getInstance().build("/common/browser")
                            .withString("linkURL", data.getUrl())
                            .withString("shareTitle", data.getTitle())
                            .withString("shareImgUrl", data.getImage())
                            .greenChannel()
                            .navigation();
                }
            }
        });
    }
}
