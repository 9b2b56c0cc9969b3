/*
 * On a swipe refresh, empties the income-details lists and requests the data again.
 */
package dalrorix.cn.caifumen.ui;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class IncomeDetailsRefreshListener
    implements SwipyRefreshLayout.OnRefreshListener
{

    IncomeDetailsRefreshListener(IncomeDetailsActivity incomedetailsactivity)
    {
        super();
        owner = incomedetailsactivity;
    }

    /**
     * The lists are cleared and the adapter notified before reloading. This empties the visible
     * rows and keeps the new reply from being appended after the old rows. The swipe direction is
     * ignored.
     */
    public void onRefresh(SwipyRefreshLayoutDirection direction)
    {
        owner.remarks.clear();
        owner.amounts.clear();
        owner.dates.clear();
        owner.projectIds.clear();
        owner.adapter.notifyDataSetChanged();
        owner.loadIncomeDetails();
    }

    final IncomeDetailsActivity owner;
}
