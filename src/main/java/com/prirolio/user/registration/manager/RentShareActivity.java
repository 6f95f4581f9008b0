/*
 * Shows the current user's profile card with the time slot and skill passed in by route extras,
 * then after 1.5 seconds screenshots the page and hands that bitmap to the share channel picked by
 * ShareType. initEvent fills views that initView looks up, and it schedules the share on
 * shareHandler. onDestroy clears that handler, so closing the page before the delay ends drops the
 * share. The only state the two steps share is the injected fields and the cached views.
 */
package com.prirolio.user.registration.manager;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.image.ImageLoaderManager;
import com.selvenor.user.UserBean;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.manager.ShareManager;
import com.prirolio.baseres.util.CommonUtils;
import com.prirolio.user.R;

@Route(path = "/user/RentShare")
public class RentShareActivity extends BaseActivity {

    /**
     * Filled from the intent extra of the same name. Package-private so the injector class in this
     * package can assign it.
     */
    @Autowired
    String timeType;//时间段
    @Autowired
    String skill;//才艺
    @Autowired
    int ShareType;//分享类型

    /**
     * Matched against ShareType in share(); any other value, including the default 0, shares
     * nothing.
     */
    public static final int WX_TYPE = 1;//分享到微信
    public static final int QQ_TYPE = 2;//分享到QQ
    public static final int WEIBO_TYPE = 3;//分享到微博
    public static final int PYQ_TYPE = 4;//分享到朋友圈


    private ImageView userIcon;
    private TextView userNickTV;
    private LinearLayout sexLayout;
    private ImageView sexIcon;
    private TextView ageTV;
    private TextView constellationTV;
    private TextView timeTV;
    private TextView skillTV;
    private ImageView codeIV;
    /**
     * Bound to the looper of the thread that builds the activity. Kept as a field so onDestroy can
     * cancel the pending share.
     */
    private final Handler shareHandler = new Handler();

    @Override
    public void initView() {
        super.initView();
        userIcon = obtainView(R.id.userIcon);
        userNickTV = obtainView(R.id.userNickTV);
        sexLayout = obtainView(R.id.sexLayout);
        sexIcon = obtainView(R.id.sexIcon);
        ageTV = obtainView(R.id.ageTV);
        constellationTV = obtainView(R.id.constellationTV);
        timeTV = obtainView(R.id.timeTV);
        skillTV = obtainView(R.id.skillTV);
        codeIV = obtainView(R.id.codeIV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        UserBean user = UserManager.getInstance().getUser();
        // With no logged-in user the profile views keep their layout state. Time, skill and the
        // code image are still set, and the share still runs.
        if(user!=null){
            ImageLoaderManager.getInstance().displayImage(user.getAvatar(),userIcon);
            userNickTV.setText(user.getNickName());
            ageTV.setText(String.valueOf(user.getAge()));
            constellationTV.setText(user.getConstellation());
            // Any gender value not equal to "male" gets the female styling.
            if (StringUtils.equals(user.getGender(),"male")) {
                sexLayout.setBackgroundResource(R.drawable.shape_male);
                sexIcon.setImageResource(R.drawable.icon_sex_male);
            } else {
                sexLayout.setBackgroundResource(R.drawable.shape_female);
                sexIcon.setImageResource(R.drawable.icon_sex_female);
            }
        }
        timeTV.setText(timeType);
        skillTV.setText(skill);
        ImageLoaderManager.getInstance().displayImage("http://downloads.example/download_code.jpg",codeIV);
        //延时1.5秒后分享
        shareHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 1500 ms after initEvent. The screenshot holds whatever is drawn at that
                // moment, including images the loader may not have finished.
                share();
            }
        },1500);
    }


    /**
     * Captures the page once with CommonUtils.screenShot and passes that bitmap to exactly one
     * ShareManager method chosen by ShareType. For example, ShareType 4 (PYQ_TYPE) goes to
     * shareBitmap2Moments.
     */
    private void share() {
        Bitmap screenShot = CommonUtils.screenShot(this);
        switch (ShareType){
            case WX_TYPE:
                ShareManager.getInstance(this).shareBitmap2Wechat(screenShot);
                break;
            case WEIBO_TYPE:
                ShareManager.getInstance(this).shareBitmap2WeiBo(screenShot);
                break;
            case QQ_TYPE:
                ShareManager.getInstance(this).shareBitmap2QQ(screenShot);
                break;
            case PYQ_TYPE:
                ShareManager.getInstance(this).shareBitmap2Moments(screenShot);
                break;
        }
    }


    @Override
    public int setLayout() {
        return R.layout.user_activity_rent_share;
    }

    @Override
    public String getPageName() {
        return "共享玩友分享页面";
    }

    @Override
    protected void onDestroy() {
        // Removes the pending share when the page closes within 1.5 seconds, so share() does not
        // capture a destroyed activity.
        shareHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
