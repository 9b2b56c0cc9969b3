/*
 * Pull-to-refresh handler for ProjectProfitActivity that reloads the profit list.
 */
package dalrorix.cn.caifumen.ui;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class ProjectProfitRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final ProjectProfitActivity activity;

    ProjectProfitRefreshListener(ProjectProfitActivity paramProjectProfitActivity) {
        this.activity = paramProjectProfitActivity;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection paramDirection) {
        // Both lists are cleared first because ProjectProfitListCallback only appends; without
        // this, each refresh would repeat every entry.
        this.activity.amounts.clear();
        this.activity.dates.clear();
        this.activity.loadProfitList();
    }
}
