package com.prirolio.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.selvenor.user.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import host.Host;
import standin.BackendRule;

/**
 * Base of the social tests: the backend stand-in, a logged-in user, and reading and tapping the
 * screen by its texts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SocialTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void login() {
        UserManager.getInstance().saveToken("t");
        UserManager.getInstance().saveUser("{\"id\":\"u1\",\"mobile\":\"138\",\"group\":{\"mine_count\":0,\"max_count\":3}}");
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
