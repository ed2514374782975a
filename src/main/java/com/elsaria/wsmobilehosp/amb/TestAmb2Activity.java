/*
 * Shows a map screen where the user picks the location for a help request and then sends that
 * request to the server. Once permissions are granted, location fixes draw an accuracy circle and
 * a location marker, and they place a draggable pin while no help point has been chosen yet. The
 * user can move the pin in two ways: by dragging it, which reverse-geocodes the address label, or
 * by picking a search result, which places it on a tip or on the first POI hit. The shared field
 * helpPoint holds the chosen position. The help button first asks the server for a running request
 * and only posts a new one when none exists.
 */
package com.elsaria.wsmobilehosp.amb;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.amb.map.AmbFlags;
import com.elsaria.wsmobilehosp.amb.map.CompassListener;
import com.elsaria.wsmobilehosp.amb.map.PoiOverlay;
import com.elsaria.wsmobilehosp.amb.view.CommonDialog;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseHelpApplyListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseStringApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.model.HelpApply;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TestAmb2Activity extends BaseActivity implements AMapLocationListener,
        AMap.OnMarkerDragListener, LocationSource,
        GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    /**
     * These are the accuracy circle's colours: a mostly opaque blue outline (alpha 180 of 255) and
     * an almost transparent fill (alpha 10).
     */
    private static final int strokeColor = Color.argb(180, 3, 145, 255);
    private static final int fillColor = Color.argb(10, 0, 0, 180);

    private Context context;

    private AMap aMap;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;

    private Marker locationMarker;
    private Circle accuracyCircle;
    private Marker pinMarker;

    /**
     * This is the position sent with a help request, and null means none is known yet. updatePin
     * and onMarkerDragEnd set it, and activate clears it so the next location fix places the pin
     * again.
     */
    private LatLonPoint helpPoint;

    private CompassListener locationHelper;
    private ProgressDialog progressDialog = null;
    private GeocodeSearch geocodeSearch;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private PoiOverlay poiOverlay;
    private PoiResult poiResult;

    /**
     * This becomes true on the first successful fix after each resume, when the circle and marker
     * are created or re-attached. onPause resets it to false.
     */
    private boolean locatedOnce = false;

    /**
     * ButterKnife assigns these fields in onCreate, and they are package-private so the generated
     * binder can write them.
     */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_amb2);

        ButterKnife.bind(this);
        // The MapView has to receive the saved state here before initMap calls getMap on it.
        mapView.onCreate(savedInstanceState);

        // context is only assigned inside initData. checkGpsEnabled and initViews' server query
        // both use it, so initData must run before initViews.
        initMap();
        initData();
        initViews();
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // With this activity as the map's location source, the map calls activate and deactivate
        // below, and those start and stop the location client.
        aMap.setLocationSource(this);
        aMap.setOnMarkerDragListener(this);

        aMap.getUiSettings().setZoomControlsEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);

        // This starts a chain: coarse location permission, then storage permission, then
        // startLocation. Below API 23 location starts at once.
        checkLocationPermission();

        locationHelper = new CompassListener(this);

        if (locationHelper != null) {
            locationHelper.start();
        }

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // This dialog only serves reverse geocoding through showProgress and hideProgress. The
        // server calls use ProgressDialogHelper instead.
        progressDialog = new ProgressDialog(this);
    }

    private void initData() {
        context = this;

        checkGpsEnabled();

    }

    private void initViews() {
        toolbarAmbNav.setNavigationIcon(R.drawable.btn_back);
        toolbarAmbNav.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The activity itself listens for clicks on these three views, and onViewClick below
        // switches on their ids.
        btnHistory.setOnClickListener(this);
        layoutHelpAddress.setOnClickListener(this);

        btnCallHelp.setOnClickListener(this);

        // With false, opening the screen only offers to show a running help request and never
        // creates a new one.
        queryActiveApply(false);
    }


    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);

        switch (v.getId()) {
            case R.id.btnHistory:
                startActivity(new Intent(context, AmbHistoryActivity.class));
                break;
            case R.id.layoutHelpAddress:
                // Request code 200 opens the search screen. A chosen tip comes back in
                // onActivityResult with result code 201.
                startActivityForResult(new Intent(context, AmbNavSearchActivity.class), 200);
                break;
            case R.id.btnCallHelp:
                // With true, a new request is sent only if the server reports no running request,
                // so one already in progress is shown instead of being duplicated.
                queryActiveApply(true);
                break;
        }
    }

    private void openRescueDetail(String applyId) {
        AmbFlags.enabled = false;

        Intent intent = new Intent(context, AmbRescueDtlActivity.class);
        // The same extra key carries the apply id to AmbCallWaitActivity in requestHelp.
        intent.putExtra("ARG_APPLY_ID", applyId);
        startActivity(intent);
    }

    /**
     * Looks up a running help request of the user; if none exists and doRequestIfNone is set, a new one is sent.
     */
    private void queryActiveApply(final boolean doRequestIfNone) {
        // The query asks for this user's requests in statuses 1, 2 or 3, from a start date shifted
        // zero days from now with no end date. It uses page 1 with a page size of 1000, so the
        // result arrives as one page.
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("SStatus", "1,2,3");
        params.put("ApplyDateStart", StringUtils.shiftDateFromNow("DAY", 0));


        params.put("ApplyDateEnd", "");

        params.put("PageIndex", 1);
        params.put("PageSize", 1000);

        // The method name and parameters are wrapped by ThisApp.buildRequest, and its string form
        // is posted as the single requestData form field.
        RequestBase request = ThisApp.buildRequest("GetApplyList", params);

        ProgressDialogHelper.show(context, R.string.progress_loading);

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

                    public void handleResponse(String decryptRsp) {
                        // The dialog is dismissed before parsing, so it closes on every outcome,
                        // including exceptions thrown below.
                        ProgressDialogHelper.dismiss();

                        JLog.e(decryptRsp);

                        try {
                            Gson gson = new Gson();
                            ResponseHelpApplyListApi applyList = gson.fromJson(decryptRsp, ResponseHelpApplyListApi.class);

                            // A code of 1 means success. Any other code logs the server message
                            // and shows it as a toast.
                            if (applyList.getCode() == 1) {
                                if (applyList.getData() != null) {
                                    applyList.getData().getRecord();
                                    List<HelpApply> applies = applyList.getData().getList();

                                    // Only the first entry is used. For example, when one active
                                    // request exists and doRequestIfNone is true, the user gets
                                    // this dialog and no new request is sent. Confirming opens
                                    // that request's detail screen.
                                    if (applies != null && applies.size() > 0) {
                                        final HelpApply ong = applies.get(0);

                                        new AlertDialog.Builder(context)
                                                .setTitle("提示")
                                                .setMessage("您有正在执行的呼救记录，是否查看详情?")
                                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        openRescueDetail(ong.getApplyID());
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
                                    } else if (doRequestIfNone) {
                                        requestHelp();
                                    }
                                } else if (doRequestIfNone) {
                                    requestHelp();
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + applyList.getMsg());
                                CommonUtils.showToast(context, applyList.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context, getString(R.string.service_access_exception));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network failure the loading dialog closes and the timeout message
                        // is shown.
                        ProgressDialogHelper.dismiss();

                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
                    }

                });
    }

    private void requestHelp() {
        // helpPoint stays null until a location fix, a chosen search result or a dragged pin sets
        // it. Until then the request is refused with a toast asking the user to wait.
        if (helpPoint == null) {
            CommonUtils.showToast(context, "尚未获取呼救位置，请稍候再试");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("Latitude", helpPoint.getLatitude());
        params.put("Longitude", helpPoint.getLongitude());
        // The address is read from the visible label. After a drag, reverse geocoding updates that
        // label asynchronously.
        params.put("Address", CommonUtils.getTrimmedViewText(textHelpAddress));
        params.put("Remark", "");
        params.put("LinkPhone", ThisApp.userInfo.getPhone());
        params.put("LinkUser", ThisApp.userInfo.getUserName());

        params.put("UserId", ThisApp.userInfo.getUserId());

        RequestBase request = ThisApp.buildRequest("ApplyHelp", params);

        ProgressDialogHelper.show(context, R.string.progress_loading);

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

                    public void handleResponse(String decryptRsp) {
                        ProgressDialogHelper.dismiss();

                        JLog.e(decryptRsp);

                        try {
                            Gson gson = new Gson();
                            ResponseStringApi result = gson.fromJson(decryptRsp, ResponseStringApi.class);

                            // On success the data field holds the new apply id, which is handed to
                            // the waiting screen.
                            if (result.getCode() == 1) {
                                String applyId = result.getData();

                                Intent intent = new Intent(context, AmbCallWaitActivity.class);
                                intent.putExtra("ARG_APPLY_ID", applyId);
                                startActivity(intent);
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + result.getMsg());
                                CommonUtils.showToast(context, result.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context, getString(R.string.service_access_exception));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();

                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
                    }

                });
    }

    /**
     * This sets the label, moves the pin and then zooms the camera to level 18 on the point. With
     * a null point the camera stays put, and the pin goes to its current target.
     */
    private void showLocation(String address, LatLng latLng) {
        textHelpAddress.setText(address);
        updatePin(latLng);
        if (latLng != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        }
    }

    /**
     * Moves the draggable help pin; without a position the current camera target is used.
     */
    private void updatePin(LatLng latLng) {
        // With no position given, the pin is placed at the centre of the current camera view.
        if (latLng == null) {
            latLng = aMap.getCameraPosition().target;
        }

        // helpPoint is updated together with the pin, so the position sent in a request matches
        // what the map shows.
        helpPoint = new LatLonPoint(latLng.latitude, latLng.longitude);

        // The pin is created once and then only moved. Anchor 0.5/0.5 centres the icon on the
        // point, being draggable lets onMarkerDragEnd fire, and z-index 1 sets its stacking order.
        if (pinMarker == null) {
            pinMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_amb_purple_pin)));
            pinMarker.setDraggable(true);
            pinMarker.setZIndex(1);
        }
        pinMarker.setPosition(latLng);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 201: a tip was chosen in AmbNavSearchActivity
        if (resultCode == 201 && data != null) {
            // A tip without a POI id is resolved by a keyword search on its name, which takes
            // effect later in onPoiSearched. A tip with an id uses its own point and address
            // directly, after clearing old search markers.
            Tip tip = data.getParcelableExtra("ARG_TIP");

            if (tip.getPoiID() == null || "".equals(tip.getPoiID())) {
                searchPoi(tip.getName());
            } else {
                if (poiOverlay != null) {
                    poiOverlay.removeMarkers();
                }
                showLocation(tip.getAddress(),
                        new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()));
            }
        }
    }

    /**
     * The search uses the keyword, an empty category and the city given as the third argument, and
     * returns page 1 with up to 10 results. poiQuery is kept so onPoiSearched can recognise its
     * own answer.
     */
    protected void searchPoi(String keyWord) {
        poiQuery = new PoiSearch.Query(keyWord, "", "福州");
        poiQuery.setPageNum(1);
        poiQuery.setPageSize(10);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // Results are ignored unless they belong to the latest query, so an older search
                // finishing late cannot overwrite a newer one.
                if (result.getQuery().equals(poiQuery)) {
                    if (poiOverlay != null) {
                        poiOverlay.removeMarkers();
                    }
                    poiResult = result;

                    List<PoiItem> poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();

                    if (poiItems != null && poiItems.size() > 0) {
                        PoiItem poiItem = poiItems.get(0);

                        // The overlay draws every hit and zooms to fit them. showLocation then
                        // places the pin on the first hit, uses its snippet as the address and
                        // zooms to level 18 on it, so the camera ends on that first result.
                        poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.removeMarkers();
                        poiOverlay.addMarkers();
                        poiOverlay.zoomToFit();

                        JLog.e("onPoiSearched: " + poiItem.getTitle() + "==" + poiItem.getSnippet() );

                        showLocation(poiItem.getSnippet(), new LatLng(poiItem.getLatLonPoint().getLatitude(),
                                poiItem.getLatLonPoint().getLongitude()));
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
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


    /**
     * Resolves the address of the current help point.
     */
    public void reverseGeocode() {
        showProgress();

        if (helpPoint != null) {
            // The reverse-geocode query covers a 10 m radius around helpPoint in the AMAP
            // coordinate system, and the answer arrives in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(helpPoint, 10,
                    GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The spinner started in reverseGeocode is closed first, whatever the result.
        hideProgress();
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                JLog.e("onRegeocodeSearched: " + result.getRegeocodeAddress().getFormatAddress());
                // Only the label changes here, because helpPoint was already set when the drag
                // ended.
                textHelpAddress.setText(result.getRegeocodeAddress().getFormatAddress());

            }
        } else {
            CommonUtils.showToast(context, "onRegeocodeSearched error!");
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    @Override
    public void onLocationChanged(AMapLocation loc) {
        // Error code 0 marks a usable fix. Any other code is only logged.
        if (loc != null && loc.getErrorCode() == 0) {
            JLog.e(loc.getLatitude() + "--" + loc.getLongitude() + "--" + loc.getAddress());

            LatLng latLng = new LatLng(loc.getLatitude(), loc.getLongitude());

            // The first fix after a resume creates the circle and marker if needed and gives the
            // marker to locationHelper. Every fix, including this one, then moves both to the new
            // position and accuracy.
            if (!locatedOnce) {
                locatedOnce = true;

                drawAccuracyCircle(latLng, loc.getAccuracy());
                drawLocationMarker(latLng);
                locationHelper.setMarker(locationMarker);
            }
            accuracyCircle.setCenter(latLng);
            accuracyCircle.setRadius(loc.getAccuracy());
            locationMarker.setPosition(latLng);

            // The pin follows location only while helpPoint is null. For example, fix 1 finds it
            // null, and showLocation calls updatePin, which sets it. Fix 2 then skips this block,
            // so a chosen or dragged pin is not overwritten.
            if (helpPoint == null) {
                if (poiOverlay != null) {
                    poiOverlay.removeMarkers();
                }

                showLocation(loc.getAddress(), latLng);
            }

        } else if (loc != null) {
            String errText = "location Error, ErrCode:"
                    + loc.getErrorCode() + ", errInfo:"
                    + loc.getErrorInfo();
            JLog.e("AmapError", errText);
        }
    }





    /**
     * The client is built lazily with this activity as listener and high-accuracy mode. An
     * existing client is simply restarted.
     */
    private void startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();

            locationClient.setLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        } else {
            locationClient.startLocation();
        }
    }

    /**
     * The client is destroyed and nulled, so the next startLocation builds a fresh one with
     * listener and options.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // Clearing helpPoint lets the next fix reposition the pin. The map's listener argument is
        // not kept, because this class draws its own marker and circle.
        helpPoint = null;

        startLocation();
    }

    @Override
    public void deactivate() {
        stopLocation();
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    @Override
    public void onMarkerDrag(Marker marker) {

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        JLog.e("====" + marker.getPosition().latitude + "--" + marker.getPosition().longitude);

        // The drop position becomes the help point, and reverse geocoding then refreshes the
        // address label.
        helpPoint = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);

        reverseGeocode();
    }






    /**
     * The circle is created only once. Later fixes change its centre and radius in
     * onLocationChanged, with the radius taken from the fix's accuracy.
     */
    private void drawAccuracyCircle(LatLng latLng, double accuracy) {
        if (accuracyCircle == null) {
            CircleOptions circleOptions = new CircleOptions();
            circleOptions.strokeWidth(1.0f);
            circleOptions.fillColor(fillColor);
            circleOptions.strokeColor(strokeColor);
            circleOptions.center(latLng);
            circleOptions.radius(accuracy);
            accuracyCircle = aMap.addCircle(circleOptions);
        }
    }

    /**
     * The marker is created only once, with its icon centred on the point. onLocationChanged moves
     * it afterwards.
     */
    private void drawLocationMarker(LatLng latLng) {
        if (locationMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_amb_location)));
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.position(latLng);
            locationMarker = aMap.addMarker(markerOptions);
        }
    }



    /**
     * Request code 100 asks for coarse location. A grant continues to checkStoragePermission
     * through onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
            } else {
                checkStoragePermission();
            }
        } else {
            startLocation();
        }
    }

    /**
     * Request code 101 asks for storage permission. When it is granted, here or in
     * onRequestPermissionsResult, location starts.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial at either step only shows a toast, so this chain does not start location.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkStoragePermission();
                } else {
                    Toast.makeText(context, "申请定位权限失败,请到设置中打开定位权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 101:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLocation();
                } else {
                    Toast.makeText(context, "申请存储权限失败,请到设置中打开存储权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 103:

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view gets the same bundle so its state can be restored in onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();

        if (locationHelper != null) {
            locationHelper.start();
        }

        // Location restarts on every resume, separately from the permission chain in initMap.
        startLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper.setMarker(null);
        }

        mapView.onPause();

        stopLocation();

        // Resetting this flag makes the next fix hand locationMarker back to locationHelper, which
        // was given null above. The circle and marker already exist, so they are only moved.
        locatedOnce = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The location marker, map view and any remaining location client are released here.
        if (locationMarker != null) {
            locationMarker.destroy();
        }

        mapView.onDestroy();

        if (null != locationClient) {
            locationClient.onDestroy();
        }
    }

    /**
     * The spinner is set up again on every call and can be cancelled by the user.
     */
    public void showProgress() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMessage("正在加载...");
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }





    /**
     * This reads the GPS provider through the application context, so it does not need an activity
     * instance.
     */
    private static boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) ThisApp.appContext.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void checkGpsEnabled() {
        // When GPS is off, the dialog's only button opens the system location settings with
        // request code 103.
        if (!isGpsEnabled()) {
            new CommonDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("打开GPS开关，尽享精确定位")
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 103);

                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

}
