/*
 * Ignores all swipe gestures: both touch handlers return false, so the pager neither intercepts
 * nor consumes touches, and child views still receive them.
 */
package dalrorix.cn.caifumen.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动切换的 ViewPager（只通过 setCurrentItem 切换）
 */
public class DisableScrollViewPager extends ViewPager {

    public DisableScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

}
