// Stand-in for AChartEngine's GraphicalView (org.achartengine): a View drawing the dataset's series as
// lines with point marks inside the renderer's axis ranges, with axes, grid, labels and titles as set.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.List;
import java.util.Map;

public class GraphicalView extends View {
    XYMultipleSeriesDataset dataset;
    XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left, top, right, bottom;

    public GraphicalView(Context context) {
        super(context);
    }

    public GraphicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dataset == null || renderer == null) {
            return;
        }
        XYMultipleSeriesRenderer r = renderer;
        if (r.applyBackgroundColor) {
            canvas.drawColor(r.backgroundColor);
        }
        // the bottom keeps room for the X labels and the X title
        left = r.margins[1];
        top = r.margins[0];
        right = getWidth() - r.margins[3];
        bottom = getHeight() - r.margins[2] - 2 * r.labelsTextSize - (r.xTitle.isEmpty() ? 0 : r.axisTitleTextSize);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(r.labelsTextSize);
        for (int i = 0; i <= r.yLabels && r.yLabels > 0; i++) {
            double y = r.yMin + (r.yMax - r.yMin) * i / r.yLabels;
            drawGridLine(canvas, r, left, py(y), right, py(y));
            paint.setColor(r.yLabelsColor);
            paint.setTextAlign(r.yLabelsAlign);
            canvas.drawText(format(y), left - 4, py(y) + r.labelsTextSize / 3, paint);
        }
        for (int i = 0; i <= r.xLabels && r.xLabels > 0; i++) {
            double x = r.xMin + (r.xMax - r.xMin) * i / r.xLabels;
            drawXLabel(canvas, r, x, format(x));
        }
        for (Map.Entry<Double, String> label : r.xTextLabels.entrySet()) {
            if (label.getKey() >= r.xMin && label.getKey() <= r.xMax) {
                drawXLabel(canvas, r, label.getKey(), label.getValue());
            }
        }
        paint.setColor(r.axesColor);
        paint.setStrokeWidth(1);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        paint.setColor(r.labelsColor);
        paint.setTextAlign(Paint.Align.CENTER);
        if (!r.chartTitle.isEmpty() && r.chartTitleTextSize > 0) {
            paint.setTextSize(r.chartTitleTextSize);
            canvas.drawText(r.chartTitle, getWidth() / 2f, r.chartTitleTextSize, paint);
        }
        paint.setTextSize(r.axisTitleTextSize);
        if (!r.xTitle.isEmpty()) {
            canvas.drawText(r.xTitle, (left + right) / 2, getHeight() - r.margins[2], paint);
        }
        if (!r.yTitle.isEmpty()) {
            canvas.save();
            canvas.rotate(-90, r.axisTitleTextSize, (top + bottom) / 2);
            canvas.drawText(r.yTitle, r.axisTitleTextSize, (top + bottom) / 2, paint);
            canvas.restore();
        }

        canvas.save();
        canvas.clipRect(left, top - r.pointSize, right + r.pointSize, bottom);
        List<XYSeries> series = dataset.getSeries();
        for (int i = 0; i < series.size() && i < r.seriesRenderers.size(); i++) {
            drawSeries(canvas, series.get(i).getPoints(), r.seriesRenderers.get(i), r);
        }
        canvas.restore();
    }

    private void drawSeries(Canvas canvas, List<double[]> points, XYSeriesRenderer sr, XYMultipleSeriesRenderer r) {
        Path line = new Path();
        for (int i = 0; i < points.size(); i++) {
            float x = px(points.get(i)[0]);
            float y = py(points.get(i)[1]);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        paint.setColor(sr.color);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(line, paint);
        paint.setTextSize(r.chartValuesTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (double[] point : points) {
            float x = px(point[0]);
            float y = py(point[1]);
            if (sr.pointStyle == PointStyle.CIRCLE) {
                paint.setStyle(sr.fillPoints ? Paint.Style.FILL : Paint.Style.STROKE);
                canvas.drawCircle(x, y, r.pointSize, paint);
            }
            if (sr.displayChartValues) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(format(point[1]), x, y - r.pointSize - 2, paint);
            }
        }
    }

    private void drawXLabel(Canvas canvas, XYMultipleSeriesRenderer r, double x, String text) {
        drawGridLine(canvas, r, px(x), top, px(x), bottom);
        paint.setColor(r.xLabelsColor);
        paint.setTextAlign(r.xLabelsAlign);
        float baseline = bottom + r.labelsTextSize * 4 / 3;
        canvas.save();
        canvas.rotate(r.xLabelsAngle, px(x), baseline);
        canvas.drawText(text, px(x), baseline, paint);
        canvas.restore();
    }

    private void drawGridLine(Canvas canvas, XYMultipleSeriesRenderer r, float x1, float y1, float x2, float y2) {
        if (r.showGrid) {
            paint.setColor(r.gridColor);
            paint.setStrokeWidth(1);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }

    private float px(double x) {
        return (float) (left + (x - renderer.xMin) / (renderer.xMax - renderer.xMin) * (right - left));
    }

    private float py(double y) {
        return (float) (bottom - (y - renderer.yMin) / (renderer.yMax - renderer.yMin) * (bottom - top));
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100.0);
    }
}
