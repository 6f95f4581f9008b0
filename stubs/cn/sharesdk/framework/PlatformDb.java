/*
 * Stand-in for ShareSDK (not served here): the signed-in user of a platform. No sign-in service
 * is rebuilt, so no sign-in completes and it holds no user (every value null).
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userGender;
    private String userIcon;

    PlatformDb() {
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
