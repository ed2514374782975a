/*
 * On API 23 and later it first asks for coarse location, then takes one high-accuracy fix with the
 * AMap client. The fix's longitude and latitude, with the user id, go as a GetNearestDrugStore
 * request to ThisApp.serverUrl. The stores in the reply are appended to the list adapter. A failed
 * fix, a reply code other than 1, a parse error or a network error is logged or shown as a toast,
 * and the list stays as it was.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseNearestDrugStoreListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.NearestDrugStore;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Lists the drug stores nearest to the device for a pickup order, after a single location fix as
 * NearestHospActivity takes it. Tapping a store returns DrugStoreId and DrugStore with RESULT_OK.
 */
public class NearestDrugStoreActivity extends BaseActivity implements AMapLocationListener {

    private CommonAdapter<NearestDrugStore> adapter;
    /**
     * Null until startLocation runs, which happens only after the permission is granted or on API
     * below 23. onDestroy releases it.
     */
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearest_drug_store);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarNearestDrugStore);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Reuses the hospital row layout. The appointment button in it is set GONE, so a row shows
        // only the shop name and distance.
        adapter = new CommonAdapter<NearestDrugStore>(this, R.layout.layout_item_nearesthosp) {
            @Override
            protected void convert(ViewHolder holder, final NearestDrugStore model) {
                // The distance is formatted as metres: 850 gives "850m" and 1260 gives "1.3km".
                holder.setText(R.id.textHospName, model.getShopName())
                        .setText(R.id.textHospDistance, StringUtils.formatDistance(model.getFlowSpace()))
                        .setVisible(R.id.btnToAppointmnet, false);
                holder.setOnClickListener(R.id.layoutNearestHosp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The caller reads the store through the extras DrugStoreId and DrugStore
                        // in its onActivityResult.
                        setResult(RESULT_OK, new Intent().putExtra("DrugStoreId", model.getShopId()).putExtra("DrugStore", model.getShopName()));
                        finish();
                    }
                });
            }
        };
        ((ListView) findViewById(R.id.listViewNearestDrugStore)).setAdapter(adapter);

        // Below API 23 the permission is granted at install, so locating starts at once. The
        // request code 123 is not checked in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 123);
        } else {
            startLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is read, as one permission was asked. An empty array, as from a
        // cancelled request, counts as denied. No fix is then taken and the list stays empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        } else {
            Toast.makeText(this, "申请定位权限失败,请到设置中打开定位权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With once-location set the client delivers a single fix, so onLocationChanged, and with
        // it the server request, runs once per screen.
        locationOption.setOnceLocation(true);
        // The listener and option are set before startLocation so the first fix reaches this
        // activity with the settings applied.
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            // Frees the AMap client's resources; clearing the field keeps a second release from
            // touching it.
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix or a non-zero error code is only logged; the user sees an empty list with no
        // message.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            JLog.e("AmapErr", "定位失败," + (aMapLocation == null ? "" : aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo()));
            return;
        }
        Map<String, Object> dataObjects = new HashMap<>();
        // Without a logged-in user, UserId is sent as "".
        dataObjects.put("UserId", ThisApp.userInfo == null ? "" : ThisApp.userInfo.getUserId());
        dataObjects.put("Longitude", aMapLocation.getLongitude());
        dataObjects.put("Latitude", aMapLocation.getLatitude());

        // The request is built by ThisApp.buildRequest from the method name and data. Its toString
        // form is sent as the form field requestData.
        RequestBase request = ThisApp.buildRequest("GetNearestDrugStore", dataObjects);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {

                    @Override
                    public void onResponse(String response) {
                        JLog.e(response);
                        try {
                            // A reply that does not parse, or one with code 1 but no data, throws
                            // into the catch below, which shows the exception text in a toast.
                            ResponseNearestDrugStoreListApi responseApi = new Gson().fromJson(response, ResponseNearestDrugStoreListApi.class);
                            if (responseApi.getCode() == 1) {
                                // addAll appends to what the adapter holds; with a single fix this
                                // is the only list that arrives.
                                adapter.addAll(responseApi.getData().getList());
                            } else {
                                CommonUtils.showToast(NearestDrugStoreActivity.this, responseApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(NearestDrugStoreActivity.this, getString(R.string.service_access_exception) + e.toString());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        // Any transport error shows the timeout message, whatever its cause.
                        CommonUtils.showToast(NearestDrugStoreActivity.this, getString(R.string.service_exception_timeout));
                    }
                });
    }
}
