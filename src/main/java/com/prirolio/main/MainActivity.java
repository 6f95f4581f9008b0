package com.prirolio.main;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.net.api.ApiHelper;
import com.selvenor.net.api.ApiResultSubscriber;
import com.selvenor.user.UserManager;
import com.selvenor.utils.FileUtil;
import com.selvenor.utils.LogUtils;
import com.selvenor.utils.StringUtils;
import com.selvenor.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.prirolio.R;
import com.prirolio.baseres.base.BaseActivity;
import com.prirolio.baseres.bean.UnreadBean;
import com.prirolio.baseres.event.RefreshUnreadEvent;
import com.prirolio.baseres.event.SwitchTabEvent;
import com.prirolio.baseres.im.IMManager;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.ui.ActionSheetDialog;
import com.prirolio.baseres.ui.BottomView;
import com.prirolio.baseres.ui.more.PopMenu;
import com.prirolio.baseres.ui.more.PopMenuItem;
import com.prirolio.baseres.ui.more.PopMenuItemListener;
import com.prirolio.baseres.update.CheckUpdateManager;
import com.prirolio.baseres.util.CustomPermissionListener;
import com.prirolio.baseres.util.PermissionUtils;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
@Route(path = "/common/MainActivity")
public class MainActivity extends BaseActivity implements BottomView.OnIconClickListener{

    private BottomView.Tab findTab;   //消息tab
    private BottomView bottomView;
    private PopMenu mPopMenu;
    /**
     * Stays true for 2000 ms after a Back press on the home tab. A second press within that window
     * exits.
     */
    private boolean exitFlag = false;   //退出标记 连续点击返回时使用

    @Override
    public int setLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onSwitchTabEvent. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        //集成推送服务
        PushAgent.getInstance(getApplicationContext()).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                LogUtils.i("umeng push enable success");
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils.i("umeng push enable fail s:" + s + ";s1:" + s1);
            }
        });
        //检查更新
        checkUpdate();
        //解析传值
        onParseIntent();
    }

    /**
     * 检查APP更新
     */
    private void checkUpdate() {
        CheckUpdateManager updateManager = new CheckUpdateManager(getApplicationContext());
        updateManager.checkUpdate(this, true);
    }

    @Override
    public void initView() {
        super.initView();
        setFragmentActivity(true);
        bottomView = (BottomView) obtainView(R.id.bottomView);
        //发动态、去哪玩、订台
        mPopMenu = new PopMenu.Builder().attachToActivity(this)
                .addMenuItem(new PopMenuItem("发动态", ContextCompat.getDrawable(this, R.drawable.icon_more_push_moment)))
                .addMenuItem(new PopMenuItem("去哪玩", ContextCompat.getDrawable(this, R.drawable.icon_more_demand)))
                .addMenuItem(new PopMenuItem("订台", ContextCompat.getDrawable(this, R.drawable.icon_more_reserve)))
                .setOnItemClickListener(new PopMenuItemListener() {
                    @Override
                    public void onItemClick(PopMenu popMenu, int position) {
                        // Positions follow the addMenuItem order: 0 发动态, 1 去哪玩, 2 订台. Only posting
                        // checks login, and when checkLogin() returns false nothing is opened
                        // here.
                        switch (position) {
                            case 0: {
                                if(UserManager.getInstance().checkLogin()) {
                                    new ActionSheetDialog(MainActivity.this).builder()
                                    .addSheetItem("拍摄", ActionSheetDialog.SheetItemColor.Black,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // Permission is requested only when shooting is
                                                // chosen. Request code 2 is the one onActivityResult
                                                // acts on; its result is forwarded to PushMoment.
                                                PermissionUtils.requestRecordPermission(MainActivity.this, new CustomPermissionListener(MainActivity.this) {
                                                    @Override
                                                    public void onSuccess() {
                                                        super.onSuccess();
                                                        //调用拍摄
                                                        ARouter.getInstance().build("/social/Record").navigation(MainActivity.this, 2);
                                                    }
                                                });
                                            }
                                        }
                                    ).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Black,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                // Request code 1 is not handled in onActivityResult.
                                                ARouter.getInstance().build("/social/PushMoment").navigation(MainActivity.this, 1);
                                            }
                                        }
                                    )
                                        .builder().show();
                                }
                                break;
                            }
                            case 1: {
                                ARouter.getInstance().build("/bar/PushDemand").navigation();
                                break;
                            }
                            case 2: {
                                ARouter.getInstance().build("/bar/BarListNoPick").navigation();
                                break;
                            }
                        }
                    }
                }).build();

        // dip2px converts 10dp to pixels. For example, at density 3.0 this gives 30px.
        mPopMenu.setCloseMenuMarginbottom(ScreenUtil.dip2px(10));

    }

    @Override
    public void initEvent() {
        super.initEvent();
        //获取各模块Fragment
        Fragment homeFragment = (Fragment) ARouter.getInstance().build("/home/HomePage").greenChannel().navigation();
        Fragment foundFragment = (Fragment) ARouter.getInstance().build("/bar/FoundPage").greenChannel().navigation();
        Fragment findFragment = (Fragment) ARouter.getInstance().build("/social/MsgCenter").greenChannel().navigation();
        Fragment userCenterFragment = (Fragment) ARouter.getInstance().build("/user/UserCenter").greenChannel().navigation();

        BottomView.Tab homeTab = new BottomView.Tab.Build()
                .tabName("首页")
                .icon(R.drawable.tab_icon_home)
                .iconClick(R.drawable.tab_icon_home_sel)
                .normalTextColor(ContextCompat.getColor(this, R.color.text_tab_color))
                .highLightColor(ContextCompat.getColor(this, R.color.text_highlight_color))
                .fragment(homeFragment)
                .build();

        BottomView.Tab barTab = new BottomView.Tab.Build()
                .tabName("发现")
                .icon(R.drawable.tab_icon_meet)
                .iconClick(R.drawable.tab_icon_meet_sel)
                .normalTextColor(ContextCompat.getColor(this, R.color.text_tab_color))
                .highLightColor(ContextCompat.getColor(this, R.color.text_highlight_color))
                .fragment(foundFragment)
                .build();

        BottomView.Tab moreTab = new BottomView.Tab.Build()
                .icon(R.drawable.icon_more_open)
                .isIconMode(true)
                .build();

        findTab = new BottomView.Tab.Build()
                .tabName("消息")
                .icon(R.drawable.tab_icon_sms)
                .iconClick(R.drawable.tab_icon_sms_sel)
                .normalTextColor(ContextCompat.getColor(this, R.color.text_tab_color))
                .highLightColor(ContextCompat.getColor(this, R.color.text_highlight_color))
                .fragment(findFragment)
                .build();

        BottomView.Tab userTab = new BottomView.Tab.Build()
                .tabName("我的")
                .icon(R.drawable.tab_icon_user)
                .iconClick(R.drawable.tab_icon_user_sel)
                .normalTextColor(ContextCompat.getColor(this, R.color.text_tab_color))
                .highLightColor(ContextCompat.getColor(this, R.color.text_highlight_color))
                .fragment(userCenterFragment)
                .build();

        // List order is tab position: 0 首页, 1 发现, 2 the icon-mode "more" tab that opens the pop
        // menu through onIconClick, 3 消息, 4 我的. Back returns to position 0, and SwitchTabEvent
        // indices use this order.
        List<BottomView.Tab> tabList = new ArrayList<>();
        tabList.add(homeTab);
        tabList.add(barTab);
        tabList.add(moreTab);
        tabList.add(findTab);
        tabList.add(userTab);

        // Container, manager and tab list are all set before show().
        bottomView.setContainer(R.id.container);
        bottomView.setFragmentManager(getFragmentManager());
        bottomView.setTabList(tabList);
        bottomView.setOnIconClickListener(this);
        bottomView.show();     //显示底部导航栏

        //定位权限
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionUtils.requestLocationPermission(MainActivity.this, new CustomPermissionListener(MainActivity.this) {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        //开始定位
                        LocationManager.getInstance().startLocation();
                    }
                });
            }
        }, 500);
    }

    @Override
    public void onIconClick() {
        mPopMenu.show();
    }

    /**
     * 解析传值
     */
    private void onParseIntent() {
        Bundle bundle = getIntent().getExtras();
        // With no extras or no IM_TYPE there is nothing to route, so no session is opened.
        if (bundle == null || bundle.getString("IM_TYPE") == null) {
            return;
        }
        String type = bundle.getString("IM_TYPE");

        // The NIM type value doubles as the key of the serialized message extra. Session types
        // other than P2P and Team are ignored.
        if (StringUtils.equals(type, "com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage message = (IMMessage) getIntent().getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            switch (message.getSessionType()){
                case P2P:
                    IMManager.getInstance().startPrivateSession(this, message.getSessionId());
                    break;
                case Team:
                    IMManager.getInstance().startTeamSession(this, message.getSessionId());
                    break;
            }
        } else if (StringUtils.equals(type, "IM_JUMP_P2P")) {
            //IM私聊跳转
            String account = bundle.getString("EXTRA_ACCOUNT");
            if (!StringUtils.isSpace(account)) {
                IMManager.getInstance().startPrivateSession(this, account);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //获取未读总数
        if (UserManager.getInstance().isLogin()) {
            ApiHelper.doGet("v1/home/message_count", new ApiResultSubscriber() {
                @Override
                public void onResponse(JsonElement json) {
                    //全局聊天总数
                    int contactUnReadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();

                    UnreadBean unreadBean = new Gson().fromJson(json, new TypeToken<UnreadBean>() {
                    }.getType());
                    // Other subscribers get the same counts before the tab dot is updated.
                    EventBus.getDefault().post(new RefreshUnreadEvent(unreadBean));

                    if (unreadBean.getNewFriendMessageCount() > 0 || unreadBean.getCircleMessageCount() > 0 ||
                            unreadBean.getLeaseeMessageCount() > 0 || unreadBean.getReserveMessageCount() > 0 || unreadBean.getDrawcashMessageCount() > 0 ||
                            unreadBean.getOrderMessageCount() > 0 || unreadBean.getZhuchangMessageCount() > 0 || unreadBean.getNewsMessageCount() > 0 || unreadBean.getGroupMessageCount() > 0
                            || contactUnReadNum > 0) {
                        //设置消息未读标志
                        findTab.isShowRedPT(true);
                    } else {
                        findTab.isShowRedPT(false);
                    }

                }
            });
        }

    }

    /**
     * 切换到指定tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(SwitchTabEvent event) {
        // -1 means no tab change.
        if (event.getSwitchTab() != -1) {
            bottomView.setCurrentPos(event.getSwitchTab());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mPopMenu.destroy();
    }

    /**
     * 收到新的Intent时重新解析传值
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Without setIntent, getIntent() in onParseIntent would still return the original launch
        // intent.
        setIntent(intent);
        onParseIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the recording result (code 2) is handled. Its "path" and "type" extras are
        // forwarded to PushMoment. A path that FileUtil.isFile rejects shows an error toast
        // instead.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            String filePath = data.getExtras().getString("path");
            String fileType = data.getExtras().getString("type");
            if (FileUtil.isFile(filePath)) {
                ARouter.getInstance().build("/social/PushMoment").withString("path", filePath).withString("type", fileType).navigation(this, 1);
            } else {
                ToastUtil.showShortToastSafe("系统错误");
            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the pop menu, then returns to the home tab, and only then uses the
        // two-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPopMenu.isShowing()) {
                mPopMenu.hide();
                return true;
            } else if (bottomView.getCurrentPos() != 0) {
                bottomView.setCurrentPos(0);
                return true;
            } else {
                if (exitFlag) {
                    //退出
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.msg_exit, Toast.LENGTH_SHORT).show();
                }
                // Set after either branch, so the first press arms the exit and a press within
                // 2000 ms finishes.
                exitFlag = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exitFlag = false;
                    }
                }, 2000);
                return true;
            }
        }
        return true;
    }
}
