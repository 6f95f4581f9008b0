/*
 * Shows one moment with its comments and a comment box. initData fetches the moment by topId, then
 * rebuilds the list from a detail section plus, when comments exist, a comment section. Both
 * sections call back here to choose a reply target, held in superId. New comments are posted with
 * that target, and the page reloads after each post or delete. Leaving through the top bar or the
 * back key goes through backMethod, which broadcasts the current comment count before finishing.
 */
package com.prirolio.social.moment.detail;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.selvenor.list.RecyclerViewHelper;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.MomentRefreshEvent;
import com.prirolio.baseres.ui.TopBar;
import com.prirolio.social.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/social/MomentDetail")
public class MomentDetailActivity extends BaseActivity implements View.OnClickListener,
        TopBar.OnMenuClickListener, MomentCommentAdapter.OnItemClickListener, MomentDetailAdapter.onContentClickListener {

    /**
     * Injected by ARouter: topId names the moment in every request and event, and position is
     * passed unchanged to the detail adapter.
     */
    @Autowired
    String topId;
    @Autowired
    int position;
    private EditText commentET;
    private TextView sendTV;
    /**
     * Id of the comment being replied to; onItemClick sets it and onContentClick resets it.
     */
    private String superId;
    private RecyclerViewHelper helper;
    private MomentCommentAdapter commentAdapter;

    @Override
    public int setLayout() {
        return R.layout.social_activity_moment_detail;
    }

    @Override
    public void initView() {
        super.initView();
        RecyclerView list = obtainView(R.id.list);
        TopBar topBar = obtainView(R.id.topBar);
        topBar.addOnMenuClickListener(this);
        commentET = obtainView(R.id.commentET);
        sendTV = obtainView(R.id.sendTV);
        // initData's callback uses this helper, so initView must run before any load.
        helper = new RecyclerViewHelper(this, list);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        sendTV.setOnClickListener(this);
        initData();
    }

    /**
     * Public so the comment adapter can reload after a delete; each call swaps in fresh adapters
     * instead of updating the old ones.
     */
    public void initData() {
        ApiHelper.doGet("/v1/feeds/circle_comments/" + topId, new ApiProgressResultSubscriber(this) {
            @Override
            public void onResponse(JsonElement json) {
                MomentDetailBean detailBean = new Gson().fromJson(json, new TypeToken<MomentDetailBean>() {
                }.getType());
                List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
                MomentDetailAdapter detailAdapter = new MomentDetailAdapter(detailBean, position);
                detailAdapter.setOnContentClickListener(MomentDetailActivity.this);
                adapterList.add(detailAdapter);
                // Reset first so a reload with no comments makes backMethod report 0 rather than
                // the old adapter's count. Example: deleting the only comment leaves the list
                // empty, no comment adapter is added, and the event carries 0.
                commentAdapter = null;
                if (detailBean.getCommentList() != null && detailBean.getCommentList().size() > 0) {
                    commentAdapter = new MomentCommentAdapter(detailBean.getCommentList());
                    commentAdapter.setOnItemClickListener(MomentDetailActivity.this);
                    adapterList.add(commentAdapter);
                }
                helper.setAdapters(adapterList);
            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Whitespace-only input is rejected before any request is sent.
        if (StringUtils.isSpace(commentET.getText().toString())) {
            ToastUtil.showShortToastSafe("评论不能为空");
        } else {
            PostMomentCommentBean bean = new PostMomentCommentBean("CIRCLE_COMMENT", topId, commentET.getText().toString());
            // Only a non-blank superId makes the post a reply; otherwise it comments on the moment
            // itself.
            if (!StringUtils.isSpace(superId)) {
                bean.setSuperId(superId);
            }
            ApiHelper.doPost("v1/feeds", ApiHelper.CreateBody(bean), new ApiProgressResultSubscriber(this) {
                @Override
                public void onResponse(JsonElement json) {
                    // Reloading after a successful post shows the new comment and updates the
                    // count that backMethod will report.
                    KeyboardUtils.hideSoftInput(MomentDetailActivity.this, v);
                    commentET.setText("");
                    commentET.clearFocus();
                    initData();
                }
            });
        }
    }

    @Override
    public boolean onMenuClick(TopBar.Menu menu) {
        if (menu.id == R.id.menu_back) {
            backMethod();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tapping the moment's content switches back to commenting on the moment: default hint,
     * keyboard hidden, reply target reset.
     */
    @Override
    public void onContentClick() {
        commentET.setHint(getString(R.string.social_moment_comment_hint));
        KeyboardUtils.hideSoftInput(this);
        superId = "";
    }

    @Override
    public void onCommentClick() {
        KeyboardUtils.showSoftInput(commentET);
    }

    /**
     * A tapped comment becomes the reply target: the hint names its author and the keyboard opens.
     */
    @Override
    public void onItemClick(String name, String id) {
        commentET.setHint("回复" + name + ":");
        KeyboardUtils.showSoftInput(commentET);
        superId = id;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of back is handled, and returning true blocks the default back
        // handling so backMethod can post its event first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backMethod();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The count is the comment adapter's item count, or 0 when the last load had no comments. The
     * event is posted before finish, so subscribers get the count as this page closes.
     */
    private void backMethod() {
        int commentNum = 0;
        if (commentAdapter != null) {
            commentNum = commentAdapter.getItemCount();
        }
        MomentRefreshEvent refreshEvent = new MomentRefreshEvent();
        refreshEvent.setType(MomentRefreshEvent.UPDATE_COMMENT_TYPE);
        refreshEvent.setMomentId(topId);
        refreshEvent.setCommentNum(commentNum);
        EventBus.getDefault().post(refreshEvent);
        finish();
    }

    @Override
    public String getPageName() {
        return "个人动态";
    }
}
