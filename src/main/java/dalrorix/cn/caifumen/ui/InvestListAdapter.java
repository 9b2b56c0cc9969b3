/*
 * List adapter for the invest projects that reads each row straight from the fragment's six
 * parallel lists at the row's position. Each row shows the name, expected return, cycle and total
 * amount, and marks the first three rows as hot. It shows a finished marker when follow progress
 * is exactly 100 and a round progress bar otherwise. A view holder stored as the row's tag is
 * reused when the list recycles views.
 */
package dalrorix.cn.caifumen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.ui.view.RoundProgressBar;

public class InvestListAdapter extends BaseAdapter {
    final InvestPagerFragment fragment;
    private LayoutInflater inflater;

    public InvestListAdapter(InvestPagerFragment investpagerfragment) {
        super();
        fragment = investpagerfragment;
        inflater = LayoutInflater.from(investpagerfragment.getActivity());
    }

    @Override
    public int getCount() {
        // The row count follows projectNames. The loader adds to all six lists in the same
        // iteration, so every list has an entry at each row index.
        return fragment.projectNames.size();
    }

    @Override
    public Object getItem(int i) {
        return fragment.projectNames.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        InvestViewHolder investviewholder;
        // A recycled view already carries its holder as its tag, so findViewById runs only when a
        // row is first inflated.
        if (view == null) {
            investviewholder = new InvestViewHolder(this);
            view = inflater.inflate(R.layout.listitem_invest, null);
            investviewholder.progressBar = (RoundProgressBar) view.findViewById(R.id.roundProgressBar);
            investviewholder.productName = (TextView) view.findViewById(R.id.product_name);
            investviewholder.expectedAnnualValue = (TextView) view.findViewById(R.id.expected_annual_value);
            investviewholder.timeLimitValue = (TextView) view.findViewById(R.id.time_limit_value);
            investviewholder.scaleValue = (TextView) view.findViewById(R.id.scale_value);
            investviewholder.hotIcon = (ImageView) view.findViewById(R.id.hot);
            investviewholder.overIcon = (ImageView) view.findViewById(R.id.over);
            view.setTag(investviewholder);
        } else {
            investviewholder = (InvestViewHolder) view.getTag();
        }

        investviewholder.productName.setText((CharSequence) fragment.projectNames.get(i));
        investviewholder.expectedAnnualValue.setText(fragment.getString(R.string.expected_return_value, String.valueOf(fragment.expectedReturns.get(i))));
        investviewholder.timeLimitValue.setText(fragment.getString(R.string.project_cycle_value, String.valueOf(fragment.projectCycles.get(i))));
        // The double total is rounded to the nearest whole number first. For example, 9999.6
        // becomes 10000.
        int totalAmount = (int) Math.round(((Double) fragment.totalAmounts.get(i)).doubleValue());
        // Below 10000 the whole amount is shown. From 10000 up it is shown in units of ten
        // thousand with integer division, so 25800 shows 2 in the wan string and 9999 shows 9999.
        if (totalAmount < 10000) {
            investviewholder.scaleValue.setText(String.valueOf(totalAmount));
        } else {
            int totalWan = totalAmount / 10000;
            investviewholder.scaleValue.setText(fragment.getString(R.string.total_amount_wan_value, String.valueOf(totalWan)));
        }
        // Only positions 0 to 2 show the hot icon. The else branch is needed because a recycled
        // row may still have it visible.
        if(i<3){
            investviewholder.hotIcon.setVisibility(View.VISIBLE);
        } else {
            investviewholder.hotIcon.setVisibility(View.GONE);
        }
        // Only exactly 100 counts as finished. Any other value, such as 99.9, shows the progress
        // bar instead.
        if (((Double) fragment.followProgresses.get(i)).doubleValue() == 100D) {
            investviewholder.overIcon.setVisibility(View.VISIBLE);
            investviewholder.progressBar.setVisibility(View.GONE);
        } else {
            investviewholder.overIcon.setVisibility(View.GONE);
            investviewholder.progressBar.setVisibility(View.VISIBLE);
            // DecimalFormat("0") rounds to a whole number as text using half-even rounding, so
            // 42.6 gives "43" and 42.5 gives "42" before parseInt.
            investviewholder.progressBar.setProgress(Integer.parseInt((new DecimalFormat("0")).format((Double) fragment.followProgresses.get(i))));
        }
        return view;
    }
}
