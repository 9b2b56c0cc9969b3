/*
 * Feeds the income-details list from parallel lists held on the owning activity. The row count
 * comes from projectIds, and amounts, dates and remarks are read at the same position. Row views
 * are inflated once and then reused through a view holder stored in the view's tag.
 */
package dalrorix.cn.caifumen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dalrorix.cn.caifumen.R;

public class IncomeDetailsAdapter extends BaseAdapter
{

    public IncomeDetailsAdapter(IncomeDetailsActivity incomedetailsactivity)
    {
        super();
        owner = incomedetailsactivity;
        inflater = LayoutInflater.from(incomedetailsactivity);
    }

    /**
     * The other three lists are read with the same index, so each must hold at least as many
     * entries as projectIds.
     */
    public int getCount()
    {
        return owner.projectIds.size();
    }

    public Object getItem(int i)
    {
        return owner.projectIds.get(i);
    }

    /**
     * The position serves as the id, so ids are stable only while list contents stay the same.
     */
    public long getItemId(int i)
    {
        return (long)i;
    }

    /**
     * A null view means no recycled row is available. The layout is inflated and its TextViews are
     * cached in a holder once. A recycled row reuses the holder from its tag, so only the texts
     * below change.
     */
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        IncomeDetailsViewHolder incomedetailsviewholder;
        if(view == null)
        {
            incomedetailsviewholder = new IncomeDetailsViewHolder(this);
            view = inflater.inflate(R.layout.listitem_income_details, null);
            incomedetailsviewholder.projectRemark = (TextView)view.findViewById(R.id.project_remark);
            incomedetailsviewholder.projectName = (TextView)view.findViewById(R.id.project_name);
            incomedetailsviewholder.amount = (TextView)view.findViewById(R.id.amount);
            incomedetailsviewholder.optDate = (TextView)view.findViewById(R.id.opt_date);
            view.setTag(incomedetailsviewholder);
        } else
        {
            incomedetailsviewholder = (IncomeDetailsViewHolder)view.getTag();
        }
        // amounts holds doubles, so String.valueOf prints them in Java's default form, such as
        // "12.5".
        incomedetailsviewholder.amount.setText(String.valueOf(owner.amounts.get(i)));
        incomedetailsviewholder.optDate.setText((CharSequence)owner.dates.get(i));
        incomedetailsviewholder.projectRemark.setText((CharSequence)owner.remarks.get(i));
        return view;
    }

    private LayoutInflater inflater;
    final IncomeDetailsActivity owner;
}
