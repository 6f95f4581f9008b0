/*
 * Collects a time slot, one or more skills and a price for a manager application, and on commit
 * passes all three as strings to the /user/ManagerBaseMsg route. The selection lives in timeType
 * and the four has*Skill flags. changeCommitState reads them, plus the price text, whenever any of
 * them changes, and enables the commit button only while the form is complete. initEvent relies on
 * initView having looked up every view first. The activity is registered with EventBus from
 * initView until onDestroy and closes itself when a CertificationFinishEvent arrives.
 */
package com.prirolio.user.registration.manager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.CertificationFinishEvent;
import com.prirolio.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/RentApply")
public class RentApplyActivity extends BaseActivity implements View.OnClickListener {
    private TextView holidayTV;
    /**
     * After initEvent, timeType only ever holds one of the four *_TYPE values; its default of 0
     * before then makes checkInfoComplete return false.
     */
    private final int HOLIDAY_TYPE = 1;
    private TextView dayTV;
    private final int DAY_TYPE = 2;
    private TextView nightTV;
    private final int NIGHT_TYPE = 3;
    private TextView fullDayTV;
    private final int FULL_DAY_TYPE = 4;
    private TextView timeTypeTitleTV;
    private TextView timeTypeDescTV;
    /**
     * Currently selected slot, set to HOLIDAY_TYPE in initEvent and changed only in onClick;
     * changeType repaints from it so exactly one slot view is highlighted.
     */
    private int timeType;
    private TextView drinkTV;
    private TextView danceTV;
    private TextView diceTV;
    private TextView serviceTV;
    /**
     * Each flag mirrors the highlighted look of its skill view, because onClick flips flag and
     * styling together; any combination, including all four, is allowed.
     */
    private boolean hasDrinkSkill = false;
    private boolean hasDanceSkill = false;
    private boolean hasDiceSkill = false;
    private boolean hasServiceSkill = false;
    private EditText priceET;
    private TextView commitTV;


    @Override
    public void initView() {
        super.initView();
        // Paired with the unregister call in onDestroy so that onCertificationFinishEventEvent can
        // close this page whenever that event is posted while it exists.
        EventBus.getDefault().register(this);
        holidayTV = obtainView(R.id.holidayTV);
        dayTV = obtainView(R.id.dayTV);
        nightTV = obtainView(R.id.nightTV);
        fullDayTV = obtainView(R.id.fullDayTV);
        timeTypeTitleTV = obtainView(R.id.timeTypeTitleTV);
        timeTypeDescTV = obtainView(R.id.timeTypeDescTV);
        drinkTV = obtainView(R.id.drinkTV);
        danceTV = obtainView(R.id.danceTV);
        diceTV = obtainView(R.id.diceTV);
        serviceTV = obtainView(R.id.serviceTV);
        priceET = obtainView(R.id.priceET);
        commitTV = obtainView(R.id.commitTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // All nine clickable views share this activity as their listener; onClick tells them apart
        // by comparing view references.
        holidayTV.setOnClickListener(this);
        dayTV.setOnClickListener(this);
        nightTV.setOnClickListener(this);
        fullDayTV.setOnClickListener(this);
        drinkTV.setOnClickListener(this);
        danceTV.setOnClickListener(this);
        diceTV.setOnClickListener(this);
        serviceTV.setOnClickListener(this);
        commitTV.setOnClickListener(this);

        // Starts with the holiday slot selected. changeType paints the slot views, fills the title
        // and description, and calls changeCommitState, so the button starts disabled until a
        // skill and a price are given.
        timeType = HOLIDAY_TYPE;
        changeType();

        // Rechecks the commit button after every edit, so clearing the price or leaving only
        // spaces disables it again.
        priceET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeCommitState();
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_rent_apply;
    }


    @Override
    public String getPageName() {
        return "娱乐管家申请";
    }

    @Override
    public void onClick(View v) {
        // A slot branch runs only when a different slot is tapped, so tapping the already selected
        // slot falls through every branch and does nothing.
        if (v == holidayTV && timeType != HOLIDAY_TYPE) {
            timeType = HOLIDAY_TYPE;
            changeType();
        } else if (v == dayTV && timeType != DAY_TYPE) {
            timeType = DAY_TYPE;
            changeType();
        } else if (v == nightTV && timeType != NIGHT_TYPE) {
            timeType = NIGHT_TYPE;
            changeType();
        } else if (v == fullDayTV && timeType != FULL_DAY_TYPE) {
            timeType = FULL_DAY_TYPE;
            changeType();
        } else if (v == drinkTV) {
            if (hasDrinkSkill) {
                hasDrinkSkill = false;
                drinkTV.setBackgroundResource(R.drawable.table_item_normal);
                drinkTV.setTextColor(getResources().getColor(R.color.text_item_detail));
            } else {
                hasDrinkSkill = true;
                drinkTV.setBackgroundResource(R.drawable.shape_orange_grad_vert);
                drinkTV.setTextColor(getResources().getColor(R.color.white));
            }
            changeCommitState();
        } else if (v == danceTV) {
            if (hasDanceSkill) {
                hasDanceSkill = false;
                danceTV.setBackgroundResource(R.drawable.table_item_normal);
                danceTV.setTextColor(getResources().getColor(R.color.text_item_detail));
            } else {
                hasDanceSkill = true;
                danceTV.setBackgroundResource(R.drawable.shape_orange_grad_vert);
                danceTV.setTextColor(getResources().getColor(R.color.white));
            }
            changeCommitState();
        } else if (v == diceTV) {
            if (hasDiceSkill) {
                hasDiceSkill = false;
                diceTV.setBackgroundResource(R.drawable.table_item_normal);
                diceTV.setTextColor(getResources().getColor(R.color.text_item_detail));
            } else {
                hasDiceSkill = true;
                diceTV.setBackgroundResource(R.drawable.shape_orange_grad_vert);
                diceTV.setTextColor(getResources().getColor(R.color.white));
            }
            changeCommitState();
        } else if (v == serviceTV) {
            if (hasServiceSkill) {
                hasServiceSkill = false;
                serviceTV.setBackgroundResource(R.drawable.table_item_normal);
                serviceTV.setTextColor(getResources().getColor(R.color.text_item_detail));
            } else {
                hasServiceSkill = true;
                serviceTV.setBackgroundResource(R.drawable.shape_orange_grad_vert);
                serviceTV.setTextColor(getResources().getColor(R.color.white));
            }
            changeCommitState();
        } else if (v == commitTV) {
            // Repeats the same test that enables the button, so this path depends on the inputs
            // themselves rather than on the button's state.
            if (checkInfoComplete()) {
                // checkInfoComplete only ensures the price is not blank, so the sign is checked
                // here. Zero, a negative value or one too large for an int shows a toast and stays
                // on this page.
                int price;
                // Text that parseInt cannot read becomes 0 and fails the check below. Examples are
                // "12.5" and " 30" with a leading space, which passes the blank test but is not
                // trimmed by parseInt.
                try {
                    price = Integer.parseInt(priceET.getText().toString());
                } catch (NumberFormatException e) {
                    price = 0;
                }
                if (price <= 0) {
                    ToastUtil.showShortToastSafe("请输入大于零的价格");
                } else {
                    // timeTypeStr would stay empty only if timeType held a value outside the four
                    // constants.
                    String timeTypeStr = "";
                    String skillTypeStr = "";
                    switch (timeType) {
                        case HOLIDAY_TYPE:
                            timeTypeStr = "节假日";
                            break;
                        case DAY_TYPE:
                            timeTypeStr = "白天";
                            break;
                        case NIGHT_TYPE:
                            timeTypeStr = "晚上";
                            break;
                        case FULL_DAY_TYPE:
                            timeTypeStr = "全天";
                            break;
                        default:
                            break;
                    }
                    // Skill labels are joined in the fixed order drink, dance, dice, service with
                    // "·" between them, whatever order they were tapped in. For example, dance
                    // plus service gives the dance label, "·", then the service label. The isEmpty
                    // checks keep a separator from leading the string.
                    if (hasDrinkSkill) {
                        skillTypeStr = getString(R.string.user_manager_drink);
                    }
                    if (hasDanceSkill) {
                        if (StringUtils.isEmpty(skillTypeStr)) {
                            skillTypeStr = getString(R.string.user_manager_dance);
                        } else {
                            skillTypeStr = skillTypeStr + "·" + getString(R.string.user_manager_dance);
                        }
                    }
                    if (hasDiceSkill) {
                        if (StringUtils.isEmpty(skillTypeStr)) {
                            skillTypeStr = getString(R.string.user_manager_dice);
                        } else {
                            skillTypeStr = skillTypeStr + "·" + getString(R.string.user_manager_dice);
                        }
                    }
                    if (hasServiceSkill) {
                        if (StringUtils.isEmpty(skillTypeStr)) {
                            skillTypeStr = getString(R.string.user_manager_service);
                        } else {
                            skillTypeStr = skillTypeStr + "·" + getString(R.string.user_manager_service);
                        }
                    }
                    // The price is sent as the parsed int turned back into a string, so an input
                    // of "007" arrives as "7".
                    ARouter.getInstance()
                            .build("/user/ManagerBaseMsg")
                            .withString("timeType", timeTypeStr)
                            .withString("price", price + "")
                            .withString("skill", skillTypeStr)
                            .navigation();
                }
            }
        }
    }

    /**
     * Gates both the button's enabled state and the commit branch. It requires a non-zero
     * timeType, at least one skill flag, and price text that StringUtils.isSpace does not count as
     * blank; it does not test whether the text is numeric.
     */
    private boolean checkInfoComplete() {
        return timeType != 0 && (hasDanceSkill || hasDrinkSkill || hasServiceSkill || hasDiceSkill) && !StringUtils.isSpace(priceET.getText().toString());
    }

    /**
     * Keeps commitTV's enabled flag and its background in step. It is called from changeType,
     * every skill toggle and the price watcher, which are the only places the inputs change.
     */
    private void changeCommitState() {
        if (checkInfoComplete()) {
            commitTV.setEnabled(true);
            commitTV.setBackgroundResource(R.drawable.shape_orange_grad_vert);
        } else {
            commitTV.setEnabled(false);
            commitTV.setBackgroundResource(R.drawable.shape_gray);
        }
    }

    /**
     * Resets all four slot views to the normal style first, then highlights only the one matching
     * timeType. An unknown timeType would leave all four normal with an empty title value and an
     * empty description.
     */
    private void changeType() {
        holidayTV.setBackgroundResource(R.drawable.table_item_normal);
        holidayTV.setTextColor(getResources().getColor(R.color.text_item_detail));
        dayTV.setBackgroundResource(R.drawable.table_item_normal);
        dayTV.setTextColor(getResources().getColor(R.color.text_item_detail));
        nightTV.setBackgroundResource(R.drawable.table_item_normal);
        nightTV.setTextColor(getResources().getColor(R.color.text_item_detail));
        fullDayTV.setBackgroundResource(R.drawable.table_item_normal);
        fullDayTV.setTextColor(getResources().getColor(R.color.text_item_detail));
        String timeTypeDesc = "";
        String timeTypeTitle = "";
        switch (timeType) {
            case HOLIDAY_TYPE:
                holidayTV.setBackgroundResource(R.drawable.shape_orange_grad_vert);
                timeTypeDesc = getResources().getString(R.string.user_share_friend_time_holiday_desc);
                timeTypeTitle = getResources().getString(R.string.user_share_friend_time_holiday);
                holidayTV.setTextColor(getResources().getColor(R.color.white));
                break;
            case DAY_TYPE:
                dayTV.setBackgroundResource(R.drawable.shape_orange_grad_vert);
                timeTypeDesc = getResources().getString(R.string.user_share_friend_time_day_desc);
                timeTypeTitle = getResources().getString(R.string.user_share_friend_time_day);
                dayTV.setTextColor(getResources().getColor(R.color.white));
                break;
            case NIGHT_TYPE:
                nightTV.setBackgroundResource(R.drawable.shape_orange_grad_vert);
                timeTypeDesc = getResources().getString(R.string.user_share_friend_time_night_desc);
                timeTypeTitle = getResources().getString(R.string.user_share_friend_time_night);
                nightTV.setTextColor(getResources().getColor(R.color.white));
                break;
            case FULL_DAY_TYPE:
                fullDayTV.setBackgroundResource(R.drawable.shape_orange_grad_vert);
                timeTypeDesc = getResources().getString(R.string.user_share_friend_time_full_day_desc);
                timeTypeTitle = getResources().getString(R.string.user_share_friend_time_full_day);
                fullDayTV.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
        // The slot name is formatted into a title template string resource rather than set
        // directly.
        timeTypeTitleTV.setText(getResources().getString(R.string.user_share_friend_time_type_title, timeTypeTitle));
        timeTypeDescTV.setText(timeTypeDesc);
        changeCommitState();
    }

    /**
     * Delivered on the main thread, so finish() runs on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationFinishEventEvent(final CertificationFinishEvent finishEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister, EventBus would keep a reference to the destroyed activity and
        // keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
