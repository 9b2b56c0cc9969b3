package dalrorix.cn.caifumen.ui;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class ProfileRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final ProfilePagerFragment fragment;

    ProfileRefreshListener(ProfilePagerFragment paramProfilePagerFragment) {
        this.fragment = paramProfilePagerFragment;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection paramDirection) {
        this.fragment.refreshProfile();
    }
}
