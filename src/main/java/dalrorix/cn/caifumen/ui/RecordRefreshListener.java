/*
 * Pull-to-refresh handler that calls RecordActivity.loadRecords, ignoring the swipe direction;
 * RecordListCallback clears the old records itself.
 */
package dalrorix.cn.caifumen.ui;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class RecordRefreshListener implements SwipyRefreshLayout.OnRefreshListener {
    final RecordActivity activity;

    RecordRefreshListener(RecordActivity paramRecordActivity) {
        this.activity = paramRecordActivity;
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection paramDirection) {
        this.activity.loadRecords();
    }
}
