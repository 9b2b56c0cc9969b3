/*
 * Reloads the product page whenever the swipe layout reports a refresh. The swipe direction is
 * ignored, so pulling from either edge reloads the same data.
 */
package dalrorix.cn.caifumen.ui;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class ProductPagerRefreshListener implements SwipyRefreshLayout.OnRefreshListener {

    final ProductPagerActivity activity;

    ProductPagerRefreshListener(ProductPagerActivity activity) {

        this.activity=activity;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        activity.loadProductPager();
    }
}
