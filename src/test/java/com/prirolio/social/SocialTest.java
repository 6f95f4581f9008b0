package com.prirolio.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.standin.StandInServer;
import com.prirolio.baseres.im.DemoCache;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.manager.CacheManager;
import com.selvenor.user.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import host.Host;
import standin.BackendRule;

/**
 * Base of the social tests. Robolectric makes a new Application for every test in one JVM, while the
 * app keeps the user and data caches and the IM data once per process: they are
 * pointed at this test's Application (or emptied) before each test, and a user is logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SocialTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void freshProcessAndLogin() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CacheManager.class, "cacheManager", null);
        ReflectionHelpers.setStaticField(LocationManager.class, "locationManager", null);
        DemoCache.setContext(app);
        StandInServer.clearData();
        ((Map<?, ?>) ReflectionHelpers.getField(TeamDataCache.getInstance(), "teams")).clear();
        UserManager.getInstance().saveToken("t");
        UserManager.getInstance().saveUser("{\"id\":\"u1\",\"mobile\":\"138\",\"group\":{\"mineCount\":0,\"maxCount\":3}}");
    }

    static <T extends Activity> T open(String path, Object... extras) {
        Postcard postcard = ARouter.getInstance().build(path);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Boolean) {
                postcard.withBoolean((String) extras[i], (Boolean) value);
            } else if (value instanceof Integer) {
                postcard.withInt((String) extras[i], (Integer) value);
            } else {
                postcard.withString((String) extras[i], (String) value);
            }
        }
        T activity = Host.open(postcard);
        idle();
        return activity;
    }

    /** Runs the main looper a little, so that answers arrive and lists lay out their rows. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The texts of the visible text views under v, each in brackets, in layout order. */
    static String screen(View v) {
        StringBuilder out = new StringBuilder();
        texts(v, out);
        return out.toString();
    }

    static String screen(Activity activity) {
        return screen(activity.getWindow().getDecorView());
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the visible text view under v that shows this text (or the row or menu holding it). */
    static void click(View v, String text) {
        View found = find(v, text);
        if (found == null) {
            throw new AssertionError("no " + text + " in " + screen(v));
        }
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        idle();
    }

    static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog on top (an alert, an action sheet). */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The intent of the next screen the app started. */
    static Intent started() {
        return Host.nextStarted();
    }

    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
