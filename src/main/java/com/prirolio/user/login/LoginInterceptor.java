package com.prirolio.user.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.user.UserManager;

/**
 * 登陆拦截器
 */
@Interceptor(priority = 8,name = "登录拦截器")
public class LoginInterceptor implements IInterceptor {

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        // Logged-out navigation goes to the phone login page instead, carrying the blocked path so
        // it can be opened after login. greenChannel keeps this redirect out of the interceptor
        // chain, and the blocked navigation is reported as interrupted.
        boolean isLogin=UserManager.getInstance().isLogin();

        if(isLogin){
            callback.onContinue(postcard);
        }else{
            ARouter.getInstance()
                    .build("/login/PhoneLogin")
                    .withString("path", postcard.getPath())
                    .greenChannel()
                    .navigation();
            callback.onInterrupt(null);
        }
    }
}
