// Stand-in for the Baidu map SDK: keeps the map's overlays and click listener; nothing is drawn, so
// the location flag and camera moves are accepted and dropped.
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
    private OnMapClickListener onMapClickListener;

    BaiduMap() {
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }
}
