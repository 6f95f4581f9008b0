/*
 * Registers the bar group's routes: loadInto writes one RouteMeta per path into the map it is
 * given. Each entry pairs a path with an Activity or Fragment class, the group name "bar", and an
 * optional table that maps parameter names to integer type codes. The map key keeps its mixed
 * case, while the path stored inside RouteMeta is the lowercase form of that key. Every entry
 * passes -1 and Integer.MIN_VALUE as the last two arguments, so no route here differs from the
 * others in those settings.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirolio.bar.FoundFragment;
import com.prirolio.bar.comment.CommentListActivity;
import com.prirolio.bar.demand.detail.ApplyListActivity;
import com.prirolio.bar.demand.push.PushDemandActivity;
import com.prirolio.bar.detail.AdvertiseListActivity;
import com.prirolio.bar.detail.BarCompleteIntroduceActivity;
import com.prirolio.bar.detail.BarDetailActivity;
import com.prirolio.bar.explore.ExploreActivity;
import com.prirolio.bar.info.InformationActivity;
import com.prirolio.bar.info.InformationFragment;
import com.prirolio.bar.list.BarListActivity;
import com.prirolio.bar.list.BarListFragment;
import com.prirolio.bar.manager.HireManagerActivity;
import com.prirolio.bar.manager.ManagerListActivity;
import com.prirolio.bar.party.detail.PartyDetailActivity;
import com.prirolio.bar.party.detail.PartyJoinListActivity;
import com.prirolio.bar.party.list.PartyListActivity;
import com.prirolio.bar.party.manage.PartyManageActivity;
import com.prirolio.bar.party.push.PartyMealActivity;
import com.prirolio.bar.party.push.PartyPendingActivity;
import com.prirolio.bar.party.push.PartyShopActivity;
import com.prirolio.bar.party.push.PartyTableActivity;
import com.prirolio.bar.party.push.PartyTableProgressActivity;
import com.prirolio.bar.party.push.PayActivity;
import com.prirolio.bar.party.push.PushPartyActivity;
import com.prirolio.bar.party.push.PushSuccessActivity;
import com.prirolio.bar.party.share.PartyShareActivity;
import com.prirolio.bar.party.topic.PickTopicActivity;
import com.prirolio.bar.progress.ProgressListActivity;
import com.prirolio.bar.shop.BarShopActivity;
import com.prirolio.bar.shop.GoodsDetailActivity;
import com.prirolio.bar.shop.ReserveDetailActivity;
import com.prirolio.bar.table.BarTableActivity;
import com.prirolio.bar.table.TableNoteActivity;
import com.prirolio.bar.table.pick.consultant.ConsultantDetailActivity;
import com.prirolio.bar.table.pick.consultant.PickConsultantActivity;
import com.prirolio.bar.table.pick.service.ServiceListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the router's IRouteGroup contract and holds no fields, so loadInto can run any number
 * of times and yields the same entries each time.
 */
public class ARouter$$Group$$bar implements IRouteGroup {
  /**
   * Adds 38 entries and never reads or clears atlas. Because put replaces any value already stored
   * under the same key, another group writing a key such as "/bar/Table" would override this entry
   * or be overridden by it, depending on call order. A null atlas fails with a
   * NullPointerException on the first put.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // RouteMeta.build takes its arguments in this order: route type, destination class, stored
    // path, group, parameter map, then the two fixed values. Each parameter map is an anonymous
    // HashMap subclass filled in its instance initializer. The key is an exact, case-sensitive
    // extra name, so "station_id" keeps its underscore, and the value is that extra's type code.
    atlas.put("/bar/AdvertiseList", RouteMeta.build(RouteType.ACTIVITY, AdvertiseListActivity.class, "/bar/advertiselist", "bar", new HashMap<String, Integer>() {{put("station_id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/ApplyList", RouteMeta.build(RouteType.ACTIVITY, ApplyListActivity.class, "/bar/applylist", "bar", new HashMap<String, Integer>() {{put("id", 8); put("isManage", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/BarCompleteIntroduce", RouteMeta.build(RouteType.ACTIVITY, BarCompleteIntroduceActivity.class, "/bar/barcompleteintroduce", "bar", new HashMap<String, Integer>() {{put("stationBeanStr", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/BarDetail", RouteMeta.build(RouteType.ACTIVITY, BarDetailActivity.class, "/bar/bardetail", "bar", new HashMap<String, Integer>() {{put("BarId", 8); put("isInviteType", 0); }}, -1, Integer.MIN_VALUE));
    // Fragment routes such as this one pass null instead of an empty map when they declare no
    // parameters, so code reading the parameter table must allow for null.
    atlas.put("/bar/BarListFrag", RouteMeta.build(RouteType.FRAGMENT, BarListFragment.class, "/bar/barlistfrag", "bar", null, -1, Integer.MIN_VALUE));
    // BarListNoPick and PickBarList further down both point at a class named BarListActivity, but
    // from different packages. This route uses the imported com.prirolio.bar.list version.
    atlas.put("/bar/BarListNoPick", RouteMeta.build(RouteType.ACTIVITY, BarListActivity.class, "/bar/barlistnopick", "bar", new HashMap<String, Integer>() {{put("cityId", 8); }}, -1, Integer.MIN_VALUE));
    // Keys are case-sensitive, so three different extras name the same kind of id. This route,
    // BarDetail and ReserveDetail use "BarId"; CommentList and Table use "barId"; PartyMeal and
    // ServiceList use "barID". "pos" is the only parameter in this group with code 3.
    atlas.put("/bar/BarShop", RouteMeta.build(RouteType.ACTIVITY, BarShopActivity.class, "/bar/barshop", "bar", new HashMap<String, Integer>() {{put("barName", 8); put("BarId", 8); put("tableId", 8); put("tableNo", 8); put("openTime", 8); put("closeTime", 8); put("detailBeanStr", 8); put("pos", 3); put("isInviteType", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/CommentList", RouteMeta.build(RouteType.ACTIVITY, CommentListActivity.class, "/bar/commentlist", "bar", new HashMap<String, Integer>() {{put("barId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/ConsultantDetail", RouteMeta.build(RouteType.ACTIVITY, ConsultantDetailActivity.class, "/bar/consultantdetail", "bar", new HashMap<String, Integer>() {{put("uid", 8); put("consultantBeanStr", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/Explore", RouteMeta.build(RouteType.ACTIVITY, ExploreActivity.class, "/bar/explore", "bar", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/FoundPage", RouteMeta.build(RouteType.FRAGMENT, FoundFragment.class, "/bar/foundpage", "bar", null, -1, Integer.MIN_VALUE));
    atlas.put("/bar/GoodsDetail", RouteMeta.build(RouteType.ACTIVITY, GoodsDetailActivity.class, "/bar/goodsdetail", "bar", null, -1, Integer.MIN_VALUE));
    // pricePerHour is declared with code 6, while price in PartyJoinList and fee in PartyPay are
    // declared with 7. Amounts therefore carry two different type codes across these routes.
    atlas.put("/bar/HireManager", RouteMeta.build(RouteType.ACTIVITY, HireManagerActivity.class, "/bar/hiremanager", "bar", new HashMap<String, Integer>() {{put("pricePerHour", 6); put("roleId", 8); }}, -1, Integer.MIN_VALUE));
    // Information and InformationAct are separate keys for a Fragment and an Activity from the
    // same package, and neither declares parameters.
    atlas.put("/bar/Information", RouteMeta.build(RouteType.FRAGMENT, InformationFragment.class, "/bar/information", "bar", null, -1, Integer.MIN_VALUE));
    atlas.put("/bar/InformationAct", RouteMeta.build(RouteType.ACTIVITY, InformationActivity.class, "/bar/informationact", "bar", null, -1, Integer.MIN_VALUE));
    atlas.put("/bar/ManagerList", RouteMeta.build(RouteType.ACTIVITY, ManagerListActivity.class, "/bar/managerlist", "bar", new HashMap<String, Integer>() {{put("cityID", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PartyDetail", RouteMeta.build(RouteType.ACTIVITY, PartyDetailActivity.class, "/bar/partydetail", "bar", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    // Three of these five parameters are flags with code 0, the same code used by isManage in
    // ApplyList and isShowMine in PartyManage.
    atlas.put("/bar/PartyJoinList", RouteMeta.build(RouteType.ACTIVITY, PartyJoinListActivity.class, "/bar/partyjoinlist", "bar", new HashMap<String, Integer>() {{put("id", 8); put("isCancel", 0); put("isManage", 0); put("price", 7); put("isMine", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PartyList", RouteMeta.build(RouteType.ACTIVITY, PartyListActivity.class, "/bar/partylist", "bar", null, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PartyManage", RouteMeta.build(RouteType.ACTIVITY, PartyManageActivity.class, "/bar/partymanage", "bar", new HashMap<String, Integer>() {{put("isShowMine", 0); }}, -1, Integer.MIN_VALUE));
    // PartyMeal, PartyPending, PartyTable and PartyTableProgress all declare pushJson and barName
    // with code 8. Renaming one of these extras in one route breaks its match with the same name
    // in the others.
    atlas.put("/bar/PartyMeal", RouteMeta.build(RouteType.ACTIVITY, PartyMealActivity.class, "/bar/partymeal", "bar", new HashMap<String, Integer>() {{put("barName", 8); put("openTime", 8); put("closeTime", 8); put("mealListStr", 8); put("pushJson", 8); put("isFromBarDetail", 0); put("barID", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PartyPay", RouteMeta.build(RouteType.ACTIVITY, PayActivity.class, "/bar/partypay", "bar", new HashMap<String, Integer>() {{put("orderId", 8); put("fee", 7); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PartyPending", RouteMeta.build(RouteType.ACTIVITY, PartyPendingActivity.class, "/bar/partypending", "bar", new HashMap<String, Integer>() {{put("partyID", 8); put("mealListStr", 8); put("pushJson", 8); put("barName", 8); put("isFromMealAct", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PartyPushSuccess", RouteMeta.build(RouteType.ACTIVITY, PushSuccessActivity.class, "/bar/partypushsuccess", "bar", new HashMap<String, Integer>() {{put("partyID", 8); put("avatarUrl", 8); put("title", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PartyShare", RouteMeta.build(RouteType.ACTIVITY, PartyShareActivity.class, "/bar/partyshare", "bar", new HashMap<String, Integer>() {{put("json", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PartyShop", RouteMeta.build(RouteType.ACTIVITY, PartyShopActivity.class, "/bar/partyshop", "bar", null, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PartyTable", RouteMeta.build(RouteType.ACTIVITY, PartyTableActivity.class, "/bar/partytable", "bar", new HashMap<String, Integer>() {{put("barName", 8); put("openTime", 8); put("closeTime", 8); put("pushJson", 8); put("configJson", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PartyTableProgress", RouteMeta.build(RouteType.ACTIVITY, PartyTableProgressActivity.class, "/bar/partytableprogress", "bar", new HashMap<String, Integer>() {{put("barName", 8); put("openTime", 8); put("closeTime", 8); put("pushJson", 8); }}, -1, Integer.MIN_VALUE));
    // The class is written fully qualified because the simple name BarListActivity is already
    // bound by the import from com.prirolio.bar.list. Dropping the qualification would bind this
    // route to the imported class instead.
    atlas.put("/bar/PickBarList", RouteMeta.build(RouteType.ACTIVITY, com.prirolio.bar.party.bar.BarListActivity.class, "/bar/pickbarlist", "bar", new HashMap<String, Integer>() {{put("id", 8); put("area", 8); put("province", 8); put("city", 8); put("isCityID", 0); put("isInviteType", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PickConsultant", RouteMeta.build(RouteType.ACTIVITY, PickConsultantActivity.class, "/bar/pickconsultant", "bar", new HashMap<String, Integer>() {{put("stationId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PickTopic", RouteMeta.build(RouteType.ACTIVITY, PickTopicActivity.class, "/bar/picktopic", "bar", null, -1, Integer.MIN_VALUE));
    atlas.put("/bar/ProgressList", RouteMeta.build(RouteType.ACTIVITY, ProgressListActivity.class, "/bar/progresslist", "bar", null, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PushDemand", RouteMeta.build(RouteType.ACTIVITY, PushDemandActivity.class, "/bar/pushdemand", "bar", new HashMap<String, Integer>() {{put("uploadType", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/PushParty", RouteMeta.build(RouteType.ACTIVITY, PushPartyActivity.class, "/bar/pushparty", "bar", null, -1, Integer.MIN_VALUE));
    // ReserveDetail and ServiceList share barName, openTime, closeTime, tableNo and tableId with
    // the same code 8. They differ in case on the bar id, "BarId" here versus "barID" there.
    atlas.put("/bar/ReserveDetail", RouteMeta.build(RouteType.ACTIVITY, ReserveDetailActivity.class, "/bar/reservedetail", "bar", new HashMap<String, Integer>() {{put("barName", 8); put("openTime", 8); put("closeTime", 8); put("tableNo", 8); put("tableId", 8); put("partyID", 8); put("BarId", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/ServiceList", RouteMeta.build(RouteType.ACTIVITY, ServiceListActivity.class, "/bar/servicelist", "bar", new HashMap<String, Integer>() {{put("barName", 8); put("openTime", 8); put("closeTime", 8); put("tableNo", 8); put("tableId", 8); put("barID", 8); }}, -1, Integer.MIN_VALUE));
    // This route declares nine parameters, all with code 8 except the isInviteType flag.
    // isInviteType carries code 0 in every route that declares it.
    atlas.put("/bar/Table", RouteMeta.build(RouteType.ACTIVITY, BarTableActivity.class, "/bar/table", "bar", new HashMap<String, Integer>() {{put("barId", 8); put("date", 8); put("year", 8); put("time", 8); put("barName", 8); put("openTime", 8); put("closeTime", 8); put("isInviteType", 0); put("number", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/bar/TableNote", RouteMeta.build(RouteType.ACTIVITY, TableNoteActivity.class, "/bar/tablenote", "bar", null, -1, Integer.MIN_VALUE));
  }
}
