package host;

import android.app.Application;

import com.baidu.mapapi.standin.MapServer;
import com.netease.cloud.nos.android.standin.NosStore;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.standin.StandInServer;
import com.prirolio.baseres.im.DemoCache;
import com.prirolio.baseres.im.avchat.AVChatProfile;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.manager.CacheManager;
import com.selvenor.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * What a new process would start with: the app's singletons that hold a context or a subscriber
 * list are made anew, nobody is logged in, and the SDK stand-ins hold no data.
 */
final class FreshProcess {
    private FreshProcess() {
    }

    static void begin(Application application) {
        ReflectionHelpers.setStaticField(LocationManager.class, "locationManager", null);
        ReflectionHelpers.setStaticField(CacheManager.class, "cacheManager", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        DemoCache.setContext(application);
        AVChatProfile.getInstance().setAVChatting(false);
        UserManager.getInstance().loginOut();
        StandInServer.clearData();
        TeamDataCache.getInstance().clear();
        MapServer.clear();
        NosStore.clear();
    }
}
