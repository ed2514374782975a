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

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    public void setChartTitle(String title) {
    }

    public void setChartTitleTextSize(float size) {
    }

    public void setXTitle(String title) {
    }

    public void setYTitle(String title) {
    }

    public void setAxisTitleTextSize(float size) {
    }

    public void setBackgroundColor(int color) {
    }

    public void setApplyBackgroundColor(boolean apply) {
    }

    public void setXAxisMin(double min) {
        xMin = min;
    }

    public void setXAxisMax(double max) {
        xMax = max;
    }

    public void setYAxisMin(double min) {
        yMin = min;
    }

    public void setYAxisMax(double max) {
        yMax = max;
    }

    public void setAxesColor(int color) {
    }

    /** The colour of the chart and axis titles. */
    public void setLabelsColor(int color) {
    }

    public void setLabelsTextSize(float size) {
    }

    public void setPanEnabled(boolean x, boolean y) {
    }

    public void setPointSize(float size) {
    }

    public void setMargins(int[] margins) {
    }

    public void setShowGrid(boolean show) {
    }

    public void setGridColor(int color) {
    }

    public void setYLabelsAlign(Paint.Align align) {
    }

    public void setXLabelsAlign(Paint.Align align) {
    }

    /** How many steps the Y axis is labelled in. */
    public void setYLabels(int count) {
    }

    /** The chart has one Y scale. */
    public void setYLabelsColor(int scale, int color) {
    }

    public void setXLabelsColor(int color) {
    }

    /** How many steps the X axis is labelled in with numbers (0: text labels only). */
    public void setXLabels(int count) {
    }

    public void setChartValuesTextSize(float size) {
    }

    public void addXTextLabel(double x, String text) {
    }

    public void setXLabelsAngle(float angle) {
    }
}
