/*
 * Keeps MainActivity's currentIndex equal to the page the ViewPager last selected, so the activity
 * can read which page is showing.
 */
package dalrorix.cn.caifumen.ui;

class MainPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final MainActivity activity;
    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int i) {
        activity.currentIndex = i;
    }
}
