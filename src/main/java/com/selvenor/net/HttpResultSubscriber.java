/*
 * Handles errors centrally for RxJava network subscribers: subclasses supply onNext, and onError
 * turns each failure type into feedback for the user. API errors with the unauthorized code log
 * the user out and open the phone login route. Timeouts and refused connections show a network
 * message, and HTTP errors have their JSON body read for a message and a code. Each check is a
 * separate if, so every matching branch runs, and every error is then printed and logged.
 */
package com.selvenor.net;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiConstants;
import com.selvenor.net.api.ApiException;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class HttpResultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            Logger.t("http").e(apiException.getErrorCode() + "");
            if (apiException.getErrorCode() == ApiConstants.UNAUTHORIZED_CODE) {
                UserManager.getInstance().loginOut();
                ARouter.getInstance().build("/login/PhoneLogin").greenChannel().navigation();
            }
            ToastUtil.showShortToastSafe(apiException.getMsg());
        }
        if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
            ToastUtil.showShortToastSafe("网络中断，请检查您的网络状态");
        }
        if (throwable instanceof NullPointerException) {
            ToastUtil.showShortToastSafe("网络错误" + throwable.getMessage());
        }
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            try {
                // The error body is read as a string and parsed as JSON; a failed read or parse is
                // only printed, so no toast appears.
                String errorBody = httpException.response().errorBody().string();
                JSONObject jsonObject = new JSONObject(errorBody);
                // One specific server message is suppressed; any other message is shown, including
                // the empty string optString returns when the field is missing.
                if (!StringUtils.equals("登录密码发送失败, 用户不存在", jsonObject.optString("message"))) {
                    ToastUtil.showShortToastSafe(jsonObject.optString("message"));
                }
                // Unlike the ApiException branch, an unauthorized code here logs out without
                // navigating to login.
                if (jsonObject.optInt("code") == ApiConstants.UNAUTHORIZED_CODE) {
                    UserManager.getInstance().loginOut();
                }

            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        throwable.printStackTrace();
        Logger.e(throwable, throwable.getMessage());
    }
}
