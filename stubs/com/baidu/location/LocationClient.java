/*
 * Stand-in for the Baidu location SDK (not served here): the device's own location service is the
 * source. start() and requestLocation() report the newest last-known fix of the system's
 * LocationManager (when the option asks for an address, the city and address of the nearest place
 * that the map server stand-in, standin.MapServer, knows near the fix) to the registered listeners
 * on the main thread, as the SDK does, after the call returns. With no fix, no permission or a
 * mock fix that the option filters out, the report says "unknown" (Double.MIN_VALUE coordinates).
 * Coordinates stay as the system gives them (no bd09ll conversion) and no periodic scan runs.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.standin.MapServer;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        started = true;
        report();
    }

    public void requestLocation() {
        if (started) {
            report();
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location fix = lastKnownFix();
        if (fix == null) {
            result.locType = BDLocation.TYPE_NONE;
            result.locTypeDescription = "no location available";
            return result;
        }
        result.latitude = fix.getLatitude();
        result.longitude = fix.getLongitude();
        if (fix.hasBearing()) {
            result.direction = fix.getBearing();
        }
        if (LocationManager.GPS_PROVIDER.equals(fix.getProvider())) {
            result.locType = BDLocation.TYPE_GPS;
            result.locTypeDescription = "gps location";
        } else {
            result.locType = BDLocation.TYPE_NETWORK;
            result.locTypeDescription = "network location";
        }
        if (option.isNeedAddress) {
            List<PoiInfo> near = MapServer.near(new LatLng(result.latitude, result.longitude));
            if (!near.isEmpty()) {
                result.city = near.get(0).city;
                result.addrStr = near.get(0).address;
            }
        }
        return result;
    }

    private Location lastKnownFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (option.enableSimulateGps || !fix.isFromMockProvider())
                        && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // provider not usable here
            }
        }
        return best;
    }
}
