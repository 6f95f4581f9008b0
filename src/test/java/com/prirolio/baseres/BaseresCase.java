package com.prirolio.baseres;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.MessageActivity;
import com.prirolio.baseres.im.IMManager;
import com.selvenor.user.UserManager;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import host.Host;
import standin.BackendRule;

/**
 * Base of the baseres tests: the backend stand-in, a logged-in user, the chat screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BaseresCase {
    @Rule
    public BackendRule backend = new BackendRule();
    protected final Application app = RuntimeEnvironment.getApplication();

    protected static void login() {
        UserManager.getInstance().saveToken("t");
        UserManager.getInstance().saveUser("{\"id\":\"1\",\"accid\":\"me\",\"token\":\"imt\",\"balance\":30}");
        IMManager.getInstance().Login();
    }

    /** The chat screen with this user, opened the way the app opens it. */
    protected static MessageActivity chat(String account) {
        IMManager.getInstance().startPrivateSession(Robolectric.setupActivity(Activity.class), account);
        return started();
    }

    /** The screen the app started, through its whole start. */
    protected static <T extends Activity> T started() {
        return Host.launch(Host.nextStarted());
    }

    /** The system's part for a service that the app binds: made here, handed over when bound. */
    protected <T extends Service> T bindable(Class<T> type) {
        T service = Robolectric.buildService(type).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(null));
        return service;
    }

    /** Taps the chat's input panel action with this title. */
    protected static void tapAction(Activity chat, String title) {
        ViewGroup actions = chat.findViewById(com.netease.nim.uikit.R.id.nim_message_actions);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (((TextView) actions.getChildAt(i)).getText().toString().equals(title)) {
                click(actions.getChildAt(i), View.NO_ID);
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    protected static ViewGroup messages(Activity chat) {
        return chat.findViewById(com.netease.nim.uikit.R.id.nim_message_list);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The view with this id in an activity, dialog or view (NO_ID: the view itself). */
    private static View find(Object in, int id) {
        return in instanceof Activity ? ((Activity) in).findViewById(id) : in instanceof Dialog ? ((Dialog) in).findViewById(id)
                : id == View.NO_ID ? (View) in : ((View) in).findViewById(id);
    }

    protected static String text(Object in, int id) {
        return ((TextView) find(in, id)).getText().toString();
    }

    protected static void click(Object in, int id) {
        find(in, id).performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
