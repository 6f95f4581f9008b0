package com.prirolio.bar;

import static host.Host.*;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.TimePickerView;
import com.prirolio.baseres.event.PayResultEvent;
import com.selvenor.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import host.Host;
import standin.BackendRule;

/**
 * Set-up shared by the bar tests: the backend stand-in, a logged-in user, a device with a location
 * fix (Shanghai); screens are reached, read and tapped with host.Host, read after a tall layout.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BarTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void locatedAndLoggedIn() {
        fix(31.2, 121.4);
        new SPUtils("SP_USER_SETTING").put("SP_KEY_LATITUDE", "31.2");
        new SPUtils("SP_USER_SETTING").put("SP_KEY_LONGITUDE", "121.4");
        login("{\"id\":\"me\",\"nick_name\":\"我\",\"avatar\":\"a.png\",\"mobile\":\"13800000000\",\"gender\":\"male\"}");
    }

    /** Pays with Alipay in the newest pay dialog and waits for the SDK's answer, which must be unpaid. */
    static void payUnpaid() {
        final List<Boolean> answers = new ArrayList<>();
        Object listener = new PayAnswers(answers);
        EventBus.getDefault().register(listener);
        click(dialog(), com.prirolio.baseres.R.id.aliPayLayout);
        await(() -> !answers.isEmpty());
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
        tap(dialog(), text);
    }

    /** Taps the view that shows this text in the page, once the page was laid out tall. */
    static void tap(Object page, String text) {
        shown(page);
        click(page, text);
    }

    /** Turns the newest picker's wheels to these positions (the first ones) and confirms. */
    static void pick(int... positions) {
        List<View> wheels = views(dialog(), v -> v instanceof NumberPicker);
        for (int i = 0; i < positions.length; i++) {
            ((NumberPicker) wheels.get(i)).setValue(positions[i]);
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

    /** The visible texts of the page (see Host.screen) after a layout pass of its window at 1080 x 8000. */
    static String shown(Object page) {
        View root = root(page).getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
        return screen(page);
    }
}
