/*
 * Covers location features. These are the map picker opened by a chat's location action, the
 * location message it sends, the screen that shows that message on a map, LocationManager's
 * handling of a fix and the radar event. fix sets the current position before each flow, and setUp
 * logs in. In one test the instance subscribes to EventBus and collects every posted event in
 * events; another test uses the same list as a sink for a picker callback.
 */
package com.prirolio.baseres.location;

import static host.Host.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.standin.MapServer;
import com.netease.nim.uikit.session.activity.MessageActivity;
import com.prirolio.baseres.BaseresCase;
import com.prirolio.baseres.R;
import com.prirolio.baseres.event.LocationEvent;
import com.prirolio.baseres.event.RadarUserEvent;
import com.prirolio.baseres.im.net.location.BaiduMapLocationActivity;
import com.prirolio.baseres.im.net.location.ShowLocationActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class LocationTest extends BaseresCase {
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() {
        login();
    }

    /**
     * Events of any type are accepted, so the list may also hold events that are not asserted.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @Test
    public void pickedPlaceIsSentAsLocationMessageAndOpensOnTheMapWithNavigation() {
        fix(31.2304, 121.4737);
        MapServer.putPlace("人民广场", "上海市黄浦区人民大道", "上海", new LatLng(31.2305, 121.4738));
        MapServer.putPlace("来福士", "上海市黄浦区西藏中路268号", "上海", new LatLng(31.2320, 121.4750));
        MessageActivity chat = chat("bob");
        tapAction(chat, "位置");
        // The picker is built by hand from the intent the action started, so its lifecycle can be
        // driven here.
        ActivityController<BaiduMapLocationActivity> picker = Robolectric.buildActivity(BaiduMapLocationActivity.class, nextStarted()).setup();
        idle();
        ViewGroup places = picker.get().findViewById(R.id.list);
        // There are three rows for two put places: one row comes before them, so 来福士 sits at index
        // 2.
        assertEquals(3, places.getChildCount());
        assertEquals("来福士", text(places.getChildAt(2), R.id.locationTV));
        click(places.getChildAt(2), R.id.clickLayout);
        click(picker.get(), R.id.menu_send);
        assertTrue(picker.get().isFinishing());
        // Once finished, the picker is taken through pause, stop and destroy, as the system would
        // do.
        picker.pause().stop().destroy();

        View sent = messages(chat).getChildAt(0);
        assertEquals("[位置] 来福士", text(sent, com.netease.nim.uikit.R.id.nim_message_item_text_body));
        click(sent, com.netease.nim.uikit.R.id.nim_message_item_content);
        ShowLocationActivity shown = next();
        assertEquals("来福士", text(shown, R.id.locationTV));
        click(shown, R.id.guideIcon);
        click(dialog(), R.id.alertRightTV);
        // The stored 31.2320 and 121.4750 appear as 31.232 and 121.475 because a double's text
        // form drops trailing zeros; the URI gives them twice, as position and as query.
        assertEquals("geo:31.232,121.475?q=31.232,121.475", nextStarted().getDataString());
    }

    @Test
    public void fixIsCachedPostedOnRequestAndSentToTheServer() {
        EventBus.getDefault().register(this);
        // No message is cached before the first fix.
        assertNull(LocationManager.getInstance().getMsg());
        fix(39.9, 116.4);
        LocationManager.getInstance().startLocation();
        idle();
        assertEquals(39.9, ((LocationEvent) events.get(0)).getLatitude(), 0);
        assertEquals(116.4, LocationManager.getInstance().getMsg().getLongitude(), 0);
        // The same fix is posted to the server, with its latitude readable as the string 39.9.
        assertEquals("39.9", backend.server.last("POST", "v1/users/position").json().get("lat").getAsString());

        RadarManager.getInstance().startRadar(1);
        // The event is taken from the end because others may come first; the radar event arrives
        // with no user list.
        assertNull(((RadarUserEvent) events.get(events.size() - 1)).getInfoList());
    }

    @Test
    public void placeWithoutAddressCannotBeSent() {
        fix(0.5, 0.5);
        // The callback writes into events, so an empty list after the send tap shows the callback
        // never ran.
        BaiduMapLocationActivity.start(Robolectric.setupActivity(Activity.class), (longitude, latitude, address) -> events.add(address));
        BaiduMapLocationActivity map = next();
        // This fix ends in an error toast, after which send does nothing and the map stays open.
        assertEquals("定位出错", toast());
        click(map, R.id.menu_send);
        assertTrue(events.isEmpty());
        assertFalse(map.isFinishing());
    }
}
