/*
 * Manages linking a WeChat account to the signed-in user and shows the masked bound phone number.
 * WeChat state is read once in initView from UserManager. Phone state is re-read in every
 * onResume. Together they set isBind and hasBindPhone, which decide what onClick does. A
 * WechatLoginEvent received on the EventBus (registered in initView, unregistered in onDestroy)
 * sends the bind request with the ids it carries. Unbinding is confirmed through a dialog first.
 * On a SUCCESS reply, both requests update UserManager, the account label and isBind, and both
 * share one progress dialog.
 */
package com.prirolio.user.setting;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.event.WechatLoginEvent;
import com.prirolio.baseres.manager.ShareManager;
import com.prirolio.baseres.ui.SimpleAlertDialog;
import com.prirolio.user.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/user/AccountSetting")
public class AccountSettingActivity extends BaseActivity implements View.OnClickListener {

    private TextView accountTV;
    /**
     * One non-cancelable progress dialog is reused by the bind and unbind requests, and each
     * response or error path dismisses it.
     */
    private ProgressDialog dialog;
    /**
     * True when UserManager holds a mobile number; refreshed in onResume.
     */
    private boolean hasBindPhone;
    /**
     * True while a WeChat name is bound; set in initView and changed only by a successful bind or
     * unbind reply.
     */
    private boolean isBind;
    private View phoneAccountLayout;
    private TextView phoneTV;
    private View wxAccountLayout;

    @Override
    public void initView() {
        super.initView();
        // Without this registration onWechatLoginEvent is never delivered. The matching unregister
        // is in onDestroy.
        EventBus.getDefault().register(this);
        wxAccountLayout = obtainView(R.id.wxAccountLayout);
        phoneAccountLayout = obtainView(R.id.phoneAccountLayout);
        phoneTV = (TextView) obtainView(R.id.phoneTV);
        accountTV = (TextView) obtainView(R.id.accountTV);
        //get bindWX status from UserManager
        if (UserManager.getInstance().getUser().getSocialBinding() == null
                || StringUtils.isSpace(UserManager.getInstance().getUser().getSocialBinding().getWechatName())) {
            // A missing binding object and a blank WeChat name both count as unbound, so the row
            // shows the bind prompt in the muted detail colour.
            accountTV.setText(R.string.user_go_bind);
            accountTV.setTextColor(ContextCompat.getColor(this, R.color.text_item_detail));
            isBind = false;
        } else {
            accountTV.setText(UserManager.getInstance().getUser().getSocialBinding().getWechatName());
            isBind = true;
        }

        // Because it cannot be cancelled by back or an outside touch, it stays up until a response
        // or error handler dismisses it.
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        wxAccountLayout.setOnClickListener(this);
        phoneAccountLayout.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reading this here rather than in initView means a phone bound on the BindPhone screen
        // appears as soon as the user returns.
        String bindphone = UserManager.getInstance().getUser().getMobile();
        if (TextUtils.isEmpty(bindphone)) {
            phoneTV.setText(R.string.user_not_bind_yet);
            hasBindPhone = false;
        } else {
            // Keeps the first three characters and everything from index 7 on. For example,
            // 13812345678 becomes 138****5678.
            bindphone = bindphone.substring(0, 3) + "****" + bindphone.substring(7, bindphone.length());
            phoneTV.setText(bindphone);
            hasBindPhone = true;
        }
    }

    @Override
    public void onClick(View v) {


        if (v == wxAccountLayout) {
                    // Unbinding WeChat is offered only when a phone is bound. Without a phone, an
                    // info dialog explains this and nothing is sent.
                    if (isBind) {
                        if(hasBindPhone){
                            showRemoveDialog();}
                        else {
                            new SimpleAlertDialog.Builder()
                                    .setCancelable(true)
                                    .setTitle("提示")
                                    .setMessage("当前未绑定手机，无法解绑微信！")
                                    .setLeftText("确定")
                                    .build(this)
                                    .show();
                        }

                    } else {
                        // The shared progress dialog is passed along. The bind request itself is
                        // sent later from onWechatLoginEvent.
                        ShareManager.getInstance(this).WeChatBind(dialog);
                    }

        } else if (v == phoneAccountLayout) {

                if (hasBindPhone) {

                } else {
                    // Only an unbound phone row navigates; it opens the bind-phone screen.
                    ARouter.getInstance().build("/user/BindPhone").navigation();
                }

        }
    }

    /**
     * Delivered on the main thread, so the handler can show the dialog and touch views directly.
     * The event's WeChat id is sent as open_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLoginEvent(WechatLoginEvent event) {
        dialog.show();
        dialog.setMessage("正在绑定");
                {

                    bindWeChat(event.getUnionId(), event.getWxId(), event.getName());
                }

    }

    /**
     * The request body holds union_id, open_id, third_name and the fixed type "wechat", serialized
     * to a JSON string for the bind endpoint.
     */
    private void bindWeChat(String union_id, String open_id, String third_name) {
        JsonObject body = new JsonObject();
        body.addProperty("union_id", union_id);
        body.addProperty("open_id", open_id);
        body.addProperty("type", "wechat");
        body.addProperty("third_name", third_name);
        ApiHelper.doPost(
                "v1/users/bind",
                ApiHelper.CreateBody(body.toString()),

                new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement json) {
                        // The reply is read as a plain string, and only an exact "SUCCESS" counts.
                        // Any other value is reported as the WeChat account being bound to another
                        // user.
                        if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                            dialog.dismiss();
                            // Updating the cached nickname keeps UserManager consistent with the
                            // label and isBind set just after.
                            UserManager.getInstance().updateBindWXNick(third_name);
                            accountTV.setText(third_name);
                            accountTV.setTextColor(ContextCompat.getColor(AccountSettingActivity.this, R.color.text_item_detail2));
                            isBind = true;
                            ToastUtil.showShortToastSafe("绑定成功");
                        } else {
                            dialog.dismiss();
                            showFailDialog();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base subscriber's error handling runs first, then the dialog is
                        // closed and a failure toast shown; isBind is left unchanged.
                        super.onError(throwable);
                        dialog.dismiss();
                        ToastUtil.showShortToastSafe("绑定失败");
                    }
                }

        );
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int setLayout() {
        return R.layout.user_activity_account_setting;
    }


    /**
     * Shown for every bind reply other than SUCCESS.
     */
    private void showFailDialog() {
        new SimpleAlertDialog.Builder()
                .setTitle("提示")
                .setMessage("该微信已被其他注册用户绑定")
                .setRightText("确定")
                .build(AccountSettingActivity.this)
                .show();
    }

    private void showRemoveDialog() {

        new SimpleAlertDialog.Builder()
                .setTitle("提示")
                .setMessage("你真的要解除微信的绑定吗")
                .setLeftText("取消")
                .setRightText("确定")
                .setRightClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeBind();
                    }
                })
                .build(this)
                .show();
    }

    /**
     * Sends only the type "wechat" to the unbind endpoint. On SUCCESS it clears the cached
     * nickname, resets the label and sets isBind to false; on any other reply or error it only
     * toasts.
     */
    private void removeBind() {
        dialog.show();
        dialog.setMessage("正在解除绑定");
        ApiHelper.doPost(
                "v1/users/unbind",
                ApiHelper.CreateBody("{\"type\":\"wechat\"}"),
                new ApiResultSubscriber() {
                    @Override
                    public void onResponse(JsonElement json) {
                        if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                            dialog.dismiss();
                            UserManager.getInstance().updateBindWXNick("");
                            accountTV.setText(R.string.user_not_bind_yet);
                            accountTV.setTextColor(ContextCompat.getColor(AccountSettingActivity.this, R.color.text_item_detail));
                            isBind = false;
                            ToastUtil.showShortToastSafe("解除绑定成功");
                        } else {
                            dialog.dismiss();
                            ToastUtil.showShortToastSafe("解除绑定失败");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        dialog.dismiss();
                        ToastUtil.showShortToastSafe("解除绑定失败");
                    }
                }

        );
    }

    @Override
    public String getPageName() {
        return "账号设置";
    }
}
