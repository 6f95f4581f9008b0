/*
 * Stand-in for the NetEase IM UI kit (not served here): the text of a team notification message
 * (who, by the name the user info gives, and the notice).
 */
package com.netease.nim.uikit.session.helper;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class TeamNotificationHelper {

    public static String getTeamNotificationText(String tid, String fromAccount, NotificationAttachment attachment) {
        if (attachment == null) {
            return "";
        }
        UserInfoProvider.UserInfo user = fromAccount == null ? null : NimUIKit.getUserInfoProvider().getUserInfo(fromAccount);
        String who = user != null ? user.getName() : fromAccount;
        return who == null ? attachment.getText() : who + " " + attachment.getText();
    }
}
