// Stand-in for AChartEngine's GraphicalView (org.achartengine): a View drawing the dataset's series as
// lines over the renderer's axis ranges.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.List;

public class GraphicalView extends View {
    XYMultipleSeriesDataset dataset;
    XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context) {
        super(context);
    }

    /**
     * Only bare lines are drawn here, while AChartEngine's view also draws axes, labels, grid and
     * point markers.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        XYMultipleSeriesRenderer r = renderer;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        List<XYSeries> series = dataset.getSeries();
        for (int i = 0; i < series.size() && i < r.seriesRenderers.size(); i++) {
            List<double[]> points = series.get(i).getPoints();
            Path line = new Path();
            for (int j = 0; j < points.size(); j++) {
                float x = (float) ((points.get(j)[0] - r.xMin) / (r.xMax - r.xMin) * getWidth());
                float y = (float) ((r.yMax - points.get(j)[1]) / (r.yMax - r.yMin) * getHeight());
                if (j == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            paint.setColor(r.seriesRenderers.get(i).color);
            canvas.drawPath(line, paint);
        }
    }
}
