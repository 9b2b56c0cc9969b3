/*
 * Reloads the MineOver list through loadOverview whenever the swipy refresh layout fires. The
 * direction is ignored, so a pull from either end triggers the same reload.
 */
package dalrorix.cn.caifumen.ui;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class MineOverRefreshListener  implements SwipyRefreshLayout.OnRefreshListener {
    final MineOverFragment fragment;

    MineOverRefreshListener(MineOverFragment mineoverfragment) {
        fragment = mineoverfragment;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        fragment.loadOverview();
    }
}
