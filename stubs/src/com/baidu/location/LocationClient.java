// Stand-in for the Baidu location SDK: hands on to Android's LocationManager. Each start() reads
// the last known fix (GPS, then network) and posts it to the listeners on the main thread; stop()
// drops fixes not yet delivered.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    /**
     * Unlike the Baidu SDK, which locates the device itself and can report again and again, each
     * start here gives at most one cached fix and stays silent when none is cached or permission
     * is refused.
     */
    public void start() {
        final Location last = lastKnownLocation();
        if (last == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude());
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }
}
