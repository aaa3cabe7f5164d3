// Stand-in for the Baidu map SDK: makes BitmapDescriptors; the resource id is dropped.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
