/*
 * Hosts a two-page ViewPager holding a MinePossessFragment and a MineOverFragment under a title
 * bar, with two tabs and a half-width cursor driven by MinePageChangeListener. onCreateView builds
 * the tabs, sizes the cursor and fills the fragment list, then calls loadData. loadData attaches
 * the pager adapter once, and only while the inherited userVisible flag is set. The tab click
 * listeners and the page listener share the package-private viewPager, tab, cursor and currentPage
 * fields.
 */
package dalrorix.cn.caifumen.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import dalrorix.cn.caifumen.R;

public class MinePagerFragment extends LazyFragment {
    ViewPager viewPager;
    TextView possessTab, overTab, cursor;
    /**
     * Index of the selected page, written by MinePageChangeListener.onPageSelected and read for
     * the cursor margin. It starts at 0, which matches the possess tab being colored red.
     */
    int currentPage;
    private ArrayList fragments;
    /**
     * True from onCreateView until the adapter is set, so later loadData calls do not replace the
     * adapter.
     */
    private boolean pendingLoad;
    private TextView titleView;

    public static MinePagerFragment newInstance() {
        return new MinePagerFragment();
    }

    @Override
    protected void loadData() {
        if (pendingLoad && userVisible) {
            // Uses the activity's support FragmentManager with the list built in onCreateView.
            viewPager.setAdapter(new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragments));
            pendingLoad = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View fragmentView = inflater.inflate(R.layout.fragment_mine_pager, container, false);


        possessTab = (TextView) fragmentView.findViewById(R.id.tv_possess);
        possessTab.setTextColor(getResources().getColor(R.color.red));
        overTab = (TextView) fragmentView.findViewById(R.id.tv_over);

        possessTab.setOnClickListener(new TabClickListener(this, 0));
        overTab.setOnClickListener(new TabClickListener(this, 1));

        cursor = (TextView) fragmentView.findViewById(R.id.cursor);
        Display currentDisplay = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        currentDisplay.getMetrics(dm);
        int screenWidth = dm.widthPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursor.getLayoutParams();
        // Half the screen width, so the cursor spans one of the two tabs. The listener's margin
        // math multiplies by this width.
        layoutParams.width = screenWidth / 2;
        cursor.setLayoutParams(layoutParams);

        viewPager = (ViewPager) fragmentView.findViewById(R.id.viewpager);
        fragments = new ArrayList();
        MinePossessFragment possessFragment = MinePossessFragment.newInstance();
        MineOverFragment overFragment = MineOverFragment.newInstance();

        fragments.add(possessFragment);
        fragments.add(overFragment);

        titleView = (TextView) fragmentView.findViewById(R.id.title_bar_center);
        titleView.setText("我的产品");
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(22);

        // Set before loadData. If the fragment is not visible yet, the adapter stays unset until a
        // later loadData call attaches it.
        pendingLoad = true;

        loadData();

        viewPager.setCurrentItem(0);
        // Registered after setCurrentItem(0), so that call reaches no listener and the tab colors
        // set above stay as they are.
        viewPager.setOnPageChangeListener(new MinePageChangeListener(this));
        return fragmentView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MinePagerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MinePagerFragment");
    }

}
