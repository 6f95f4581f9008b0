/*
 * Wraps ShareSDK for WeChat login, WeChat account binding, and sharing links or bitmaps to WeChat,
 * Moments, QQ and Weibo, with this singleton set as listener on each platform it starts directly.
 * Every entry method first writes the shared type field, and onComplete, onError and onCancel read
 * it to pick a toast or a result, so the most recent call decides how any later callback is
 * handled. A login asks WeChat for user info, and weChatLogin posts the unionid and user id to the
 * backend; the reply saves the token and user, starts the IM login and posts a WechatLoginEvent.
 * Binding posts the event directly without a backend call. The ProgressDialog given to login or
 * bind is kept until a callback dismisses or drops it.
 */
package com.prirolio.baseres.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.JsonElement;
import com.prirolio.baseres.event.WechatLoginEvent;
import com.prirolio.baseres.im.IMManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ShareManager implements PlatformActionListener {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile ShareManager shareManager;

    /**
     * Mode tags stored in type and compared with StringUtils.equals in the callbacks.
     */
    private final String BIND_TYPE = "BIND_TYPE";
    private final String LOGIN_TYPE = "LOGIN_TYPE";
    private final String SHARE_TYPE = "SHARE_TYPE";

    /**
     * Dialog handed in by WeChatLogin or WeChatBind; the callbacks dismiss it or just set it to
     * null.
     */
    private ProgressDialog dialog;
    /**
     * Mode of the most recently started call; a callback that arrives later is handled by whatever
     * mode is current then.
     */
    private String type;

    /**
     * The SDK is initialised once, with the context of the first caller.
     */
    private ShareManager(Context context) {
        ShareSDK.initSDK(context);
    }

    /**
     * Only the first call uses its context; later calls return the existing instance and ignore
     * their argument.
     */
    public static ShareManager getInstance(Context context) {
        if (shareManager == null) {
            synchronized (ShareManager.class) {
                if (shareManager == null) {
                    shareManager = new ShareManager(context);
                }
            }
        }
        return shareManager;
    }

    /**
     * 微信登录
     *
     * @param dialog
     */
    public void WeChatLogin(ProgressDialog dialog) {
        // Set before the request so onComplete knows to run the backend login.
        type = LOGIN_TYPE;
        this.dialog = dialog;

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(true);
        wechat.setPlatformActionListener(this);
        // Requests the authorized user's profile; success arrives at onComplete with action
        // ACTION_USER_INFOR.
        wechat.showUser(null);
    }

    /**
     * 微信绑定
     *
     * @param dialog
     */
    public void WeChatBind(ProgressDialog dialog) {
        // Same request as WeChatLogin; only the BIND_TYPE mode differs, which makes onComplete
        // post the profile instead of calling the backend.
        type = BIND_TYPE;
        this.dialog = dialog;

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.SSOSetting(true);
        wechat.setPlatformActionListener(this);
        wechat.showUser(null);
    }


    /**
     * 分享
     *
     * @param context
     * @param title
     * @param content
     * @param url
     * @param imgUrl
     */
    public void share2Social(Context context, String title, String content, String url, String imgUrl) {
        // The one-key panel lets the user choose the platform; this class is not attached to it as
        // listener.
        type = SHARE_TYPE;
        OnekeyShare oks = new OnekeyShare();

        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(url);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // imageUrl是图片的网络路径
        oks.setImageUrl(imgUrl);
        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 微信分享
     *
     * @param title
     * @param content
     * @param url
     * @param imgUrl
     */
    public void share2Wechat(String title, String content, String url, String imgUrl) {
        type = SHARE_TYPE;
        Platform.ShareParams sp = new Platform.ShareParams();
        // Webpage type sends a link card built from title, text, url and the image at imgUrl.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);
        sp.setUrl(url);
        sp.setImageUrl(imgUrl);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    /**
     * 微信分享 Bitmap
     *
     * @param bitmap
     */
    public void shareBitmap2Wechat(Bitmap bitmap) {
        type = SHARE_TYPE;
        Platform.ShareParams sp = new Platform.ShareParams();
        // Image-only share; the bitmap is passed as data, no text or link.
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(bitmap);
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(this);
        wechat.share(sp);
    }

    /**
     * QQ分享
     *
     * @param title
     * @param content
     * @param url
     * @param imgUrl
     */
    public void share2QQ(String title, String content, String url, String imgUrl) {
        type = SHARE_TYPE;
        // QQ gets the link through titleUrl, and no share type is set.
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setTitleUrl(url);
        sp.setImageUrl(imgUrl);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    /**
     * QQ分享 Bitmap
     *
     * @param bitmap
     */
    public void shareBitmap2QQ(Bitmap bitmap) {
        type = SHARE_TYPE;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setTitle("");
        sp.setText("");
        sp.setImageData(bitmap);
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    /**
     * 微博分享
     *
     * @param title
     * @param content
     * @param url
     */
    public void share2WeiBo(String title, String content, String url) {
        type = SHARE_TYPE;
        Platform.ShareParams sp = new Platform.ShareParams();
        // Weibo gets one text body joined by newlines: title "A", content "B", url "u" give
        // "A\nB\nu".
        sp.setText(title + "\n" + content + "\n" + url);
        Platform qq = ShareSDK.getPlatform(SinaWeibo.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    /**
     * 微博分享 Bitmap
     *
     * @param bitmap
     */
    public void shareBitmap2WeiBo(Bitmap bitmap) {
        type = SHARE_TYPE;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(bitmap);
        Platform qq = ShareSDK.getPlatform(SinaWeibo.NAME);
        qq.setPlatformActionListener(this);
        qq.share(sp);
    }

    /**
     * 朋友圈分享
     *
     * @param title
     * @param content
     * @param url
     * @param imgUrl
     */
    public void share2Moments(String title, String content, String url, String imgUrl) {
        type = SHARE_TYPE;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setTitle(title);
        sp.setText(content);
        sp.setUrl(url);
        sp.setImageUrl(imgUrl);
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        moments.setPlatformActionListener(this);
        moments.share(sp);
    }

    /**
     * 朋友圈分享 Bitmap
     *
     * @param bitmap
     */
    public void shareBitmap2Moments(Bitmap bitmap) {
        type = SHARE_TYPE;
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImageData(bitmap);
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        moments.setPlatformActionListener(this);
        moments.share(sp);
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Scans the returned map for the key "unionid" (compared through toString); unionid stays
        // "" when the key is absent.
        Iterator iter = hashMap.entrySet().iterator();
        String unionid = "";
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object key = entry.getKey();
            Object val = entry.getValue();
            if (StringUtils.equals("unionid", key.toString())) {
                unionid = val.toString();
                break;
            }
        }

        final String finalUnionid = unionid;

        // Only a user-info result in login mode reaches the backend; share completions match
        // neither branch and do nothing.
        if (StringUtils.equals(type, LOGIN_TYPE) && i == Platform.ACTION_USER_INFOR) {
            weChatLogin(platform.getDb(), finalUnionid);
        }

        if (StringUtils.equals(type, BIND_TYPE) && i == Platform.ACTION_USER_INFOR) {
            // Binding reads the WeChat profile from the platform's local store and passes it on
            // with a false first flag.
            PlatformDb platDB = platform.getDb();
            EventBus.getDefault().post(new WechatLoginEvent(false, finalUnionid, platDB.getUserId(), platDB.getUserName(),
                    platDB.getUserGender(), platDB.getUserIcon()));
            dialog = null;
        }

    }

    /**
     * The JSON body is built by concatenation: type "wechat", the unionid found in onComplete and
     * open_id taken from the platform user id.
     */
    private void weChatLogin(PlatformDb platDB, String finalUnionid) {
        String token = "{\"type\":\"wechat\",\"unionid\":\"" + finalUnionid + "\",\"open_id\":\""
                + platDB.getUserId() + "\"}";

        ApiHelper.doPost("v1/users/third", ApiHelper.CreateBody(token), new ApiResultSubscriber() {
            @Override
            public void onResponse(JsonElement response) {
                // is_register decides whether a session exists; a missing field would throw while
                // reading it.
                int isRegister = response.getAsJsonObject().get("is_register").getAsInt();

                // 1: the WeChat account is already registered
                if (isRegister == 1) {
                    // The token sits inside the user object; the whole user object is saved as a
                    // JSON string after it.
                    UserManager.getInstance().saveToken(response.getAsJsonObject().get("user").getAsJsonObject().get("token").getAsString());
                    UserManager.getInstance().saveUser(response.getAsJsonObject().get("user").toString());
                    IMManager.getInstance().Login();

                    // Success event carries true and empty strings, since the session is already
                    // stored.
                    EventBus.getDefault().post(new WechatLoginEvent(true, "", "", "",
                            "", ""));

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    dialog = null;
                } else {
                    // Unregistered account: the event carries false plus unionid and WeChat
                    // profile in place of a session.
                    EventBus.getDefault().post(new WechatLoginEvent(false, finalUnionid, platDB.getUserId(), platDB.getUserName(),
                            platDB.getUserGender(), platDB.getUserIcon()));
                    dialog = null;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any backend failure dismisses the dialog and shows the login-failed toast.
                super.onError(e);
                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = null;
                ToastUtil.showShortToastSafe("登录失败");
            }
        });
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Toast depends on mode; bind mode shows none, but the dialog is still dismissed.
        throwable.printStackTrace();
        if (StringUtils.equals(type, LOGIN_TYPE)) {
            ToastUtil.showShortToastSafe("登录失败");
        }
        if (StringUtils.equals(type, SHARE_TYPE)) {
            ToastUtil.showShortToastSafe("分享失败");
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Cancel follows onError: a mode-specific toast, then the dialog is dismissed and cleared.
        if (StringUtils.equals(type, LOGIN_TYPE)) {
            ToastUtil.showShortToastSafe("取消登录");
        }
        if (StringUtils.equals(type, SHARE_TYPE)) {
            ToastUtil.showShortToastSafe("取消分享");
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

}
