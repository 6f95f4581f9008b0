/*
 * Injection helper that copies the launching intent's "orderId" string extra into the activity's
 * orderId field.
 */
package com.prirolio.user.order.comment;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class CommitCommentActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    CommitCommentActivity substitute = (CommitCommentActivity) target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
  }
}
