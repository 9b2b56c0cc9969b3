/*
 * Hosts the app's four tabs as fragment pages of one ViewPager and keeps the tab bar highlight in
 * step with the page shown. onCreate first handles an incoming link, which can open a product
 * screen. It then reads the Tag extra to decide on an update check and a starting tab. initViews
 * must run before initPager, because the adapter's page count is tabViews.length. Tab clicks and
 * saved state both go through selectTab and currentIndex.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.ui.view.DisableScrollViewPager;

public class MainActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Tab bar views in page order: find 0, invest 1, mine 2, profile 3. The array length also sets
     * the number of pages.
     */
    View[] tabViews;
    private CfmApp cfmApp;
    private DisableScrollViewPager mainPager;
    private RelativeLayout findTab;
    private RelativeLayout investTab;
    private RelativeLayout mineTab;
    private RelativeLayout profileTab;

    /**
     * Index of the highlighted tab; only selectTab changes it, and it is saved when the activity
     * is recreated.
     */
    volatile int currentIndex = 0;

    MainActivity.MainPagerAdapter pagerAdapter;
    boolean initialized = true;
    ExitHandler handler;

    private int projectId = 0;
    String tag = "0";

    /**
     * Each is set by MainPagerAdapter.getItem when it creates that page, so it stays null until
     * the page is first built.
     */
    FindPagerFragment findFragment;
    InvestPagerFragment investFragment;
    MinePagerFragment mineFragment;
    ProfilePagerFragment profileFragment;

    final void exitApp() {
        finish();
    }

    private void initViews() {
        mainPager = (DisableScrollViewPager) findViewById(R.id.main_pagers);

        findTab = (RelativeLayout) findViewById(R.id.main_tab_find);
        investTab = (RelativeLayout) findViewById(R.id.main_tab_invest);
        mineTab = (RelativeLayout) findViewById(R.id.main_tab_mine);
        profileTab = (RelativeLayout) findViewById(R.id.main_tab_profile);

        findTab.setOnClickListener(this);
        investTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        profileTab.setOnClickListener(this);


        // A limit of 4 on each side covers all four pages (the farthest is 3 away), so every page
        // stays built while another one is shown.
        mainPager.setOffscreenPageLimit(4);

        mainPager.setOnPageChangeListener(new MainPageChangeListener(this));

        // Converts 4 dp to pixels for this screen, e.g. 8 px at density 2.0; the int cast drops
        // any fraction.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mainPager.setPageMargin(pageMargin);

        tabViews = new View[]{findTab, investTab, mineTab, profileTab};

        tabViews[currentIndex].setSelected(true);
    }


    /**
     * setAdapter asks getCount, which reads tabViews, so this must follow initViews. The
     * ExitHandler is also created here, before any back press can reach onBackPressed.
     */
    private void initPager() {
        handler = new ExitHandler(this);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mainPager.setAdapter(pagerAdapter);
    }

    /**
     * Updates only the highlights and currentIndex; it does not move the pager, so the click
     * handlers also call setCurrentItem. For example, position 2 selects mineTab and deselects the
     * other three.
     */
    void selectTab(int position) {
        for (int i = 0; i < tabViews.length; ++i) {
            tabViews[i].setSelected(i == position);
        }
        this.currentIndex = position;
    }

    @Override
    public void onBackPressed() {
        // Back is not handled here directly; message 100 goes to the ExitHandler built in
        // initPager.
        handler.sendEmptyMessage(100);
    }

    @SuppressWarnings("all")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.main_tab_invest:
                selectTab(1);
                mainPager.setCurrentItem(1, true);
                break;
            case R.id.main_tab_mine:
                selectTab(2);
                mainPager.setCurrentItem(2, true);
                break;
            case R.id.main_tab_find:
                selectTab(0);
                mainPager.setCurrentItem(0, true);
                break;
            case R.id.main_tab_profile:
                selectTab(3);
                mainPager.setCurrentItem(3, true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cfmApp = CfmApp.getInstance();
        Intent intent = getIntent();


        String scheme = intent.getScheme();

        Uri data = intent.getData();
        if (data != null) {
            String host = data.getHost();
            String dataString = intent.getDataString();
            try {
                // getQueryParameter returns null when id is absent, and parseInt(null) throws the
                // same NumberFormatException caught below.
                projectId = Integer.parseInt(data.getQueryParameter("id"));
            } catch (NumberFormatException e) {
                e.printStackTrace(); // 链接中没有数字 id：projectId 保持 0
            }
            String type = data.getQueryParameter("type");
            // Type "1" starts the product screen for the parsed id; a query with id=12 and type=1
            // passes projectId 12. The main tabs are still built afterwards.
            if ("1".equals(type)) {
                Intent productIntent = new Intent();
                productIntent.putExtra("projectId", projectId);
                productIntent.setClass(this, ProductPagerActivity.class);
                this.startActivity(productIntent);
            } else if ("2".equals(type)) {
            }
            String path = data.getPath();
            String ssp = data.getEncodedPath();
            String queryString = data.getQuery();
        }


        // Tag comes from the launching intent and may be null. Calling equals on the literal keeps
        // a null from throwing, so no Tag means no update check and the default tab.
        tag = this.getIntent().getStringExtra("Tag");
        if ("0".equals(tag)) {
            UmengUpdateAgent.setUpdateOnlyWifi(false);
            UmengUpdateAgent.update(this);
        }

        initViews();

        initPager();

        // Tag "1" opens the profile tab (index 3).
        if ("1".equals(tag)) {
            this.selectTab(3);
            mainPager.setCurrentItem(3, true);
        }
        if ("2".equals(tag)) {
            this.selectTab(2);
            mainPager.post(() -> mainPager.setCurrentItem(2, true)); // 等主 ViewPager 布局完成再切换：“我的”页内层的 ViewPager 在主 ViewPager 的事务结束后才启动
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // A missing key falls back to 0; the highlight is redrawn only when the saved tab differs
        // from currentIndex.
        int position = savedInstanceState.getInt("current_page_position", 0);
        if (currentIndex != position) {
            selectTab(position);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // onRestoreInstanceState reads currentIndex back under the same key.
        outState.putInt("current_page_position", currentIndex);
        super.onSaveInstanceState(outState);
    }

    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when a page's fragment is not already present, so
         * each case stores the new instance in the matching field. The default case is never
         * reached while getCount is 4.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment item;
            switch (position) {
                case 0:
                    findFragment = FindPagerFragment.newInstance();
                    item = findFragment;
                    break;
                case 1:
                    investFragment = InvestPagerFragment.newInstance();
                    item = investFragment;
                    break;
                case 2:
                    mineFragment = MinePagerFragment.newInstance();
                    item = mineFragment;
                    break;
                case 3:
                    profileFragment = ProfilePagerFragment.newInstance();
                    item = profileFragment;
                    break;
                default:
                    item = InvestPagerFragment.newInstance();
                    break;
            }
            return item;
        }

        @Override
        public int getCount() {
            return tabViews.length;
        }
    }

}
