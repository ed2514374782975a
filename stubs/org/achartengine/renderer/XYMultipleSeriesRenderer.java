// Stand-in for AChartEngine's XYMultipleSeriesRenderer (org.achartengine.renderer): the settings the
// app gives the chart (titles, axis ranges, labels, colors, sizes, margins, one renderer per series),
// read by GraphicalView when it draws.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class XYMultipleSeriesRenderer {
    public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();
    public String chartTitle = "";
    public float chartTitleTextSize = 15;
    public String xTitle = "";
    public String yTitle = "";
    public float axisTitleTextSize = 12;
    public boolean applyBackgroundColor;
    public int backgroundColor = 0xFF000000;
    public double xMin;
    public double xMax = 1;
    public double yMin;
    public double yMax = 1;
    public int axesColor = 0xFFAAAAAA;
    public int labelsColor = 0xFFAAAAAA;
    public float labelsTextSize = 10;
    public float pointSize = 3;
    /** top, left, bottom, right */
    public int[] margins = {20, 30, 10, 20};
    public boolean showGrid;
    public int gridColor = 0x4DAAAAAA;
    public Paint.Align xLabelsAlign = Paint.Align.CENTER;
    public Paint.Align yLabelsAlign = Paint.Align.CENTER;
    public int xLabels = 5;
    public int yLabels = 5;
    public int xLabelsColor = 0xFFAAAAAA;
    public int yLabelsColor = 0xFFAAAAAA;
    public float xLabelsAngle;
    public float chartValuesTextSize = 10;
    public final Map<Double, String> xTextLabels = new TreeMap<>();

    /** addSeriesRenderer */
    public void a(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    /** setChartTitle */
    public void a(String title) {
        chartTitle = title;
    }

    /** setChartTitleTextSize */
    public void a(float size) {
        chartTitleTextSize = size;
    }

    /** setXTitle */
    public void b(String title) {
        xTitle = title;
    }

    /** setYTitle */
    public void c(String title) {
        yTitle = title;
    }

    /** setAxisTitleTextSize */
    public void d(float size) {
        axisTitleTextSize = size;
    }

    /** setBackgroundColor */
    public void r(int color) {
        backgroundColor = color;
    }

    /** setApplyBackgroundColor */
    public void b(boolean apply) {
        applyBackgroundColor = apply;
    }

    /** setXAxisMin */
    public void a(double min) {
        xMin = min;
    }

    /** setXAxisMax */
    public void b(double max) {
        xMax = max;
    }

    /** setYAxisMin */
    public void c(double min) {
        yMin = min;
    }

    /** setYAxisMax */
    public void d(double max) {
        yMax = max;
    }

    /** setAxesColor */
    public void b(int color) {
        axesColor = color;
    }

    /** setLabelsColor: chart and axis titles */
    public void c(int color) {
        labelsColor = color;
    }

    /** setLabelsTextSize */
    public void b(float size) {
        labelsTextSize = size;
    }

    /** setPanEnabled(x, y): the stand-in view does not pan */
    public void a(boolean x, boolean y) {
    }

    /** setPointSize */
    public void f(float size) {
        pointSize = size;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    /** setShowGrid */
    public void a(boolean show) {
        showGrid = show;
    }

    /** setGridColor */
    public void t(int color) {
        gridColor = color;
    }

    /** setYLabelsAlign */
    public void b(Paint.Align align) {
        yLabelsAlign = align;
    }

    /** setXLabelsAlign */
    public void a(Paint.Align align) {
        xLabelsAlign = align;
    }

    /** setYLabels: how many steps the Y axis is labelled in */
    public void q(int count) {
        yLabels = count;
    }

    /** setYLabelsColor(scale, color); the chart has one Y scale */
    public void b(int scale, int color) {
        yLabelsColor = color;
    }

    /** setXLabelsColor */
    public void x(int color) {
        xLabelsColor = color;
    }

    /** setXLabels: how many steps the X axis is labelled in with numbers (0: text labels only) */
    public void o(int count) {
        xLabels = count;
    }

    /** setChartValuesTextSize */
    public void g(float size) {
        chartValuesTextSize = size;
    }

    /** addXTextLabel */
    public void a(double x, String text) {
        xTextLabels.put(x, text);
    }

    /** setXLabelsAngle */
    public void e(float angle) {
        xLabelsAngle = angle;
    }
}
