/*
 * Lists investable products under a looping banner, inside a tab that loads lazily. onCreateView
 * inflates the layout and builds both dialogs, the refresh listener, the banner pager and the list
 * adapter. It then marks the view ready and calls loadData. loadData fetches the banner pictures
 * and the product list only once the view exists and the tab is visible to the user. Each request
 * hands this fragment to its callback, and the package-private lists and paging strings stay
 * reachable by classes in this package.
 */
package dalrorix.cn.caifumen.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.ui.view.LoopViewPager;
import dalrorix.cn.caifumen.utils.LoadingDialog;

public class InvestPagerFragment extends LazyFragment implements View.OnClickListener {

    SwipyRefreshLayout swipeRefresh;
    private CfmApp cfmApp;
    private int screenWidth;
    private int screenHeight;
    private List products;

    boolean loading;
    View bannerView;
    private boolean viewReady;
    LoadingDialog loadingDialog;
    LoadingDialog progressDialog;
    LoopViewPager bannerPager;
    private ArrayList bannerUrls;
    private TextView titleBarCenter;
    ListView listView;
    InvestListAdapter adapter;

    List projectNames = new ArrayList<>();
    List expectedReturns = new ArrayList<>();
    List projectCycles = new ArrayList<>();
    List totalAmounts = new ArrayList<>();
    List followProgresses = new ArrayList<>();
    List projectIds = new ArrayList<>();
    ArrayList bannerList = new ArrayList<>();
    List campaignNames = new ArrayList<>();
    List campaignIds = new ArrayList<>();
    List hrefs = new ArrayList<>();
    ArrayList projectTypes = new ArrayList<>();

    private Boolean initialized = false;
    /**
     * The user id and paging values go to investList as strings exactly as stored here; each
     * starts as "0".
     */
    String userSid = "0";
    String pageIndex = "0";
    String pageSize = "0";
    boolean headerAdded = false;

    /**
     * Configures the process-wide ImageLoader and attaches the banner adapter; bannerPager must
     * already be inflated, so this can only run after onCreateView.
     */
    final void initBannerImages() {

        bannerUrls = new ArrayList<>();
        bannerUrls.add("http://pic6.nipic.com/20100327/3178009_000746611039_2.jpg");
        bannerUrls.add("http://pic8.nipic.com/20100709/4752803_210430061441_2.jpg");
        bannerUrls.add("http://www.05927.com/UploadFiles/pic_200910271505406177.jpg");
        bannerUrls.add("http://www.sinaimg.cn/qc/photo_auto/photo/75/68/11217568/11217568_src.jpg");
        bannerUrls.add("http://img2.3lian.com/img2007/19/55/002.jpg");
        bannerPager.setBoundaryCaching(true);

        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(getActivity());

        // Thread.NORM_PRIORITY is 5, so loader threads run at priority 3.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.discCacheFileNameGenerator(new Md5FileNameGenerator());
        config.discCacheSize(50 * 1024 * 1024); // 50 MiB
        // LIFO ordering makes the most recently requested image load first, with three worker
        // threads sharing the queue.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.threadPoolSize(3);
        config.writeDebugLogs();
        // The memory cache holds up to 2 * 1024 * 1024 = 2,097,152 bytes and evicts the least
        // frequently used images; the disc cache above allows 52,428,800 bytes.
        config.memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024);

        ImageLoader.getInstance().init(config.build());

        bannerPager.setAdapter(new BannerPagerAdapter(this, getActivity(),
                bannerList));
    }

    /**
     * Does nothing once the fragment is detached, because getActivity() is then null. Otherwise it
     * shows the progress dialog and requests products with the current userSid, pageIndex and
     * pageSize.
     */
    final void loadInvestList() {
        if (getActivity() != null) {
            progressDialog.show();
            ApiClient.investList(userSid, pageIndex, pageSize, new InvestLoadCallback(this));
        } else {
            Collections.emptyList();
        }
    }

    /**
     * Uses the same detached check as loadInvestList; the banner request shows no dialog.
     */
    final void loadCampaignPics() {
        if (getActivity() != null) {
            ApiClient.campaignPic(new BannerLoadCallback(this));
        } else {
            Collections.emptyList();
        }
    }

    public static InvestPagerFragment newInstance() {
        InvestPagerFragment fragment = new InvestPagerFragment();
        return fragment;
    }

    @Override
    protected void loadData() {
        // setUserVisibleHint can arrive before onCreateView, while the dialogs and adapter are
        // still null. Both flags must be true, so whichever comes second, view creation or
        // visibility, triggers the load.
        if (!viewReady || !userVisible) {
            return;
        }
        // Banner first, then the list; both requests repeat every time the tab becomes visible
        // again after its view exists.
        loadCampaignPics();
        loadInvestList();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invest_pager, container,
                false);
        cfmApp = CfmApp.getInstance();
        screenWidth = cfmApp.getWidth();
        screenHeight = cfmApp.getHeight();

        loadingDialog = new LoadingDialog(getActivity(), R.style.dialog);
        progressDialog = new LoadingDialog(getActivity(), R.style.dialog);

        swipeRefresh = (SwipyRefreshLayout) view.findViewById(R.id.invest_swipe_refresh);
        swipeRefresh.setOnRefreshListener(new InvestPagerRefreshListener(this));

        titleBarCenter = (TextView) view.findViewById(R.id.title_bar_center);
        titleBarCenter.setText("可投产品");
        titleBarCenter.setVisibility(View.VISIBLE);
        titleBarCenter.setTextSize(22);

        bannerView = inflater.inflate(R.layout.banner_view, null);

        bannerPager = (LoopViewPager) bannerView.findViewById(R.id.pager);

        listView = (ListView) view.findViewById(R.id.investListView);
        adapter = new InvestListAdapter(this);

        // Resetting these on each view creation clears state left by an earlier view of the same
        // fragment instance.
        products = new ArrayList<>();
        loading = false;
        headerAdded = false;

        // Must be set before loadData; otherwise the guard there returns early and the first load
        // while visible is lost.
        viewReady = true;

        loadData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Fragments report only page start and end; MainActivity, which hosts the tabs, reports
        // session pause and resume.
        MobclickAgent.onPageEnd("InvestPagerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InvestPagerFragment");
    }
}
