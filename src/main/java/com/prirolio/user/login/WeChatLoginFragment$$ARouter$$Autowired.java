/*
 * Fills WeChatLoginFragment's path field from its arguments Bundle under the key "path"; a missing
 * key leaves path null.
 */
package com.prirolio.user.login;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class WeChatLoginFragment$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    WeChatLoginFragment substitute = (WeChatLoginFragment)target;
    substitute.path = substitute.getArguments().getString("path");
  }
}
