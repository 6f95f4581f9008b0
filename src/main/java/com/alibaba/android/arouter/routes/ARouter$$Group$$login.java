/*
 * Registers the login group's five routes, four Activities and one Fragment, into the map passed
 * to loadInto. IdentifyCode, PhoneLogin and SetMessage all declare path, unionId, openId, wxNick,
 * gender and iconUrl with code 8. Renaming one of these in a single route without the others
 * breaks that correspondence.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirolio.user.login.BindWeChatActivity;
import com.prirolio.user.login.IdentifyCodeActivity;
import com.prirolio.user.login.PhoneLoginActivity;
import com.prirolio.user.login.SetMessageActivity;
import com.prirolio.user.login.WeChatLoginFragment;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$login implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/BindWeChat", RouteMeta.build(RouteType.ACTIVITY, BindWeChatActivity.class, "/login/bindwechat", "login", null, -1, Integer.MIN_VALUE));
    // mInviteCode and isBrokerInvite appear here and in SetMessage but not in PhoneLogin.
    // isBrokerInvite is the only flag, with code 0, while gender uses 8 like the text extras.
    atlas.put("/login/IdentifyCode", RouteMeta.build(RouteType.ACTIVITY, IdentifyCodeActivity.class, "/login/identifycode", "login", new HashMap<String, Integer>() {{put("path", 8); put("unionId", 8); put("openId", 8); put("mInviteCode", 8); put("wxNick", 8); put("gender", 8); put("phoneNumber", 8); put("iconUrl", 8); put("isBrokerInvite", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/PhoneLogin", RouteMeta.build(RouteType.ACTIVITY, PhoneLoginActivity.class, "/login/phonelogin", "login", new HashMap<String, Integer>() {{put("path", 8); put("unionId", 8); put("openId", 8); put("wxNick", 8); put("gender", 8); put("iconUrl", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/login/SetMessage", RouteMeta.build(RouteType.ACTIVITY, SetMessageActivity.class, "/login/setmessage", "login", new HashMap<String, Integer>() {{put("path", 8); put("unionId", 8); put("openId", 8); put("wxNick", 8); put("gender", 8); put("iconUrl", 8); put("mInviteCode", 8); put("type", 8); put("code", 8); put("mobile", 8); put("isBrokerInvite", 0); }}, -1, Integer.MIN_VALUE));
    // The Fragment route declares no parameters, so it passes null rather than a map.
    atlas.put("/login/WeChatLogin", RouteMeta.build(RouteType.FRAGMENT, WeChatLoginFragment.class, "/login/wechatlogin", "login", null, -1, Integer.MIN_VALUE));
  }
}
