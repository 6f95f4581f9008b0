/*
 * Registers the order group's three Activity routes. CommitComment expects "orderId" while Detail
 * expects "orderID". Because keys are case-sensitive, these are different extra names, and a value
 * put under one is not found under the other.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirolio.user.order.comment.CommitCommentActivity;
import com.prirolio.user.order.confirm.OrderConfirmActivity;
import com.prirolio.user.order.detail.OrderDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order/CommitComment", RouteMeta.build(RouteType.ACTIVITY, CommitCommentActivity.class, "/order/commitcomment", "order", new HashMap<String, Integer>() {{put("orderId", 8); }}, -1, Integer.MIN_VALUE));
    // Confirm declares no parameters, so its parameter map is null, unlike the other two routes,
    // which each take one order id string.
    atlas.put("/order/Confirm", RouteMeta.build(RouteType.ACTIVITY, OrderConfirmActivity.class, "/order/confirm", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/Detail", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/order/detail", "order", new HashMap<String, Integer>() {{put("orderID", 8); }}, -1, Integer.MIN_VALUE));
  }
}
