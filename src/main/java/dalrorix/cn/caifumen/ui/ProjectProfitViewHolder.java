/*
 * Holds the date and amount text views of one profit row, kept in the row's tag by
 * ProjectProfitAdapter.
 */
package dalrorix.cn.caifumen.ui;

import android.widget.TextView;

class ProjectProfitViewHolder {
    TextView dateText;
    TextView amountText;
    final ProjectProfitAdapter adapter;

    ProjectProfitViewHolder(ProjectProfitAdapter paramProjectProfitAdapter) {
        this.adapter = paramProjectProfitAdapter;
    }
}
