/*
 * Fills the route map for the social group, which the router reaches through the root entry that
 * maps the group name social to this class. Each put keys a mixed-case path to a RouteMeta built
 * from the route kind, the target class, the lower-case path, the group, a map of extra names to
 * value kinds, then -1 and Integer.MIN_VALUE. The last two are the same on every route here, so
 * routes differ only in kind, target and extras. Callers must build paths with exactly the
 * capitalization of the keys.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirolio.social.friend.FriendListActivity;
import com.prirolio.social.group.create.GroupCreateActivity;
import com.prirolio.social.group.create.GroupCreateIntroduceActivity;
import com.prirolio.social.group.create.GroupCreateMsgActivity;
import com.prirolio.social.group.create.GroupCreateNameActivity;
import com.prirolio.social.group.create.GroupCreateTypeActivity;
import com.prirolio.social.group.list.MyGroupListActivity;
import com.prirolio.social.group.member.MemberDynamicActivity;
import com.prirolio.social.group.member.MemberListActivity;
import com.prirolio.social.group.near.GroupApplyActivity;
import com.prirolio.social.group.near.GroupNearActivity;
import com.prirolio.social.group.near.GroupSearchActivity;
import com.prirolio.social.group.notify.GroupNotifyActivity;
import com.prirolio.social.group.notify.RefuseGroupApplyActivity;
import com.prirolio.social.group.page.GroupPageActivity;
import com.prirolio.social.group.setting.EditGroupIntroduceActivity;
import com.prirolio.social.group.setting.EditGroupTypeActivity;
import com.prirolio.social.group.setting.GroupEditActivity;
import com.prirolio.social.group.setting.GroupSettingActivity;
import com.prirolio.social.group.setting.GroupTeamSettingActivity;
import com.prirolio.social.group.setting.NameGroupActivity;
import com.prirolio.social.manager.EvaluateListActivity;
import com.prirolio.social.manager.EvaluateManagerActivity;
import com.prirolio.social.manager.ManagerManageActivity;
import com.prirolio.social.manager.ManagerManageFragment;
import com.prirolio.social.moment.detail.MomentDetailActivity;
import com.prirolio.social.moment.list.MomentListActivity;
import com.prirolio.social.moment.message.MomentMessageActivity;
import com.prirolio.social.moment.push.PushMomentActivity;
import com.prirolio.social.moment.record.RecordActivity;
import com.prirolio.social.msg.MsgCenterFragment;
import com.prirolio.social.pending.NewFriendActivity;
import com.prirolio.social.rank.RankListActivity;
import com.prirolio.social.search.SearchUserActivity;
import com.prirolio.social.search.SearchUserConditionActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers every route of the "social" group: groups, moments, friends, ranks, user search,
 * manager evaluations, the message tab and the recorder. The third argument to RouteMeta.build is
 * the path in lower case.
 */
public class ARouter$$Group$$social implements IRouteGroup {
  /**
   * Fills the given map in place and returns nothing. With Map.put, a path written twice keeps
   * only the later RouteMeta, so each key must stay unique. Each extras map is an anonymous
   * HashMap subclass filled by an instance initializer.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Extras are listed with their ARouter TypeKind ordinal: 8 is String, 0 boolean and 3 int.
    atlas.put("/social/EditGroupIntroduce", RouteMeta.build(RouteType.ACTIVITY, EditGroupIntroduceActivity.class, "/social/editgroupintroduce", "social", new HashMap<String, Integer>() {{put("introduce", 8); }}, -1, Integer.MIN_VALUE));
    // type is a String (8) here and on GroupCreateName and PushMoment, but an int (3) on
    // MomentList, so the same name must be sent with the kind its own route declares.
    atlas.put("/social/EditGroupType", RouteMeta.build(RouteType.ACTIVITY, EditGroupTypeActivity.class, "/social/editgrouptype", "social", new HashMap<String, Integer>() {{put("type", 8); }}, -1, Integer.MIN_VALUE));
    // A null extras map declares no typed extras for the route; the same holds for each null
    // further down.
    atlas.put("/social/EvaluateList", RouteMeta.build(RouteType.ACTIVITY, EvaluateListActivity.class, "/social/evaluatelist", "social", null, -1, Integer.MIN_VALUE));
    atlas.put("/social/FriendList", RouteMeta.build(RouteType.ACTIVITY, FriendListActivity.class, "/social/friendlist", "social", null, -1, Integer.MIN_VALUE));
    // GroupApply, like GroupEdit, takes its whole input as one String named json rather than as
    // separate typed fields.
    atlas.put("/social/GroupApply", RouteMeta.build(RouteType.ACTIVITY, GroupApplyActivity.class, "/social/groupapply", "social", new HashMap<String, Integer>() {{put("json", 8); }}, -1, Integer.MIN_VALUE));
    // isLocationType is the only extra of this route and a boolean (0).
    atlas.put("/social/GroupCreate", RouteMeta.build(RouteType.ACTIVITY, GroupCreateActivity.class, "/social/groupcreate", "social", new HashMap<String, Integer>() {{put("isLocationType", 0); }}, -1, Integer.MIN_VALUE));
    // The creation screens pass choices forward and each adds extras: GroupCreateType takes barID,
    // GroupCreateName takes barID and type, and GroupCreateIntroduce takes those plus name and
    // path, all as Strings.
    atlas.put("/social/GroupCreateIntroduce", RouteMeta.build(RouteType.ACTIVITY, GroupCreateIntroduceActivity.class, "/social/groupcreateintroduce", "social", new HashMap<String, Integer>() {{put("barID", 8); put("type", 8); put("name", 8); put("path", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/social/GroupCreateMsg", RouteMeta.build(RouteType.ACTIVITY, GroupCreateMsgActivity.class, "/social/groupcreatemsg", "social", null, -1, Integer.MIN_VALUE));
    atlas.put("/social/GroupCreateName", RouteMeta.build(RouteType.ACTIVITY, GroupCreateNameActivity.class, "/social/groupcreatename", "social", new HashMap<String, Integer>() {{put("barID", 8); put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/social/GroupCreateType", RouteMeta.build(RouteType.ACTIVITY, GroupCreateTypeActivity.class, "/social/groupcreatetype", "social", new HashMap<String, Integer>() {{put("barID", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/social/GroupEdit", RouteMeta.build(RouteType.ACTIVITY, GroupEditActivity.class, "/social/groupedit", "social", new HashMap<String, Integer>() {{put("json", 8); }}, -1, Integer.MIN_VALUE));
    // The group id travels as "id" on these routes, whatever the field that receives it is called.
    atlas.put("/social/GroupMemberDynamic", RouteMeta.build(RouteType.ACTIVITY, MemberDynamicActivity.class, "/social/groupmemberdynamic", "social", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    // isManage is a boolean here and on GroupSetting; the id beside it is a String.
    atlas.put("/social/GroupMemberList", RouteMeta.build(RouteType.ACTIVITY, MemberListActivity.class, "/social/groupmemberlist", "social", new HashMap<String, Integer>() {{put("id", 8); put("isManage", 0); }}, -1, Integer.MIN_VALUE));
    // GroupNear and GroupSearch declare the same single extra, cityID, as a String.
    atlas.put("/social/GroupNear", RouteMeta.build(RouteType.ACTIVITY, GroupNearActivity.class, "/social/groupnear", "social", new HashMap<String, Integer>() {{put("cityID", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/social/GroupNotify", RouteMeta.build(RouteType.ACTIVITY, GroupNotifyActivity.class, "/social/groupnotify", "social", null, -1, Integer.MIN_VALUE));
    // GroupPage, like GroupTeamSetting and RefuseGroupApply, declares only the String id.
    atlas.put("/social/GroupPage", RouteMeta.build(RouteType.ACTIVITY, GroupPageActivity.class, "/social/grouppage", "social", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/social/GroupSearch", RouteMeta.build(RouteType.ACTIVITY, GroupSearchActivity.class, "/social/groupsearch", "social", new HashMap<String, Integer>() {{put("cityID", 8); }}, -1, Integer.MIN_VALUE));
    // GroupSetting declares five extras, the most of the group routes: four Strings (id, teamId,
    // imgUrl, name) and the isManage boolean.
    atlas.put("/social/GroupSetting", RouteMeta.build(RouteType.ACTIVITY, GroupSettingActivity.class, "/social/groupsetting", "social", new HashMap<String, Integer>() {{put("id", 8); put("teamId", 8); put("imgUrl", 8); put("name", 8); put("isManage", 0); }}, -1, Integer.MIN_VALUE));
    atlas.put("/social/GroupTeamSetting", RouteMeta.build(RouteType.ACTIVITY, GroupTeamSettingActivity.class, "/social/groupteamsetting", "social", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    // serveTimes is the only int extra here; isManagerEvaluate and isEvaluated are booleans.
    atlas.put("/social/ManagerEvaluate", RouteMeta.build(RouteType.ACTIVITY, EvaluateManagerActivity.class, "/social/managerevaluate", "social", new HashMap<String, Integer>() {{put("avatarUrl", 8); put("nick", 8); put("gender", 8); put("age", 8); put("constellation", 8); put("roleJson", 8); put("serveTimes", 3); put("id", 8); put("isManagerEvaluate", 0); put("isEvaluated", 0); }}, -1, Integer.MIN_VALUE));
    // index is an int (3); the fragment route that follows declares the same index extra.
    atlas.put("/social/ManagerManage", RouteMeta.build(RouteType.ACTIVITY, ManagerManageActivity.class, "/social/managermanage", "social", new HashMap<String, Integer>() {{put("index", 3); }}, -1, Integer.MIN_VALUE));
    // Fragment routes pass null for the extras map.
    atlas.put("/social/ManagerManageFrag", RouteMeta.build(RouteType.FRAGMENT, ManagerManageFragment.class, "/social/managermanagefrag", "social", new HashMap<String, Integer>() {{put("index", 3); }}, -1, Integer.MIN_VALUE));
    // topId is a String and position an int.
    atlas.put("/social/MomentDetail", RouteMeta.build(RouteType.ACTIVITY, MomentDetailActivity.class, "/social/momentdetail", "social", new HashMap<String, Integer>() {{put("topId", 8); put("position", 3); }}, -1, Integer.MIN_VALUE));
    // MomentList pairs the int type with a String uid.
    atlas.put("/social/MomentList", RouteMeta.build(RouteType.ACTIVITY, MomentListActivity.class, "/social/momentlist", "social", new HashMap<String, Integer>() {{put("type", 3); put("uid", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/social/MomentMessage", RouteMeta.build(RouteType.ACTIVITY, MomentMessageActivity.class, "/social/momentmessage", "social", new HashMap<String, Integer>() {{put("isShowOldMessage", 0); }}, -1, Integer.MIN_VALUE));
    // MsgCenter is the other fragment route, and it declares no extras.
    atlas.put("/social/MsgCenter", RouteMeta.build(RouteType.FRAGMENT, MsgCenterFragment.class, "/social/msgcenter", "social", null, -1, Integer.MIN_VALUE));
    atlas.put("/social/MyGroupList", RouteMeta.build(RouteType.ACTIVITY, MyGroupListActivity.class, "/social/mygrouplist", "social", null, -1, Integer.MIN_VALUE));
    // NameGroup declares one String, name.
    atlas.put("/social/NameGroup", RouteMeta.build(RouteType.ACTIVITY, NameGroupActivity.class, "/social/namegroup", "social", new HashMap<String, Integer>() {{put("name", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/social/NewFriend", RouteMeta.build(RouteType.ACTIVITY, NewFriendActivity.class, "/social/newfriend", "social", null, -1, Integer.MIN_VALUE));
    // PushMoment declares seven extras: the boolean isForward and six Strings, forwardIconUrl,
    // forwardText, forwardUser, circleID, path and type.
    atlas.put("/social/PushMoment", RouteMeta.build(RouteType.ACTIVITY, PushMomentActivity.class, "/social/pushmoment", "social", new HashMap<String, Integer>() {{put("isForward", 0); put("forwardIconUrl", 8); put("forwardText", 8); put("forwardUser", 8); put("circleID", 8); put("path", 8); put("type", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/social/RankList", RouteMeta.build(RouteType.ACTIVITY, RankListActivity.class, "/social/ranklist", "social", null, -1, Integer.MIN_VALUE));
    atlas.put("/social/Record", RouteMeta.build(RouteType.ACTIVITY, RecordActivity.class, "/social/record", "social", null, -1, Integer.MIN_VALUE));
    atlas.put("/social/RefuseGroupApply", RouteMeta.build(RouteType.ACTIVITY, RefuseGroupApplyActivity.class, "/social/refusegroupapply", "social", new HashMap<String, Integer>() {{put("id", 8); }}, -1, Integer.MIN_VALUE));
    // All four search filters, ageRange among them, are declared as Strings, so a range must be
    // sent as text.
    atlas.put("/social/SearchUser", RouteMeta.build(RouteType.ACTIVITY, SearchUserActivity.class, "/social/searchuser", "social", new HashMap<String, Integer>() {{put("searchText", 8); put("ageRange", 8); put("sexType", 8); put("roleType", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/social/SearchUserCondition", RouteMeta.build(RouteType.ACTIVITY, SearchUserConditionActivity.class, "/social/searchusercondition", "social", null, -1, Integer.MIN_VALUE));
  }
}
