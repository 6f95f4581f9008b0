/*
 * Lets the user turn points into a cash withdrawal request. initView binds the form fields,
 * initEvent reads the current balance from UserManager into `point` and wires two clickable views,
 * and onClick either copies the whole balance into the amount field or validates the form and
 * posts it to v1/drawcash. On success, the balance returned by the server is written back through
 * UserManager before the page closes, so screens that reread it see the reduced value. initView
 * must run before initEvent, because initEvent writes into pointTV.
 */
package com.prirolio.user.point;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

import java.math.BigDecimal;

@Route(path = "/user/PointCash")
public class PointCashActivity extends BaseActivity implements View.OnClickListener {

    private EditText bankNameET;
    private EditText nameET;
    private EditText cardNoET;
    private EditText inputPointET;
    private TextView pointTV;
    private TextView cashAllTV;
    private TextView cashTV;
    /**
     * Balance captured once in initEvent; onClick checks requests against this snapshot, so it
     * stays fixed while the page is open.
     */
    private int point;

    @Override
    public int setLayout() {
        return R.layout.user_activity_point_cash;
    }

    @Override
    public String getPageName() {
        return "提现页面";
    }

    @Override
    public void initView() {
        super.initView();
        bankNameET=(EditText)obtainView(R.id.bankNameET);
        nameET=(EditText)obtainView(R.id.nameET);
        cardNoET=(EditText)obtainView(R.id.cardNoET);
        inputPointET=(EditText)obtainView(R.id.inputPointET);
        pointTV=(TextView)obtainView(R.id.pointTV);
        cashAllTV=(TextView)obtainView(R.id.cashAllTV);
        cashTV=(TextView)obtainView(R.id.cashTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        point= UserManager.getInstance().getUser().getPoint();
        pointTV.setText(String.valueOf(point));
        cashAllTV.setOnClickListener(this);
        cashTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fill-all control copies the full snapshot into the amount field, e.g. a balance of
        // 350 gives the text "350".
        if(v==cashAllTV){
            inputPointET.setText(String.valueOf(point));
        }else if(v==cashTV){
            // Checks run in order and stop at the first failure, so one tap shows at most one
            // toast; each field counts as empty when StringUtils.isSpace reports it so.
            if(StringUtils.isSpace(bankNameET.getText().toString())){
                ToastUtil.showShortToastSafe("银行名称不能为空");
            }else if(StringUtils.isSpace(nameET.getText().toString())){
                ToastUtil.showShortToastSafe("持卡人姓名不能为空");
            }else if(StringUtils.isSpace(cardNoET.getText().toString())){
                ToastUtil.showShortToastSafe("银行卡号不能为空");
            }else if(StringUtils.isSpace(inputPointET.getText().toString())){
                ToastUtil.showShortToastSafe("提现积分不能为空");
            }else if(point<=0||new BigDecimal(point).compareTo(new BigDecimal(inputPointET.getText().toString()))<0){
                ToastUtil.showShortToastSafe("积分不足");
            }else {
                // The body carries the fixed type "POINT", the amount parsed as an Integer, then
                // bank name, card number and holder name in that constructor order.
                ApiHelper.doPost("v1/drawcash",
                        ApiHelper.CreateBody(new PostCashBean("POINT",Integer.valueOf(inputPointET.getText().toString()),
                                bankNameET.getText().toString(),cardNoET.getText().toString(),nameET.getText().toString())),
                        new ApiResultSubscriber() {
                            @Override
                            public void onResponse(JsonElement data) {
                                // The reply is mapped to CashResultBean only to read the server's
                                // post-withdrawal balance for updatePoint; finish then returns to
                                // the previous screen.
                                CashResultBean bean=(new Gson()).fromJson(data, new TypeToken<CashResultBean>() {
                                }.getType());
                                UserManager.getInstance().updatePoint(bean.getPoint());
                                ToastUtil.showShortToastSafe("提现申请成功，请耐心等候审核");
                                finish();
                            }
                        });
            }
        }
    }
}
