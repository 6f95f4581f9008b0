/*
 * Collects search filters (a name, a gender, an age range and at most one role) and opens the
 * result page with them as string extras. Button clicks and the range bar update ageRange, sexType
 * and roleType and restyle the matching buttons. doSearch reads the name from the text box only at
 * submit time. The gender buttons work as a single choice, with "all" stored as an empty string. A
 * role can be chosen or cleared by tapping it again. initView must run before initEvent, which
 * sets the listeners, puts the bar at 0 to 60 and fills mRoleMap.
 */
package com.prirolio.social.search;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.utils.KeyboardUtils;
import com.selvenor.utils.StringUtils;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.ui.RangeSeekBar;
import com.prirolio.social.R;

import java.util.HashMap;

//搜索用户条件筛选页面
@Route(path = "/social/SearchUserCondition")
public class SearchUserConditionActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, RangeSeekBar.OnRangeChangedListener {

    private TextView backBtn;

    private EditText searchET;

    private TextView allTV;
    private TextView maleTV;
    private TextView femaleTV;
    private RangeSeekBar seekBar;
    private TextView consultantTV;
    private TextView callerTV;
    private TextView leaseeTV;
    private TextView commitTV;

    /**
     * Gender values passed on as "sexType", which the result page sends as "gender".
     */
    private final String MALE_TYPE = "male";
    private final String FEMALE_TYPE = "female";

    /**
     * Role values. They are also the keys of mRoleMap and are passed on as "roleType".
     */
    private final String CONSULTANT_TYPE = "ADVISER";
    private final String CALLER_TYPE = "CALLER";
    private final String LEASEE_TYPE = "LEASEE";

    /**
     * Matches the bar's starting range of 0 to 60, so submitting without moving the bar sends
     * "0,60".
     */
    private String ageRange = "0,60";

    /**
     * An empty string means "all". It is matched by case "" in changeSexType and is never null.
     */
    private String sexType = "";

    /**
     * Maps each role value to its button, so clickRoleType can restyle a button from the stored
     * value alone.
     */
    private HashMap<String,TextView> mRoleMap;
    /**
     * Either empty or one of the three role values.
     */
    private String roleType = "";

    private String searchText;

    @Override
    public void initView() {
        super.initView();
        backBtn = (TextView) obtainView(R.id.backBtn);
        searchET = (EditText) obtainView(R.id.searchET);
        allTV = (TextView) obtainView(R.id.allTV);
        maleTV = (TextView) obtainView(R.id.maleTV);
        femaleTV = (TextView) obtainView(R.id.femaleTV);
        seekBar = (RangeSeekBar) obtainView(R.id.seekBar);
        consultantTV = (TextView) obtainView(R.id.consultantTV);
        callerTV = (TextView) obtainView(R.id.callerTV);
        leaseeTV = (TextView) obtainView(R.id.leaseeTV);
        commitTV = (TextView) obtainView(R.id.commitTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        searchET.setOnEditorActionListener(this);
        backBtn.setOnClickListener(this);

        allTV.setOnClickListener(this);
        maleTV.setOnClickListener(this);
        femaleTV.setOnClickListener(this);

        consultantTV.setOnClickListener(this);
        callerTV.setOnClickListener(this);
        leaseeTV.setOnClickListener(this);

        commitTV.setOnClickListener(this);

        //设置RangeSeekBar可选值的范围
        seekBar.setRange(0, 60);
        //设置RangeSeekBar的默认选中值
        seekBar.setValue(0, 60);
        //设置RangeSeekBar一直显示进度描述
        seekBar.setShowHintAlways(true);
        //设置RangeSeekBar进度描述view不显示圆角背景
        seekBar.setShowHintBG(false);
        //为RangeSeekBar添加监听事件
        seekBar.setOnRangeChangedListener(this);
        // The first labels use the same age_tag format that onRangeChanged uses later, filled with
        // the starting 0 and 60.
        seekBar.setLeftProgressDescription(getString(R.string.age_tag, 0));
        seekBar.setRightProgressDescription(getString(R.string.age_tag, 60));

        // clickRoleType depends on this map. It is only reached through clicks on listeners set
        // above in this method.
        mRoleMap = new HashMap<>();
        mRoleMap.put(CONSULTANT_TYPE, consultantTV);
        mRoleMap.put(CALLER_TYPE,callerTV);
        mRoleMap.put(LEASEE_TYPE,leaseeTV);
    }

    /**
     * The trimmed text is read when the search is submitted. The commit button sends it even when
     * it is empty, but the keyboard path requires text that is not blank.
     */
    private void doSearch() {
        searchText = searchET.getText().toString().trim();

        ARouter.getInstance().build("/social/SearchUser")
                .withString("ageRange", ageRange)
                .withString("searchText", searchText)
                .withString("sexType", sexType)
                .withString("roleType", roleType)
                .navigation();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //键盘触发"搜索"动作
        if (actionId == EditorInfo.IME_ACTION_SEARCH && !StringUtils.isSpace(searchET.getText().toString())) {
            KeyboardUtils.hideSoftInput(this, v);
            searchET.clearFocus();
            doSearch();
        }
        return false;
    }

    /**
     * 滑动的进度条区间 变化时回调
     *
     * @param isFromUser 是否是用户拖动 true:用户拖动 false:外部如代码设置
     */
    @Override
    public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
        // The casts cut the fractions toward zero. For example, 18.7 and 35.2 become "18,35" in
        // ageRange.
        int leftRange = (int) leftValue;
        int rightRange = (int) rightValue;

        view.setLeftProgressDescription(getString(R.string.age_tag, leftRange));
        view.setRightProgressDescription(getString(R.string.age_tag, rightRange));

        ageRange = leftRange + "," + rightRange;
    }

    @Override
    public void onClick(View v) {
        if (v == allTV) {
            sexType = "";
            changeSexType();
        } else if (v == maleTV) {
            sexType = MALE_TYPE;
            changeSexType();
        } else if (v == femaleTV) {
            sexType = FEMALE_TYPE;
            changeSexType();
        } else if (v == consultantTV) {
            clickRoleType(CONSULTANT_TYPE);
        } else if (v == callerTV) {
            clickRoleType(CALLER_TYPE);
        } else if (v == leaseeTV) {
            clickRoleType(LEASEE_TYPE);
        } else if (v == commitTV) {
            doSearch();
        } else if (v == backBtn) {
            finish();
        }
    }

    //变更按钮切换ui选中状态
    private void changeSexType() {
        allTV.setBackgroundResource(R.color.bg_btn_black);
        allTV.setTextColor(Color.parseColor("#BCBCBC"));
        maleTV.setBackgroundResource(R.color.bg_btn_black);
        maleTV.setTextColor(Color.parseColor("#BCBCBC"));
        femaleTV.setBackgroundResource(R.color.bg_btn_black);
        femaleTV.setTextColor(Color.parseColor("#BCBCBC"));

        switch (sexType) {
            case "":
                allTV.setBackgroundResource(R.drawable.shape_orange);
                allTV.setTextColor(ContextCompat.getColor(SearchUserConditionActivity.this, R.color.white));
                break;

            case MALE_TYPE:
                maleTV.setBackgroundResource(R.drawable.shape_orange);
                maleTV.setTextColor(ContextCompat.getColor(SearchUserConditionActivity.this, R.color.white));
                break;

            case FEMALE_TYPE:
                femaleTV.setBackgroundResource(R.drawable.shape_orange);
                femaleTV.setTextColor(ContextCompat.getColor(SearchUserConditionActivity.this, R.color.white));
                break;
        }

    }

    /**
     * Example: from an empty roleType, tapping CALLER highlights callerTV and stores CALLER.
     * Tapping LEASEE then highlights leaseeTV, unselects callerTV and stores LEASEE. Tapping
     * LEASEE again unselects it and clears roleType to an empty string.
     */
    private void clickRoleType(String type) {
        if (TextUtils.equals(type,roleType)) {  //if它就是上次选中过的,就需要"取消勾选"
            changeTextState(mRoleMap.get(roleType),false);
            roleType = "";
        }else {
            changeTextState(mRoleMap.get(type),true);
            // With no previous role, mRoleMap.get("") would return null, and changeTextState would
            // then call methods on null.
            if (!TextUtils.isEmpty(roleType)){  //if存在上次选中过的,在此要去掉
                changeTextState(mRoleMap.get(roleType),false);
            }
            roleType = type;
        }
    }

    /**
     * 根据选中的角色类型改变对应文本的状态
     * @param tv 要改变状态的文本
     * @param selected 是否选中
     */
    private void changeTextState(TextView tv,boolean selected){

            // Uses the same two styles as the gender buttons, so selected and unselected buttons
            // look alike across both groups.
            if (selected){
                tv.setBackgroundResource(R.drawable.shape_orange);
                tv.setTextColor(ContextCompat.getColor(SearchUserConditionActivity.this,R.color.white));
            }else {
                tv.setBackgroundResource(R.color.bg_btn_black);
                tv.setTextColor(Color.parseColor("#BCBCBC"));
            }
    }

    @Override
    public int setLayout() {
        return R.layout.social_activity_search_user_condition;
    }

    @Override
    public String getPageName() {
        return "搜索用户-条件筛选";
    }

}
