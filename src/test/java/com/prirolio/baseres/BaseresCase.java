package com.prirolio.baseres;

import static host.Host.idle;
import static host.Host.next;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.session.activity.MessageActivity;
import com.prirolio.baseres.im.IMManager;

import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        Host.login("{\"id\":\"1\",\"accid\":\"me\",\"token\":\"imt\",\"balance\":30}");
        IMManager.getInstance().Login();
    }

    /** The chat screen with this user, opened the way the app opens it. */
    protected static MessageActivity chat(String account) {
        IMManager.getInstance().startPrivateSession(Robolectric.setupActivity(Activity.class), account);
        return next();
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
                actions.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }

    protected static ViewGroup messages(Activity chat) {
        return chat.findViewById(com.netease.nim.uikit.R.id.nim_message_list);
    }
}
