package com.prirolio.user;

import static host.Host.card;
import static host.Host.idle;
import static host.Host.login;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import host.Host;
import standin.BackendRule;

/**
 * Base of the user tests: a user is logged in (user() gives its JSON, null for logged out);
 * screens are reached, read and tapped with host.Host.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class UserATestSupport {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        if (user() != null) {
            login(user());
        }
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

    /** Navigates to the path and starts the screen reached, under a controller (to pause and resume it). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(String path, Object... extras) throws Exception {
        card(path, extras).navigation();
        Intent intent = Host.nextStarted();
        ActivityController<T> page = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        idle();
        return page;
    }
}
