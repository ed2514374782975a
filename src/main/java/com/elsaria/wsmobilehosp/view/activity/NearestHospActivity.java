/*
 * Shows hospitals near the user's current position on an AMap map and in a paged list. onCreate
 * binds the views and prepares the map, paging state and list adapter, then checks the location
 * permission. Once a single location fix arrives, onLocationChanged stores the coordinates in
 * ThisApp's static fields and calls loadNearestHosp, which posts a paged request. The reply fills
 * the list; for the first page it also redraws the map markers and moves the camera. When the
 * list's load-more callback fires, the next page is requested while fewer rows are shown than the
 * server's reported total, and the activity forwards its lifecycle calls to MapView.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseNearestHospListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.NearestHospModel;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Registers itself as the location listener, so fixes from locationClient arrive in
 * onLocationChanged.
 */
public class NearestHospActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Holds this activity so the anonymous callbacks below can pass it as the Context for dialogs
     * and toasts.
     */
    private AppCompatActivity activity;
    @Bind(R.id.toolbarNearestHosp)
    Toolbar toolbarNearestHosp;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.listViewNearestHosp)
    LoadMoreListView listViewNearestHosp;

    /**
     * Taken from mapView in initMap; the marker and camera methods all go through it, so they can
     * only run after onCreate has called initMap.
     */
    private AMap aMap;
    private CommonAdapter<NearestHospModel> adapter;
    /**
     * pageIndex is 1-based and is sent as PageIndex; recordCount is the server's total, compared
     * with the adapter's row count to decide whether another page exists.
     */
    private int pageIndex;
    private int pageSize;
    private int recordCount;

    /**
     * Created lazily by startLocation and released in onDestroy; a non-null client means location
     * has already been started, so repeated calls do not start it twice.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearest_hosp);

        activity = this;
        ButterKnife.bind(this);
        // MapView needs onCreate with the saved state before getMap is used in initMap.
        mapView.onCreate(savedInstanceState);
        initMap();
        initPaging();
        initViews();

        // Runs last because a location fix leads to loadNearestHosp, whose reply needs the adapter
        // and the map prepared above.
        checkLocationPermission();
    }

    /**
     * 初始化分页参数
     */
    private void initPaging() {
        recordCount = 0;
        pageIndex = 1;
        // Each request asks for ten records; the first-page marker loop is also capped at this
        // size.
        pageSize = 10;
    }

    /**
     * 初始化页面控件值
     */
    private void initViews() {
        toolbarNearestHosp.setNavigationIcon(R.drawable.btn_back);
        toolbarNearestHosp.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each row shows the name and the formatted distance. Tapping the row centres the map on
        // that hospital, and its button opens AppointmentActivity with the hospital id under the
        // extra key HospIdFromMap.
        adapter = new CommonAdapter<NearestHospModel>(this, R.layout.layout_item_nearesthosp) {
            @Override
            protected void convert(ViewHolder holder, final NearestHospModel model) {
                //绑定数据项
                bindItem(holder,model);
            }

            protected void bindItem(ViewHolder holder, final NearestHospModel model) {
                holder.setText(R.id.textHospName,model.getHospName())
                        .setText(R.id.textHospDistance,StringUtils.formatDistance(model.getFlowSpace()));

                holder.setOnClickListener(R.id.layoutNearestHosp, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        moveCamera(new LatLng(model.getLatitude(), model.getLongitude()));
                    }
                });
                holder.setOnClickListener(R.id.btnToAppointmnet, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AppointmentActivity.class);//创建Intent对象
                        intent.putExtra("HospIdFromMap",model.getHospId());//传递数据
                        startActivity(intent);//启动Intent
                    }
                });
            }
        };

        listViewNearestHosp.setAdapter(adapter);
        // Example: with recordCount 23 and 20 rows shown, pageIndex goes from 2 to 3 and one more
        // request is sent; once 23 rows are shown nothing happens.
        listViewNearestHosp.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //判断是否还有数据加载
                if (adapter.getCount() < recordCount) {
                    // Advanced before the request so loadNearestHosp asks for the next page;
                    // onError steps it back if the request fails.
                    pageIndex++;
                    loadNearestHosp();
                }
            }
        });
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The guard keeps the existing map object if initMap runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
    }

    /**
     * 添加标记
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void addMarker(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        // The marker is created from empty options and then positioned on the returned Marker.
        aMap.addMarker(new MarkerOptions()).setPosition(latLng);
    }

    /**
     * 清空当前地图标记
     */
    public void clearMarkers() {
        // Clears the map as a whole; in this file it runs only when a first page arrives, before
        // that page's markers are drawn.
        aMap.clear();
    }

    /**
     * 移动摄像机到指定位置
     *
     * @param latLng 经纬度
     */
    public void moveCamera(LatLng latLng) {
        // Animates to the point at zoom level 17 with no tilt and no rotation; CameraPosition
        // takes the target, zoom, tilt and bearing in that order.
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 0, 0)));
    }

    /**
     * 位置变化事件
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means a successful fix. Any other code is only logged with its message, so
        // no request is sent and this class makes no retry.
        if (aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {

                ThisApp.longitude = aMapLocation.getLatitude();
                ThisApp.latitude = aMapLocation.getLongitude();

                // The client is set to a single fix, so one location start leads to one request
                // for the current page.
                loadNearestHosp();
            } else {
                JLog.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // Runs only while no client exists. High accuracy mode with setOnceLocation(true) makes
        // the SDK report one location and then stop.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();

            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(true);

            locationClient.setLocationOption(locationOption);
            // The result arrives asynchronously in onLocationChanged.
            locationClient.startLocation();
        }
    }

    /**
     * 加载最近的医院相关信息
     */
    public void loadNearestHosp() {
        Map<String, Object> dataObjects = new HashMap<>();
        // UserId is sent as an empty string when no user is logged in. The coordinates come from
        // the static fields written by onLocationChanged.
        dataObjects.put("UserId", ThisApp.userInfo == null ? "" : ThisApp.userInfo.getUserId());
        dataObjects.put("Longitude", ThisApp.latitude);
        dataObjects.put("Latitude", ThisApp.longitude);
        dataObjects.put("PageIndex", pageIndex);
        dataObjects.put("PageSize", pageSize);

        // ThisApp.buildRequest wraps the operation name and the payload, which are sent as the
        // single form field requestData to the shared server URL. The reply is handled by the
        // DecryptingStringCallback subclass below.
        RequestBase request = ThisApp.buildRequest("GetNearestHosp", dataObjects);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Undoes the increment from onLoadMore so the same page is requested next
                        // time, and page 1 stays at 1. For example, a failed request for page 3
                        // leaves pageIndex at 2.
                        pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String response) {
                        JLog.e(response);
                        //解析返回信息
                        try {
                            Gson gson = new Gson();
                            ResponseNearestHospListApi responseApi = gson.fromJson(response, ResponseNearestHospListApi.class);
                            // Code 1 means success. Any other code shows the server's message and
                            // leaves the list, the markers and recordCount unchanged.
                            if (responseApi.getCode() == 1) {//返回成功

                                //处理分页
                                recordCount = responseApi.getData().getRecord();
                                List<NearestHospModel> modelList = responseApi.getData().getList();

                                // The first page replaces the list and redraws the markers; later
                                // pages only append rows.
                                if (pageIndex == 1) {
                                    adapter.clear();

                                    clearMarkers();
                                    // Draws the smaller of pageSize and recordCount markers. A
                                    // total of 4 gives markers 0 to 3, and a total of 35 gives 10.
                                    // The camera moves to the first hospital.
                                    for (int i = 0; i < (recordCount > pageSize ? pageSize : recordCount); i++) {
                                        if (i == 0) {
                                            moveCamera(new LatLng(modelList.get(i).getLatitude(), modelList.get(i).getLongitude()));
                                        }
                                        addMarker(modelList.get(i).getLatitude(), modelList.get(i).getLongitude());
                                    }
                                }
                                adapter.addAll(modelList);
                                // Passes the server total to the list view along with the new
                                // rows.
                                listViewNearestHosp.setRecordCount(recordCount);
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseApi.getMsg());
                                CommonUtils.showToast(activity, responseApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()，实现地图生命周期管理
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView. onSaveInstanceState (outState)，实现地图生命周期管理
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView. onDestroy ()，实现地图生命周期管理
        mapView.onDestroy();
        // Stops and releases the client so it sends no more fixes to this activity; nulling it
        // lets a later startLocation create a new client.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    //6.0系统判断权限及接受权限返回结果
    //判断是否获取定位权限
    public void checkLocationPermission() {
        // Runtime permission checks exist only from API 23. On older versions location starts at
        // once.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //没有权限时先提示用户，确定后再申请定位权限
                new AlertDialog.Builder(activity)
                        .setMessage("需要定位权限")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @TargetApi(23)
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request code 123 must match the case in
                                // onRequestPermissionsResult. If the dialog is dismissed without
                                // pressing the button, no request is made and location does not
                                // start.
                                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 123);
                            }
                        })
                        .create()
                        .show();

            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 123://定位
                // Only the first result is checked because exactly one permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //有权限
                    startLocation();
                } else {
                    Toast.makeText(activity, "申请定位权限失败,请到设置中打开定位权限", Toast.LENGTH_SHORT).show();
                    // 没有权限
                }
                break;
            default:
                // Request codes other than 123 go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
