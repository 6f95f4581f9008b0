/*
 * Registers the home group: a city-choice Activity that takes eventType and currentCityName, and a
 * Fragment with no parameters. Both are keyed by mixed-case paths, with lowercase copies stored in
 * RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirolio.home.HomeFragment;
import com.prirolio.home.city.CityChooseActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // eventType has code 3 while currentCityName has 8, so the two extras are declared with
    // different types.
    atlas.put("/home/ChooseCity", RouteMeta.build(RouteType.ACTIVITY, CityChooseActivity.class, "/home/choosecity", "home", new HashMap<String, Integer>() {{put("eventType", 3); put("currentCityName", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/home/HomePage", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/home/homepage", "home", null, -1, Integer.MIN_VALUE));
  }
}
