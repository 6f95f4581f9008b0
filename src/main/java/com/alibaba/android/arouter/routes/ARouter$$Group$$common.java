/*
 * Registers the common group's seven routes, all of them Activities, into the map passed to
 * loadInto. Each route is keyed by its mixed-case path, and RouteMeta stores the lowercase copy.
 * Destinations come from both com.prirolio.common and com.prirolio.main, yet every route sits
 * under the group "common".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirolio.common.browser.BrowserActivity;
import com.prirolio.common.browser.MallWebActivity;
import com.prirolio.common.image.ShowImageActivity;
import com.prirolio.common.player.PlayerActivity;
import com.prirolio.common.search.SearchActivity;
import com.prirolio.main.DialogActivity;
import com.prirolio.main.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/common/Dialog", RouteMeta.build(RouteType.ACTIVITY, DialogActivity.class, "/common/dialog", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/common/mainactivity", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/MallWeb", RouteMeta.build(RouteType.ACTIVITY, MallWebActivity.class, "/common/mallweb", "common", null, -1, Integer.MIN_VALUE));
    // Player and ShowImage each declare a single "url" extra with code 8.
    atlas.put("/common/Player", RouteMeta.build(RouteType.ACTIVITY, PlayerActivity.class, "/common/player", "common", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/common/Search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/common/search", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/common/ShowImage", RouteMeta.build(RouteType.ACTIVITY, ShowImageActivity.class, "/common/showimage", "common", new HashMap<String, Integer>() {{put("url", 8); }}, -1, Integer.MIN_VALUE));
    // This is the only key in the group that is already lowercase, so the key and the stored path
    // are identical. notShare is the group's only flag, with code 0, while the other three extras
    // use 8.
    atlas.put("/common/browser", RouteMeta.build(RouteType.ACTIVITY, BrowserActivity.class, "/common/browser", "common", new HashMap<String, Integer>() {{put("shareTitle", 8); put("notShare", 0); put("linkURL", 8); put("shareImgUrl", 8); }}, -1, Integer.MIN_VALUE));
  }
}
