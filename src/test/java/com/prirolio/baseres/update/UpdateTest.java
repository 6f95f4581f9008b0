/*
 * Covers CheckUpdateManager and DownloadService. check() serves a version answer and runs the
 * update check on a plain host activity, which may then show an alert with the version's
 * description. Accepting starts and binds DownloadService, which downloads the file behind a
 * progress dialog and, once it is complete, starts the package installer. Robolectric only records
 * started services, so each test binds its own instance and hands it the intent the app started.
 */
package com.prirolio.baseres.update;

import static host.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.prirolio.baseres.BaseresCase;
import com.prirolio.baseres.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;

public class UpdateTest extends BaseresCase {
    private Activity main;

    @Before
    public void setUp() {
        main = Robolectric.setupActivity(Activity.class);
    }

    /** The check that MainActivity runs at its start. */
    private void check(String latest) {
        backend.server.answer("GET", "v1/version?channel=official", latest);
        new CheckUpdateManager(app).checkUpdate(main, true);
        idle();
    }

    @Test
    public void newerVersionIsDownloadedWithProgressThenInstalled() {
        // 300 KiB of zeros, 307200 bytes.
        byte[] apk = new byte[300 * 1024];
        backend.server.file("files/yz.apk", apk);
        check("{\"version_code\":2,\"version_name\":\"2.0\",\"desc\":\"修复问题\",\"download_url\":\"" + backend.server.baseUrl() + "files/yz.apk\"}");
        Dialog alert = dialog();
        assertEquals("修复问题", text(alert, R.id.alertMessage));
        // the system's part: the download service that the app starts and binds
        DownloadService service = bindable(DownloadService.class);
        click(alert, R.id.alertRightTV);
        // The started intent is handed over by hand with start id 1.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        Dialog progress = dialog();
        // The progress dialog closes when the download ends, and its last text is then checked.
        await(() -> !progress.isShowing());
        assertEquals("100%", text(progress, R.id.progressTV));
        // A second of idle time lets the installer start.
        idle(1000);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file handed to the installer must reach the full 307200 bytes.
        await(() -> new File(install.getData().getPath()).length() == apk.length);
    }

    @Test
    public void aDownloadThatFailsOrBreaksOffClosesItsProgress() throws Exception {
        backend.server.failHttp("GET", "files/none.apk", 404, 404, "没有找到");
        // a download broken off midway: fewer bytes than the length it announced
        HttpServer broken = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        broken.createContext("/", exchange -> {
            // The server announces 300 KiB but sends only 1 KiB before closing.
            exchange.sendResponseHeaders(200, 300 * 1024);
            exchange.getResponseBody().write(new byte[1024]);
            exchange.getResponseBody().flush();
            exchange.close();
        });
        broken.start();
        for (String url : new String[]{backend.server.baseUrl() + "files/none.apk", "http://localhost:" + broken.getAddress().getPort() + "/yz.apk"}) {
            // Cleared each round, so the next started service is this round's download.
            shadowOf(app).clearStartedServices();
            check("{\"version_code\":2,\"desc\":\"修复问题\",\"download_url\":\"" + url + "\"}");
            DownloadService service = bindable(DownloadService.class);
            click(dialog(), R.id.alertRightTV);
            service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
            Dialog progress = dialog();
            // In both cases the progress dialog must still close.
            await(() -> !progress.isShowing());
        }
        broken.stop(0);
    }

    @Test
    public void sameVersionStaysQuietAndForcedUpdateCannotBeSkipped() {
        check("{\"version_code\":1,\"desc\":\"旧\"}");
        // An answer with version code 1 shows no alert.
        assertNull(dialog());
        check("{\"version_code\":3,\"is_force_update\":1,\"desc\":\"必须更新\"}");
        click(dialog(), R.id.alertLeftTV);
        // Declining a forced update finishes the host activity.
        assertTrue(main.isFinishing());
    }
}
