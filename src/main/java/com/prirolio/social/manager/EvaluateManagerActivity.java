/*
 * A rating screen with three modes, chosen by isManagerEvaluate and isEvaluated. In the first, the
 * manager rereads an earlier comment in read-only form, loaded by loadComment. In the second, the
 * manager rates a customer, with tag sets built from two local string arrays. In the third, the
 * customer rates the manager, with tag sets taken from the cache or fetched by loadData. Each star
 * level picks its own tag set and description, which onRatingChanged swaps in. onClick builds a
 * PostEvaluateBean and posts it to one of two endpoints. The injected fields must already hold the
 * intent extras when initEvent reads them.
 */
package com.prirolio.social.manager;

import android.app.ProgressDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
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
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.RefreshEvaluateEvent;
import com.prirolio.baseres.manager.CacheManager;
import com.prirolio.baseres.util.CommonUtils;
import com.prirolio.social.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/social/ManagerEvaluate")
public class EvaluateManagerActivity extends BaseActivity implements View.OnClickListener, SimpleRatingBar.OnRatingBarChangeListener {

    private ImageView userIcon;
    @Autowired
    String avatarUrl;
    private TextView nickTV;
    private LinearLayout sexLayout;
    private ImageView sexIcon;
    private TextView ageTV;
    private TextView constellationTV;
    private TextView roleTV;
    private TextView numTV;
    private SimpleRatingBar ratingBar;

    private RecyclerView list;
    private EvaluateTagAdapter tagAdapter;
    private EditText commentET;
    private TextView commitTV;
    private TextView ratingDescTV;

    @Autowired
    String nick;
    @Autowired
    String gender;
    @Autowired
    String age;
    @Autowired
    String constellation;
    @Autowired
    String roleJson;
    @Autowired
    int serveTimes;

    private TextView evaluationHintTV;
    private CheckBox hideNameCB;

    @Autowired
    String id;

    /**
     * Indexed by star score minus one. Since a rating of 0 is treated as 5, the array needs at
     * least five entries.
     */
    private String[] ratingDescList;

    /**
     * Holds one tag list per star level, so index 0 is one star and index 4 is five stars.
     */
    private List<List<String>> tagList;

    @Autowired
    //true为管家评价顾客 false为顾客评价管家
    boolean isManagerEvaluate = false;
    private TextView ratedDescTV;
    private View ratedLineV;
    private TextView ratedCommentTV;
    @Autowired
    boolean isEvaluated = false;

    /**
     * Shown while loadComment or loadData waits, and dismissed only in their onResponse.
     */
    private ProgressDialog dialog;


    @Override
    public void initView() {
        super.initView();
        userIcon = obtainView(R.id.userIcon);
        nickTV = obtainView(R.id.nickTV);
        sexLayout = obtainView(R.id.sexLayout);
        sexIcon = obtainView(R.id.sexIcon);
        ageTV = obtainView(R.id.ageTV);
        constellationTV = obtainView(R.id.constellationTV);
        roleTV = obtainView(R.id.roleTV);
        numTV = obtainView(R.id.numTV);
        ratingBar = obtainView(R.id.ratingBar);

        list = obtainView(R.id.list);
        commentET = obtainView(R.id.commentET);
        evaluationHintTV = obtainView(R.id.evaluationHintTV);
        hideNameCB = obtainView(R.id.hideNameCB);
        commitTV = obtainView(R.id.commitTV);
        ratingDescTV = obtainView(R.id.ratingDescTV);

        ratedDescTV = obtainView(R.id.ratedDescTV);
        ratedLineV = obtainView(R.id.ratedLineV);
        ratedCommentTV = obtainView(R.id.ratedCommentTV);

        dialog = new ProgressDialog(this);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        ratingBar.setOnRatingBarChangeListener(this);
        commitTV.setOnClickListener(this);

        ImageLoaderManager.getInstance().displayImage(avatarUrl, userIcon);
        nickTV.setText(nick);

        CommonUtils.setSexLayout(gender, sexLayout, sexIcon);

        ageTV.setText(age);
        constellationTV.setText(constellation);
        // Role text stays hidden unless the customer-rating branch gives roles to
        // CommonUtils.setRoleLayout.
        roleTV.setVisibility(View.GONE);


        // Loaded before branching because both initEvaluatedView and onRatingChanged index into
        // it.
        ratingDescList = getResources().getStringArray(R.array.social_rating_desc);
        if (isManagerEvaluate) {
            if (isEvaluated) {
                //重看自己的评论
                ratingBar.setIndicator(true);
                // Removing the listener stops onRatingChanged from reacting when initEvaluatedView
                // sets the stored score on this read-only screen.
                ratingBar.setOnRatingBarChangeListener(null);
                loadComment();
            } else {
                //开始评论顾客

                numTV.setVisibility(View.GONE);
                commentET.setHint("亲，您有什么想对顾客说的吗？");

                //差评
                List<String> bad = new ArrayList<>();
                //好评
                List<String> good = new ArrayList<>();
                for (String e : getResources().getStringArray(R.array.social_bad2middle_evaluate)) {
                    bad.add(e);
                }
                for (String e : getResources().getStringArray(R.array.social_middle2good_evaluate)) {
                    good.add(e);
                }

                // Five entries, one per star. Stars 1–3 share the same bad list instance, and
                // stars 4–5 share the good list.
                tagList = new ArrayList<>();
                tagList.add(bad);
                tagList.add(bad);
                tagList.add(bad);
                tagList.add(good);
                tagList.add(good);

                setTagsData();

            }


        } else {


            // roleJson is expected to be a JSON array of strings.
            List<String> roleList = new Gson().fromJson(roleJson, new TypeToken<List<String>>() {
            }.getType());
            CommonUtils.setRoleLayout(roleList, roleTV);
            numTV.setText(getString(R.string.social_manager_apply_num, serveTimes));
            // Tags from the cache skip the config request. Otherwise loadData fetches them and
            // fills the cache.
            if (CacheManager.getInstance().hasEvaluateTag()) {
                tagList = CacheManager.getInstance().getEvaluateTag();
                setTagsData();
            } else {
                loadData();
            }


        }

    }


    private void loadComment(){

        dialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("serve_id", id);
        // The served id is sent as serve_id to fetch the comment left on that service.
        ApiHelper.doGetWithParams("v1/leasee-serve/user-comment", params, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                EvaluateBean bean = new Gson().fromJson(json, new TypeToken<EvaluateBean>() {
                }.getType());
                initEvaluatedView(bean);
                dialog.dismiss();
            }
        });
    }


    private void initEvaluatedView(EvaluateBean bean) {
        commentET.setVisibility(View.GONE);
        ratingDescTV.setVisibility(View.GONE);
        commitTV.setVisibility(View.GONE);
        evaluationHintTV.setVisibility(View.GONE);
        ratedLineV.setVisibility(View.VISIBLE);
        ratedDescTV.setVisibility(View.VISIBLE);
        ratedCommentTV.setVisibility(View.VISIBLE);

        // Score maps to description by index, e.g. a score of 3 shows ratingDescList[2].
        ratedDescTV.setText(ratingDescList[bean.getComment().getCommentScore() - 1]);
        ratedCommentTV.setText(bean.getComment().getText());
        ratingBar.setRating(bean.getComment().getCommentScore());

        List<String> ratedTagList = bean.getComment().getTags();
        if (ratedTagList != null && ratedTagList.size() > 0) {
            list.setVisibility(View.VISIBLE);
            // Tags are laid out in a grid of three columns.
            list.setLayoutManager(new GridLayoutManager(this, 3));
            // The comment's own tags serve as both the shown list and the selection, so every chip
            // appears selected. setSelectable(false) stops taps from changing them.
            tagAdapter = new EvaluateTagAdapter(ratedTagList);
            list.setAdapter(tagAdapter);
            tagAdapter.setSelectList(ratedTagList);
            tagAdapter.setSelectable(false);
        }
    }


    private void loadData() {
        dialog.show();

        ApiHelper.doGet("v1/config/leasee-comments", new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                // The raw response is stored as a string and read back through getEvaluateTag,
                // which yields the per-star lists.
                CacheManager.getInstance().saveEvaluateTag(json.toString());
                dialog.dismiss();
                tagList = CacheManager.getInstance().getEvaluateTag();
                setTagsData();
            }
        });

    }

    private void setTagsData() {

        if (tagList != null && tagList.size() > 0) {
            list.setVisibility(View.VISIBLE);
            list.setLayoutManager(new GridLayoutManager(this, 3));
            // The last list, the top star level's tags, is shown first. This matches
            // onRatingChanged treating a rating of 0 as five stars.
            tagAdapter = new EvaluateTagAdapter(tagList.get(tagList.size() - 1));
            list.setAdapter(tagAdapter);
        }
    }

    @Override
    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
        // The cast truncates, so 3.5 becomes 3. A rating of 0 becomes 5, which reads index 4.
        int rat = (int) rating;
        //评分为0时按最高分处理
        if (rat == 0) {
            rat = 5;
        }
        ratingDescTV.setText(ratingDescList[rat - 1]);
        if (tagAdapter != null && tagList != null) {
            // Changing the star level swaps the tag set and clears the selection, so tags picked
            // under another level are not submitted.
            tagAdapter.setTagList(tagList.get(rat - 1));
            tagAdapter.clearSelectList();
        }
    }

    @Override
    public void onClick(View v) {
        // A zero rating blocks submission. Any non-zero rating is sent as the raw float.
        if (ratingBar.getRating() == 0) {
            ToastUtil.showShortToastSafe("请选择评分数");
        } else {
            String comment = "";
            // Joins the selected tags with a full-width comma, e.g. ["A", "B"] gives "A，B". The
            // null check in the loop condition skips joining when no tag adapter was ever set.
            for (int i = 0; tagAdapter != null && i < tagAdapter.getSelectList().size(); i++) {
                if (i == 0) {
                    comment = tagAdapter.getSelectList().get(0);
                } else {
                    comment = comment + "，" + tagAdapter.getSelectList().get(i);
                }
            }
            PostEvaluateBean postBean = new PostEvaluateBean(id, ratingBar.getRating());

            // The manager branch sends the typed text and the joined tags as separate fields, each
            // only if non-empty.
            if (isManagerEvaluate) {
                if (!StringUtils.isEmpty(commentET.getText().toString())) {
                    postBean.setText(commentET.getText().toString());
                }
                if (!StringUtils.isEmpty(comment)) {
                    postBean.setTags(comment);
                }

                ApiHelper.doPost("v1/leasee-serve/user-comment", ApiHelper.CreateBody(postBean), new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(JsonElement json) {
                        //评论成功
                        ToastUtil.showShortToastSafe("评论成功");
                        EvaluateManagerActivity.this.finish();
                    }
                });

            } else {
                // The customer branch merges tags and text into one string, e.g. "A，B" and "nice"
                // give "A，B。nice". With no tags it gives "。nice".
                if (!StringUtils.isEmpty(commentET.getText().toString())) {
                    comment = comment + "。" + commentET.getText().toString();
                }
                if (!StringUtils.isEmpty(comment)) {
                    postBean.setText(comment);
                }
                // Sends 1 when the box is checked and 0 otherwise, the same values
                // EvaluateListAdapter checks.
                postBean.setIsAnonymity(hideNameCB.isChecked() ? 1 : 0);

                ApiHelper.doPost("v1/leasee-serve/comment", ApiHelper.CreateBody(postBean), new ApiProgressResultSubscriber(this) {
                    @Override
                    public void onResponse(JsonElement json) {
                        //评论成功
                        ToastUtil.showShortToastSafe("评论成功");
                        // Only the customer branch posts a RefreshEvaluateEvent, carrying the
                        // served id, before closing.
                        EventBus.getDefault().post(new RefreshEvaluateEvent(id));
                        EvaluateManagerActivity.this.finish();
                    }
                });
            }

        }
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_manager_evaluate;
    }

    @Override
    public String getPageName() {
        return "管家评价";
    }
}
