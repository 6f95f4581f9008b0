package com.prirolio.user;

import static host.Host.screen;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.Host;

/**
 * Base of the user-b tests (wallet, orders, VIP, stores, demands, registration, role management):
 * a tall screen, and location, camera and storage allowed.
 */
@Config(qualifiers = "w400dp-h1600dp")
public abstract class UserBTestSupport extends UserATestSupport {
    @Before
    public void allow() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected String user() {
        return "{\"id\":\"u1\",\"nick_name\":\"我\",\"mobile\":\"138\",\"balance\":500}";
    }

    protected void post(String path, String json) {
        backend.server.answer("POST", path, json);
    }

    /** Waits for the pay dialog's answer, which must be unpaid. */
    protected static void awaitUnpaid() {
        Host.await(() -> ShadowDialog.getLatestDialog().isShowing() && screen(ShadowDialog.getLatestDialog()).contains("支付失败"));
    }
}
