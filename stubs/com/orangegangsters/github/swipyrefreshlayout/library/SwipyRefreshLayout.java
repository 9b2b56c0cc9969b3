// Stand-in for SwipyRefreshLayout (OrangeGangsters SwipyRefreshLayout 1.2.3): the served 1.2.3
// cannot run on support-v4 r7 (its constructor calls ViewCompat.setChildrenDrawingOrderEnabled,
// which r7 lacks). Only the members the app calls: a layout around one child that calls
// onRefresh(TOP) when the child is pulled down at its top and onRefresh(BOTTOM) when it is pulled
// up at its end.
package com.orangegangsters.github.swipyrefreshlayout.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipyRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh(SwipyRefreshLayoutDirection direction);
    }

    private final int touchSlop;
    private OnRefreshListener listener;
    private boolean refreshing;
    private float downY;

    public SwipyRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    // the direction the child can be pulled by dy at its edge, or null
    private SwipyRefreshLayoutDirection pull(float dy) {
        if (dy > 0 && !getChildAt(0).canScrollVertically(-1)) {
            return SwipyRefreshLayoutDirection.TOP;
        }
        if (dy < 0 && !getChildAt(0).canScrollVertically(1)) {
            return SwipyRefreshLayoutDirection.BOTTOM;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        float dy = ev.getY() - downY;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > touchSlop && pull(dy) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        float dy = ev.getY() - downY;
        if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP)
                && !refreshing && Math.abs(dy) > touchSlop * 3) {
            SwipyRefreshLayoutDirection direction = pull(dy);
            if (direction != null) {
                setRefreshing(true);
                if (listener != null) {
                    listener.onRefresh(direction);
                }
            }
        }
        return true;
    }
}
