/*
 * Holds the child views of one invest row. InvestListAdapter stores it as the row view's tag and
 * refills a recycled row through it without new view lookups.
 */
package dalrorix.cn.caifumen.ui;

import android.widget.ImageView;
import android.widget.TextView;

import dalrorix.cn.caifumen.ui.view.RoundProgressBar;

class InvestViewHolder {
    final InvestListAdapter adapter;
    RoundProgressBar  progressBar;
    TextView productName;
    TextView expectedAnnualValue;
    TextView timeLimitValue;
    TextView scaleValue;
    ImageView overIcon;
    ImageView hotIcon;

    InvestViewHolder(InvestListAdapter investlistadapter) {
        adapter = investlistadapter;
    }
}
