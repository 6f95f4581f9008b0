/*
 * Registers the screens of the "user" route group into a map the caller supplies. Each entry maps
 * a mixed-case path key to a RouteMeta, which records whether the target is an activity or a
 * fragment, the target class, a lowercase copy of the path, the group name "user", an optional map
 * from parameter names to integer codes, and two trailing ints. loadInto does all the work. It
 * keeps no state and returns nothing, so its only effect is the puts on atlas, which the router
 * then searches by key to resolve a navigation path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.prirolio.user.IntroduceActivity;
import com.prirolio.user.center.UserCenterFragment;
import com.prirolio.user.demand.detail.DemandDetailActivity;
import com.prirolio.user.demand.manage.DemandManageFragment;
import com.prirolio.user.edit.EditMessageActivity;
import com.prirolio.user.edit.EditProfileActivity;
import com.prirolio.user.edit.SpecialEditActivity;
import com.prirolio.user.edit.SpecialEditProfileActivity;
import com.prirolio.user.edit.SpecialEditSignatureActivity;
import com.prirolio.user.follow.list.FollowListActivity;
import com.prirolio.user.follow.onekey.OneKeyFollowActivity;
import com.prirolio.user.friend.MyFriendActivity;
import com.prirolio.user.gift.GiftDetailActivity;
import com.prirolio.user.gift.GiftListActivity;
import com.prirolio.user.information.InformationActivity;
import com.prirolio.user.information.ManagerDetailActivity;
import com.prirolio.user.information.UserReportActivity;
import com.prirolio.user.login.BindPhoneActivity;
import com.prirolio.user.login.LoginActivity;
import com.prirolio.user.manage.RoleSelectActivity;
import com.prirolio.user.manage.consultant.ConsultantManageActivity;
import com.prirolio.user.manage.consultant.detail.CustomDetailActivity;
import com.prirolio.user.manage.manager.EvaluationListActivity;
import com.prirolio.user.manage.manager.ManagerManageActivity;
import com.prirolio.user.manage.service.ServiceManageActivity;
import com.prirolio.user.notify.NotifyCenterActivity;
import com.prirolio.user.notify.NotifyListActivity;
import com.prirolio.user.order.center.OrderBarFragment;
import com.prirolio.user.order.center.OrderCenterActivity;
import com.prirolio.user.point.PointCashActivity;
import com.prirolio.user.point.PointCenterActivity;
import com.prirolio.user.registration.RegistrationActivity;
import com.prirolio.user.registration.ReviewRegistrationActivity;
import com.prirolio.user.registration.bar.BarRegistrationActivity;
import com.prirolio.user.registration.bar.RegistrationMessageActivity;
import com.prirolio.user.registration.bar.RegistrationProgressActivity;
import com.prirolio.user.registration.consultant.ConsultantRegistrationActivity;
import com.prirolio.user.registration.face.FaceRegistrationActivity;
import com.prirolio.user.registration.face.FaceRegistrationApplyActivity;
import com.prirolio.user.registration.face.FaceRegistrationExampleActivity;
import com.prirolio.user.registration.face.FaceUploadCoverActivity;
import com.prirolio.user.registration.manager.BaseMessageActivity;
import com.prirolio.user.registration.manager.RentAgreementActivity;
import com.prirolio.user.registration.manager.RentApplyActivity;
import com.prirolio.user.registration.manager.RentApplySuccessActivity;
import com.prirolio.user.registration.manager.RentIdentityActivity;
import com.prirolio.user.registration.manager.RentShareActivity;
import com.prirolio.user.registration.service.PostIdentityActivity;
import com.prirolio.user.registration.service.ServiceAgreementActivity;
import com.prirolio.user.reward.InviteRewardActivity;
import com.prirolio.user.reward.RewardRuleActivity;
import com.prirolio.user.setting.AboutActivity;
import com.prirolio.user.setting.AccountSettingActivity;
import com.prirolio.user.setting.BlackListActivity;
import com.prirolio.user.setting.FirmIntroduceActivity;
import com.prirolio.user.setting.InviteCodeActivity;
import com.prirolio.user.setting.SettingActivity;
import com.prirolio.user.setting.fee.FeeListActivity;
import com.prirolio.user.setting.fee.FeeSettingActivity;
import com.prirolio.user.store.ImageStoreActivity;
import com.prirolio.user.store.StorePayActivity;
import com.prirolio.user.store.VideoStoreActivity;
import com.prirolio.user.vip.PresentedVipActivity;
import com.prirolio.user.vip.VipCenterActivity;
import com.prirolio.user.visitor.VisitorListActivity;
import com.prirolio.user.wallet.WalletActivity;
import com.prirolio.user.wallet.aliAccount.AddAliAccountActivity;
import com.prirolio.user.wallet.aliAccount.AliAccountListActivity;
import com.prirolio.user.wallet.bank.AddBankCardActivity;
import com.prirolio.user.wallet.bank.BankListActivity;
import com.prirolio.user.wallet.bank.WriteBankMsgActivity;
import com.prirolio.user.wallet.detail.WalletDetailActivity;
import com.prirolio.user.wallet.recharge.RechargeActivity;
import com.prirolio.user.wallet.withdraw.WithdrawActivity;
import com.prirolio.user.wallet.withdraw.WithdrawProgressActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements ARouter's IRouteGroup. The class declares no fields, so repeated calls to loadInto
 * write entries with the same content, and each put replaces the earlier value for that key with a
 * fresh RouteMeta.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  /**
   * Performs 77 puts, each with a different key, so no entry overwrites another within one call.
   * Entries already in atlas under other keys are left alone. atlas must be non-null: a null map
   * fails with NullPointerException on the first put. A map whose put is unsupported throws
   * UnsupportedOperationException before any entry is stored.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key "/user/About" keeps its capitals, but the path stored inside RouteMeta is all
    // lowercase ("/user/about"), as in every entry below. A null parameter map means the route
    // declares no parameters. All 77 entries pass -1 and -2147483648 (Integer.MIN_VALUE) as the
    // last two arguments, so no route differs in them.
    atlas.put("/user/About", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/user/about", "user", null, -1, -2147483648));
    atlas.put("/user/AccountSetting", RouteMeta.build(RouteType.ACTIVITY, AccountSettingActivity.class, "/user/accountsetting", "user", null, -1, -2147483648));
    // The double-brace map is an anonymous HashMap subclass filled by its instance initializer,
    // and a new one is built on every call. HashMap does not keep insertion order, so writing
    // "name", "id", "account" in that order carries no meaning. Each of the three names gets code
    // 8.
    atlas.put("/user/AddAliAccount", RouteMeta.build(RouteType.ACTIVITY, AddAliAccountActivity.class, "/user/addaliaccount", "user", new HashMap<String, Integer>() {{put("name", 8); put("id", 8); put("account", 8); }}, -1, -2147483648));
    atlas.put("/user/AddBankCard", RouteMeta.build(RouteType.ACTIVITY, AddBankCardActivity.class, "/user/addbankcard", "user", new HashMap<String, Integer>() {{put("bankCardNo", 8); put("idCard", 8); put("name", 8); put("bankName", 8); put("bankLogo", 8); }}, -1, -2147483648));
    atlas.put("/user/AliAccountList", RouteMeta.build(RouteType.ACTIVITY, AliAccountListActivity.class, "/user/aliaccountlist", "user", new HashMap<String, Integer>() {{put("coin", 8); }}, -1, -2147483648));
    // Codes are per parameter name. Here "isChoose" carries 0 while "coin" carries 8. A name keeps
    // the same code across routes: "coin" is 8 both here and in AliAccountList, and "index" is 3
    // in both ManagerManage and StorePay.
    atlas.put("/user/BankList", RouteMeta.build(RouteType.ACTIVITY, BankListActivity.class, "/user/banklist", "user", new HashMap<String, Integer>() {{put("isChoose", 0); put("coin", 8); }}, -1, -2147483648));
    atlas.put("/user/BarRegistration", RouteMeta.build(RouteType.ACTIVITY, BarRegistrationActivity.class, "/user/barregistration", "user", new HashMap<String, Integer>() {{put("fromRegistrationProgress", 0); }}, -1, -2147483648));
    // The key "BarRegistrationProgress" resolves to the RegistrationProgressActivity imported from
    // the registration.bar package. A different class with the same simple name serves
    // "/user/RegistrationProgress" further down. "progressBean" is the only parameter in the group
    // with code 10.
    atlas.put("/user/BarRegistrationProgress", RouteMeta.build(RouteType.ACTIVITY, RegistrationProgressActivity.class, "/user/barregistrationprogress", "user", new HashMap<String, Integer>() {{put("progressBean", 10); }}, -1, -2147483648));
    atlas.put("/user/BindPhone", RouteMeta.build(RouteType.ACTIVITY, BindPhoneActivity.class, "/user/bindphone", "user", null, -1, -2147483648));
    atlas.put("/user/BlackList", RouteMeta.build(RouteType.ACTIVITY, BlackListActivity.class, "/user/blacklist", "user", null, -1, -2147483648));
    atlas.put("/user/ConsultantManage", RouteMeta.build(RouteType.ACTIVITY, ConsultantManageActivity.class, "/user/consultantmanage", "user", null, -1, -2147483648));
    atlas.put("/user/ConsultantRegistration", RouteMeta.build(RouteType.ACTIVITY, ConsultantRegistrationActivity.class, "/user/consultantregistration", "user", new HashMap<String, Integer>() {{put("isServiceType", 0); }}, -1, -2147483648));
    atlas.put("/user/CustomDetail", RouteMeta.build(RouteType.ACTIVITY, CustomDetailActivity.class, "/user/customdetail", "user", new HashMap<String, Integer>() {{put("reserveId", 8); }}, -1, -2147483648));
    atlas.put("/user/DemandDetail", RouteMeta.build(RouteType.ACTIVITY, DemandDetailActivity.class, "/user/demanddetail", "user", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    // The first of three FRAGMENT routes; the other two are OrderCenterFrag and UserCenter. Every
    // remaining entry is an ACTIVITY, so navigating here yields a fragment type rather than an
    // activity.
    atlas.put("/user/DemandManageFrag", RouteMeta.build(RouteType.FRAGMENT, DemandManageFragment.class, "/user/demandmanagefrag", "user", null, -1, -2147483648));
    atlas.put("/user/EditMessage", RouteMeta.build(RouteType.ACTIVITY, EditMessageActivity.class, "/user/editmessage", "user", null, -1, -2147483648));
    atlas.put("/user/EditProfile", RouteMeta.build(RouteType.ACTIVITY, EditProfileActivity.class, "/user/editprofile", "user", new HashMap<String, Integer>() {{put("birthday", 8); put("gender", 8); put("nickName", 8); }}, -1, -2147483648));
    // The key names an evaluation "manage" screen, but the target is EvaluationListActivity. The
    // lowercase path copies the key, not the class name, so searching by class name will not find
    // this route.
    atlas.put("/user/EvaluationManage", RouteMeta.build(RouteType.ACTIVITY, EvaluationListActivity.class, "/user/evaluationmanage", "user", new HashMap<String, Integer>() {{put("id", 8); }}, -1, -2147483648));
    atlas.put("/user/FaceRegistration", RouteMeta.build(RouteType.ACTIVITY, FaceRegistrationActivity.class, "/user/faceregistration", "user", null, -1, -2147483648));
    atlas.put("/user/FaceRegistrationApply", RouteMeta.build(RouteType.ACTIVITY, FaceRegistrationApplyActivity.class, "/user/faceregistrationapply", "user", new HashMap<String, Integer>() {{put("path", 8); }}, -1, -2147483648));
    atlas.put("/user/FaceRegistrationExample", RouteMeta.build(RouteType.ACTIVITY, FaceRegistrationExampleActivity.class, "/user/faceregistrationexample", "user", null, -1, -2147483648));
    atlas.put("/user/FaceUploadCover", RouteMeta.build(RouteType.ACTIVITY, FaceUploadCoverActivity.class, "/user/faceuploadcover", "user", new HashMap<String, Integer>() {{put("code", 8); put("avatarUrl", 8); }}, -1, -2147483648));
    // The two parameters carry different codes: "cost" has 3 and "type" has 8. "type" has code 8
    // wherever it appears (FollowList, MyFriend, NotifyList, RegistrationProgress).
    atlas.put("/user/FeeList", RouteMeta.build(RouteType.ACTIVITY, FeeListActivity.class, "/user/feelist", "user", new HashMap<String, Integer>() {{put("cost", 3); put("type", 8); }}, -1, -2147483648));
    atlas.put("/user/FeeSetting", RouteMeta.build(RouteType.ACTIVITY, FeeSettingActivity.class, "/user/feesetting", "user", null, -1, -2147483648));
    atlas.put("/user/FirmIntroduce", RouteMeta.build(RouteType.ACTIVITY, FirmIntroduceActivity.class, "/user/firmintroduce", "user", null, -1, -2147483648));
    atlas.put("/user/FollowList", RouteMeta.build(RouteType.ACTIVITY, FollowListActivity.class, "/user/followlist", "user", new HashMap<String, Integer>() {{put("type", 8); }}, -1, -2147483648));
    atlas.put("/user/GiftDetail", RouteMeta.build(RouteType.ACTIVITY, GiftDetailActivity.class, "/user/giftdetail", "user", new HashMap<String, Integer>() {{put("uid", 8); }}, -1, -2147483648));
    atlas.put("/user/GiftList", RouteMeta.build(RouteType.ACTIVITY, GiftListActivity.class, "/user/giftlist", "user", new HashMap<String, Integer>() {{put("uid", 8); }}, -1, -2147483648));
    atlas.put("/user/ImageStore", RouteMeta.build(RouteType.ACTIVITY, ImageStoreActivity.class, "/user/imagestore", "user", new HashMap<String, Integer>() {{put("uid", 8); }}, -1, -2147483648));
    atlas.put("/user/Introduce", RouteMeta.build(RouteType.ACTIVITY, IntroduceActivity.class, "/user/introduce", "user", new HashMap<String, Integer>() {{put("price", 8); put("orderNum", 8); put("url", 8); }}, -1, -2147483648));
    atlas.put("/user/InviteCode", RouteMeta.build(RouteType.ACTIVITY, InviteCodeActivity.class, "/user/invitecode", "user", null, -1, -2147483648));
    atlas.put("/user/InviteReward", RouteMeta.build(RouteType.ACTIVITY, InviteRewardActivity.class, "/user/invitereward", "user", null, -1, -2147483648));
    // The parameter named "path" is unrelated to the route's own path argument "/user/login". It
    // is just a parameter key, also used by FaceRegistrationApply with the same code 8.
    atlas.put("/user/Login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/login", "user", new HashMap<String, Integer>() {{put("path", 8); }}, -1, -2147483648));
    atlas.put("/user/ManagerBaseMsg", RouteMeta.build(RouteType.ACTIVITY, BaseMessageActivity.class, "/user/managerbasemsg", "user", new HashMap<String, Integer>() {{put("price", 8); put("skill", 8); put("timeType", 8); }}, -1, -2147483648));
    // Has five parameters. "scoreTotal" is coded 3 while the related "pricePerHour" is coded 8, so
    // the two are registered with different codes even though both describe the manager.
    atlas.put("/user/ManagerDetail", RouteMeta.build(RouteType.ACTIVITY, ManagerDetailActivity.class, "/user/managerdetail", "user", new HashMap<String, Integer>() {{put("uid", 8); put("scoreTotal", 3); put("pricePerHour", 8); put("orderNum", 8); put("url", 8); }}, -1, -2147483648));
    atlas.put("/user/ManagerManage", RouteMeta.build(RouteType.ACTIVITY, ManagerManageActivity.class, "/user/managermanage", "user", new HashMap<String, Integer>() {{put("index", 3); }}, -1, -2147483648));
    atlas.put("/user/MyFriend", RouteMeta.build(RouteType.ACTIVITY, MyFriendActivity.class, "/user/myfriend", "user", new HashMap<String, Integer>() {{put("type", 8); }}, -1, -2147483648));
    // The key "MySetting" targets SettingActivity, and "MyWallet" on the next line targets
    // WalletActivity. Here the "My" prefix exists only in the key and the lowercase path.
    atlas.put("/user/MySetting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user/mysetting", "user", null, -1, -2147483648));
    atlas.put("/user/MyWallet", RouteMeta.build(RouteType.ACTIVITY, WalletActivity.class, "/user/mywallet", "user", null, -1, -2147483648));
    atlas.put("/user/NotifyCenter", RouteMeta.build(RouteType.ACTIVITY, NotifyCenterActivity.class, "/user/notifycenter", "user", new HashMap<String, Integer>() {{put("unread", 8); }}, -1, -2147483648));
    atlas.put("/user/NotifyList", RouteMeta.build(RouteType.ACTIVITY, NotifyListActivity.class, "/user/notifylist", "user", new HashMap<String, Integer>() {{put("type", 8); }}, -1, -2147483648));
    atlas.put("/user/OneKeyFollow", RouteMeta.build(RouteType.ACTIVITY, OneKeyFollowActivity.class, "/user/onekeyfollow", "user", null, -1, -2147483648));
    atlas.put("/user/OrderCenter", RouteMeta.build(RouteType.ACTIVITY, OrderCenterActivity.class, "/user/ordercenter", "user", null, -1, -2147483648));
    // "OrderCenterFrag" and "OrderCenter" differ only by the suffix, so both entries are kept.
    // This one is a FRAGMENT backed by OrderBarFragment, whose class name shares neither word with
    // the key.
    atlas.put("/user/OrderCenterFrag", RouteMeta.build(RouteType.FRAGMENT, OrderBarFragment.class, "/user/ordercenterfrag", "user", null, -1, -2147483648));
    atlas.put("/user/PointCash", RouteMeta.build(RouteType.ACTIVITY, PointCashActivity.class, "/user/pointcash", "user", null, -1, -2147483648));
    atlas.put("/user/PointCenter", RouteMeta.build(RouteType.ACTIVITY, PointCenterActivity.class, "/user/pointcenter", "user", null, -1, -2147483648));
    atlas.put("/user/PostIdentity", RouteMeta.build(RouteType.ACTIVITY, PostIdentityActivity.class, "/user/postidentity", "user", new HashMap<String, Integer>() {{put("phone", 8); put("name", 8); }}, -1, -2147483648));
    atlas.put("/user/PresentedVip", RouteMeta.build(RouteType.ACTIVITY, PresentedVipActivity.class, "/user/presentedvip", "user", null, -1, -2147483648));
    atlas.put("/user/Recharge", RouteMeta.build(RouteType.ACTIVITY, RechargeActivity.class, "/user/recharge", "user", null, -1, -2147483648));
    atlas.put("/user/Registration", RouteMeta.build(RouteType.ACTIVITY, RegistrationActivity.class, "/user/registration", "user", null, -1, -2147483648));
    // All six parameters carry code 8. "frontPath" and "reversePath" recur under the same names in
    // RentAgreement and ServiceAgreement.
    atlas.put("/user/RegistrationMessage", RouteMeta.build(RouteType.ACTIVITY, RegistrationMessageActivity.class, "/user/registrationmessage", "user", new HashMap<String, Integer>() {{put("frontPath", 8); put("contactName", 8); put("reversePath", 8); put("contactPhone", 8); put("stationID", 8); put("contactWX", 8); }}, -1, -2147483648));
    // The target class is written fully qualified from registration.progress. Importing it
    // alongside the registration.bar class of the same simple name would be a compile error, and a
    // plain "RegistrationProgressActivity" here would resolve to the bar version used by
    // "/user/BarRegistrationProgress".
    atlas.put("/user/RegistrationProgress", RouteMeta.build(RouteType.ACTIVITY, com.prirolio.user.registration.progress.RegistrationProgressActivity.class, "/user/registrationprogress", "user", new HashMap<String, Integer>() {{put("type", 8); }}, -1, -2147483648));
    // This route has the largest parameter set in the group, eight names, all coded 8. It repeats
    // "price", "skill" and "timeType" from ManagerBaseMsg, RentApplySuccess and RentIdentity, and
    // "phone" and "name" from RentIdentity.
    atlas.put("/user/RentAgreement", RouteMeta.build(RouteType.ACTIVITY, RentAgreementActivity.class, "/user/rentagreement", "user", new HashMap<String, Integer>() {{put("coverPath", 8); put("frontPath", 8); put("phone", 8); put("price", 8); put("skill", 8); put("name", 8); put("timeType", 8); put("reversePath", 8); }}, -1, -2147483648));
    atlas.put("/user/RentApply", RouteMeta.build(RouteType.ACTIVITY, RentApplyActivity.class, "/user/rentapply", "user", null, -1, -2147483648));
    atlas.put("/user/RentApplySuccess", RouteMeta.build(RouteType.ACTIVITY, RentApplySuccessActivity.class, "/user/rentapplysuccess", "user", new HashMap<String, Integer>() {{put("price", 8); put("skill", 8); put("timeType", 8); }}, -1, -2147483648));
    atlas.put("/user/RentIdentity", RouteMeta.build(RouteType.ACTIVITY, RentIdentityActivity.class, "/user/rentidentity", "user", new HashMap<String, Integer>() {{put("phone", 8); put("price", 8); put("skill", 8); put("name", 8); put("timeType", 8); }}, -1, -2147483648));
    // "ShareType" is written with a capital S, unlike every other parameter name, and is coded 3.
    // The map stores it exactly as written, distinct from any lowercase form.
    atlas.put("/user/RentShare", RouteMeta.build(RouteType.ACTIVITY, RentShareActivity.class, "/user/rentshare", "user", new HashMap<String, Integer>() {{put("skill", 8); put("timeType", 8); put("ShareType", 3); }}, -1, -2147483648));
    atlas.put("/user/ReviewRegistration", RouteMeta.build(RouteType.ACTIVITY, ReviewRegistrationActivity.class, "/user/reviewregistration", "user", null, -1, -2147483648));
    atlas.put("/user/RewardRule", RouteMeta.build(RouteType.ACTIVITY, RewardRuleActivity.class, "/user/rewardrule", "user", null, -1, -2147483648));
    atlas.put("/user/RoleSelect", RouteMeta.build(RouteType.ACTIVITY, RoleSelectActivity.class, "/user/roleselect", "user", null, -1, -2147483648));
    atlas.put("/user/ServiceAgreement", RouteMeta.build(RouteType.ACTIVITY, ServiceAgreementActivity.class, "/user/serviceagreement", "user", new HashMap<String, Integer>() {{put("photo2Path", 8); put("photo1Path", 8); put("photo3Path", 8); put("frontPath", 8); put("phone", 8); put("name", 8); put("reversePath", 8); }}, -1, -2147483648));
    atlas.put("/user/ServiceManage", RouteMeta.build(RouteType.ACTIVITY, ServiceManageActivity.class, "/user/servicemanage", "user", null, -1, -2147483648));
    // Like RegistrationProgress, this entry names its class fully qualified, here
    // BaseMessageActivity from registration.service. The simple name BaseMessageActivity is
    // already imported from registration.manager and used by "/user/ManagerBaseMsg". The key
    // ServiceRegistration shares no word with the class name.
    atlas.put("/user/ServiceRegistration", RouteMeta.build(RouteType.ACTIVITY, com.prirolio.user.registration.service.BaseMessageActivity.class, "/user/serviceregistration", "user", null, -1, -2147483648));
    atlas.put("/user/SpecialEdit", RouteMeta.build(RouteType.ACTIVITY, SpecialEditActivity.class, "/user/specialedit", "user", null, -1, -2147483648));
    atlas.put("/user/SpecialEditProfile", RouteMeta.build(RouteType.ACTIVITY, SpecialEditProfileActivity.class, "/user/specialeditprofile", "user", new HashMap<String, Integer>() {{put("birthday", 8); put("gender", 8); put("nickName", 8); put("avatar", 8); }}, -1, -2147483648));
    atlas.put("/user/SpecialEditSignature", RouteMeta.build(RouteType.ACTIVITY, SpecialEditSignatureActivity.class, "/user/specialeditsignature", "user", new HashMap<String, Integer>() {{put("signature", 8); }}, -1, -2147483648));
    // Mixes codes within one route: "uid" and "list" are coded 8, while "index" is coded 3, the
    // same code "index" has in ManagerManage.
    atlas.put("/user/StorePay", RouteMeta.build(RouteType.ACTIVITY, StorePayActivity.class, "/user/storepay", "user", new HashMap<String, Integer>() {{put("uid", 8); put("index", 3); put("list", 8); }}, -1, -2147483648));
    // The third FRAGMENT route. Unlike DemandManageFrag and OrderCenterFrag, its key has no "Frag"
    // suffix, so the key alone does not show it is a fragment.
    atlas.put("/user/UserCenter", RouteMeta.build(RouteType.FRAGMENT, UserCenterFragment.class, "/user/usercenter", "user", null, -1, -2147483648));
    atlas.put("/user/UserInformation", RouteMeta.build(RouteType.ACTIVITY, InformationActivity.class, "/user/userinformation", "user", new HashMap<String, Integer>() {{put("uid", 8); }}, -1, -2147483648));
    atlas.put("/user/UserReport", RouteMeta.build(RouteType.ACTIVITY, UserReportActivity.class, "/user/userreport", "user", new HashMap<String, Integer>() {{put("uid", 8); }}, -1, -2147483648));
    atlas.put("/user/VideoStore", RouteMeta.build(RouteType.ACTIVITY, VideoStoreActivity.class, "/user/videostore", "user", new HashMap<String, Integer>() {{put("uid", 8); }}, -1, -2147483648));
    // Shares "nickName" and "avatar" with SpecialEditProfile, all coded 8. "uid" is coded 8 here
    // and in every other route that declares it.
    atlas.put("/user/VipCenter", RouteMeta.build(RouteType.ACTIVITY, VipCenterActivity.class, "/user/vipcenter", "user", new HashMap<String, Integer>() {{put("uid", 8); put("nickName", 8); put("avatar", 8); }}, -1, -2147483648));
    atlas.put("/user/VisitorList", RouteMeta.build(RouteType.ACTIVITY, VisitorListActivity.class, "/user/visitorlist", "user", new HashMap<String, Integer>() {{put("uid", 8); }}, -1, -2147483648));
    atlas.put("/user/WalletDetail", RouteMeta.build(RouteType.ACTIVITY, WalletDetailActivity.class, "/user/walletdetail", "user", null, -1, -2147483648));
    // The key is "WithDraw" with a capital D, while the stored path is "/user/withdraw". Map
    // lookup by String key is case-sensitive, so "/user/Withdraw" would not match. The key is also
    // distinct from "WithdrawProgress" on the next line.
    atlas.put("/user/WithDraw", RouteMeta.build(RouteType.ACTIVITY, WithdrawActivity.class, "/user/withdraw", "user", null, -1, -2147483648));
    // "isShowConfirm" is coded 0, the same code as the other "is" parameters "isChoose" and
    // "isServiceType", and the same as "fromRegistrationProgress". "balanceId" is coded 8.
    atlas.put("/user/WithdrawProgress", RouteMeta.build(RouteType.ACTIVITY, WithdrawProgressActivity.class, "/user/withdrawprogress", "user", new HashMap<String, Integer>() {{put("isShowConfirm", 0); put("balanceId", 8); }}, -1, -2147483648));
    // The entries are written in ascending key order by character code; for example "WithDraw"
    // sorts before "WithdrawProgress" because 'D' is below 'd'. Position has no effect on lookups.
    // This route declares no parameters, although AddBankCard takes five bank-card fields.
    atlas.put("/user/WriteBankMsg", RouteMeta.build(RouteType.ACTIVITY, WriteBankMsgActivity.class, "/user/writebankmsg", "user", null, -1, -2147483648));
  }
}
