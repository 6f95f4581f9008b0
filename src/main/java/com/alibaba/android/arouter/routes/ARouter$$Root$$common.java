/*
 * Maps three group names, common, location and push, to their group classes; a path whose first
 * segment is one of these names is resolved through the matching class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Groups of the "common" module, each loaded on first use.
 */
public class ARouter$$Root$$common implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("common", ARouter$$Group$$common.class);
    routes.put("location", ARouter$$Group$$location.class);
    routes.put("push", ARouter$$Group$$push.class);
  }
}
