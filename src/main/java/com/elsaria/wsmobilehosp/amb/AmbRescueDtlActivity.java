/*
 * Shows the live state of one help request on a map and polls the server every 3 seconds while the
 * request is in statuses 1 to 4. onCreate binds views, prepares the map and navigation object,
 * reads the apply id and posts refreshTask; refreshTask calls loadApplyDetail. That response
 * updates the status card and, depending on status, centers on the patient, asks
 * loadAmbulanceLocation for the ambulance position, or stops polling. For status 3 the ambulance
 * position goes into calculateDriveRoute, and onCalculateRouteSuccess draws the first route with
 * its time and distance labels. lastStatus, the two points and markers, the point lists and the
 * overlay array are shared across these callbacks.
 */
package com.elsaria.wsmobilehosp.amb;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.amb.map.AmbFlags;
import com.elsaria.wsmobilehosp.amb.map.DateParser;
import com.elsaria.wsmobilehosp.amb.view.CommonDialog;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseHelpApplyApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseStringApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.HelpApply;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 救护求助详情&客户端
 */
public class AmbRescueDtlActivity extends BaseActivity implements AMapNaviListener {

    /**
     * Set to this activity in initArguments and used for toasts and the confirm dialog.
     */
    private Context context;

    /**
     * controls define
     */
    @Bind(R.id.toolbarAmbRescueDtl)
    Toolbar toolbarAmbRescueDtl;
    @Bind(R.id.textTitle)
    TextView textTitle;

    /**
     * The map's lifecycle is forwarded from onCreate, onResume, onPause, onSaveInstanceState and
     * onDestroy.
     */
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.textCardNum)
    TextView textCardNum;
    /**
     * Hidden once the request reaches status 4 or 5, and never made visible again by this
     * activity.
     */
    @Bind(R.id.layoutArriveTime)
    LinearLayout layoutArriveTime;
    @Bind(R.id.textArriveTime)
    TextView textArriveTime;
    @Bind(R.id.layoutLeftDistance)
    LinearLayout layoutLeftDistance;
    @Bind(R.id.textLeftDistance)
    TextView textLeftDistance;

    @Bind(R.id.btnRefresh)
    ImageButton btnRefresh;
    @Bind(R.id.btnCancelHelp)
    Button btnCancelHelp;

    private String applyId;//派单ID
    /**
     * Latest detail from GetApplySingle; loadAmbulanceLocation reads the ambulance id and status
     * from it, so it must be set before that call.
     */
    private HelpApply helpApply;

    /**
     * Status of the previous successful detail response. Starting empty makes the first response
     * count as a change, so the camera centers once.
     */
    private String lastStatus = "";
    private AMap aMap;
    private AMapNavi ambNavi;
    /**
     * Set only from the first successful detail response and never moved afterwards; the route end
     * point is built from it.
     */
    private LatLng patientPoint = null;
    private LatLng ambulancePoint = null;
    /**
     * Removed while a route is shown, because the route's end icon marks the patient, and re-added
     * by isRemoved checks. Callers assume it is non-null after the first detail response.
     */
    private Marker patientMarker = null;
    private Marker ambulanceMarker = null;
    /**
     * Start holds the single ambulance point, end the single patient point, and wayPoints is never
     * filled.
     */
    private List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
    private List<NaviLatLng> wayPoints = new ArrayList<NaviLatLng>();
    private List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();
    /**
     * Drawn routes keyed by the route id the navigation object returned, so they can all be
     * removed together.
     */
    private SparseArray<RouteOverLay> routeOverlays = new SparseArray<RouteOverLay>();

    private Handler handler = new Handler();
    /**
     * Set in onDestroy so a detail response arriving afterwards leaves views and map alone.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amb_rescue_dtl);

        ButterKnife.bind(this);
        // The MapView must receive onCreate before initMapAndNavi calls getMap.
        mapView.onCreate(savedInstanceState);
        initMapAndNavi();

        // The apply id is read before initListeners posts the first refresh, which sends it.
        initArguments();
        initListeners();
    }

    /**
     * setup variables,eg:booleans,adapters,objects
     */
    private void initArguments() {
        context = this;
        //--接收命名参数
        if (getIntent().getExtras() != null) {
            // Without extras applyId stays null and is put into the request parameters as is.
            applyId = getIntent().getStringExtra("ARG_APPLY_ID");
        }
    }

    /**
     * setup listensers,eg:setOnClickListener...
     */
    private void initListeners() {
        toolbarAmbRescueDtl.setNavigationIcon(R.drawable.btn_back);
        toolbarAmbRescueDtl.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitPage();
            }
        });

        // Runs one detail load at once; its response schedules the next poll like any other.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadApplyDetail();
            }
        });

        btnCancelHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation first. Only the positive button sends CancelApplyHelp, and
                // the dialog closes as soon as the request is sent, not when it completes.
                new CommonDialog.Builder(context)
                        .setTitle("提示").setMessage("确认取消呼救?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cancelHelp();
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        // Starts polling: a delay of 0 runs the first detail load on the next handler turn, after
        // onCreate returns.
        handler.postDelayed(refreshTask, 0);
    }

    /**
     * 初始化地图和导航对象
     */
    private void initMapAndNavi() {
        // The null checks let repeated calls reuse the existing map and navigation objects.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(true);
        }
        if (ambNavi == null) {
            ambNavi = AMapNavi.getInstance(getApplicationContext());
            // This listener is removed again in onDestroy before the navigation object is
            // destroyed.
            ambNavi.addAMapNaviListener(this);
        }

        // Storage permission is requested during map setup. Only a denial is reported, in
        // onRequestPermissionsResult.
        requestStoragePermission();
    }

    /**
     * 调整显示在地图中央的位置&级别
     *
     * @param point
     */
    public void moveCameraTo(LatLng point) {
        // A given point is shown at zoom level 18. With null, the camera fits both the patient and
        // ambulance points from buildBounds, with padding 50.
        if (point != null )
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 18));
        else
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(), 50));
    }

    /**
     * 组装能完整显示救护车及病人的边框范围
     *
     * @return
     */
    private LatLngBounds buildBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        // Includes both points, so patientPoint and ambulancePoint should both be set before a
        // null camera move.
        b.include(patientPoint);
        b.include(ambulancePoint);
        return b.build();
    }

    /**
     * 显示病人标记
     */
    private void showPatientMarker() {
        // Adds a new marker on each call; callers run it only after checking that the previous
        // patient marker was removed, so duplicates are avoided.
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_amb_pat)));
        patientMarker = aMap.addMarker(markerOption);
        patientMarker.setPosition(patientPoint);
    }

    /**
     * 显示救护车标记
     */
    private void showAmbulanceMarker() {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_amb_ambulance)));
        // Unlike the patient marker, the ambulance marker is created once and afterwards only
        // moved; the options built above matter only on the first call.
        if (ambulanceMarker == null)
            ambulanceMarker = aMap.addMarker(markerOption);
        ambulanceMarker.setPosition(ambulancePoint);
    }

    /**
     * API 23 起需要申请运行时存储权限
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 101 is the request code matched in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        }
    }

    /**
     * 运行时权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // An empty result array, as when the request is interrupted, is treated like a
                // denial.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(context, "申请存储权限失败,请到设置中打开存储权限", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            default:
                // Request codes other than 101 go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 绘制路线
     *
     * @param routeId
     * @param routePaths
     */
    private void drawRoute(int routeId, AMapNaviPath routePaths) {
        // Tilt is reset to 0 so the route lies on a flat map before zoomToSpan fits it into view.
        aMap.moveCamera(CameraUpdateFactory.changeTilt(0));
        RouteOverLay routeOverLay = new RouteOverLay(aMap, routePaths, this);
        // The route's start and end carry the ambulance and patient icons, which is why
        // loadAmbulanceLocation removes the patient marker before requesting a route.
        routeOverLay.setStartPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_amb_ambulance));
        routeOverLay.setEndPointBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_amb_pat));
        routeOverLay.setTrafficLine(false);
        routeOverLay.addToMap();
        routeOverLay.zoomToSpan();
        // Stored by route id so clearRouteOverlays can remove it before the next route is drawn.
        routeOverlays.put(routeId, routeOverLay);

        // getAllTime is passed to formatArriveTime as seconds, and getAllLength to formatDistance,
        // which labels it in meters.
        textArriveTime.setText("预计时间: " +formatArriveTime(routeOverLay.getAMapNaviPath().getAllTime()));
        textLeftDistance.setText("预计路程: " +formatDistance(routeOverLay.getAMapNaviPath().getAllLength()));
    }

    /**
     * 清除所有规划路线
     */
    private void clearRouteOverlays() {
        // Each overlay is removed from the map before the array is emptied; clearing the array
        // alone would leave the lines drawn.
        for (int i = 0; i < routeOverlays.size(); i++) {
            RouteOverLay routeOverLay = routeOverlays.valueAt(i);
            routeOverLay.removeFromMap();
        }
        routeOverlays.clear();
    }

    /**
     * 加载派单详情
     */
    private void loadApplyDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("ApplyID", applyId);
        // GetApplySingle is requested for applyId, and handleResponse parses the reply as a
        // ResponseHelpApplyApi.
        RequestBase request = ThisApp.buildRequest("GetApplySingle", params);

        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String obj) {
                this.handleResponse(obj);
            }

            @Override
            public void onError(Call request, Exception e) {
                // A failed request schedules no next poll, so polling stops until the Refresh
                // button starts a load again.
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
            }

            public void handleResponse(String resultJson) {
                JLog.e(resultJson);
                try {
                    Gson gson = new Gson();
                    ResponseHelpApplyApi result = gson.fromJson(resultJson, ResponseHelpApplyApi.class);
                    // A code other than 1 shows the server message and, like an error, schedules
                    // no next poll.
                    if (result.getCode() == 1) {//--success
                        // Checked after parsing so a response arriving after onDestroy touches no
                        // views or fields.
                        if (destroyed)
                            return;
                        helpApply = result.getData();

                        // A null status makes the string switch in buildStatusText throw
                        // NullPointerException, which the catch below turns into a toast.
                        textCardNum.setText(buildStatusText(helpApply.getCarNum(),helpApply.getSStatus()));
                        //--病人位置
                        if (patientPoint==null) {
                            // Only the first successful response sets the patient point and route
                            // end; later responses keep them even if the request's coordinates
                            // change.
                            patientPoint = new LatLng(helpApply.getLatitude(), helpApply.getLongitude());
                            showPatientMarker();
                            endPoints.clear();
                            endPoints.add(new NaviLatLng(patientPoint.latitude, patientPoint.longitude));
                        }

                        //--显示信息
                        switch (helpApply.getSStatus()) {
                            // Statuses 1 and 2 recenter on the patient only when the status has
                            // just changed, so the map is not reset on every 3-second poll.
                            case "1"://正在派车
                            case "2"://正在派车
                                if (!lastStatus.equals(helpApply.getSStatus())) {
                                    moveCameraTo(patientPoint);
                                    if (patientMarker.isRemoved())
                                        showPatientMarker();
                                }
                                btnCancelHelp.setVisibility(View.VISIBLE);
                                break;
                            case "3"://正在赶来
                                // Each status 3 poll fetches the ambulance position again and, if
                                // it is valid, plans a fresh route.
                                loadAmbulanceLocation(false);
                                btnCancelHelp.setVisibility(View.VISIBLE);
                                break;
                            case "4"://已成功救护
                                textCardNum.setText(helpApply.getCarNum() + "已成功救护");
                                textCardNum.setTextSize(24f);
                                layoutArriveTime.setVisibility(View.GONE);
                                layoutLeftDistance.setVisibility(View.GONE);
                                // Status 4 shows the ambulance marker without a route; polling
                                // continues because 4 is in the reschedule range.
                                loadAmbulanceLocation(true);
                                btnCancelHelp.setVisibility(View.GONE);
                                break;
                            // Status 5 ends tracking. On change it recenters, restores the patient
                            // marker and removes the ambulance marker, and polling stops.
                            case "5"://已成功救护
                                textCardNum.setText(helpApply.getCarNum() + "已成功救护");
                                textCardNum.setTextSize(24f);
                                layoutArriveTime.setVisibility(View.GONE);
                                layoutLeftDistance.setVisibility(View.GONE);
                                if (!lastStatus.equals(helpApply.getSStatus())) {
                                    moveCameraTo(patientPoint);
                                    if (patientMarker.isRemoved())
                                        showPatientMarker();
                                    if (ambulanceMarker != null)
                                        ambulanceMarker.remove();
                                }
                                // Removes any poll already pending; the reschedule below skips
                                // status 5, so none is added back.
                                handler.removeCallbacks(refreshTask);
                                btnCancelHelp.setVisibility(View.GONE);
                                break;
                            // Any other status, for example 0 or 7, recenters on change and stops
                            // polling, and leaves the cancel button as it was.
                            default:
                                if (!lastStatus.equals(helpApply.getSStatus())) {
                                    moveCameraTo(patientPoint);
                                    if (patientMarker.isRemoved())
                                        showPatientMarker();
                                }
                                handler.removeCallbacks(refreshTask);
                                break;
                        }
                        // Updated only after the switch, so every case, and loadAmbulanceLocation
                        // called from it, compares against the previous status.
                        lastStatus = result.getData().getSStatus();
                        // Each successful response schedules the next poll 3 s out. This runs
                        // after the switch for statuses 1 to 4 only.
                        if (lastStatus.matches("[1-4]"))
                            handler.postDelayed(refreshTask, 3000);
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + result.getMsg());
                        CommonUtils.showToast(context, result.getMsg());
                    }
                } catch (Exception ex) {
                    // Parse failures and exceptions thrown while handling a status land here and
                    // also leave no next poll scheduled.
                    JLog.e(getString(R.string.service_access_exception) + ex.toString());
                    CommonUtils.showToast(context, getString(R.string.service_access_exception));
                }
            }
        });
    }

    /**
     * 加载救护车位置&more
     *
     * @param showMarkerOnly 是否仅用于显示Marker
     */
    private void loadAmbulanceLocation(final boolean showMarkerOnly) {
        Map<String, Object> params = new HashMap<>();
        // DeviceID is sent empty; the ambulance is looked up by the id from the latest detail
        // response.
        params.put("DeviceID", "");
        params.put("AmbulanceID", helpApply.getAmbulanceID());
        RequestBase request = ThisApp.buildRequest("GetAmbulanceLocation", params);
        // Computed now, before loadApplyDetail's handler updates lastStatus, so it tells whether
        // this poll changed the status.
        final boolean statusChanged = !lastStatus.equals(helpApply.getSStatus());

        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String obj) {
                this.handleResponse(obj);
            }

            @Override
            public void onError(Call request, Exception e) {
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
            }

            public void handleResponse(String resultJson) {
                JLog.e(resultJson);
                try {
                    Gson gson = new Gson();
                    // The location reply is parsed with the same response type as the detail, and
                    // latitude and longitude are read from its data.
                    ResponseHelpApplyApi result = gson.fromJson(resultJson, ResponseHelpApplyApi.class);
                    if (result.getCode() == 1) {//--success
                        HelpApply ambulanceLocation = result.getData();

                        //--救护车位置
                        if (ambulanceLocation != null &&
                                isValidCoordinate(ambulanceLocation.getLatitude()) &&
                                isValidCoordinate(ambulanceLocation.getLongitude())) {
                            // Status 4 path: drop any route, bring back the patient marker, center
                            // on the ambulance and place its marker.
                            if (showMarkerOnly) {
                                clearRouteOverlays();
                                if (patientMarker.isRemoved())
                                    showPatientMarker();

                                ambulancePoint = new LatLng(ambulanceLocation.getLatitude(), ambulanceLocation.getLongitude());
                                moveCameraTo(ambulancePoint);
                                showAmbulanceMarker();
                            } else {//--提供起点重新规划路线

                                // Status 3 path: the ambulance becomes the only start point, and
                                // the route is computed asynchronously, with the result arriving
                                // in onCalculateRouteSuccess or onCalculateRouteFailure.
                                ambulancePoint = new LatLng(ambulanceLocation.getLatitude(), ambulanceLocation.getLongitude());

                                startPoints.clear();
                                startPoints.add(new NaviLatLng(ambulancePoint.latitude, ambulancePoint.longitude));

                                patientMarker.remove();
                                ambNavi.calculateDriveRoute(startPoints,
                                        endPoints, wayPoints, 10);
                            }
                        } else {
                            // Without a valid position, the camera recenters on the patient only
                            // on a status change, so repeated polls without a position leave the
                            // view alone.
                            if (statusChanged) {
                                moveCameraTo(patientPoint);
                                if (patientMarker.isRemoved())
                                    showPatientMarker();
                            }
                        }
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + result.getMsg());
                        CommonUtils.showToast(context, result.getMsg());
                    }
                } catch (Exception ex) {
                    JLog.e(getString(R.string.service_access_exception) + ex.toString());
                    CommonUtils.showToast(context, getString(R.string.service_access_exception));
                }
            }
        });
    }

    /**
     * 取消呼救
     */
    private void cancelHelp() {
        Map<String, Object> params = new HashMap<>();
        params.put("ApplyID", applyId);
        // CancelReason is sent empty.
        params.put("CancelReason","");
        RequestBase request = ThisApp.buildRequest("CancelApplyHelp", params);

        // The progress dialog is dismissed in both onError and handleResponse.
        ProgressDialogHelper.show(context, R.string.progress_loading);

        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String obj) {
                this.handleResponse(obj);
            }

            @Override
            public void onError(Call request, Exception e) {
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
            }

            public void handleResponse(String resultJson) {
                ProgressDialogHelper.dismiss();
                JLog.e(resultJson);
                try {
                    Gson gson = new Gson();
                    ResponseStringApi result = gson.fromJson(resultJson, ResponseStringApi.class);
                    if (result.getCode() == 1) {//--success
                        CommonUtils.showToast(context, "本次呼救已取消");
                        // On success the activity finishes, and onDestroy then stops polling.
                        finish();
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + result.getMsg());
                        CommonUtils.showToast(context, result.getMsg());
                    }
                } catch (Exception ex) {
                    JLog.e(getString(R.string.service_access_exception) + ex.toString());
                    CommonUtils.showToast(context, getString(R.string.service_access_exception));
                }
            }
        });
    }

    /**
     * 退出页面
     */
    private void exitPage() {
        // The history hint is shown only while the global AmbFlags.enabled switch is on.
        if (AmbFlags.enabled)
            CommonUtils.showToast(context, "可于历史记录中查看本次救护详情");
        finish();
    }

    /**
     * 响应按键事件
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the base handling, exitPage shows the history hint when AmbFlags.enabled is set.
        this.exitPage();
    }

    /**
     * 保存地图状态
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state into the bundle that onCreate later receives.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 定时刷新派单详情
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Exceptions thrown while building or sending the request are printed and swallowed;
            // that run then schedules no next poll.
            try {
                loadApplyDetail();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The map must follow the activity's resume and pause to start and stop its rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The flag is set first so late detail responses return early.
        destroyed = true;
        if (handler != null)
            handler.removeCallbacks(refreshTask);

        startPoints.clear();
        wayPoints.clear();
        endPoints.clear();
        // Overlays are only dropped from the array here; the map view itself is destroyed next.
        routeOverlays.clear();

        mapView.onDestroy();
        if (ambNavi != null) {
            // The listener is removed before destroy so no navigation callback reaches this
            // finished activity.
            ambNavi.removeAMapNaviListener(this);
            ambNavi.destroy();
        }
    }

    /**
     * 构造卡牌状态
     * @param carNum
     * @param sStatus
     * @return
     */
    public static String buildStatusText(String carNum, final String sStatus) {
        // Maps a status code to the card text. Statuses 1 and 2 omit the car number, 4 and 5 give
        // the same text, and 0 or any unlisted code gives 暂无; for example ("X", "3") returns
        // X正在赶来.
        String statusText = "";
        switch (sStatus) {
            case "1":
                statusText = "正在派车";
                break;
            case "2":
                statusText = "正在派车";
                break;
            case "3"://正在赶来
                statusText = carNum+"正在赶来";
                break;
            case "4"://已成功
                statusText = carNum+"已成功救护";
                break;
            case "5"://已成功
                statusText = carNum+"已成功救护";
                break;
            case "7"://已中止
                statusText = carNum+"已中止任务";
                break;
            case "0":
            default:
                statusText = "暂无";
                break;
        }
        return statusText;
    }

    /**
     * 有效坐标判断
     *
     * @return
     */
    private boolean isValidCoordinate(double coordinate) {
        // Rejects 0 and negatives, so only positive latitude and longitude values pass.
        return coordinate > 0;
    }

    /**
     * Navigation callbacks with empty bodies; of these listener methods only
     * onCalculateRouteSuccess does work here.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int i, String s) {

    }

    @Override
    public void onGetNavigationText(String s) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    /**
     * Nothing is redrawn on failure, so any previous route stays on the map.
     */
    @Override
    public void onCalculateRouteFailure(int i) {

    }

    @Override
    public void onReCalculateRouteForYaw() {

    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean b) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // Runs after calculateDriveRoute succeeds. Any previous route is cleared, and only the
        // first returned route id is drawn.
        clearRouteOverlays();
        HashMap<Integer, AMapNaviPath> paths = ambNavi.getNaviPaths();
        // An empty id array leaves the map without any route.
        if (ints.length > 0) {
            AMapNaviPath path = paths.get(ints[0]);
            drawRoute(ints[0], path);
        }
    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    /**
     * 距离显示
     *
     * @param distance
     * @return
     */
    public static String formatDistance(int distance) {
        // Input is meters. Above 10000 it shows whole kilometers, truncated: 12345 gives 12公里.
        if (distance > 10000)
            return (distance / 1000) + "公里";
        else if (distance > 1000)
            return (new DecimalFormat("##0.0").format(distance / 1000f)) + "公里";
        else if (distance > 100)
            return (distance / 50 * 50) + "米";
        else {
            // Up to 100 it rounds down to steps of 10 meters: 57 gives 50米.
            int d = distance / 10 * 10;
            // A result of 0, from inputs -9 to 9, is shown as 10米.
            if (d == 0)
                d = 10;
            return d + "米";
        }
    }

    /**
     * 预计到达时间显示
     *
     * @param allTime 总秒数
     * @return
     */
    public String formatArriveTime(int allTime) {
        // Zero or negative durations show 暂无.
        if (allTime<=0)
            return "暂无";

        //--到达时间
        Calendar arriveDate = Calendar.getInstance();
        int sencond = arriveDate.get(Calendar.SECOND);
        // Calendar is lenient by default, so seconds past 59 roll over: a current second of 50
        // plus 700 gives 750, which normalizes to 12 minutes 30 seconds later.
        arriveDate.set(Calendar.SECOND, sencond + allTime);

        String arriveTime = DateParser.format(arriveDate.getTime());
        // Keeps the text between the first space and the last colon, so a value shaped as date,
        // space, HH:mm:ss leaves HH:mm. A blank result shows 暂无.
        if (!StringUtils.isBlank(arriveTime))
            arriveTime = arriveTime
                    .substring(arriveTime.indexOf(" ")+1,arriveTime.lastIndexOf(":"));
        else
            arriveTime = "暂无";

        return arriveTime;
    }
}
