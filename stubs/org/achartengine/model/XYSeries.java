// Stand-in for AChartEngine's XYSeries (org.achartengine.model): a list of (x, y) points (its title is not
// shown).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {
    private final List<double[]> points = new ArrayList<>();

    public XYSeries(String title) {
    }

    public void add(double x, double y) {
        points.add(new double[]{x, y});
    }

    public List<double[]> getPoints() {
        return points;
    }
}
