package com.prirolio.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.sdk.standin.StandInServer;
import com.prirolio.baseres.im.DemoCache;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.manager.CacheManager;
import com.selvenor.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.regex.Pattern;

import host.Host;
import standin.BackendRule;

/**
 * Base of the user-a tests: the per-process caches are pointed at this test's Application, a user
 * is logged in (user() gives its JSON, null for logged out), and screens are reached by ARouter path;
 * a screen is read as its visible texts in brackets.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UserATestSupport {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CacheManager.class, "cacheManager", null);
        ReflectionHelpers.setStaticField(LocationManager.class, "locationManager", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        DemoCache.setContext(RuntimeEnvironment.getApplication());
        StandInServer.clearData();
        if (user() != null) {
            login(user());
        }
    }

    protected static void login(String json) {
        UserManager.getInstance().saveToken("t");
        UserManager.getInstance().saveUser(json);
    }

    protected String user() {
        return "{\"id\":\"u1\",\"nick_name\":\"我\",\"mobile\":\"13800000000\",\"gender\":\"male\",\"point\":100}";
    }

    protected void get(String path, String json) {
        backend.server.answer("GET", path, json);
    }

    protected String sent(String method, String path) {
        return backend.server.last(method, path).body;
    }

    public static Postcard card(String path, Object... extras) {
        Postcard postcard = ARouter.getInstance().build(path);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                postcard.withInt((String) extras[i], (Integer) extras[i + 1]);
            } else {
                postcard.withString((String) extras[i], (String) extras[i + 1]);
            }
        }
        return postcard;
    }

    public static <T extends Activity> T open(String path, Object... extras) {
        T activity = Host.open(card(path, extras));
        idle();
        return activity;
    }

    /** Navigates to the path and starts the screen reached, under a controller (to pause and resume it). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(String path, Object... extras) throws Exception {
        card(path, extras).navigation();
        Intent intent = Host.nextStarted();
        ActivityController<T> page = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        idle();
        return page;
    }

    /** A fragment (framework or support) shown in a plain activity; returns that activity. */
    public static AppCompatActivity show(Object fragment) {
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        FrameLayout frame = new FrameLayout(host);
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        if (fragment instanceof Fragment) {
            host.getSupportFragmentManager().beginTransaction().add(frame.getId(), (Fragment) fragment).commitNow();
        } else {
            host.getFragmentManager().beginTransaction().add(frame.getId(), (android.app.Fragment) fragment).commitNow();
        }
        idle();
        return host;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static String screen(Activity activity) {
        return screen(activity.getWindow().getDecorView());
    }

    public static String screen(View v) {
        StringBuilder out = new StringBuilder();
        texts(v, out);
        return out.toString();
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

    /**
     * Asserts that the visible texts of a page (activity, view or text) hold this pattern: literal
     * text where * stands for anything, ^ and $ at the ends tie it to the start and the end.
     */
    public static void shows(Object page, String pattern) {
        String texts = page instanceof Activity ? screen((Activity) page) : page instanceof View ? screen((View) page) : (String) page;
        String regex = "";
        for (String part : pattern.replaceAll("^\\^|\\$$", "").split("\\*", -1)) {
            regex += (regex.isEmpty() ? "" : ".*") + Pattern.quote(part);
        }
        regex = (pattern.startsWith("^") ? "^" : "") + regex + (pattern.endsWith("$") ? "$" : "");
        if (!Pattern.compile(regex, Pattern.DOTALL).matcher(texts).find()) {
            throw new AssertionError(pattern + " not in " + texts);
        }
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the visible text (or the row holding it). */
    public static void click(View v, String text) {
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

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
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

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Answers the picture picker that the page opened with a file of this name. */
    public static void pick(Activity page, String name) throws IOException {
        File file = new File(page.getCacheDir(), name);
        new FileOutputStream(file).close();
        Intent request = shadowOf(page).peekNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    public static View dialog() {
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
