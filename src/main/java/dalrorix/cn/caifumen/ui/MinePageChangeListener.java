package dalrorix.cn.caifumen.ui;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import dalrorix.cn.caifumen.R;

public class MinePageChangeListener implements ViewPager.OnPageChangeListener {

    final MinePagerFragment pager;

    public MinePageChangeListener(MinePagerFragment pager) {
        super();
        this.pager = pager;
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pager.cursor.getLayoutParams();

        if (pager.currentPage == position) {
            layoutParams.leftMargin = (int) (pager.currentPage * pager.cursor.getWidth() + pager.cursor.getWidth() * positionOffset);
        } else if (pager.currentPage > position) {
            layoutParams.leftMargin = (int) (pager.currentPage * pager.cursor.getWidth() - (1 - positionOffset) * pager.cursor.getWidth());
        }
        pager.cursor.setLayoutParams(layoutParams);
    }

    public void onPageSelected(int position) {
        pager.currentPage = position;
        if (pager.currentPage == 0) {
            pager.possessTab.setTextColor(pager.getResources().getColor(R.color.red));
            pager.overTab.setTextColor(pager.getResources().getColor(R.color.text));
        } else if (pager.currentPage == 1) {
            pager.overTab.setTextColor(pager.getResources().getColor(R.color.red));
            pager.possessTab.setTextColor(pager.getResources().getColor(R.color.text));
        }
    }
}
