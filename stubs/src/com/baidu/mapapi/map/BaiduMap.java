// Stand-in for the Baidu map SDK: nothing is drawn, so overlays, their clearing, the click
// listener, the location flag and camera moves are accepted and dropped.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    BaiduMap() {
    }

    public void addOverlay(OverlayOptions options) {
    }

    public void clear() {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }
}
