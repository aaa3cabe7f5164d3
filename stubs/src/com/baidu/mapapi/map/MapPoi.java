// Stand-in for the Baidu map SDK: a point of interest tapped on the map. Nothing is drawn, so no
// POI is ever tapped.
package com.baidu.mapapi.map;

public class MapPoi {
}
