/*
 * Pull-to-refresh handler that reloads the profile through the fragment's refreshProfile, for
 * either swipe direction, since the direction argument is ignored.
 */
package dalrorix.cn.caifumen.ui;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class ProfileRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final ProfilePagerFragment fragment;

    ProfileRefreshListener(ProfilePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        this.fragment.refreshProfile();
    }
}
