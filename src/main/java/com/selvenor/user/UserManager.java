/*
 * Keeps the signed-in user's token and profile JSON, plus a visitor id list refreshed at most once
 * a day, in an ACache store. Login and role questions are answered by parsing the cached profile
 * again with Gson on each call. One lazily created instance is shared. Every profile change goes
 * through saveUser, which also calls each registered login listener. loginOut removes all four
 * cache keys and then calls each logout listener. Role checks scan the profile's role list for a
 * role type such as "LEASEE", "ADVISER", "PARTNER" or "CALLER", paired with an apply state of
 * "PENDING" or "SUCCESS".
 */
package com.selvenor.user;

import android.support.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.constant.AppConstants;
import com.selvenor.utils.ACache;
import com.selvenor.utils.InitUtil;
import com.selvenor.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("ALL")
public class UserManager {
    private static final String USER_VISITORS_DATE = "USER_VISITORS_DATE";
    private static final String USER_SIX_VISITORS = "USER_SIX_VISITORS";
    private static final String USER_CACHE_KEY = "USER_CACHE_KEY";
    private static final String USER_TOKEN_KEY = "USER_TOKEN_KEY";
    /**
     * ACache.get is called with InitUtil's context only once, when the singleton is first built,
     * so every later read and write goes to that one cache.
     */
    private ACache aCache = ACache.get(InitUtil.getContext());
    private Gson gson = new Gson();

    /**
     * Both listener lists stay null until the first add call, which is why saveUser and loginOut
     * check for null before looping.
     */
    private List<loginListener> loginListeners;
    private List<logoutListener> logoutListeners;

    /**
     * volatile makes sure a thread that sees a non-null instance also sees a fully constructed
     * object under double-checked locking.
     */
    private static volatile UserManager instance = null;

    /**
     * The outer check avoids taking the lock once the instance exists. The inner check stops two
     * threads that both passed the outer check from each creating an instance.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private UserManager() {
    }

    //用户 token 保存
    public void saveToken(String token) {
        // The token alone does not make the user logged in: isLogin also needs a non-blank profile
        // under USER_CACHE_KEY.
        aCache.put(USER_TOKEN_KEY, token);
    }

    //用户 数据 保存
    public void saveUser(String jsonBean) {
        // The whole profile is overwritten. Every updater in this class funnels through here, so a
        // point, cost or role-status change also fires every login listener, not just a real
        // sign-in.
        aCache.put(USER_CACHE_KEY, jsonBean);
        if (loginListeners != null) {
            for (loginListener loginListener : loginListeners) {
                loginListener.login();
            }
        }
    }

    //游客数据保存
    //缓存游客 visiter id List，每天只更新一次
    public void saveVisitors(String jsonBean) {
        // Only the day of year (1 to 366) is kept, not the year, and the comparison below uses
        // that number alone.
        int i = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        String dateVisitors = aCache.getAsString(USER_VISITORS_DATE);
        // An empty date means either the first save ever or a save after loginOut cleared the
        // date, so both the date and the list are written.
        if (StringUtils.isEmpty(dateVisitors)) {
            aCache.put(USER_VISITORS_DATE, String.valueOf(i));
            aCache.put(USER_SIX_VISITORS, jsonBean);
        } else {
            // The stored date is only ever written by this method with String.valueOf, so it
            // parses as an integer. For example, stored "45" with today 46 overwrites the list,
            // while today 45 leaves the old list and ignores jsonBean.
            Integer dateVint = Integer.valueOf(dateVisitors);
            if (dateVint.compareTo(i) != 0) {//不相等，说明是新的一天
                aCache.put(USER_VISITORS_DATE, String.valueOf(i));
                aCache.put(USER_SIX_VISITORS, jsonBean);
            }
        }
    }


    //获取缓存的游客ids
    public List<String> getVisitors() {
        String jsonBean = aCache.getAsString(USER_SIX_VISITORS);
        Type type = new TypeToken<List<String>>() {
        }.getType();
        // Gson returns null for a null JSON string, so this is null when no visitor list is
        // cached.
        return gson.fromJson(jsonBean, type);

    }

    /**
     * 更新积分
     */
    public void updatePoint(int point) {
        // getUser returns null when no profile is cached, and setPoint would then throw, so a
        // cached profile is a precondition here.
        UserBean userBean = getUser();
        userBean.setPoint(point);
        String s = new Gson().toJson(userBean);
        saveUser(s);
    }
    /**
     * 绑定微信昵称
     */
    public void updateBindWXNick(String nick) {
        UserBean userBean = getUser();
        // A fresh SocialBindingBean replaces the existing one, so it carries only the WeChat name
        // set below.
        UserBean.SocialBindingBean socialBean = new UserBean.SocialBindingBean();
        socialBean.setWechatName(nick);
        userBean.setSocialBinding(socialBean);
        String s = new Gson().toJson(userBean);
        saveUser(s);
    }

    //获取token
    public String getToken() {
        // Null or blank when the user is logged out, since loginOut removes this key.
        return aCache.getAsString(USER_TOKEN_KEY);
    }

    //获取用户data
    public UserBean getUser() {
        // Each call parses the cached JSON anew, so the returned object is a separate copy. Edits
        // to it persist only once it is serialized and passed to saveUser.
        String cacheUser = aCache.getAsString(USER_CACHE_KEY);

        Type type = new TypeToken<UserBean>() {
        }.getType();
        return gson.fromJson(cacheUser, type);

    }

    @Nullable
    public String getUid() {
        String uid;
        // The profile's id is used only when both token and profile are present; otherwise the
        // visitor uid constant is returned.
        if (isLogin()) {
            UserBean userBean = gson.fromJson(aCache.getAsString(USER_CACHE_KEY), new TypeToken<UserBean>() {
            }.getType());
            uid = userBean.getId();
        } else {
            uid = AppConstants.VISITOR_UID;
        }
        return uid;
    }


    //注销
    public void loginOut() {
        // In debug builds a stack trace is printed so the caller that triggered the logout shows
        // in the log, without throwing.
        if (AppConstants.isDebug) {
            new Exception("jdoe UserManager-loginOut").printStackTrace();
        }

        aCache.remove(USER_TOKEN_KEY);
        aCache.remove(USER_CACHE_KEY);
        // The visitor date is removed too, so the next saveVisitors call takes the empty-date
        // branch and stores its list.
        aCache.remove(USER_VISITORS_DATE);
        aCache.remove(USER_SIX_VISITORS);
        if (logoutListeners != null) {
            for (logoutListener logoutListener : logoutListeners) {
                logoutListener.logout();
            }
        }
    }

    //是否登录
    public boolean isLogin() {
        // Both the token and the profile string must pass StringUtils.isSpace as non-blank.
        return !StringUtils.isSpace(aCache.getAsString(USER_TOKEN_KEY)) && !StringUtils.isSpace(aCache.getAsString(USER_CACHE_KEY));
    }

    //检查是否登录，跳转到登录页面
    public boolean checkLogin() {
        boolean login = isLogin();
        if (!login) {
            // greenChannel makes ARouter skip its interceptors for this jump to the login page.
            // The method still returns false at once, without waiting for the login.
            ARouter.getInstance().build("/login/PhoneLogin").greenChannel().navigation();
        }
        return login;
    }

    /**
     * The callbacks take no arguments, so listeners read any new state back from this manager.
     */
    public interface loginListener {
        void login();
    }

    public interface logoutListener {
        void logout();
    }



    //是否是vip
    public boolean isVip() {

        // Any non-null vip object on the profile counts as VIP, whatever its contents.
        return getUser() != null
                && getUser().getVip() != null;
    }

    //房东相关------------------------------------------------------------------------------------------------------------
    //是否是房东
    public boolean isManager() {
        // The same guard appears in every role check: no profile, a null role list or an empty one
        // gives false, and the loop returns on the first role that matches.
        if (getUser() == null || getUser().getRoleList() == null || getUser().getRoleList().size() <= 0)
            return false;
        for (UserBean.RoleBean roleBean : getUser().getRoleList()) {
            if (StringUtils.equals(roleBean.getType(), "LEASEE")
                    && StringUtils.equals(roleBean.getApplyState(), "SUCCESS")) {//租赁人，且认证通过
                return true;
            }
        }
        return false;
    }


    //房东是否在申请中
    public boolean isManagerApplying() {
        if (getUser() == null || getUser().getRoleList() == null || getUser().getRoleList().size() <= 0)
            return false;
        for (UserBean.RoleBean roleBean : getUser().getRoleList()) {
            if (StringUtils.equals(roleBean.getType(), "LEASEE")
                    && StringUtils.equals(roleBean.getApplyState(), "PENDING")) {//租赁人，且审核中
                return true;
            }
        }
        return false;
    }

    //是否申请过房东
    public boolean isManagerApply() {
        if (getUser() == null || getUser().getRoleList() == null || getUser().getRoleList().size() <= 0)
            return false;
        for (UserBean.RoleBean roleBean : getUser().getRoleList()) {
            if (StringUtils.equals(roleBean.getType(), "LEASEE")
                    && (StringUtils.equals(roleBean.getApplyState(), "PENDING")//租赁人，且审核中或认证通过
                    || StringUtils.equals(roleBean.getApplyState(), "SUCCESS"))) {
                return true;
            }
        }
        return false;
    }

    //返回租赁人id
    public String getManagerID() {
        // Returns the role id of the first LEASEE role whatever its apply state, and "" when there
        // is no profile or no LEASEE role.
        if (getUser() == null || getUser().getRoleList() == null || getUser().getRoleList().size() <= 0)
            return "";
        for (UserBean.RoleBean roleBean : getUser().getRoleList()) {
            if (StringUtils.equals(roleBean.getType(), "LEASEE")) {//租赁人
                return roleBean.getRoleId();
            }
        }
        return "";
    }

    //返回房东是否在出租接单
    public boolean getManagerStatus() {
        if (getUser() == null || getUser().getRoleList() == null || getUser().getRoleList().size() <= 0)
            return false;
        for (UserBean.RoleBean roleBean : getUser().getRoleList()) {
            if (StringUtils.equals(roleBean.getType(), "LEASEE")) {//租赁人
                // Only the first LEASEE role decides the result, and any status other than "ON"
                // gives false.
                return StringUtils.equals(roleBean.getStatus(), "ON");
            }
        }
        return false;
    }

    //设置是否接单
    public void setManagerStatus(boolean managerStatus) {
        // The status is set on the parsed copy, and that copy is then saved.
        UserBean userBean = getUser();
        if (userBean == null || userBean.getRoleList() == null || userBean.getRoleList().size() <= 0)
            return;
        List<UserBean.RoleBean> roleList = userBean.getRoleList();
        for (UserBean.RoleBean roleBean : roleList) {
            if (StringUtils.equals(roleBean.getType(), "LEASEE")) {//租赁人
                roleBean.setStatus(managerStatus ? "ON" : "OFF");
                String s = new Gson().toJson(userBean);
                // The save sits inside the loop, so each LEASEE role causes one save and one round
                // of login-listener calls. With a single LEASEE role, that means exactly one of
                // each.
                saveUser(s);
            }
        }

    }

    //顾问合伙人------------------------------------------------------------------------------------------------------------
    //是否是顾问合伙人
    public boolean isRole() {
        // True when either an approved adviser role or an approved partner role exists. Pending
        // applications do not count.
        return isAdviser() || isPartner();
    }

    //返回顾问合伙人的岗位
    public String getRoleStation() {
        if (getUser() == null || getUser().getRoleList() == null || getUser().getRoleList().size() <= 0) return "";
        for (UserBean.RoleBean roleBean : getUser().getRoleList()) {
            // The first ADVISER or PARTNER role supplies the station name whatever its apply
            // state, so a pending role can supply it too.
            if (StringUtils.equals(roleBean.getType(), "ADVISER") || StringUtils.equals(roleBean.getType(), "PARTNER")) {
                return roleBean.getStationName();
            }
        }
        return "";
    }

    //是否是顾问
    public boolean isAdviser() {
        if (getUser() == null || getUser().getRoleList() == null || getUser().getRoleList().size() <= 0)
            return false;
        for (UserBean.RoleBean roleBean : getUser().getRoleList()) {
            if (StringUtils.equals(roleBean.getType(), "ADVISER")
                    && StringUtils.equals(roleBean.getApplyState(), "SUCCESS")) {//顾问，且认证通过
                return true;
            }
        }
        return false;
    }

    //是否申请过顾问
    public boolean isAdviserApply() {
        if (getUser() == null || getUser().getRoleList() == null || getUser().getRoleList().size() <= 0)
            return false;
        for (UserBean.RoleBean roleBean : getUser().getRoleList()) {
            // Counts an application as made only in the PENDING or SUCCESS state, so an ADVISER
            // role in any other state gives false.
            if (StringUtils.equals(roleBean.getType(), "ADVISER")
                    && (StringUtils.equals(roleBean.getApplyState(), "PENDING")//顾问，且审核中或认证通过
                    || StringUtils.equals(roleBean.getApplyState(), "SUCCESS"))) {
                return true;
            }
        }
        return false;
    }

    //是否是合伙人
    public boolean isPartner() {
        if (getUser() == null || getUser().getRoleList() == null || getUser().getRoleList().size() <= 0)
            return false;
        for (UserBean.RoleBean roleBean : getUser().getRoleList()) {
            if (StringUtils.equals(roleBean.getType(), "PARTNER")
                    && StringUtils.equals(roleBean.getApplyState(), "SUCCESS")) {//合伙人，且认证通过
                return true;
            }
        }
        return false;
    }

    //是否申请过合伙人
    public boolean isPartnerApply() {
        if (getUser() == null || getUser().getRoleList() == null || getUser().getRoleList().size() <= 0)
            return false;
        for (UserBean.RoleBean roleBean : getUser().getRoleList()) {
            if (StringUtils.equals(roleBean.getType(), "PARTNER")
                    && (StringUtils.equals(roleBean.getApplyState(), "PENDING")//合伙人，且审核中或认证通过
                    || StringUtils.equals(roleBean.getApplyState(), "SUCCESS"))) {
                return true;
            }
        }
        return false;
    }

    //声音视频------------------------------------------------------------------------------------------------------------
    //是否是主播
    public boolean isCaller() {
        if (getUser() == null || getUser().getRoleList() == null || getUser().getRoleList().size() <= 0)
            return false;
        for (UserBean.RoleBean roleBean : getUser().getRoleList()) {
            // Only an approved CALLER role counts. A pending one is reported separately by
            // isCallerPending.
            if (StringUtils.equals(roleBean.getType(), "CALLER")
                    && StringUtils.equals(roleBean.getApplyState(), "SUCCESS")) {//声音视频主播，且认证通过
                return true;
            }
        }
        return false;
    }


    //是否是申请中
    public boolean isCallerPending() {
        if (getUser() == null || getUser().getRoleList() == null || getUser().getRoleList().size() <= 0)
            return false;
        for (UserBean.RoleBean roleBean : getUser().getRoleList()) {
            if (StringUtils.equals(roleBean.getType(), "CALLER")
                    && StringUtils.equals(roleBean.getApplyState(), "PENDING")) {//声音视频主播，且认证PENDING
                return true;
            }
        }
        return false;
    }

    //获取语音收费
    public int getAudioCost() {
        // Gives 0 when no profile is cached, the same default used by getVideoCost and
        // getCallerOpenStatus.
        return getUser() != null ? getUser().getVoiceCost() : 0;
    }

    //设置语音分钟收费
    public void setAudioCost(int audioCost) {
        // The null check keeps the setter below from dereferencing a missing profile. Without a
        // cached profile nothing is saved and no listener is called.
        if (getUser() == null) return;
        UserBean data = UserManager.getInstance().getUser();
        data.setVoiceCost(audioCost);
        String jsonString = new Gson().toJson(data);
        UserManager.getInstance().saveUser(jsonString);
    }

    //获取视频收费
    public int getVideoCost() {
        return getUser() != null ? getUser().getVideoCost() : 0;
    }

    //设置视频分钟收费
    public void setVideoCost(int videoCost) {
        if (getUser() == null) return;
        UserBean data = UserManager.getInstance().getUser();
        data.setVideoCost(videoCost);
        String jsonString = new Gson().toJson(data);
        UserManager.getInstance().saveUser(jsonString);
    }

    //获取通话开启状态
    public int getCallerOpenStatus() {
        return getUser() != null ? getUser().getCalltatus() : 0;
    }

    //设置通话开启状态
    public void setCallerOpenStatus(int audioOpen) {
        if (getUser() == null) return;
        UserBean data = UserManager.getInstance().getUser();
        data.setCalltatus(audioOpen);
        String jsonString = new Gson().toJson(data);
        UserManager.getInstance().saveUser(jsonString);
    }

    public void addLoginListener(loginListener loginListener) {
        if (loginListeners == null) {
            loginListeners = new ArrayList<>();
        }
        // Duplicates are not filtered, so a listener added twice is called twice on each saveUser.
        loginListeners.add(loginListener);
    }

    public void addLogoutListener(logoutListener logoutListener) {
        if (logoutListeners == null) {
            logoutListeners = new ArrayList<>();
        }
        // Logout listeners run after the cache keys are removed, so isLogin already returns false
        // inside them.
        logoutListeners.add(logoutListener);
    }
}
