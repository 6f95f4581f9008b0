/*
 * Collects front, reverse and cover images for a manager application and forwards their paths,
 * together with the five values received from the previous step, to /user/RentAgreement. Tapping a
 * layout records the wanted slot in pickTarget and starts the picker inherited from
 * BasePickerActivity; selectSuccess then reads pickTarget to decide which path and preview to
 * fill. The page is registered with EventBus from initView until onDestroy and closes itself on a
 * CertificationFinishEvent.
 */
package com.prirolio.user.registration.manager;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.prirolio.baseres.base.BasePickerActivity;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.baseres.ui.photo.SResult;
import com.prirolio.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 管家申请页面-身份证明
 */
@Route(path = "/user/RentIdentity")
public class RentIdentityActivity extends BasePickerActivity implements View.OnClickListener {
    private RelativeLayout cancelLayout;
    private View frontLayout;
    private View frontHintLayout;
    private ImageView frontIV;
    private View reverseLayout;
    private View reverseHintLayout;
    private ImageView reverseIV;
    private View coverLayout;
    private ImageView coverIV;
    private View coverHintLayout;
    private TextView nextTV;

    /**
     * None of these five values is used on this page; they are only forwarded unchanged to
     * /user/RentAgreement.
     */
    @Autowired
    String name;

    @Autowired
    String phone;

    @Autowired
    String timeType;

    @Autowired
    String price;

    @Autowired
    String skill;

    /**
     * Tags for pickTarget, compared only within this class.
     */
    private static final String FRONT_IV = "FRONT_IV";
    private static final String REVERSE_IV = "REVERSE_IV";
    private static final String COVER_IV = "COVER_IV";

    /**
     * Each path starts null and is set by selectSuccess. The cover can also be preset from the
     * user's saved cover in initEvent. nextTV proceeds only when all three paths are non-blank.
     */
    private String frontPath;
    private String reversePath;
    private String coverPath;


    @Override
    public void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        cancelLayout = obtainView(R.id.cancelLayout);
        frontLayout = obtainView(R.id.frontLayout);
        frontHintLayout = obtainView(R.id.frontHintLayout);
        frontIV = obtainView(R.id.frontIV);
        reverseLayout = obtainView(R.id.reverseLayout);
        reverseHintLayout = obtainView(R.id.reverseHintLayout);
        reverseIV = obtainView(R.id.reverseIV);
        coverLayout = obtainView(R.id.coverLayout);
        coverHintLayout = obtainView(R.id.coverHintLayout);
        coverIV = obtainView(R.id.coverIV);
        nextTV = obtainView(R.id.nextTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // For a caller whose profile already has a cover, that value is preloaded as coverPath and
        // its hint hidden, so only the two other images still need picking; choosing a new cover
        // later overwrites it.
        if (UserManager.getInstance().isCaller()) {
            if (!StringUtils.isSpace(UserManager.getInstance().getUser().getCover())) {
                coverPath = UserManager.getInstance().getUser().getCover();
                ImageLoaderManager.getInstance().displayImage(coverPath, coverIV);
                coverHintLayout.setVisibility(View.GONE);
            }
        }
        cancelLayout.setOnClickListener(this);
        frontLayout.setOnClickListener(this);
        reverseLayout.setOnClickListener(this);
        coverLayout.setOnClickListener(this);
        nextTV.setOnClickListener(this);
    }


    @Override
    public int setLayout() {
        return R.layout.user_activity_post_identity;
    }

    @Override
    public String getPageName() {
        return "管家申请-身份证明";
    }


    @Override
    public void onClick(View v) {
        if (v == cancelLayout) {
            // 退出认证
            finish();
        } else if (v == frontLayout) {
            // pickTarget must be set before takePhoto, because the picked image comes back later
            // in selectSuccess, which has no other way to know which slot it belongs to.
            pickTarget = FRONT_IV;
            takePhoto(1, false);
        } else if (v == reverseLayout) {
            pickTarget = REVERSE_IV;
            takePhoto(1, false);
        } else if (v == coverLayout) {
            pickTarget = COVER_IV;
            takePhoto(1, true, 9, 16, false);
        } else if (v == nextTV) {
            // 进行当前页的检查
            if (!StringUtils.isSpace(frontPath) && !StringUtils.isSpace(reversePath) && !StringUtils.isSpace(coverPath)) {
                // All eight values travel as string extras. The image values are the paths picked
                // here, or the profile's cover value if it was preloaded; nothing is uploaded on
                // this page.
                ARouter.getInstance()
                        .build("/user/RentAgreement")
                        .withString("name", name)
                        .withString("phone", phone)
                        .withString("timeType", timeType)
                        .withString("price", price)
                        .withString("skill", skill)
                        .withString("frontPath", frontPath)
                        .withString("reversePath", reversePath)
                        .withString("coverPath", coverPath)
                        .navigation();
            } else {
                ToastUtil.showShortToastSafe("请上传所有照片");
            }
        }
    }

    @Override
    protected void selectSuccess(SResult single) {
        // Picking again for the same slot replaces its path and preview. Front and reverse keep
        // the image's compressed path, while the cover keeps its plain path.
        switch (pickTarget) {
            case FRONT_IV:
                frontPath = single.getImage().getCompressPath();
                ImageLoaderManager.getInstance().displayImage(frontPath, frontIV);
                frontHintLayout.setVisibility(View.GONE);
                break;
            case REVERSE_IV:
                reversePath = single.getImage().getCompressPath();
                ImageLoaderManager.getInstance().displayImage(reversePath, reverseIV);
                reverseHintLayout.setVisibility(View.GONE);
                break;
            case COVER_IV:
                coverPath = single.getImage().getPath();
                ImageLoaderManager.getInstance().displayImage(coverPath, coverIV);
                coverHintLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread, like the same handler on the apply page, so the whole application
     * flow can be closed by one posted event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationFinishEventEvent(final CertificationFinishEvent finishEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
