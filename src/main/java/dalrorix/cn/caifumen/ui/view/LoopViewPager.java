/*
 * ViewPager that moves to the next page every 4 seconds through a Handler, wrapping from the last
 * page to the first. Setting an adapter starts the timer. stopImageTimerTask stops it for good.
 * Detaching from the window only pauses it, and reattaching resumes it if it was running.
 */
package dalrorix.cn.caifumen.ui.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的 banner ViewPager：每 4 秒切到下一页，到最后一页后回到第一页
 */
public class LoopViewPager extends ViewPager {

    private static final long INTERVAL = 4000;

    private final Handler handler = new Handler();

    private boolean running;

    private final Runnable imageTimerTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // With 3 pages, page 2 moves to (2 + 1) % 3 = 0, the first page.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // Reposts even with no adapter or a single page, so paging starts by itself once more
            // pages exist.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBoundaryCaching(boolean enabled) {
        setOffscreenPageLimit(enabled ? 2 : 1);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        startImageTimerTask();
    }

    private void startImageTimerTask() {
        // Removing first keeps a second setAdapter from leaving two posts of the task, which would
        // double the pace.
        stopImageTimerTask();
        running = true;
        handler.postDelayed(imageTimerTask, INTERVAL);
    }

    public void stopImageTimerTask() {
        running = false;
        handler.removeCallbacks(imageTimerTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            startImageTimerTask();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(imageTimerTask);
        super.onDetachedFromWindow();
    }

}
