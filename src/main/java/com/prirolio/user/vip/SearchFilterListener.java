/*
 * Callback that receives SearchAdapter's filtered list after each filter pass.
 */
package com.prirolio.user.vip;

import com.prirolio.user.follow.list.FollowBean;

import java.util.List;

public interface SearchFilterListener {
    void getFilterData(List<FollowBean> list);
}
