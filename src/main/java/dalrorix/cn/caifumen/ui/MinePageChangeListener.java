/*
 * Moves a cursor view under two tabs in step with ViewPager swipes and recolors the tabs when a
 * page settles. It reads and writes the cursor, currentPage and tab fields of the
 * MinePagerFragment it is built with. onPageSelected updates currentPage, and onPageScrolled then
 * uses it as the base for its margin math.
 */
package dalrorix.cn.caifumen.ui;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import dalrorix.cn.caifumen.R;

public class MinePageChangeListener implements ViewPager.OnPageChangeListener {

    final MinePagerFragment fragment;

    public MinePageChangeListener(MinePagerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onPageScrollStateChanged(int state) {

    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // The left margin is a multiple of the cursor width. With a cursor half of a 1080 px
        // screen wide (540 px), page 0 sits at 0 and page 1 at 540.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.cursor.getLayoutParams();

        // The same index means a drag toward the next page: currentPage 0 at offset 0.5 gives 0 +
        // 540 * 0.5 = 270. When currentPage is below position, the margin is left unchanged.
        if (fragment.currentPage == position) {
            layoutParams.leftMargin = (int) (fragment.currentPage * fragment.cursor.getWidth() + fragment.cursor.getWidth() * positionOffset);
        } else if (fragment.currentPage > position) {
            // A drag back from currentPage 1 to position 0 at offset 0.25 gives 540 - 0.75 * 540 =
            // 135.
            layoutParams.leftMargin = (int) (fragment.currentPage * fragment.cursor.getWidth() - (1 - positionOffset) * fragment.cursor.getWidth());
        }
        fragment.cursor.setLayoutParams(layoutParams);
    }

    public void onPageSelected(int position) {
        fragment.currentPage = position;
        if (fragment.currentPage == 0) {
            fragment.possessTab.setTextColor(fragment.getResources().getColor(R.color.red));
            fragment.overTab.setTextColor(fragment.getResources().getColor(R.color.text));
        } else if (fragment.currentPage == 1) {
            fragment.overTab.setTextColor(fragment.getResources().getColor(R.color.red));
            fragment.possessTab.setTextColor(fragment.getResources().getColor(R.color.text));
        }
    }
}
