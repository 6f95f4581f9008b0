/*
 * Copies the launching intent's "barId" string extra into the activity's barId field.
 */
package com.prirolio.bar.comment;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class CommentListActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    CommentListActivity substitute = (CommentListActivity)target;
    substitute.barId = substitute.getIntent().getStringExtra("barId");
  }
}
