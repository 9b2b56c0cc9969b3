/*
 * Caches the TextViews of one income-details row so a recycled view skips repeated findViewById
 * lookups.
 */
package dalrorix.cn.caifumen.ui;

import android.widget.TextView;

class IncomeDetailsViewHolder
{

    IncomeDetailsViewHolder(IncomeDetailsAdapter incomedetailsadapter)
    {
        super();
        adapter = incomedetailsadapter;
    }

    TextView amount;
    final IncomeDetailsAdapter adapter;
    TextView optDate;
    TextView projectName;
    TextView projectRemark;
}
