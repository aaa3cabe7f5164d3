// Stand-in for the Baidu map SDK: the map view. Drawing a map is the SDK's renderer, so this is an
// empty FrameLayout that holds one BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There are no zoom controls to show or hide. */
    public void showZoomControls(boolean show) {
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
