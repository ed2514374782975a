/*
 * Draws a rule under each text line before EditText paints, so the text lands on top of the rules.
 * Widths and gaps scale with screen density.
 */
package com.elsaria.wsmobilehosp.view.ui.lineedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that draws a line under each line of its text, like a form to fill in.
 */
public class LineEditText extends EditText {
    private Rect lineBounds = new Rect();
    private Paint linePaint = new Paint();

    public LineEditText(Context context) {
        this(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = getResources().getDisplayMetrics().density * 2;
        // Math.max keeps one rule even when getLineCount returns 0, as it does before the text is
        // laid out. getLineBounds returns the line's baseline, and the rule sits two density units
        // below it, for example 4 px at density 2.0.
        for (int i = 0; i < Math.max(1, getLineCount()); i++) {
            float y = getLineBounds(i, lineBounds) + gap;
            canvas.drawLine(lineBounds.left, y, lineBounds.right, y, linePaint);
        }
        super.onDraw(canvas);
    }
}
