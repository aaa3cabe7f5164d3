/*
 * Shows nearby listings either on a Baidu map or in a list, switched by tapping an icon. initView
 * registers a location listener and starts the LocationClient. Each fix stores the coordinates in
 * fields and SPUtils, recenters the map with a marker for the device, and calls initData. initData
 * sends those coordinates to the nearby endpoint; on reply it replaces the shared list, sets a new
 * FujinAdapter and adds one marker per listing. The flag field records which mode is showing, and
 * the lifecycle methods stop and restart location and the map to match it.
 */
package com.norsanix.youxuefenxiang.fujin.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.norsanix.youxuefenxiang.R;
import com.norsanix.youxuefenxiang.fujin.activity.OrderActivity;
import com.norsanix.youxuefenxiang.fujin.adapter.FujinAdapter;
import com.norsanix.youxuefenxiang.home.util.SPUtils;
import com.norsanix.youxuefenxiang.wode.bean.FujinBean;
import com.norsanix.youxuefenxiang.yuyue.activity.DetailActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FujinFragment extends Fragment implements View.OnClickListener {
    private View view;
    private ListView lv_fujin;
    private ImageView iv_fujin_icon;
    private MapView mapView;
    private Button btn_qingding;
    /**
     * True while the map is shown and location runs, false in list mode; the fragment starts in
     * map mode.
     */
    private boolean flag = true;
    private BaiduMap baiduMap;
    private RelativeLayout infowindow;

    private LocationClient locationClient;
    /**
     * Coordinates of the last fix, 0.0 until the first fix arrives; initData sends them as query
     * parameters.
     */
    private double lat;
    private double lng;
    /**
     * Each successful reply replaces this list rather than changing it, and the row click reads it
     * by position, matching the adapter that was given the same reference.
     */
    List<FujinBean.ResultBean.ListBean> list = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fujin, null);
        initView();
        return view;
    }


    private void initView() {
        lv_fujin = (ListView) view.findViewById(R.id.lv_fujin);
        iv_fujin_icon = (ImageView) view.findViewById(R.id.iv_fujin_icon);
        iv_fujin_icon.setOnClickListener(this);
        btn_qingding = (Button) view.findViewById(R.id.btn_qingding);
        btn_qingding.setOnClickListener(this);

        infowindow = (RelativeLayout) view.findViewById(R.id.infowindow);

        //ListView条目点击进入附近详情
        lv_fujin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The same id is sent under both nearId and yuyueId.
                String id = list.get(position).getId();
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("nearId", id);
                intent.putExtra("yuyueId", id);
                startActivity(intent);
            }
        });


        //地图
        //声明LocationClient类
        locationClient = new LocationClient(getActivity());
        //注册监听函数
        locationClient.registerLocationListener(myListener);
        // The options are applied before start(), so the first location request already uses them.
        setLocationOption();
        //开启定位
        locationClient.start();

        //获取地图控件引用
        mapView = (MapView) view.findViewById(R.id.mapView);
        //隐藏掉放大缩小的图片
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // Tapping empty map hides the info panel; onMapPoiClick returns false, so POI taps
                // are not handled here.
                infowindow.setVisibility(View.GONE);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

    }

    private void initData() {
        //附近请求网络
        String url = "https://api.app-server.example/api/near";
        // type is sent empty and pageNum as 0 on every call; failures reach the empty onError,
        // leaving the list and markers as they were.
        OkHttpUtils.get()
                .url(url)
                .addParams("lat", String.valueOf(lat))
                .addParams("lng", String.valueOf(lng))
                .addParams("type", "")
                .addParams("pageNum", "0")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(Call call, String s) {
                        // Each response adds markers without clearing the map; a location fix clears
                        // it before its answer arrives, so fixes don't stack markers.
                        Log.e("---附近--", s);
                        Gson gson = new Gson();
                        FujinBean fujinBean = gson.fromJson(s, FujinBean.class);
                        // Only code 1 replaces the list and adapter; with any other code, the
                        // marker loop below still redraws the previous list.
                        if (fujinBean.getCode() == 1) {
                            list = fujinBean.getResult().getList();
                            FujinAdapter adapter = new FujinAdapter(list, getActivity());
                            lv_fujin.setAdapter(adapter);

                        }

                        for (int i = 0; i < list.size(); i++) {
                            // These locals shadow the lat and lng fields, so drawing markers
                            // leaves the device's coordinates unchanged.
                            double lat = list.get(i).getLat();
                            double lng = list.get(i).getLng();
                            LatLng ll2 = new LatLng(lat, lng);

                            BitmapDescriptor bitmap2 = BitmapDescriptorFactory.fromResource(R.mipmap.logo);
                            MarkerOptions options2 = new MarkerOptions().position(ll2).icon(bitmap2);
                            baiduMap.addOverlay(options2);
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fujin_icon:
                // Switching to list mode stops location and hides the info panel; switching back
                // restarts location, and the next fix reloads the data and redraws the map.
                if (flag) {
                    lv_fujin.setVisibility(View.VISIBLE);
                    mapView.setVisibility(View.GONE);

                    infowindow.setVisibility(View.GONE);
                    locationClient.stop();

                    flag = false;
                } else {
                    lv_fujin.setVisibility(View.GONE);
                    mapView.setVisibility(View.VISIBLE);
                    locationClient.start();
                    flag = true;
                }
                break;
            case R.id.btn_qingding:
                // Opens OrderActivity with no extras, unlike the row button in FujinAdapter, which
                // passes the title, price and id.
                Intent intent = new Intent(getActivity(), OrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    //从网络地址获取图片的Bitmap
    private Bitmap getImageBitmap(String url) {
        // Downloads on the calling thread and returns null if the URL is malformed, the connection
        // fails or the stream can't be decoded.
        URL imgUrl = null;
        Bitmap bitmap = null;
        try {
            imgUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) imgUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public BDLocationListener myListener = new BDLocationListener() {
        //定位成功回调方法
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                Log.e(String.valueOf(bdLocation.getLatitude()), String.valueOf(bdLocation.getLongitude()));
            }
            // mapView is assigned only after start() in initView, so this check ignores any fix
            // delivered before the map reference exists.
            if (bdLocation != null && mapView != null) {
                lat = bdLocation.getLatitude();
                lng = bdLocation.getLongitude();
                //                    求网络
                initData();
                String address = bdLocation.getAddrStr();

                //                    存储到SP中
                SPUtils.putString(getActivity(), "lat", String.valueOf(lat));
                SPUtils.putString(getActivity(), "lng", String.valueOf(lng));
                SPUtils.putString(getActivity(), "address", address);

                LatLng ll = new LatLng(lat, lng);
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 18);
                baiduMap.animateMapStatus(u);
                // clear() removes every overlay, including listing markers from earlier replies,
                // before the device marker is added with the same logo icon the listings use.
                baiduMap.clear();
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.logo);
                MarkerOptions options = new MarkerOptions().position(ll).icon(bitmap);
                baiduMap.addOverlay(options);


            }
        }

        //回调消息通知
        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    };


    /**
     * 定位携带参数
     */

    private void setLocationOption() {
        // bd09ll makes the returned coordinates match the Baidu map's own system, so they go
        // straight into markers and the request without conversion.
        LocationClientOption option = new LocationClientOption();
        //设置GPS开启
        option.setOpenGps(true);
        //设置高精度定位模式：同时使用网络和GPS
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置计算定位的经纬度的坐标系为 百度经纬度坐标系
        option.setCoorType("bd09ll");
        //设置返回结果包含地址信息
        option.setIsNeedAddress(true);
        //设置返回结果数据包含手机朝向
        option.setNeedDeviceDirect(true);
        locationClient.setLocOption(option);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationClient.stop();
        locationClient.unRegisterLocationListener(myListener);
        mapView.onDestroy();
    }


    @Override
    public void onStop() {
        super.onStop();
        locationClient.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        locationClient.stop();
        // Location stops and the map hides and pauses while the fragment is not in front; onResume
        // reverses each step, in map mode.
        mapView.setVisibility(View.INVISIBLE);
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads mapView again from the same inflated view, so it refers to the same map as before.
        mapView = (MapView) view.findViewById(R.id.mapView);
        // In list mode (flag false) the map stays hidden and location stays stopped.
        if (flag) {
            locationClient.start();
            mapView.setVisibility(View.VISIBLE);
        }
        // The map is resumed in both modes, matching the onPause call, which runs in either mode.
        mapView.onResume();


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads with the stored lat and lng, which are still 0.0 if
        // no fix has arrived; this path does not clear the map first.
        if (hidden == false) {
            initData();
        }
    }
}
