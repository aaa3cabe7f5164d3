// Stand-in for the Baidu map SDK: a camera change. Nothing is drawn, so it holds nothing.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
