package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric starts a new Application for each test in one class loader, where the app's
 * once-per-process state would still hold the first test's. ARouter.init runs first in each new
 * Application: there ARouter is set back to not initialised, and the app's per-process singletons
 * are made anew (FreshProcess).
 */
@Implements(ARouter.class)
public class ShadowARouter {

    @ForType(ARouter.class)
    interface ARouterReflector {
        @Static
        @Direct
        void init(Application application);
    }

    @Implementation
    protected static void init(Application application) throws ReflectiveOperationException {
        for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = Class.forName(name).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        FreshProcess.begin(application);
        reflector(ARouterReflector.class).init(application);
    }
}
