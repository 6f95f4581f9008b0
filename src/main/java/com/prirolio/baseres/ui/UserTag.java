/*
 * Row of small user badges inflated from one layout: an age/gender label, three plain on/off
 * labels and a VIP icon. Every constructor ends in init, which inflates the layout into this frame
 * and caches each child, so the setters work straight after construction. Callers pass the View
 * visibility constants (VISIBLE, INVISIBLE, GONE) to the setters that take a visibility.
 */
package com.prirolio.baseres.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prirolio.baseres.R;

public class UserTag extends FrameLayout {
    private CustomTextView mTvAgeSex;
    private CustomTextView mTvMgr;
    private CustomTextView mTvCounselor;
    private CustomTextView mTvAnchor;
    private ImageView mIvVip;

    public UserTag(@NonNull Context context) {
        this(context, null);
    }

    public UserTag(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserTag(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = inflate(context, R.layout.new_common_user_tag, this);
        mTvAgeSex = view.findViewById(R.id.tv_user_tag_age);
        mTvMgr = view.findViewById(R.id.tv_user_tag_manager);
        mTvCounselor = view.findViewById(R.id.tv_user_tag_counselor);
        mTvAnchor = view.findViewById(R.id.tv_user_tag_anchor);
        mIvVip = view.findViewById(R.id.tv_user_tag_vip);
    }

    /**
     * Visibility is applied first, and an empty or null age leaves the previous text in place
     * rather than clearing it. Sex 1 picks the female background; any other value, including 0,
     * picks the male one.
     */
    public void setTagSexAge(int visibility, int sex, String age) {
        mTvAgeSex.setVisibility(visibility);
        if (!TextUtils.isEmpty(age)) {
            mTvAgeSex.setText(age);
        }
        if (sex == 1) {
            mTvAgeSex.setBackgroundResource(R.drawable.tag_gender_female_14px);
        } else {
            mTvAgeSex.setBackgroundResource(R.drawable.tag_gender_male_14px);
        }
    }

    /**
     * The icon is shown for 1 (silver), 2 (gold) and 3 (diamond); any other type, such as 0, falls
     * to default and hides it again, so this setter also clears a stale badge.
     */
    public void setTagVip(int vipType) {
        mIvVip.setVisibility(VISIBLE);
        switch (vipType) {
            case 1:
                mIvVip.setBackgroundResource(R.drawable.tag_vip_silver_14px);
                break;
            case 2:
                mIvVip.setBackgroundResource(R.drawable.tag_vip_gold_14px);
                break;
            case 3:
                mIvVip.setBackgroundResource(R.drawable.tag_vip_diamond_14px);
                break;
            default:
                mIvVip.setVisibility(GONE);
                break;
        }
    }

    public void setTagMgr(int visibility) {
        mTvMgr.setVisibility(visibility);
    }

    public void setTagCounselor(int visibility) {
        mTvCounselor.setVisibility(visibility);
    }

    public void setTagAnchor(int visibility) {
        mTvAnchor.setVisibility(visibility);
    }
}
