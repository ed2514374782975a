// Stand-in for LoadingLayout (com.weavey.loading.lib): a frame around the page's content that shows
// the content (0), or instead a note for empty (1), error (2) and no network (3), or a spinner (4).
package com.weavey.loading.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    private static final String[] notes = {null, "暂无数据", "加载失败", "网络异常"};

    private ProgressBar progress;
    private TextView note;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library's own pages carry images and a reload button; here each non-content status is
     * only a centered spinner or a plain text note.
     */
    public void setStatus(int status) {
        if (note == null) {
            progress = new ProgressBar(getContext());
            note = new TextView(getContext());
            addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            addView(note, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != progress && child != note) {
                child.setVisibility(status == 0 ? VISIBLE : GONE);
            }
        }
        progress.setVisibility(status == 4 ? VISIBLE : GONE);
        boolean noted = status >= 1 && status <= 3;
        note.setVisibility(noted ? VISIBLE : GONE);
        if (noted) {
            note.setText(notes[status]);
        }
    }
}
