package com.prirolio.user;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.netease.nimlib.sdk.standin.StandInServer;
import com.prirolio.baseres.event.UploadImageEvent;
import com.prirolio.baseres.im.DemoCache;
import com.prirolio.baseres.location.LocationManager;
import com.prirolio.baseres.manager.CacheManager;
import com.selvenor.user.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import host.Host;
import standin.BackendRule;

/**
 * Base of the user-b tests (wallet, orders, VIP, stores, demands, registration, role management):
 * the per-process caches are pointed at this test's Application, a user is logged in, and screens
 * are reached by ARouter path with their extras; the screen is read as its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public abstract class UserBTestSupport {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void freshProcessAndLogin() {
        Application app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        ReflectionHelpers.setStaticField(CacheManager.class, "cacheManager", null);
        ReflectionHelpers.setStaticField(LocationManager.class, "locationManager", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        DemoCache.setContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInServer.clearData();
        UserManager.getInstance().saveToken("t");
        UserManager.getInstance().saveUser(user());
    }

    /** The logged-in user's JSON. */
    protected String user() {
        return "{\"id\":\"u1\",\"nick_name\":\"我\",\"mobile\":\"138\",\"balance\":500}";
    }

    protected void answer(String path, String json) {
        backend.server.answer("GET", path, json);
    }

    protected void post(String path, String json) {
        backend.server.answer("POST", path, json);
    }

    /** The body the app last sent to this path (method: POST, PUT...). */
    protected String sent(String method, String path) {
        return backend.server.last(method, path).body;
    }

    public static <T extends Activity> T open(String path, Object... extras) {
        T activity = Host.open(postcard(path, extras));
        idle();
        return activity;
    }

    public static Postcard postcard(String path, Object... extras) {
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
        return postcard;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static String screen(Activity activity) {
        return screen(activity.getWindow().getDecorView());
    }

    /** The visible texts under v, each in brackets, in layout order. */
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

    /** Asserts that the screen shows each of these parts (texts in brackets, e.g. "[夜币][500]"). */
    public static void shows(Object where, String... parts) {
        String seen = where instanceof Activity ? screen((Activity) where) : screen((View) where);
        for (String part : parts) {
            if (!seen.contains(part)) {
                throw new AssertionError("no " + part + " in " + seen);
            }
        }
    }

    /** The next screen the app started, checked to be of this class. */
    public static Intent next(Class<?> type) {
        Intent intent = Host.nextStarted();
        org.junit.Assert.assertEquals(intent.toString(), type.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the next screen the app started, checked to be of this class. */
    public static <T extends Activity> T follow(Class<T> type) {
        T activity = Host.launch(next(type));
        idle();
        return activity;
    }

    /**
     * Plays the picture storage accepting uploads (the storage stand-in refuses them): its refusal
     * is replaced by a success with a URL of its own.
     */
    public static class Storage {
        public int count;

        @Subscribe(priority = 100)
        public void on(UploadImageEvent event) {
            if (!event.isSuccess()) {
                EventBus.getDefault().cancelEventDelivery(event);
                EventBus.getDefault().post(new UploadImageEvent(true, "http://nos/" + count++));
            }
        }
    }

    protected void acceptUploads() {
        post("v1/oss/token", "\"tk\"");
        EventBus.getDefault().register(new Storage());
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the visible text that shows this text (or the row holding it). */
    public static void click(View v, String text) {
        View found = find(v, text);
        if (found == null) {
            throw new AssertionError("no " + text + " in " + screen(v));
        }
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        if (!found.isEnabled()) {
            throw new AssertionError(text + " is disabled");
        }
        found.performClick();
        idle();
    }

    public static void click(View v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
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
        idle();
    }

    /** A file of this name in the cache dir. */
    public static String file(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try {
            new FileOutputStream(file).close();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    /** Answers the screen that the activity started for a result (a picker, a camera) with OK and this data. */
    public static void reply(Activity activity, Intent data) {
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (started != null && started.filterEquals(asked)) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, data);
        idle();
    }

    /** Answers the picker that the app opened with a file of this name. */
    public static String pick(Activity activity, String name) {
        String path = file(name);
        reply(activity, new Intent().setData(Uri.fromFile(new File(path))));
        return path;
    }

    public static View dialog() {
        idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    public static Intent started() {
        return Host.nextStarted();
    }

    public static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
