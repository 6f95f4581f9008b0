/*
 * Shows the screen reached after a party is posted, offering to share it or to go back. Its three
 * @Autowired fields are the ones the generated injector copies from intent extras, and onClick
 * reads them to build the shared post.
 */
package com.prirolio.bar.party.push;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirolio.bar.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.manager.ShareManager;

@Route(path = "/bar/PartyPushSuccess")
public class PushSuccessActivity extends BaseActivity implements View.OnClickListener {

    TextView shareTV;
    TextView backTV;
    /**
     * Read only when sharing, so a missing extra leaves it null and it then appears as null in the
     * share text or link.
     */
    @Autowired
    String partyID;
    @Autowired
    String title;
    @Autowired
    String avatarUrl;

    @Override
    public int setLayout() {
        return R.layout.bar_activity_push_success;
    }

    @Override
    public void initView() {
        super.initView();
        shareTV = (TextView) obtainView(R.id.shareTV);
        backTV = (TextView) obtainView(R.id.backTV);

    }

    @Override
    public void initEvent() {
        super.initEvent();
        shareTV.setOnClickListener(this);
        backTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == shareTV) {
            // The share text embeds the title, the link ends with partyID as its query string, and
            // avatarUrl is passed as the image; the sign-up count line is fixed text.
            ShareManager.getInstance(this).share2Social(this, "我想参加约趴“" + title + "”，有人一起去吗？",
                    "0人报名参加", "http://share.partyapp.example/proneDetails?" + partyID, avatarUrl);
        } else if (v == backTV) {
            // Going back simply closes this screen without sharing.
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "约趴-发布成功";
    }
}
