// Stand-in for AChartEngine's XYSeriesRenderer (org.achartengine.renderer): how one series is drawn.
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {
    public int color = 0xFF0000FF;
    public PointStyle pointStyle;
    public boolean fillPoints;
    public boolean displayChartValues;

    /** setColor */
    public void a(int color) {
        this.color = color;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    /** setFillPoints */
    public void b(boolean fillPoints) {
        this.fillPoints = fillPoints;
    }

    /** setDisplayChartValues: each point's y written beside it */
    public void a(boolean displayChartValues) {
        this.displayChartValues = displayChartValues;
    }
}
