package com.prirolio.bar;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.TimePickerView;
import com.prirolio.baseres.event.PayResultEvent;
import com.selvenor.user.UserManager;
import com.selvenor.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import host.Host;
import standin.BackendRule;

/**
 * Set-up shared by the bar tests: the backend stand-in, a logged-in user, a device with a location
 * fix (Shanghai), and reading and tapping screens by the texts they show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BarTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void freshProcess() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location("gps");
        fix.setLatitude(31.2);
        fix.setLongitude(121.4);
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", fix);
        new SPUtils("SP_USER_SETTING").put("SP_KEY_LATITUDE", "31.2");
        new SPUtils("SP_USER_SETTING").put("SP_KEY_LONGITUDE", "121.4");
        UserManager.getInstance().saveToken("t");
        UserManager.getInstance().saveUser("{\"id\":\"me\",\"nick_name\":\"我\",\"avatar\":\"a.png\",\"mobile\":\"13800000000\",\"gender\":\"male\"}");
    }

    /** The screen at this path, reached the way the app reaches it: extras as name, value pairs. */
    static <T extends Activity> T open(String path, Object... extras) {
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
        T activity = Host.open(postcard);
        idle();
        return activity;
    }

    /** Starts the screen the app started last, the way the system would. */
    static <T extends Activity> T next() {
        T activity = Host.launch(Host.nextStarted());
        idle();
        return activity;
    }

    /** Hands the finished child's result back to the parent that started it. */
    static void handBack(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Pays with Alipay in the newest pay dialog and waits for the SDK's answer, which must be unpaid. */
    static void payUnpaid() {
        final List<Boolean> answers = new ArrayList<>();
        Object listener = new PayAnswers(answers);
        EventBus.getDefault().register(listener);
        clickDialog(com.prirolio.baseres.R.id.aliPayLayout);
        Host.await(() -> !answers.isEmpty());
        EventBus.getDefault().unregister(listener);
        if (answers.get(0)) {
            throw new AssertionError("paid");
        }
    }

    public static class PayAnswers {
        private final List<Boolean> answers;

        PayAnswers(List<Boolean> answers) {
            this.answers = answers;
        }

        @Subscribe(priority = 10)
        public void onPayResultEvent(PayResultEvent event) {
            answers.add(event.isSuccess());
        }
    }

    /** Taps the view that shows this text in the newest dialog. */
    static void tapDialog(String text) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the clickable view that holds the view showing this text. */
    static void tap(View root, String text) {
        shown(root);
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + shown(root));
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Turns the newest picker's wheels to these positions (the first ones) and confirms. */
    static void pick(int... positions) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(root, wheels);
        for (int i = 0; i < positions.length; i++) {
            wheels.get(i).setValue(positions[i]);
        }
        tapDialog("确定");
    }

    /** Opens the screen's time picker (its field) at tomorrow, this hour, and confirms. */
    static void pickTomorrow(Activity activity) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        ((TimePickerView) ReflectionHelpers.getField(activity, "timePickerView")).setDate(tomorrow);
        tapDialog("确定");
    }

    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** The text of every shown TextView under the view, after a layout pass, one per line. */
    static String shown(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
