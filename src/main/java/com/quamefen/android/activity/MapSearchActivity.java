/*
 * Provides a keyword search for places on a Baidu map. onCreate first binds the search bar, whose
 * back, clear and search taps go to CloseClickListener, ClearTextClickListener and
 * PoiSearchClickListener. It then sets up the map, a PoiSearch whose answers go to
 * PoiSearchResultListener, and a list that shows the shared results through MapListAdapter, with
 * row taps going to MapSearchItemClickListener.
 */
package com.quamefen.android.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.quamefen.android.R;
import com.quamefen.android.adapter.MapListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapSearchActivity extends SwipeBackActivity {

    MapSearchActivity activity;

    BaiduMap baiduMap;// 地图控制
    MapView mapView = null; // 地图View
    PoiSearch poiSearch = null;
    /**
     * 搜索结果列表view
     */
    private ListView resultList = null;
    /**
     * 搜索结果
     */
    List<HashMap<String, String>> results = new ArrayList<HashMap<String, String>>();

    MapListAdapter adapter;

    EditText searchEdit;

    private ImageView backButton, clearButton;

    private TextView searchButton;

    /**
     * Default city, replaced in onCreate when the intent carries a cityName extra.
     */
    String cityName = "重庆市";
    /**
     * Built during field initialisation, before onCreate, so it is ready when it is registered
     * with poiSearch.
     */
    OnGetPoiSearchResultListener poiSearchListener = new PoiSearchResultListener(this);

    private void initViews() {

        searchEdit = (EditText) findViewById(R.id.et_Search);

        backButton = (ImageView) findViewById(R.id.img_search_back);
        backButton.setOnClickListener(new CloseClickListener(this));

        clearButton = (ImageView) findViewById(R.id.img_search_delet);
        clearButton.setOnClickListener(new ClearTextClickListener(this));

        searchButton = (TextView) findViewById(R.id.textview_search);
        searchButton.setOnClickListener(new PoiSearchClickListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_chat);
        activity = this;

        // initViews binds only the search bar; the map, the POI search and the list are set up
        // after it.
        initViews();

        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 设置地图模式：普通地图、卫星地图

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);

        if (getIntent().hasExtra("cityName"))
            cityName = getIntent().getStringExtra("cityName");

        resultList = (ListView) findViewById(R.id.listview);
        resultList.setOnItemClickListener(new MapSearchItemClickListener(this));

        adapter = new MapListAdapter(activity, results);
        // -1 is outside every row index, so no result starts selected, whereas
        // ChatBaiDuLocationActivity uses 0.
        adapter.setSelectedPosition(-1);
        resultList.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map view and the POI search; no location client is created in this class.
        mapView.onDestroy();

        poiSearch.destroy();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards the pause and resume to the MapView so it follows the activity's lifecycle.
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

}
