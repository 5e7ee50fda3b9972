/*
 * Lets the user view or choose a place on a Baidu map, with a list of nearby buildings below it.
 * onCreate picks one of two modes. With a Latitude extra, the given place is searched, the title
 * button is hidden and readOnlyMode is set. Without it, a LocationClient is started and its fixes
 * go to LocationReceiver. searchLocation clears the shared searchResults list and starts POI and
 * reverse-geocode requests, whose answers go to PoiSearchListener and ReverseGeoCodeListener. A
 * place returned by another activity for request code 1 comes back through onActivityResult and is
 * searched the same way.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.quamefen.android.R;
import com.quamefen.android.adapter.MapListAdapter;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.widget.HeadTitleView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatBaiDuLocationActivity extends SwipeBackActivity {

    MapView mapView = null; // 地图View
    ChatBaiDuLocationActivity activity;
    BaiduMap baiduMap;// 地图控制
    LocationClient locationClient;// 定位服务
    FrameLayout mapContainer;
    MapListAdapter adapter;
    private ImageView localAddressView = null;

    boolean locationPending = false;
    /**
     * Set to true only when the activity is opened with a Latitude extra; in that case the device
     * is never located and the title button stays hidden.
     */
    boolean readOnlyMode = false;
    /**
     * Starting place parsed from the Latitude, Longitude and Address extras in onCreate; the
     * values stay 0 and empty in location mode.
     */
    double startLatitude, startLongitude;
    String title = "", startAddress = "";
    /**
     * Place returned for request code 1, stored before searchLocation is run around it.
     */
    double pickedLatitude, pickedLongitude;
    String pickedAddress = "";

    String searchKeyword = "";
    /**
     * 搜索周边地理位置
     */
    private PoiSearch poiSearch = null;
    /**
     * 搜索结果列表view
     */
    private ListView resultList = null;
    /**
     * 搜索结果
     */
    List<HashMap<String, String>> searchResults = new ArrayList<HashMap<String, String>>();

    private GeoCoder geoCoder;

    /**
     * 移动位置
     */
    void searchLocation(double latitude, double longitude) {
        // Clears the list that was handed to the adapter, so rows from the previous point are
        // dropped before the asynchronous answers for the new point arrive.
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

    /**
     * 根据经纬度移动位置
     */
    void moveMapTo(double latitude, double longitude) {

        // Pans the map without any search, so searchResults and the list keep their current rows.
        MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        baiduMap.animateMapStatus(u1);

    }

    /**
     * 保存方法
     */
    static void saveBitmap(Bitmap bitmap, String filepath) {
        // Writes the bitmap as PNG to filepath, creating the file first if it does not exist.
        // Every IOException is printed and swallowed, so the caller gets no sign that the write
        // failed.
        File f = new File(filepath);
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (IOException e) {

                e.printStackTrace();
            }

        }

        try {
            FileOutputStream out = new FileOutputStream(filepath);
            if (out != null) {

                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();


            }

        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 1 is handled. The selection resets to row 0, the
        // returned coordinates and address become the picked place, and a new search runs there.
        // If the longitude string is not numeric, pickedLatitude has already been updated when
        // Double.valueOf throws; the catch prints the error and skips the search.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                try {
                    adapter.setSelectedPosition(0);
                    Bundle b = data.getExtras();
                    pickedLatitude = Double.valueOf(b.getString("latitude"));
                    pickedLongitude = Double.valueOf(b.getString("longitude"));
                    pickedAddress = b.getString("address");
                    searchLocation(pickedLatitude, pickedLongitude);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_location);
        activity = this;

        localAddressView = (ImageView) findViewById(R.id.iv_localAddress);

        HeadTitleView headTitle = (HeadTitleView) findViewById(R.id.title);

        headTitle.setOnHeadClickListener(new MapToolbarListener(this));

        Button button = (Button) activity
                .findViewById(R.id.btnTitleAboutme);

        button.setOnClickListener(new SnapshotClickListener(this));

        mapContainer = (FrameLayout) findViewById(R.id.map_fl);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mapContainer.getLayoutParams();
        // The map area is as wide as the screen and 9/20 as tall. For example, a screen 1080
        // pixels wide gives a container of 1080 by 486, with integer division.
        layoutParams.width = AppUtils.getScreenWidth(this);
        layoutParams.height = AppUtils.getScreenWidth(this) * 9 / 20;
        mapContainer.setLayoutParams(layoutParams);

        resultList = (ListView) findViewById(R.id.listview);
        resultList.setOnItemClickListener(new PoiItemClickListener(this));

        adapter = new MapListAdapter(activity, searchResults);
        resultList.setAdapter(adapter);

        localAddressView.setOnClickListener(new ResetLocationListener(this));

        // Both search objects must exist before the Latitude branch below calls searchLocation.
        geoCoder = GeoCoder.newInstance();
        poiSearch = PoiSearch.newInstance();
        // poiSearchListener is a field initializer, so it is already built before onCreate runs.
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);

        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.showZoomControls(false);

        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 设置地图模式：普通地图、卫星地图
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // Zoom 18 is set once here; later animateMapStatus calls change only the centre.
        baiduMap.setMapStatus(MapStatusUpdateFactory
                .newMapStatus(new MapStatus.Builder().zoom(18f).build()));

        baiduMap.setOnMapTouchListener(new MapTouchHandler(this));

        // In this branch the Longitude extra must also be present and numeric, or Double.valueOf
        // throws here with no catch.
        if (getIntent().hasExtra("Latitude")) {
            startLatitude = Double.valueOf(getIntent().getStringExtra("Latitude"));
            startLongitude = Double.valueOf(getIntent().getStringExtra("Longitude"));
            startAddress = getIntent().getStringExtra("Address");

            searchLocation(startLatitude, startLongitude);
            button.setVisibility(View.GONE);
            readOnlyMode = true;

        } else {
            // 打开定位服务
            locationClient = new LocationClient(this);
            // LocationReceiver gets each fix; requests repeat at the 30-second scan span until
            // onDestroy stops the client.
            locationClient.registerLocationListener(new LocationReceiver(this));

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
            option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
            int span = 30 * 1000;
            option.setScanSpan(span);// 设置发起定位请求的间隔时间为30000ms
            option.setIsNeedAddress(true);
            option.setNeedDeviceDirect(true);
            option.setProdName("MIUX");
            locationClient.setLocOption(option);
            locationClient.start();

        }

        // ReverseGeoCodeListener receives the answer to every reverseGeoCode issued by
        // searchLocation.
        geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient exists only in location mode, hence the null check; the map view and the
        // POI search are released in both modes.
        mapView.onDestroy();

        if (locationClient != null) {
            locationClient.stop();
        }

        poiSearch.destroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The MapView is told of each pause and resume so that it follows the activity's
        // lifecycle.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 地理信息处理
     */
    OnGetPoiSearchResultListener poiSearchListener = new PoiSearchListener(this);

}
