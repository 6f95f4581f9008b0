package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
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
import com.netease.cloud.nos.android.standin.NosStore;
import com.selvenor.user.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test helpers for reaching screens the way the app does: ARouter hands its intent over after its
 * interceptors ran on ARouter's own threads, so the main looper is run until the answer is there.
 * A page (activity, dialog or view) is read as its visible texts, each in brackets, and tapped by them.
 */
public final class Host {
    private Host() {
    }

    public interface Condition {
        boolean holds();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity intent that the app started, waiting for it. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        await(new Condition() {
            @Override
            public boolean holds() {
                next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /** Starts the activity of an intent the app started, through its whole start. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Navigates to an ARouter path the way the app does and starts the screen it reaches. */
    public static <T extends Activity> T open(Postcard postcard) {
        postcard.navigation();
        return launch(nextStarted());
    }

    /** Runs the main looper a little (50 ms), so that answers arrive and lists lay out their rows. */
    public static void idle() {
        idle(50);
    }

    /** Runs the main looper while this much time passes. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The ARouter postcard of a path with its extras as name, value pairs. */
    public static Postcard card(String path, Object... extras) {
        Postcard postcard = ARouter.getInstance().build(path);
        for (int i = 0; i < extras.length; i += 2) {
            String key = (String) extras[i];
            Object value = extras[i + 1];
            if (value instanceof Boolean) {
                postcard.withBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                postcard.withInt(key, (Integer) value);
            } else if (value instanceof Double) {
                postcard.withDouble(key, (Double) value);
            } else if (value instanceof Float) {
                postcard.withFloat(key, (Float) value);
            } else {
                postcard.withString(key, (String) value);
            }
        }
        return postcard;
    }

    /** The screen at this path, reached the way the app reaches it, with these extras (see card). */
    public static <T extends Activity> T open(String path, Object... extras) {
        T activity = open(card(path, extras));
        idle();
        return activity;
    }

    /** The next screen the app started, checked to be of this class. */
    public static Intent started(Class<?> type) {
        Intent intent = nextStarted();
        assertEquals(intent.toString(), type.getName(), intent.getComponent() == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the next screen the app started. */
    public static <T extends Activity> T next() {
        T activity = launch(nextStarted());
        idle();
        return activity;
    }

    /** Starts the next screen the app started, checked to be of this class. */
    public static <T extends Activity> T next(Class<T> type) {
        T activity = launch(started(type));
        idle();
        return activity;
    }

    /** Hands the finished child's result back to the parent that started it. */
    public static void handBack(Activity parent, Activity child) {
        assertTrue(child + " is not finishing", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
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

    /** The dialog on top (an alert, an action sheet, a picker), once the looper ran. */
    public static Dialog dialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The latest toast's text, once the looper ran. */
    public static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view of a page: an activity's or dialog's window, or the view itself. */
    public static View root(Object page) {
        return page instanceof Activity ? ((Activity) page).getWindow().getDecorView()
                : page instanceof Dialog ? ((Dialog) page).getWindow().getDecorView() : (View) page;
    }

    /** The views of a page that match, depth first, among the visible ones. */
    public static List<View> views(Object page, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        collect(root(page), match, out);
        return out;
    }

    private static void collect(View v, Predicate<View> match, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (match.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), match, out);
            }
        }
    }

    /** The visible texts of a page, each in brackets, in layout order. */
    public static String screen(Object page) {
        StringBuilder out = new StringBuilder();
        for (View v : views(page, v -> v instanceof TextView)) {
            out.append('[').append(((TextView) v).getText()).append(']');
        }
        return out.toString();
    }

    /**
     * Asserts that the visible texts of a page (activity, dialog, view or text) hold each pattern: literal
     * text where * stands for anything, ^ and $ at the ends tie it to the start and the end.
     */
    public static void shows(Object page, String... patterns) {
        String texts = page instanceof String ? (String) page : screen(page);
        for (String pattern : patterns) {
            String regex = "";
            for (String part : pattern.replaceAll("^\\^|\\$$", "").split("\\*", -1)) {
                regex += (regex.isEmpty() ? "" : ".*") + Pattern.quote(part);
            }
            regex = (pattern.startsWith("^") ? "^" : "") + regex + (pattern.endsWith("$") ? "$" : "");
            if (!Pattern.compile(regex, Pattern.DOTALL).matcher(texts).find()) {
                throw new AssertionError(pattern + " not in " + texts);
            }
        }
    }

    /** The visible text view of a page that shows this text, or null. */
    public static View find(Object page, String text) {
        List<View> found = views(page, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Clicks the visible text of a page (or the row or menu holding it), which must be enabled. */
    public static void click(Object page, String text) {
        View found = find(page, text);
        if (found == null) {
            throw new AssertionError("no " + text + " in " + screen(page));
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

    /** Clicks the view with this id in a page. */
    public static void click(Object page, int id) {
        root(page).findViewById(id).performClick();
        idle();
    }

    /** The text of the text view with this id in a page. */
    public static String text(Object page, int id) {
        return ((TextView) root(page).findViewById(id)).getText().toString();
    }

    /** Types the text into the field with this id. */
    public static void type(Object page, int id, String text) {
        ((TextView) root(page).findViewById(id)).setText(text);
        idle();
    }

    /** A file of this name in the cache dir, holding its name as text (so an upload of it shows in stored()). */
    public static String file(String name) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    /**
     * What the NOS stand-in holds under the URL the app made of an upload (http://BUCKET.nos-eastchina1.126.net/NAME):
     * "JPEG" for a JPEG picture (the picker hands on compressed copies), else its bytes as text; null if nothing.
     */
    public static String stored(String url) {
        Matcher parts = Pattern.compile("http://([^./]+)\\.nos-eastchina1\\.126\\.net/(.+)").matcher(url);
        assertTrue(url, parts.matches());
        byte[] data = NosStore.get(parts.group(1), parts.group(2));
        if (data != null && data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return "JPEG";
        }
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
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

    /** Logs this user (its JSON) in. */
    public static void login(String json) {
        UserManager.getInstance().saveToken("t");
        UserManager.getInstance().saveUser(json);
    }

    /** Allows location and gives the device this fix, as its location service reports it. */
    public static void fix(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", fix);
    }
}
