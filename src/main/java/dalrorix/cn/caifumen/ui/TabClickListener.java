/*
 * Switches MinePagerFragment's ViewPager to the page index fixed at construction, so each tab view
 * gets its own listener instance.
 */
package dalrorix.cn.caifumen.ui;

import android.view.View;

public class TabClickListener implements android.view.View.OnClickListener {

    final MinePagerFragment fragment;
    private int index;

    public TabClickListener(MinePagerFragment minepagerfragment, int i) {
        index = 0;
        fragment = minepagerfragment;
        index = i;
    }

    @Override
    public void onClick(View view) {
        fragment.viewPager.setCurrentItem(index);
    }
}
