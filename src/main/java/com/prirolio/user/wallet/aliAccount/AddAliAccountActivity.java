/*
 * Form that binds a new Alipay account or edits an existing one, depending on the injected id.
 * initView prefills both inputs from the injected account and name. A click on the single button
 * validates both inputs. It then either POSTs a new binding or PUTs the edited one with its id. On
 * a response it sets RESULT_OK and finishes, and AliAccountListActivity uses that result to reload
 * its list.
 */
package com.prirolio.user.wallet.aliAccount;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiProgressResultSubscriber;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

@Route(path = "/user/AddAliAccount")
public class AddAliAccountActivity extends BaseActivity implements View.OnClickListener {
    private EditText accountET;
    private EditText nameET;
    private TextView nextTV;
    /**
     * The id extra decides the mode: when StringUtils.isSpace accepts it, the click creates a
     * binding, otherwise it edits the binding with this id.
     */
    @Autowired(name = "id")
    String accountId;
    @Autowired
    String account;
    @Autowired
    String name;

    @Override
    public void initView() {
        super.initView();
        accountET = (EditText) obtainView(R.id.accountET);
        nameET = (EditText) obtainView(R.id.nameET);
        nextTV = (TextView) obtainView(R.id.nextTV);

        // Prefill happens only when an extra was supplied, so a plain add launch leaves the inputs
        // as laid out.
        if (!StringUtils.isSpace(account)) {
            accountET.setText(account);
        }

        if (!StringUtils.isSpace(name)) {
            nameET.setText(name);
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();

        nextTV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the button listens here, so v is not checked. Validation checks the account first
        // and then the name, and each failure shows its own toast and stops.
        if (StringUtils.isSpace(accountET.getText().toString())) {
            ToastUtil.showShortToastSafe("请输入支付宝账号");
        } else if (StringUtils.isSpace(nameET.getText().toString())) {
            ToastUtil.showShortToastSafe("请输入姓名");
        } else if (StringUtils.isSpace(accountId)) {
            PostAliAccountBean bean = new PostAliAccountBean();
            // The text is read at click time, so any changes made to prefilled values are what get
            // sent.
            bean.setAccount(accountET.getText().toString());
            bean.setUserName(nameET.getText().toString());

            ApiHelper.doPost("v1/ali-binding", ApiHelper.CreateBody(bean), new ApiProgressResultSubscriber(this) {
                @Override
                public void onResponse(JsonElement json) {
                    ToastUtil.showShortToastSafe("绑定成功");
                    // Setting RESULT_OK before finishing is what makes the list page, which
                    // started this page with request code 1, refresh.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } else {
            PostAliAccountBean bean = new PostAliAccountBean();
            // Unlike the create path, the edit body carries the id of the binding to update.
            bean.setId(accountId);
            bean.setAccount(accountET.getText().toString());
            bean.setUserName(nameET.getText().toString());

            ApiHelper.doPut("v1/ali-binding/info", ApiHelper.CreateBody(bean), new ApiProgressResultSubscriber(this) {
                @Override
                public void onResponse(JsonElement json) {
                    ToastUtil.showShortToastSafe("修改成功");
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_add_ali_account;
    }

    @Override
    public String getPageName() {
        return "绑定支付宝";
    }

}
