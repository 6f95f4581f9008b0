/*
 * Copies the string extras searchText, ageRange, sexType and roleType from the target activity's
 * launching intent into its fields of the same names; an absent extra leaves that field null.
 */
package com.prirolio.social.search;

import com.alibaba.android.arouter.facade.template.ISyringe;

public class SearchUserActivity$$ARouter$$Autowired implements ISyringe {
  @Override
  public void inject(Object target) {
    SearchUserActivity substitute = (SearchUserActivity)target;
    substitute.searchText = substitute.getIntent().getStringExtra("searchText");
    substitute.ageRange = substitute.getIntent().getStringExtra("ageRange");
    substitute.sexType = substitute.getIntent().getStringExtra("sexType");
    substitute.roleType = substitute.getIntent().getStringExtra("roleType");
  }
}
