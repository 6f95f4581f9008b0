/*
 * Registers the single route of the push group: /push/MessageDialog starts PushMessageActivity and
 * declares three String extras (kind 8), mainTitle, minorTitle and coin, so even the coin value is
 * sent as text.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirolio.main.PushMessageActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the "push" group: the dialog-style activity that shows a pushed message.
 */
public class ARouter$$Group$$push implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/push/MessageDialog", RouteMeta.build(RouteType.ACTIVITY, PushMessageActivity.class, "/push/messagedialog", "push", new HashMap<String, Integer>() {{put("mainTitle", 8); put("minorTitle", 8); put("coin", 8); }}, -1, Integer.MIN_VALUE));
  }
}
