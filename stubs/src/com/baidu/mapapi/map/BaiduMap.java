// Stand-in for the Baidu map SDK: the map's state as plain values (overlays, my-location flag,
// click listener, camera status); nothing is drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    private final List<OverlayOptions> overlays = new ArrayList<>();
    private boolean myLocationEnabled;
    private OnMapClickListener onMapClickListener;
    private MapStatusUpdate mapStatus;

    BaiduMap() {
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update;
    }
}
