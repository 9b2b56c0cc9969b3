/*
 * Caches the four TextViews of one record row so that RecordListAdapter can refill a recycled row
 * without looking the views up again.
 */
package dalrorix.cn.caifumen.ui;

import android.widget.TextView;

class RecordViewHolder {
    TextView remarkView;
    TextView investAmountView;
    TextView createDateView;
    TextView typeView;
    final RecordListAdapter adapter;

    RecordViewHolder(RecordListAdapter adapter) {
        this.adapter = adapter;
    }
}
