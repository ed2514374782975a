/*
 * Shows a map for choosing where an ambulance help request is sent from. It tracks the device
 * position and lets the user replace it with a searched place or a tapped marker. onCreate sets up
 * the map and location client and runs a storage-then-location permission chain that ends in
 * startLocation. Each location fix moves a marker and accuracy circle and, while no address is
 * chosen, fills latitude, longitude and address. Pressing call help first asks the server for open
 * requests, offers the first one's detail page, and otherwise opens AmbRemarkActivity with the
 * chosen point. onPause tears the location client down through deactivate, and onResume builds and
 * starts it again.
 */
package com.elsaria.wsmobilehosp.amb;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.amb.map.AmbFlags;
import com.elsaria.wsmobilehosp.amb.map.CompassListener;
import com.elsaria.wsmobilehosp.amb.map.PoiOverlay;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseHelpApplyListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.HelpApply;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AmbNavActivity extends BaseActivity implements
        AMapLocationListener, AMap.OnMarkerClickListener, LocationSource,
        PoiSearch.OnPoiSearchListener {
    @Bind(R.id.toolbarAmbNav)
    Toolbar toolbarAmbNav;
    @Bind(R.id.btnHistory)
    ImageButton btnHistory;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.layoutHelpAddress)
    LinearLayout layoutHelpAddress;
    @Bind(R.id.textHelpAddress)
    TextView textHelpAddress;
    @Bind(R.id.btnCallHelp)
    Button btnCallHelp;
    private Context context;
    private AMap aMap;
    /**
     * latitude, longitude and address form the point passed to AmbRemarkActivity; they stay 0, 0
     * and null until a fix, a chosen tip or a tapped marker sets them.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * A blank address means no point has been chosen yet: onLocationChanged only overwrites the
     * point while it is blank, and activate resets it to "" so the next fix takes over again.
     */
    private String address;
    /**
     * accuracyCircle and locationMarker are created on the first fix and set to null whenever
     * aMap.clear() removes them, so the next first fix rebuilds them.
     */
    private Circle accuracyCircle;
    private Marker locationMarker;
    private Marker patientMarker;
    /**
     * True once the first fix has set up the circle and marker; deactivate, a chosen tip and a POI
     * result reset it so the next fix runs the setup branch again.
     */
    private boolean locationInitialized = false;
    /**
     * Alpha 180 of 255 gives a mostly opaque outline; the fill's alpha of 10 leaves it almost
     * transparent.
     */
    private static final int strokeColor = Color.argb(180, 3, 145, 255);
    private static final int fillColor = Color.argb(10, 0, 0, 180);
    private AMapLocationClient locationClient;
    /**
     * searchPoi always resets this to 1, so only the first page of 10 results is ever requested.
     */
    private int pageIndex = 1;
    private PoiResult poiResult;
    /**
     * Kept so onPoiSearched can drop results that belong to an older query.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    /**
     * Started in initMap and onResume, and stopped and given a null marker in onPause; the first
     * fix after each reset hands it locationMarker again.
     */
    private CompassListener mapHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amb_nav);
        ButterKnife.bind(this);
        // The map view receives its saved state before initMap reads the map from it.
        mapView.onCreate(savedInstanceState);
        initMap();
        // initMap passes this directly, so setting context after it is harmless; initViews must
        // come later because queryHelpApply shows a progress dialog on context.
        initContext();
        initViews();
    }

    private void initContext() {
        context = this;
    }

    private void initViews() {
        toolbarAmbNav.setNavigationIcon(R.drawable.btn_back);
        toolbarAmbNav.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The activity itself is the click listener for these three views; their ids are handled
        // in onViewClick.
        btnHistory.setOnClickListener(this);
        layoutHelpAddress.setOnClickListener(this);
        btnCallHelp.setOnClickListener(this);
        // With false, opening the screen can only bring up the existing-request dialog and never
        // the remark form.
        queryHelpApply(false);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.btnHistory:
                startActivity(new Intent(context, AmbHistoryActivity.class));
                break;
            case R.id.layoutHelpAddress:
                // Request code 200 is not checked on return; result code 201 from
                // AmbNavSearchActivity is what selects the tip handling in onActivityResult.
                startActivityForResult(new Intent(context, AmbNavSearchActivity.class), 200);
                break;
            case R.id.btnCallHelp:
                // With true, the remark form opens only if the server reports no open request.
                queryHelpApply(true);
                break;
        }
    }

    private void openRemarkActivity() {
        Intent intent = new Intent(context, AmbRemarkActivity.class);
        Bundle args = new Bundle();
        // Whatever point is current is sent, whether it came from a fix, a tip or a marker tap.
        args.putDouble("ARG_LATITUDE", latitude);
        args.putDouble("ARG_LONGITUDE", longitude);
        args.putString("ARG_ADDRESS", address);

        intent.putExtras(args);
        startActivity(intent);
    }

    private void openRescueDetail(String applyId) {
        // Clears the shared AmbFlags.enabled flag before opening the detail screen for the given
        // apply id.
        AmbFlags.enabled = false;
        Intent intent = new Intent(context, AmbRescueDtlActivity.class);
        intent.putExtra("ARG_APPLY_ID", applyId);
        startActivity(intent);
    }

    private void initMap() {
        // The null check means a second call leaves the existing map and client alone and only
        // replaces mapHelper.
        if (aMap == null) {
            aMap = mapView.getMap();

            aMap.setLocationSource(this);
            aMap.setOnMarkerClickListener(this);

            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setMyLocationButtonEnabled(true);

            if (locationClient == null) {
                // This client reports continuously in high-accuracy mode; it is not started here
                // but at the end of the permission chain.
                locationClient = new AMapLocationClient(this);
                AMapLocationClientOption option = new AMapLocationClientOption();
                locationClient.setLocationListener(this);
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationClient.setLocationOption(option);
                // Depending on the SDK level and on what is already granted, this starts location
                // directly or after onRequestPermissionsResult.
                requestStoragePermission();
            }
        }

        // A new helper is made on every call; onResume starts it again.
        mapHelper = new CompassListener(this);
        if (mapHelper != null) {
            mapHelper.start();
        }
    }

    private void startLocation() {
        // A client is rebuilt only after deactivate has set it to null and reset
        // locationInitialized; an existing client is simply started again.
        if (!locationInitialized && locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(option);
        }

        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 means a usable fix; any other code is only logged and the map is left
            // unchanged.
            if (aMapLocation.getErrorCode() == 0) {
                JLog.e(aMapLocation.getLatitude() + "--" + aMapLocation.getLongitude() + "--" + aMapLocation.getAddress());
                LatLng currentLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // First fix creates the circle and marker and hands the marker to the compass
                // helper. Every fix moves them and resizes the circle to the reported accuracy.
                if (!locationInitialized) {
                    locationInitialized = true;
                    addAccuracyCircle(currentLocation, aMapLocation.getAccuracy());
                    addLocationMarker(currentLocation);
                    mapHelper.setMarker(locationMarker);
                }
                // The circle's radius is the reported accuracy, so a fix with accuracy 30 draws a
                // circle of radius 30 around the new position.
                accuracyCircle.setCenter(currentLocation);
                accuracyCircle.setRadius(aMapLocation.getAccuracy());
                locationMarker.setPosition(currentLocation);

                // Only the first fix after a reset sets the chosen point and moves the camera to
                // zoom 18; later fixes move the marker without touching the point or the camera.
                if (StringUtils.isBlank(address)) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    address = aMapLocation.getAddress();
                    textHelpAddress.setText(aMapLocation.getAddress());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLocation, 18));
                }
            } else {
                Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * The map calls this through LocationSource; clearing the address and the patient marker makes
     * the device position the chosen point again.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        address = "";
        if (patientMarker != null) {
            patientMarker.remove();
        }

        // A one-shot client is built and started only when none exists; if one is already running,
        // it keeps reporting to onLocationChanged.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption option = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            option.setOnceLocation(true);
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(option);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // The circle and marker stay on the map; on the next first fix the add methods skip them
        // because they are non-null, and only the marker is handed to mapHelper again.
        locationInitialized = false;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }

        // Setting the client to null is what lets startLocation build a new one in onResume.
        locationClient = null;
    }

    private void addAccuracyCircle(LatLng latlng, double accuracy) {
        // Only creates the circle when none exists; onLocationChanged sets its center and radius
        // on every fix.
        if (accuracyCircle == null) {
            CircleOptions options = new CircleOptions();
            options.strokeWidth(1f);
            options.fillColor(fillColor);
            options.strokeColor(strokeColor);
            options.center(latlng);
            options.radius(accuracy);

            accuracyCircle = aMap.addCircle(options);
        }
    }

    private void addLocationMarker(LatLng latlng) {
        if (locationMarker == null) {
            MarkerOptions options = new MarkerOptions();
            options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_amb_location)));
            // Anchoring at 0.5, 0.5 puts the middle of the icon on the position instead of its
            // bottom edge.
            options.anchor(0.5f, 0.5f);
            options.position(latlng);

            locationMarker = aMap.addMarker(options);
        }
    }

    private void requestLocationPermission() {
        // From API 23 coarse location must be granted at run time under request code 100; older
        // versions start location right away.
        if (Build.VERSION.SDK_INT >= 23) {// android6.0, ask runtime permission
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            } else {
                startLocation();
            }
        } else {// < android6.0
            startLocation();
        }
    }

    private void requestStoragePermission() {
        // Request code 101 for storage; a grant continues to the location request, and below API
        // 23 location starts at once.
        if (Build.VERSION.SDK_INT >= 23) {// android6.0, ask runtime permission
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else {
                requestLocationPermission();
            }
        } else {// < android6.0
            startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 101 continues the chain to the location request, granted or not, and 100 starts
        // location. A denial shows a toast and nothing is retried.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请成功
                    startLocation();
                } else {
                    Toast.makeText(context, "申请定位权限失败,请到设置中打开定位权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请成功
                    requestLocationPermission();
                } else {
                    Toast.makeText(context, "申请存储权限失败,请到设置中打开存储权限", Toast.LENGTH_SHORT).show();
                    requestLocationPermission();
                }
                break;
            default:
                // Request codes other than 100 and 101 go to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201 is the result code AmbNavSearchActivity sets along with the chosen tip under
        // ARG_TIP.
        if (resultCode == 201 && data != null) {
            Tip tip = data.getParcelableExtra("ARG_TIP");

            // A tip with a POI id is used directly; a tip without one only provides its name for a
            // POI search.
            if (tip.getPoiID() != null && !tip.getPoiID().equals("")) {
                latitude = tip.getPoint().getLatitude();
                longitude = tip.getPoint().getLongitude();
                address = tip.getAddress();

                textHelpAddress.setText(address);
                // clear() removes every overlay, so the circle and marker fields are set to null
                // and the setup is reset; the non-blank address then keeps later fixes from
                // replacing this point.
                aMap.clear();
                accuracyCircle = null;
                locationMarker = null;
                locationInitialized = false;
                if (patientMarker != null) {
                    patientMarker.remove();
                }
                MarkerOptions options = new MarkerOptions();
                options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_amb_pat)));
                patientMarker = aMap.addMarker(options);
                patientMarker.setPosition(new LatLng(latitude, longitude));
                // changeLatLng moves the center while keeping the current zoom.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
            } else {
                searchPoi(tip.getName());
            }
        }
    }

    private void queryHelpApply(final boolean openRemarkIfEmpty) {
        Map<String, Object> args = new HashMap<>();
        args.put("UserId", ThisApp.userInfo.getUserId());
        // Asks for this user's records with SStatus "1,2,3" and ApplyDateStart from
        // shiftDateFromNow("DAY", 0), up to 1000 records on one page.
        args.put("SStatus", "1,2,3");
        args.put("ApplyDateStart", StringUtils.shiftDateFromNow("DAY", 0));
        args.put("ApplyDateEnd", "");
        args.put("PageIndex", 1);
        args.put("PageSize", 1000);
        RequestBase request = ThisApp.buildRequest("GetApplyList", args);

        ProgressDialogHelper.show(context, R.string.progress_loading);
        // The built request is sent as the requestData form field to ThisApp.serverUrl; the reply
        // arrives in onResponse or onError.
        OkHttpUtils.post()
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
                        // The progress dialog is dismissed on both paths, so a failed call does
                        // not leave it showing.
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            final ResponseHelpApplyListApi result = gson.fromJson(response, ResponseHelpApplyListApi.class);
                            // Code 1 is success; any other code shows the server's message and
                            // opens nothing.
                            if (result.getCode() == 1) {
                                if (result.getData() != null) {
                                    result.getData().getRecord();
                                    final List<HelpApply> applyList = result.getData().getList();
                                    if (applyList != null && applyList.size() > 0) {
                                        // Only the first record is offered, however many the
                                        // server returns.
                                        final HelpApply apply = applyList.get(0);
                                        new AlertDialog.Builder(context)
                                                .setTitle("提示")
                                                .setMessage("您有正在执行的呼救记录，是否查看详情?")
                                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        openRescueDetail(apply.getApplyID());
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                })
                                                .create()
                                                .show();
                                    } else {
                                        // An empty list and missing data lead to the same result:
                                        // the remark form opens only when openRemarkIfEmpty is
                                        // set.
                                        if (openRemarkIfEmpty) {
                                            openRemarkActivity();
                                        }
                                    }
                                } else {
                                    if (openRemarkIfEmpty) {
                                        openRemarkActivity();
                                    }
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + result.getMsg());
                                CommonUtils.showToast(context, result.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view saves its own state into the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        if (mapHelper != null) {
            mapHelper.start();
        }
        // After onPause has run deactivate, this builds a new continuous client; on the first
        // resume it starts the client made in initMap.
        startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapHelper != null) {
            // The helper is stopped and detached before deactivate destroys the client; the marker
            // is handed back to it on the next first fix.
            mapHelper.stop();
            mapHelper.setMarker(null);
        }
        mapView.onPause();

        deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationMarker != null) {
            locationMarker.destroy();
        }
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }

        // Puts the shared ThisApp.serverUrl, which queryHelpApply posts to, back to a fixed
        // endpoint when this screen is destroyed.
        ThisApp.serverUrl = "https://server.example:9954/Server.ashx";
    }

    protected void searchPoi(String address) {
        // The parameter hides the address field, which this method leaves unchanged.
        pageIndex = 1;
        // 第一个参数表示搜索Poi字符，第三个表示所在城市
        poiQuery = new PoiSearch.Query(address, "", "福州");
        poiQuery.setPageSize(10);// 设置每页返回结果数目
        poiQuery.setPageNum(pageIndex);// 设置查询的页码

        // Results come back asynchronously to onPoiSearched, which compares them with poiQuery.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Only rcode 1000 counts as success; any other code shows a search error toast.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {
                // Results that do not match the latest query are ignored without any message.
                if (result.getQuery().equals(poiQuery)) {
                    poiResult = result;
                    // 取得poiitem数据
                    List<PoiItem> poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();

                    if (poiItems != null && poiItems.size() > 0) {
                        // Clearing the map also removes the circle, location marker and patient
                        // marker, so their state is reset just as in onActivityResult.
                        aMap.clear();// 清理之前的图标
                        accuracyCircle = null;
                        locationMarker = null;
                        locationInitialized = false;
                        // Tapping one of these markers reaches onMarkerClick, which takes its
                        // snippet as the address.
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.removeMarkers();
                        poiOverlay.addMarkers();
                        poiOverlay.zoomToFit();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // Suggested cities are not offered; they get the same no-result toast as
                        // an empty result.
                        CommonUtils.showToast(context, "查无结果");
                    } else {
                        CommonUtils.showToast(context, "查无结果");
                    }
                }
            } else {
                CommonUtils.showToast(context, "查无结果");
            }
        } else {
            CommonUtils.showToast(context, "搜索错误");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Any tapped marker becomes the chosen point, and its snippet becomes the address;
        // returning false lets the map also run its default click handling.
        latitude = marker.getPosition().latitude;
        longitude = marker.getPosition().longitude;
        address = marker.getSnippet();
        textHelpAddress.setText(address);
        return false;
    }
}
