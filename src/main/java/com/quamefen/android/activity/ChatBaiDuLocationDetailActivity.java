/*
 * Shows a fixed place on a Baidu map. When a non-blank Latitude extra is present, the Latitude,
 * Longitude and Address extras are parsed, and searchLocation centres the map there at zoom 18 and
 * starts a reverse geocode and a nearby building search. The device is never located here, and
 * title bar clicks go to DetailTitleClickListener.
 */
package com.quamefen.android.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.quamefen.android.R;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.widget.HeadTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatBaiDuLocationDetailActivity extends SwipeBackActivity {

    private ChatBaiDuLocationDetailActivity activity;
    MapView mapView = null; // 地图View
    BaiduMap baiduMap;// 地图控制
    LocationClient locationClient;// 定位服务
    private ImageView localAddressView;
    /**
     * 搜索周边地理位置
     */
    private PoiSearch poiSearch = null;
    /**
     * 搜索结果
     */
    List<HashMap<String, String>> searchResults = new ArrayList<HashMap<String, String>>();
    private GeoCoder geoCoder;
    /**
     * Coordinates and address of the shown place, taken from the launching intent; they stay 0 and
     * empty when there is no usable Latitude extra.
     */
    private double latitude, longitude;
    private String address = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_location_detail);
        activity = this;
        localAddressView = (ImageView) findViewById(R.id.iv_localAddress);
        HeadTitleView headTitle = (HeadTitleView) findViewById(R.id.title);
        headTitle.setOnHeadClickListener(new DetailTitleClickListener(this));
        geoCoder = GeoCoder.newInstance();
        poiSearch = PoiSearch.newInstance();
        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 设置地图模式：普通地图、卫星地图
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // The zoom is fixed before any centring, so the later animateMapStatus only pans.
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18f).build()));
        // Only Latitude is checked for blankness; Longitude is parsed as it is, so it must be a
        // numeric string whenever Latitude passes, or Double.valueOf throws.
        if (getIntent().hasExtra("Latitude") && EmptyUtils.isNotBlank(getIntent().getStringExtra("Latitude"))) {
            latitude = Double.valueOf(getIntent().getStringExtra("Latitude"));
            longitude = Double.valueOf(getIntent().getStringExtra("Longitude"));
            address = getIntent().getStringExtra("Address");
            searchLocation(latitude, longitude);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This class never assigns locationClient, so the null check keeps stop from running while
        // the field is unset.
        mapView.onDestroy();

        if (locationClient != null) {
            locationClient.stop();
        }

        poiSearch.destroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 移动位置
     */
    private void searchLocation(double latitude, double longitude) {
        // Runs the same steps as ChatBaiDuLocationActivity.searchLocation: it clears the results,
        // requests the place name and up to 20 matches within radius 5000, then animates the map
        // to the point.
        searchResults.clear();
        LatLng centerPos = new LatLng(latitude, longitude);

        // 已知经纬度，查询地名。
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(centerPos));
        // 搜索附近的大厦
        poiSearch.searchNearby(new PoiNearbySearchOption().radius(5000)
                .location(centerPos).keyword("大厦").pageCapacity(20));
        // 移动显示位置
        MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(centerPos);
        baiduMap.animateMapStatus(u1);
    }

}
