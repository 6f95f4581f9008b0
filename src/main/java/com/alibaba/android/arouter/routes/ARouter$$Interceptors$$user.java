/*
 * Adds LoginInterceptor under key 8, its priority. The key is a map key, so another interceptor in
 * any module given 8 would collide with this entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.prirolio.user.login.LoginInterceptor;

import java.util.Map;

/**
 * Interceptors of the "user" module, by priority.
 */
public class ARouter$$Interceptors$$user implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    interceptors.put(8, LoginInterceptor.class);
  }
}
