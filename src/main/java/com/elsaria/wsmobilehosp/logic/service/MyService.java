/*
 * Refreshes the local database from the server in the background. Each start command spawns a
 * thread that sends five requests: hospitals, provinces, two sets of regions and special
 * departments. Each request is built by ThisApp.buildRequest and posted to ThisApp.serverUrl as
 * the requestData form field. Its DecryptingStringCallback maps the JSON reply with Gson and
 * writes rows through a DAO. The hospital callback then sends one department request per hospital,
 * so department rows only arrive after the hospital list has been parsed. Failures are logged, and
 * parse failures also show a toast.
 */
package com.elsaria.wsmobilehosp.logic.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseDeptListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseHospListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseProCityAreaApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseSpecDeptListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.db.dao.DeptDao;
import com.elsaria.wsmobilehosp.logic.db.dao.HospDao;
import com.elsaria.wsmobilehosp.logic.db.dao.ProCityAreaDao;
import com.elsaria.wsmobilehosp.logic.db.dao.SpecialDeptDao;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 后台服务进程，为异步，自己启动核心线程做事
 *
 */
public class MyService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();

        System.out.println("onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("onStartCommand");
        // Every start command starts another thread, so two quick starts run two syncs side by
        // side against the same tables.
        new Thread(new SyncTask()).start(); // 单独的线程
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Returning null means clients cannot bind; the service is only driven by start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Calls the five loaders in order. Each loader only sends its request, so this order decides
     * when requests go out, not when their results are stored.
     */
    public class SyncTask implements Runnable {
        @Override
        public void run() {
            // 更新医院列表
            loadHospitals();

            // 加载省
            loadProvinces();
            // 加载福建省的市
            loadFujianCities();
            // 加载福州市区
            loadFuzhouDistricts();

            // 加载特色科室
            loadSpecialDepts();
        }
    }

    /**
     * 加载医院
     */
    private void loadHospitals() {
        // Asks for page 1 with up to 100 hospitals and an empty order type, so only the first 100
        // hospitals are fetched.
        Map<String, Object> paramData = new HashMap<String, Object>();
        paramData.put("OrderType", "");
        paramData.put("PageIndex", 1);
        paramData.put("PageSize", 100);

        // buildRequest packs the method name and parameters; the request's toString() form is what
        // is sent as requestData.
        RequestBase request = ThisApp.buildRequest("GetHospList", paramData);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        parseHospList(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Network and callback errors are only logged: nothing is retried, and
                        // since clearing happens in the parser, the local tables keep their
                        // previous rows.
                        JLog.e(e.getMessage());
                    }

                    /**
                     * 解析医院列表
                     *
                     * @param json
                     */
                    public void parseHospList(String json) {
                        try {
                            // 解析json串到自定义的实体
                            Gson gson = new Gson();
                            // A reply whose data or list is null throws NullPointerException at
                            // the loop below, and the catch turns it into a log line and a toast.
                            ResponseHospListApi model = gson.fromJson(json, ResponseHospListApi.class);

                            // 保存到本地库
                            HospDao dao = new HospDao(ThisApp.appContext);
                            // Wipes the hospital table before refilling it. If parsing fails after
                            // this point, the table stays empty or holds only the hospitals
                            // written before the failure.
                            dao.clear();

                            DeptDao deptDao = new DeptDao(ThisApp.appContext);
                            // Department rows are wiped here, once, before any department request
                            // goes out, so the parsers below can add to the table without clearing
                            // it.
                            deptDao.clear();

                            // For each hospital, stores it and then sends an asynchronous
                            // department request keyed by its id; 100 hospitals means 100 more
                            // requests.
                            for (int i = 0; i < model.getData().getList().size(); i++) {
                                dao.createOrUpdate(model.getData().getList().get(i));

                                // 查找医院科室列表（常规科室）
                                loadHospDepts(model.getData().getList().get(i).getHospId());
                            }
                        } catch (Exception ex) {
                            // Logs the exception itself, whereas the other parsers log the raw
                            // reply.
                            JLog.e("异常，服务端返回：" + ex.toString());
                            // Uses the application context because the toast is raised from a
                            // network callback, outside any activity.
                            Toast.makeText(getApplicationContext(), "服务访问异常!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 加载医院科室(常规)
     *
     * @param hospId
     */
    private void loadHospDepts(final String hospId) {
        // Same paging as the hospital request: page 1 with up to 100 departments for the given
        // hospital.
        Map<String, Object> paramData = new HashMap<String, Object>();
        paramData.put("HospId", hospId);
        paramData.put("PageIndex", 1);
        paramData.put("PageSize", 100);

        RequestBase request = ThisApp.buildRequest("GetHospDeptList", paramData);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        parseDeptList(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        JLog.e(e.getMessage());
                    }

                    /**
                     * 解析科室列表
                     *
                     * @param json
                     */
                    public void parseDeptList(String json) {
                        try {
                            // 解析json串到自定义的实体
                            Gson gson = new Gson();
                            // Department replies for all hospitals are added to one table; there
                            // is no clear here, since parseHospList already cleared it.
                            ResponseDeptListApi model = gson.fromJson(json, ResponseDeptListApi.class);

                            // 保存到本地库
                            DeptDao dao = new DeptDao(ThisApp.appContext);

                            for (int i = 0; i < model.getData().getList().size(); i++) {
                                dao.createOrUpdate(model.getData().getList().get(i));
                            }
                        } catch (Exception ex) {
                            JLog.e("异常，服务端返回：" + json);
                            Toast.makeText(getApplicationContext(), "服务访问异常!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 加载全国省
     */
    private void loadProvinces() {
        Map<String, Object> paramData = new HashMap<String, Object>();
        paramData.put("Type", "province");
        // Provinces are requested with Type "province" and no parent code.
        paramData.put("ParentCode", null);

        RequestBase request = ThisApp.buildRequest("GetProCityArea", paramData);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        parseProvinceList(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        JLog.e(e.getMessage());
                    }

                    /**
                     * 解析省列表
                     *
                     * @param json
                     */
                    public void parseProvinceList(String json) {
                        try {
                            // 解析json串到自定义的实体
                            Gson gson = new Gson();
                            ResponseProCityAreaApi model = gson.fromJson(json, ResponseProCityAreaApi.class);

                            // 保存到本地库
                            ProCityAreaDao dao = new ProCityAreaDao(ThisApp.appContext);

                            for (int i = 0; i < model.getData().size(); i++) {
                                dao.createOrUpdate(model.getData().get(i));
                            }
                        } catch (Exception ex) {
                            JLog.e("异常，服务端返回：" + json);
                            Toast.makeText(getApplicationContext(), "服务访问异常!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 加载福建省的市
     */
    private void loadFujianCities() {
        Map<String, Object> paramData = new HashMap<String, Object>();
        paramData.put("Type", "city");
        // Requests Type "city" under the fixed parent code "350000". The three region loaders all
        // write into the same ProCityAreaDao table.
        paramData.put("ParentCode", "350000");

        RequestBase request = ThisApp.buildRequest("GetProCityArea", paramData);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        parseCityList(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        JLog.e(e.getMessage());
                    }

                    /**
                     * 解析市列表
                     *
                     * @param json
                     */
                    public void parseCityList(String json) {
                        try {
                            // 解析json串到自定义的实体
                            Gson gson = new Gson();
                            ResponseProCityAreaApi model = gson.fromJson(json, ResponseProCityAreaApi.class);

                            // 保存到本地库
                            ProCityAreaDao dao = new ProCityAreaDao(ThisApp.appContext);

                            for (int i = 0; i < model.getData().size(); i++) {
                                dao.createOrUpdate(model.getData().get(i));
                            }
                        } catch (Exception ex) {
                            JLog.e("异常，服务端返回：" + json);
                            Toast.makeText(getApplicationContext(), "服务访问异常!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 加载福州市区
     */
    private void loadFuzhouDistricts() {
        Map<String, Object> paramData = new HashMap<String, Object>();
        paramData.put("Type", "city");
        // Sends the same Type "city" as the city loader; only the parent code "350100" tells the
        // two requests apart.
        paramData.put("ParentCode", "350100");

        RequestBase request = ThisApp.buildRequest("GetProCityArea", paramData);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        parseDistrictList(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        JLog.e(e.getMessage());
                    }

                    /**
                     * 解析市区列表
                     *
                     * @param json
                     */
                    public void parseDistrictList(String json) {
                        try {
                            // 解析json串到自定义的实体
                            Gson gson = new Gson();
                            ResponseProCityAreaApi model = gson.fromJson(json, ResponseProCityAreaApi.class);

                            // 保存到本地库
                            ProCityAreaDao dao = new ProCityAreaDao(ThisApp.appContext);

                            for (int i = 0; i < model.getData().size(); i++) {
                                dao.createOrUpdate(model.getData().get(i));
                            }
                        } catch (Exception ex) {
                            JLog.e("异常，服务端返回：" + json);
                            Toast.makeText(getApplicationContext(), "服务访问异常!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 加载特色科室
     */
    private void loadSpecialDepts() {
        // An empty parameter map: the special-department list is fetched without paging
        // parameters.
        Map<String, Object> paramData = new HashMap<String, Object>();

        RequestBase request = ThisApp.buildRequest("GetSpecDeptList", paramData);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        parseSpecialDeptList(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        JLog.e(e.getMessage());
                    }

                    /**
                     * 解析特色科室列表
                     *
                     * @param json
                     */
                    public void parseSpecialDeptList(String json) {
                        try {
                            // 解析json串到自定义的实体
                            Gson gson = new Gson();
                            ResponseSpecDeptListApi model = gson.fromJson(json, ResponseSpecDeptListApi.class);

                            // 保存到本地库
                            SpecialDeptDao dao = new SpecialDeptDao(ThisApp.appContext);
                            // Cleared before refilling, so a failure before this line keeps the
                            // old rows, and a failure after it leaves the table empty or partly
                            // filled.
                            dao.clear();

                            for (int i = 0; i < model.getData().size(); i++) {
                                dao.createOrUpdate(model.getData().get(i));
                            }
                        } catch (Exception ex) {
                            JLog.e("异常，服务端返回：" + json);
                            Toast.makeText(getApplicationContext(), "服务访问异常!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
