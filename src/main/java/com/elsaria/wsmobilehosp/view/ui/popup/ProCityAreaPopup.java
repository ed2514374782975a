/*
 * Lets the user pick a province, then a city, then a district. It writes the chosen names and
 * codes, each joined with hyphens, back into a target TextView's text and tag. One ListView and
 * adapter serve every level, and currentLevel tells an item click which header to fill and which
 * child list to load. Child lists come from ProCityAreaDao by parent code; when that is empty they
 * are fetched from the server, saved to the DAO and shown. Selection ends at a district, or
 * earlier when the server returns no children for the chosen province or city.
 */
package com.elsaria.wsmobilehosp.view.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseProCityAreaApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.db.dao.ProCityAreaDao;
import com.elsaria.wsmobilehosp.logic.db.entity.ProCityArea;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ProCityAreaPopup extends PopupWindow {
    private View contentView;

    private TextView provinceText;
    private TextView cityText;
    private TextView areaText;
    private ListView listView;

    /**
     * 0 means the provinces are listed, 1 cities and 2 districts. Item clicks advance it, and
     * header taps set it back.
     */
    private int currentLevel = 0;
    /**
     * Filled from the target's current text and tag in loadProvinces; otherwise they stay as empty
     * entries.
     */
    private ProCityArea selectedPro = new ProCityArea();
    private ProCityArea selectedCity = new ProCityArea();
    private ProCityArea selectedArea = new ProCityArea();

    private List<ProCityArea> provinces = new ArrayList<>();
    private List<ProCityArea> cities = new ArrayList<>();
    private List<ProCityArea> areas = new ArrayList<>();

    private CommonAdapter<ProCityArea> adapter;
    private ProCityAreaDao dao = new ProCityAreaDao(ThisApp.appContext);
    private TextView targetTextView;

    public ProCityAreaPopup(final Activity activity, TextView targetTextView) {
        super(activity);
        this.targetTextView = targetTextView;
        // loadProvinces must run before initView, because initView copies the three selections
        // into the headers and adds provinces to the adapter.
        loadProvinces();
        initView(activity);
    }

    private void loadProvinces() {
        // Provinces are the rows whose parent id is "0". They come only from the local DAO, with
        // no server fallback.
        provinces = dao.queryByParentId("0");
        CommonUtils.sortByField(provinces, "AreaCode", "ASC");
        // The target must already carry a tag, since a null tag makes toString throw. Names and
        // codes are split on hyphens and paired by index. For example, text "A-B" with tag
        // "11-1101" sets province A/11 and city B/1101, so codes needs at least as many parts as
        // names.
        String[] names = targetTextView.getText().toString().trim().split("-");
        String[] codes = targetTextView.getTag().toString().trim().split("-");

        if (names.length == 1) {
            selectedPro.setAreaName(names[0]);
            selectedPro.setAreaCode(codes[0]);
        } else if (names.length == 2) {
            selectedPro.setAreaName(names[0]);
            selectedPro.setAreaCode(codes[0]);
            selectedCity.setAreaName(names[1]);
            selectedCity.setAreaCode(codes[1]);
        } else if (names.length == 3) {
            selectedPro.setAreaName(names[0]);
            selectedPro.setAreaCode(codes[0]);
            selectedCity.setAreaName(names[1]);
            selectedCity.setAreaCode(codes[1]);
            selectedArea.setAreaName(names[2]);
            selectedArea.setAreaCode(codes[2]);
        }
    }

    private void initView(final Activity activity) {
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because it becomes the popup's content view.
        contentView = inflater.inflate(R.layout.popup_procityarea_picker_view, null);
        provinceText = (TextView) contentView.findViewById(R.id.textPro);
        cityText = (TextView) contentView.findViewById(R.id.textCity);
        areaText = (TextView) contentView.findViewById(R.id.textArea);
        listView = (ListView) contentView.findViewById(R.id.listViewProCityArea);

        // The header tags hold area codes, and those codes are later passed as parent ids when a
        // header is tapped or loading continues.
        provinceText.setText(selectedPro.getAreaName());
        provinceText.setTag(selectedPro.getAreaCode());
        cityText.setText(selectedCity.getAreaName());
        cityText.setTag(selectedCity.getAreaCode());
        areaText.setText(selectedArea.getAreaName());
        areaText.setTag(selectedArea.getAreaCode());

        // Each row shows only the area name, in the text1 view of the platform's
        // simple_list_item_1 layout.
        adapter = new CommonAdapter<ProCityArea>(activity, android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(ViewHolder viewHolder, ProCityArea item) {
                convertArea(viewHolder, item);
            }

            protected void convertArea(ViewHolder viewHolder, ProCityArea item) {
                viewHolder.setText(android.R.id.text1, item.getAreaName());
            }
        };


        adapter.addAll(provinces);
        listView.setAdapter(adapter);
        listView.smoothScrollToPosition(0);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                switch (currentLevel) {
                    case 0:
                        // Choosing a province stores its name and code on the header, moves to
                        // level 1 and loads its cities. The lower headers lose only their text;
                        // their old tags stay.
                        provinceText.setText(adapter.getItem(position).getAreaName());
                        provinceText.setTag(adapter.getItem(position).getAreaCode());
                        currentLevel = 1;
                        loadCities(activity, provinceText.getTag().toString());
                        cityText.setText("");
                        areaText.setText("");

                        break;
                    case 1:
                        cityText.setText(adapter.getItem(position).getAreaName());
                        cityText.setTag(adapter.getItem(position).getAreaCode());
                        currentLevel = 2;
                        loadAreas(activity, cityText.getTag().toString());
                        areaText.setText("");
                        break;
                    case 2:
                        // Choosing a district ends the flow: the list is emptied and
                        // commitSelection writes all three levels to the target.
                        areaText.setText(adapter.getItem(position).getAreaName());
                        areaText.setTag(adapter.getItem(position).getAreaCode());
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        commitSelection();
                        break;
                }

            }
        });

        // Returns to level 0 using the cached province list without querying again, and blanks the
        // lower headers' text.
        provinceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentLevel = 0;
                adapter.clear();
                adapter.addAll(provinces);
                adapter.notifyDataSetChanged();
                cityText.setText("");
                areaText.setText("");
            }
        });

        // Reloads cities for the code in the province header's tag, which must not be null.
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentLevel = 1;
                loadCities(activity, provinceText.getTag().toString());
                areaText.setText("");
            }
        });

        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads districts for the code held in the city header's tag.
                currentLevel = 2;

                loadAreas(activity, cityText.getTag().toString());
            }
        });

        int maxHeight = activity.getWindowManager().getDefaultDisplay().getHeight();

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Color 0x0 makes the required background drawable fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x0));
        setTouchable(true);
        setFocusable(true);
    }

    /**
     * Joins the header texts and tags in the same province-city-district order. For example, names
     * A, B, C give "A-B-C", which loadProvinces can split back the next time the popup opens.
     */
    private void commitSelection() {

        String areas = provinceText.getText().toString() + "-" +
                cityText.getText().toString() + "-" +
                areaText.getText().toString();
        String areaCodes = provinceText.getTag().toString() + "-" +
                cityText.getTag().toString() + "-" +
                areaText.getTag().toString();

        targetTextView.setText(areas);
        targetTextView.setTag(areaCodes);

        dismiss();

    }

    private void loadCities(final Activity activity, String parentCode) {
        // The DAO is checked first. The server is asked only when no city rows are stored under
        // this parent code.
        cities = dao.queryByParentId(parentCode);
        if (cities.isEmpty()) {

            Map<String, Object> params = new HashMap<>();
            params.put("Type", "city");
            params.put("ParentCode", parentCode);
            RequestBase request = ThisApp.buildRequest("GetProCityArea", params);

            // The progress dialog is dismissed in both onResponse and onError.
            ProgressDialogHelper.show(activity, R.string.progress_loading);
            OkHttpUtils
                    .post()
                    .url(ThisApp.serverUrl)
                    .addParams("requestData", request.toString())
                    .build()
                    .execute(new DecryptingStringCallback() {
                        @Override
                        public void onResponse(String o) {
                            parseResponse(o);
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // On failure the progress dialog closes and the list is emptied, so no
                            // row of another level can be tapped. currentLevel stays 1.
                            ProgressDialogHelper.dismiss();
                            System.out.println(e.getMessage());
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }


                        public void parseResponse(String strResponse) {
                            JLog.e(strResponse);

                            ResponseProCityAreaApi responseProCityAreaApi =
                                    (new Gson()).fromJson(strResponse, ResponseProCityAreaApi.class);

                            ProCityAreaDao dao = new ProCityAreaDao(ThisApp.appContext);
                            // Storing every returned row means the next request for the same
                            // parent is answered from the DAO.
                            for (int i = 0; i < responseProCityAreaApi.getData().size(); i++) {
                                dao.createOrUpdate(responseProCityAreaApi.getData().get(i));
                            }

                            // Clears the old list, which is empty on this path, and then replaces
                            // the reference with the response list.
                            cities.clear();
                            cities = responseProCityAreaApi.getData();
                            CommonUtils.sortByField(cities, "AreaCode", "ASC");

                            adapter.clear();
                            adapter.addAll(cities);
                            adapter.notifyDataSetChanged();
                            listView.smoothScrollToPosition(0);

                            ProgressDialogHelper.dismiss();

                            // A province with no cities ends the selection at the province. The
                            // target gets its name and code alone, with no hyphen, and the popup
                            // closes.
                            if (cities.isEmpty()) {
                                targetTextView.setText(provinceText.getText().toString());
                                targetTextView.setTag(provinceText.getTag().toString());
                                dismiss();
                            }

                        }
                    });
        }

        else {

            CommonUtils.sortByField(cities, "AreaCode", "ASC");
            adapter.clear();
            adapter.addAll(cities);
            adapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(0);
        }
    }

    /**
     * Mirrors loadCities one level down. It sends the same Type value, with the city code as
     * ParentCode.
     */
    private void loadAreas(final Activity activity, String cityCode) {
        areas = dao.queryByParentId(cityCode);

        if (areas.isEmpty()) {

            Map<String, Object> params = new HashMap<>();
            params.put("Type", "city");
            params.put("ParentCode", cityCode);
            RequestBase request = ThisApp.buildRequest("GetProCityArea", params);

            ProgressDialogHelper.show(activity, R.string.progress_loading);
            OkHttpUtils
                    .post()
                    .url(ThisApp.serverUrl)
                    .addParams("requestData", request.toString())
                    .build()
                    .execute(new DecryptingStringCallback() {
                        @Override
                        public void onResponse(String o) {
                            parseResponse(o);
                        }


                        @Override
                        public void onError(Call call, Exception e) {
                            // As in loadCities, a failure empties the list, and currentLevel stays
                            // at 2.
                            ProgressDialogHelper.dismiss();
                            System.out.println(e.getMessage());
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }


                        public void parseResponse(String strResponse) {

                            ResponseProCityAreaApi responseProCityAreaApi =
                                    (new Gson()).fromJson(strResponse, ResponseProCityAreaApi.class);

                            ProCityAreaDao dao = new ProCityAreaDao(ThisApp.appContext);
                            for (int i = 0; i < responseProCityAreaApi.getData().size(); i++) {
                                dao.createOrUpdate(responseProCityAreaApi.getData().get(i));
                            }

                            areas.clear();
                            areas = responseProCityAreaApi.getData();
                            CommonUtils.sortByField(areas, "AreaCode", "ASC");
                            adapter.clear();
                            adapter.addAll(areas);
                            adapter.notifyDataSetChanged();
                            listView.smoothScrollToPosition(0);
                            ProgressDialogHelper.dismiss();

                            // A city with no districts ends the selection there. The local areas
                            // string shadows the field, and the target gets two-part
                            // "province-city" text and codes before the popup closes.
                            if (areas.isEmpty()) {
                                String areas = provinceText.getText().toString() + "-" +
                                        cityText.getText().toString();
                                String areaCodes = provinceText.getTag().toString() + "-" +
                                        cityText.getTag().toString();

                                targetTextView.setText(areas);
                                targetTextView.setTag(areaCodes);

                                dismiss();
                            }

                        }


                    });
        }

        else {

            // Cached districts are sorted by AreaCode in ascending order before being shown, the
            // same as on the server path.
            CommonUtils.sortByField(areas, "AreaCode", "ASC");
            adapter.clear();
            adapter.addAll(areas);
            adapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(0);
        }
    }

}
