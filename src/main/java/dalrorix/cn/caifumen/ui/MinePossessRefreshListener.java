/*
 * Reloads the MinePossess page through loadMinePage on every refresh of the swipy refresh layout,
 * whatever the pull direction.
 */
package dalrorix.cn.caifumen.ui;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class MinePossessRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final MinePossessFragment fragment;

    MinePossessRefreshListener(MinePossessFragment mineprofitfragment) {
        fragment = mineprofitfragment;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        fragment.loadMinePage();
    }
}
