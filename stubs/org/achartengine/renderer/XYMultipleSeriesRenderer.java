// Stand-in for AChartEngine's XYMultipleSeriesRenderer (org.achartengine.renderer): the settings the
// app gives the chart. GraphicalView draws the series as lines and reads only the axis ranges and one
// renderer per series; titles, labels, grid, colours, sizes and margins are taken and not kept.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer {
    public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<>();
    public double xMin;
    public double xMax = 1;
    public double yMin;
    public double yMax = 1;

    /** addSeriesRenderer */
    public void a(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    /** setChartTitle */
    public void a(String title) {
    }

    /** setChartTitleTextSize */
    public void a(float size) {
    }

    /** setXTitle */
    public void b(String title) {
    }

    /** setYTitle */
    public void c(String title) {
    }

    /** setAxisTitleTextSize */
    public void d(float size) {
    }

    /** setBackgroundColor */
    public void r(int color) {
    }

    /** setApplyBackgroundColor */
    public void b(boolean apply) {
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
    }

    /** setLabelsColor: chart and axis titles */
    public void c(int color) {
    }

    /** setLabelsTextSize */
    public void b(float size) {
    }

    /** setPanEnabled(x, y) */
    public void a(boolean x, boolean y) {
    }

    /** setPointSize */
    public void f(float size) {
    }

    public void setMargins(int[] margins) {
    }

    /** setShowGrid */
    public void a(boolean show) {
    }

    /** setGridColor */
    public void t(int color) {
    }

    /** setYLabelsAlign */
    public void b(Paint.Align align) {
    }

    /** setXLabelsAlign */
    public void a(Paint.Align align) {
    }

    /** setYLabels: how many steps the Y axis is labelled in */
    public void q(int count) {
    }

    /** setYLabelsColor(scale, color); the chart has one Y scale */
    public void b(int scale, int color) {
    }

    /** setXLabelsColor */
    public void x(int color) {
    }

    /** setXLabels: how many steps the X axis is labelled in with numbers (0: text labels only) */
    public void o(int count) {
    }

    /** setChartValuesTextSize */
    public void g(float size) {
    }

    /** addXTextLabel */
    public void a(double x, String text) {
    }

    /** setXLabelsAngle */
    public void e(float angle) {
    }
}
