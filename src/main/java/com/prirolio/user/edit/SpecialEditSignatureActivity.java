/*
 * Edits the signature passed in as an extra. Cancel closes without a result; save returns a
 * non-blank signature as RESULT_OK under the key that SpecialEditActivity reads for request code
 * 2.
 */
package com.prirolio.user.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.user.R;

/**
 * 个性签名编辑页面
 */

@Route(path = "/user/SpecialEditSignature")
public class SpecialEditSignatureActivity extends BaseActivity implements View.OnClickListener{
    private EditText signatureET;
    private TextView cancelTV;
    private TextView saveTV;
    @Autowired
    String signature;

    @Override
    public void initView() {
        super.initView();
        signatureET = obtainView(R.id.signatureET);
        cancelTV = obtainView(R.id.cancelTV);
        saveTV = obtainView(R.id.saveTV);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        signatureET.setText(signature);
        cancelTV.setOnClickListener(this);
        saveTV.setOnClickListener(this);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_special_edit_signature;
    }

    @Override
    public String getPageName() {
        return "优质用户个性签名编辑";
    }

    /**
     * A blank or whitespace-only signature is refused with a toast and the screen stays open, so
     * the caller never receives an empty signature.
     */
    @Override
    public void onClick(View v) {
        if (v == cancelTV) {
            finish();
        } else if (v == saveTV) {
            signature = signatureET.getText().toString();
            if (StringUtils.isSpace(signature)){
                ToastUtil.showShortToast("签名不能为空");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("signature", signature);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

}
