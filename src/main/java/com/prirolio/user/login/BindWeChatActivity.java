/*
 * Lets the signed-in user link a WeChat account, or skip straight to the OneKeyFollow screen.
 * Tapping bind shows the progress dialog and hands it to ShareManager's WeChat bind. The
 * authorization result arrives on the main thread as a WechatLoginEvent, whose ids and name are
 * posted to the bind endpoint. Success stores the WeChat nickname in UserManager and moves on to
 * OneKeyFollow. The EventBus registration made in initView is paired with the unregister in
 * onDestroy.
 */
package com.prirolio.user.login;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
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

import okhttp3.RequestBody;

@Route(path = "/login/BindWeChat")
public class BindWeChatActivity extends BaseActivity implements View.OnClickListener {
    private Button bindBtn;
    private TextView skipTV;
    private ProgressDialog dialog;

    @Override
    public void initView() {
        super.initView();
        // Registering here lets onWechatLoginEvent receive the result of the ShareManager flow
        // started by the bind button.
        EventBus.getDefault().register(this);
        bindBtn = obtainView(R.id.bindBtn);
        skipTV = obtainView(R.id.skipTV);
        bindBtn.setOnClickListener(this);
        skipTV.setOnClickListener(this);

        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v == bindBtn){
            dialog.show();
            // The progress dialog is passed into the WeChat step, and this class dismisses it only
            // in the bind callbacks below.
            ShareManager.getInstance(BindWeChatActivity.this).WeChatBind(dialog);
        }else if (v == skipTV){
            // Skipping goes to the follow screen and finishes, so back does not return here.
            ARouter.getInstance().build("/user/OneKeyFollow").greenChannel().navigation();
            finish();
        }
    }


    /**
     * Runs on the main thread because it shows dialogs, toasts and navigation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatLoginEvent(final WechatLoginEvent event) {
        dialog.show();
        dialog.setMessage("正在绑定");
        RequestBody body ;

        JsonObject params = new JsonObject();
        // Sends the union id, the WeChat id as open_id, a fixed type of wechat and the display
        // name as third_name.
        params.addProperty("union_id", event.getUnionId());
        params.addProperty("open_id", event.getWxId());
        params.addProperty("type", "wechat");
        params.addProperty("third_name", event.getName());
        body = ApiHelper.CreateBody(params.toString());


        ApiHelper.doPost("v1/users/bind", body, new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement json) {
                // Only the plain string "SUCCESS" counts as bound. Any other reply shows the
                // dialog saying this WeChat belongs to another user.
                if (StringUtils.equals(json.getAsString(), "SUCCESS")) {
                    dialog.dismiss();
                    UserManager.getInstance().updateBindWXNick(event.getName());
                    ToastUtil.showShortToastSafe("绑定成功");
                    ARouter.getInstance().build("/user/OneKeyFollow").greenChannel().navigation();
                    finish();
                }else {
                    dialog.dismiss();
                    showFailDialog();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // A network error dismisses the progress dialog and shows a generic failure toast,
                // and the user stays on this screen.
                super.onError(throwable);
                dialog.dismiss();
                ToastUtil.showShortToastSafe("绑定失败");
            }
        });


    }


    private void showFailDialog(){
        new SimpleAlertDialog.Builder()
                .setTitle("提示")
                .setMessage("该微信已被其他注册用户绑定")
                .build(this).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps later WeChat events from reaching the destroyed activity and its
        // dialog.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public int setLayout() {
        return R.layout.user_activity_bind_we_chat;
    }

    @Override
    public String getPageName() {
        return "绑定微信";
    }
}
