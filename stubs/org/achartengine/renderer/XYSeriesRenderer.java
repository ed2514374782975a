// Stand-in for AChartEngine's XYSeriesRenderer (org.achartengine.renderer): how one series is drawn; only
// its colour is kept (GraphicalView draws lines, no point marks or values).
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    public int color = 0xFF0000FF;

    public void setColor(int color) {
        this.color = color;
    }

    public void setPointStyle(PointStyle pointStyle) {
    }

    public void setFillPoints(boolean fillPoints) {
    }

    public void setDisplayChartValues(boolean displayChartValues) {
    }
}
