/*
 * Registers a single Activity route under the group "location". Its four coordinate extras, start
 * and end latitude and longitude, all share type code 7.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirolio.common.browser.BaiduMapWebNavActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$location implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The group name comes from the path's first segment, "location", not from the destination's
    // package com.prirolio.common.browser.
    atlas.put("/location/MapWebNav", RouteMeta.build(RouteType.ACTIVITY, BaiduMapWebNavActivity.class, "/location/mapwebnav", "location", new HashMap<String, Integer>() {{put("endLat", 7); put("endLon", 7); put("startLat", 7); put("startLon", 7); }}, -1, Integer.MIN_VALUE));
  }
}
