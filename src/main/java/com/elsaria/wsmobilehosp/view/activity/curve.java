/*
 * Draws a line chart of one test item's results over time with AChartEngine. onCreate picks one of
 * two server requests by the IsFromMed extra, then sets the layout and title; the chosen request's
 * callback fills the shared fields xValues, yValues, xLabels and maxY and calls drawChart, which
 * builds the dataset and renderer from those fields and adds the chart view to the layout. Points
 * are placed 6 units apart on the x axis and labelled with their report time. Failures and empty
 * results still draw a chart, with a single placeholder point below the visible range.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseLisResultListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.model.ListResultList;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * 检验结果趋势图
 */
public class curve extends BaseActivity {
    /**
     * Picks which request onCreate sends; read from the IsFromMed extra and false when that extra
     * is absent.
     */
    private boolean fromMed;
    /**
     * Largest result seen so far; drawChart raises it by 100 to set the top of the y axis.
     */
    double maxY;
    /**
     * xLabels, xValues and yValues are parallel arrays of equal length, replaced together before
     * every drawChart call; configureRenderer reads xValues and xLabels directly.
     */
    String[] xLabels;
    double[] xValues;
    double[] yValues;
    Toolbar toolbar;
    TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromMed = getIntent().getBooleanExtra("IsFromMed", false);
        // Both branches send the same parameters and differ only in the service name.
        if(fromMed){
            loadClinResults();
        }else {
            loadResults();
        }
        // drawChart looks up R.id.curve in this layout, so the callback that draws relies on this
        // having run first.
        setContentView(R.layout.curve);
        toolbar = (Toolbar) findViewById(R.id.toolbarCurve);
        titleView = (TextView) findViewById(R.id.te_curveTitle);
        String checkItem = getIntent().getStringExtra("CheckItem");
        // When the CheckItem extra is absent, string concatenation renders it as the text null.
        titleView.setText(checkItem+"趋势图");
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void drawChart() {
        XYMultipleSeriesDataset dataset = buildDataset("titles", xValues,
                yValues);
        // One blue series with filled circle markers; values are not printed beside the points.
        XYMultipleSeriesRenderer renderer = buildRenderer(Color.BLUE, PointStyle.CIRCLE, true);
        // Adds 100 of headroom above the highest result. Example: results 4.2 and 7.9 give maxY
        // 7.9, so the y axis runs from 0 to 107.9; on the empty and error paths maxY is not set
        // from data, so on a first load it is 0 and the axis runs 0 to 100.
        maxY = maxY+100;
        // The x range 0 to 50 first shows eight points (x = 6 to 48); later points are reached by
        // horizontal panning, which configureRenderer turns on.
        configureRenderer(renderer, "titles", "", "", 0, 50,
                0, maxY, Color.BLUE, Color.BLUE);
        // Creates the chart view with the application context rather than the activity.
        GraphicalView mChartView = ChartFactory.getLineChartView(getApplicationContext(), dataset, renderer);
        LinearLayout layout = (LinearLayout) findViewById(R.id.curve);
        layout.setBackgroundColor(Color.WHITE);
        // Appends to the layout, so each call adds another chart view.
        layout.addView(mChartView);
    }

    /**
     * Builds an XY multiple dataset using the provided values.
     *
     * @param titles unused
     * @param xValues the values for the X axis
     * @param yValues the values for the Y axis
     * @return the XY multiple dataset
     */
    protected XYMultipleSeriesDataset buildDataset(String titles,
                                                   double[] xValues, double[] yValues) {
        // Builds one series with an empty title. Each x is paired with the y at the same index, so
        // yValues must be at least as long as xValues.
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        String seriesTitle = "";
        XYSeries series = new XYSeries(seriesTitle);
        int seriesLength = xValues.length;
        for (int k = 0; k < seriesLength; k++) {
            series.add(xValues[k], yValues[k]);
        }
        dataset.addSeries(series);
        return dataset;
    }

    /**
     * Builds an XY multiple series renderer.
     *
     * @param color the series rendering color
     * @param style the series point style
     * @param fill the series render type
     * @return the XY multiple series renderers
     */
    protected XYMultipleSeriesRenderer buildRenderer(int color,
                                                     PointStyle style, boolean fill) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();

        // A single series renderer, matching the single series from buildDataset; AChartEngine
        // pairs renderers with series by index.
        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(color);
        r.setPointStyle(style);
        r.setFillPoints(fill);
        r.setDisplayChartValues(false);
        renderer.addSeriesRenderer(r);
        return renderer;
    }

    /**
     * Sets a few of the series renderer settings.
     *
     * @param renderer the renderer to set the properties to
     * @param title the chart title
     * @param xTitle the title for the X axis
     * @param yTitle the title for the Y axis
     * @param xMin the minimum value on the X axis
     * @param xMax the maximum value on the X axis
     * @param yMin the minimum value on the Y axis
     * @param yMax the maximum value on the Y axis
     * @param axesColor the axes color
     * @param labelsColor the labels color
     */
    protected void configureRenderer(XYMultipleSeriesRenderer renderer,
                                     String title, String xTitle, String yTitle, double xMin,
                                     double xMax, double yMin, double yMax, int axesColor,
                                     int labelsColor) {
        renderer.setChartTitle(title);
        // A title size of zero keeps the chart title from showing.
        renderer.setChartTitleTextSize(0.0F);
        renderer.setXTitle(xTitle);
        renderer.setYTitle(yTitle);
        renderer.setAxisTitleTextSize(30.0F);
        renderer.setBackgroundColor(Color.WHITE);
        renderer.setXAxisMin(xMin);
        renderer.setXAxisMax(xMax);
        renderer.setYAxisMin(yMin);
        renderer.setYAxisMax(yMax);
        renderer.setAxesColor(axesColor);
        renderer.setLabelsColor(labelsColor);
        renderer.setLabelsTextSize(25.0F);

        // Panning is allowed along x only; the y range stays fixed.
        renderer.setPanEnabled(true, false);

        renderer.setPointSize(6.0F);
        // 上 左 下 右
        int[] margins = new int[] {30, 65, 0, 20};
        renderer.setMargins(margins);
        renderer.setShowGrid(true);

        renderer.setGridColor(Color.BLUE);
        renderer.setYLabelsAlign(Paint.Align.RIGHT);
        renderer.setXLabelsAlign(Paint.Align.RIGHT);
        // About 10 numeric y labels; setXLabels(0) below turns off numeric x labels, so only the
        // text labels added in the loop appear.
        renderer.setYLabels(10);
        renderer.setYLabelsColor(0, Color.BLUE);
        renderer.setXLabelsColor(Color.BLUE);
        renderer.setXLabels(0);
        renderer.setChartValuesTextSize(20.0F);

        // Reads the xValues and xLabels fields, not parameters, so both must be set before
        // drawChart. Label i sits at (i+1)*6, the same x the callbacks give point i; for example,
        // the third label is at x = 18, and the single placeholder puts an empty label at x = 6.
        for(int i=0;i<xValues.length;i++){
            renderer.addXTextLabel((i+1)*6, xLabels[i]);
        }
        renderer.setApplyBackgroundColor(true);
        // Tilts the labels so the report times fit between points that are 6 units apart.
        renderer.setXLabelsAngle(-25.0F);
    }
    private void loadResults() {
        // The ItemNo, HospId, MzZyPatId and MzFlag extras go into the request unchanged, with the
        // logged-in user's id; an absent extra is put into the map as null.
        final String checkItem = getIntent().getStringExtra("ItemNo");
        String hospId = getIntent().getStringExtra("HospId");
        String mzZyPatId = getIntent().getStringExtra("MzZyPatId");
        String mzFlag = getIntent().getStringExtra("MzFlag");
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("HospId", hospId);
        params.put("MzZyPatId", mzZyPatId);
        params.put("MzFlag", mzFlag);
        params.put("ItemNo", checkItem);

        RequestBase request = ThisApp.buildRequest("GetListResults", params);

        ProgressDialogHelper.show(this, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                // After a transport failure the chart is still drawn, with one placeholder point
                // at y = -100, under the y axis minimum of 0, so no data shows.
                Toast.makeText(getApplicationContext(), "检验数据获取失败：" + e, Toast.LENGTH_SHORT).show();
                xValues = new double[]{0};
                yValues = new double[]{-100.0};
                xLabels = new String[]{""};
                drawChart();
            }

            // Dismisses the dialog and then fills the three arrays from the data list in server
            // order.
            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                Gson gson = new Gson();
                // A Result that does not parse as a double is drawn at -100.0, below the axis,
                // and a ReportTime shorter than 16 characters is used whole.
                ResponseLisResultListApi responseBody = gson.fromJson(response, ResponseLisResultListApi.class);
                if (responseBody.getCode() == 1) {
                    if (responseBody.getData().size() > 0) {
                        xValues = new double[responseBody.getData().size()];
                        yValues = new double[responseBody.getData().size()];
                        xLabels = new String[responseBody.getData().size()];
                        List<ListResultList> datas = responseBody.getData();
                        // xValues was just allocated, so maxY starts at 0; results that are all
                        // negative or unparsable leave it at 0.
                        maxY = xValues[0];
                        for(int i=0;i<datas.size();i++){
                            try {
                                yValues[i] = Double.parseDouble(datas.get(i).getResult());
                            } catch (NumberFormatException e) {
                                yValues[i] = -100.0;
                            }
                            // Points start at 6 and are 6 apart: the 1st at 6, the 2nd at 12,
                            // matching the label positions in configureRenderer.
                            xValues[i] = (i+1)*6;
                            String reportTime = datas.get(i).getReportTime();
                            xLabels[i] = reportTime.substring(0, Math.min(16, reportTime.length()));
                            if(maxY<yValues[i]){
                                maxY = yValues[i];
                            }
                        }
                    } else {
                        // A successful reply with an empty list falls back to the same placeholder
                        // point as the failure paths and shows a no-data toast.
                        xValues = new double[]{0};
                        yValues = new double[]{-100.0};
                        xLabels = new String[]{""};
                        Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();

                    }
                    // Draws for both the data case and the empty case; the error branch below
                    // draws its own placeholder.
                    drawChart();
                } else {
                    Toast.makeText(getApplicationContext(), "检验数据获取失败：" + responseBody.getMsg(), Toast.LENGTH_SHORT).show();
                    xValues = new double[]{0};
                    yValues = new double[]{-100.0};
                    xLabels = new String[]{""};
                    drawChart();
                }
            }
        });
    }
    /**
     * Same as loadResults apart from the service name GetClinRecordListResults; both read the
     * reply as the same response type.
     */
    private void loadClinResults() {
        final String checkItem = getIntent().getStringExtra("ItemNo");
        String hospId = getIntent().getStringExtra("HospId");
        String mzZyPatId = getIntent().getStringExtra("MzZyPatId");
        String mzFlag = getIntent().getStringExtra("MzFlag");
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("HospId", hospId);
        params.put("MzZyPatId", mzZyPatId);
        params.put("MzFlag", mzFlag);
        params.put("ItemNo", checkItem);

        RequestBase request = ThisApp.buildRequest("GetClinRecordListResults", params);

        ProgressDialogHelper.show(this, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                Toast.makeText(getApplicationContext(), "检验数据获取失败：" + e, Toast.LENGTH_SHORT).show();
                xValues = new double[]{0};
                yValues = new double[]{-100.0};
                xLabels = new String[]{""};
                drawChart();
            }

            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.e(response);
                Gson gson = new Gson();
                ResponseLisResultListApi responseBody = gson.fromJson(response, ResponseLisResultListApi.class);
                if (responseBody.getCode() == 1) {
                    if (responseBody.getData().size() > 0) {
                        xValues = new double[responseBody.getData().size()];
                        yValues = new double[responseBody.getData().size()];
                        xLabels = new String[responseBody.getData().size()];
                        List<ListResultList> datas = responseBody.getData();
                        // Starts maxY at 0 as in loadResults; negative or unparsable results never
                        // raise it.
                        maxY = xValues[0];
                        for(int i=0;i<datas.size();i++){
                            try {
                                yValues[i] = Double.parseDouble(datas.get(i).getResult());
                            } catch (NumberFormatException e) {
                                // An unparsable result becomes -100, under the axis minimum, so it
                                // does not show as a point.
                                yValues[i] = -100.0;
                            }
                            xValues[i] = (i+1)*6;
                            String reportTime = datas.get(i).getReportTime();
                            // Keeps the first 16 characters of the report time; shorter times are
                            // used as they are.
                            xLabels[i] = reportTime.substring(0, Math.min(16, reportTime.length()));
                            if(maxY<yValues[i]){
                                maxY = yValues[i];
                            }
                        }
                    } else {
                        xValues = new double[]{0};
                        yValues = new double[]{-100.0};
                        xLabels = new String[]{""};
                        Toast.makeText(getApplicationContext(), "暂无数据", Toast.LENGTH_SHORT).show();

                    }
                    drawChart();
                } else {
                    // A reply with a non-success code shows the server's message and draws the
                    // placeholder chart, as onError does.
                    Toast.makeText(getApplicationContext(), "检验数据获取失败：" + responseBody.getMsg(), Toast.LENGTH_SHORT).show();
                    xValues = new double[]{0};
                    yValues = new double[]{-100.0};
                    xLabels = new String[]{""};
                    drawChart();
                }
            }
        });
    }
}
