/*
 * On a swipe refresh, asks the invest pager fragment to reload its invest list and its campaign
 * pictures.
 */
package dalrorix.cn.caifumen.ui;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class InvestPagerRefreshListener
    implements SwipyRefreshLayout.OnRefreshListener
{

    InvestPagerRefreshListener(InvestPagerFragment investpagerfragment)
    {
        super();
        fragment = investpagerfragment;
    }

    /**
     * Both reloads run for either swipe direction, in the order written.
     */
    public void onRefresh(SwipyRefreshLayoutDirection direction)
    {
        fragment.loadInvestList();
        fragment.loadCampaignPics();
    }

    final InvestPagerFragment fragment;
}
