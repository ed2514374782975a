// Stand-in for AChartEngine's ChartFactory (org.achartengine): makes the line chart view.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Unlike AChartEngine, which throws when the dataset or renderer is null or their series counts
 * differ, this stub checks neither.
 */
public class ChartFactory {
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        GraphicalView view = new GraphicalView(context);
        view.dataset = dataset;
        view.renderer = renderer;
        return view;
    }
}
