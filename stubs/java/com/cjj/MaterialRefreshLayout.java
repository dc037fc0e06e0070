// Stand-in for MaterialRefreshLayout (com.cjj), which no registry here serves: a FrameLayout around
// one scrolling child (the list). A pull down at the list's top or a pull up at its end calls the
// listener and shows a plain ProgressBar until finishRefresh / finishRefreshLoadMore.
package com.cjj;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialRefreshLayout extends FrameLayout {

    private final int touchSlop;
    private final ProgressBar progress;
    private MaterialRefreshListener listener;
    private float downY;

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        progress = new ProgressBar(context);
        progress.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the list so that it is drawn on top of it.
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /** Colour resource ids; the progress bar takes the first. */
    public void setProgressColors(int[] colorResIds) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(colorResIds[0])));
    }

    public void finishRefresh() {
        progress.setVisibility(GONE);
    }

    public void finishRefreshLoadMore() {
        progress.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pulled(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        pulled(ev);
        return true;
    }

    /** Starts a refresh or load-more when ev ends a pull beyond the touch slop at an end of the list. */
    private boolean pulled(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        float dy = ev.getY() - downY;
        if ((action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)
                || progress.getVisibility() == VISIBLE || Math.abs(dy) <= touchSlop) {
            return false;
        }
        View list = getChildAt(0);
        if (dy > 0 && !list.canScrollVertically(-1)) {
            show(Gravity.TOP);
            listener.onRefresh(this);
            return true;
        }
        if (dy < 0 && !list.canScrollVertically(1)) {
            show(Gravity.BOTTOM);
            listener.onRefreshLoadMore(this);
            return true;
        }
        return false;
    }

    private void show(int verticalGravity) {
        LayoutParams lp = (LayoutParams) progress.getLayoutParams();
        lp.gravity = verticalGravity | Gravity.CENTER_HORIZONTAL;
        progress.setLayoutParams(lp);
        progress.setVisibility(VISIBLE);
    }
}
