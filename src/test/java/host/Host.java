package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers for reaching screens the way the app does: ARouter hands its intent over after its
 * interceptors ran on ARouter's own threads, so the main looper is run until the answer is there.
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
}
