/*
 * List adapter that draws each row from MineOverFragment's parallel lists. It takes the row count
 * from projectIds and shows the project name, invested amount and fixed return rate at the same
 * index. Rows keep a MineOverViewHolder as their tag, so child views are looked up only when a row
 * is first inflated.
 */
package dalrorix.cn.caifumen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dalrorix.cn.caifumen.R;

public class MineOverAdapter extends BaseAdapter{
    final MineOverFragment fragment;
    private LayoutInflater inflater;
    public MineOverAdapter(MineOverFragment mineoverfragment) {
        super();
        fragment = mineoverfragment;
        inflater = LayoutInflater.from(mineoverfragment.getActivity());
    }

    @Override
    public int getCount() {
        // MineOverLoadCallback adds to all four lists in each iteration, so every list has an
        // entry at each row index.
        return fragment.projectIds.size();
    }

    @Override
    public Object getItem(int i) {
        return fragment.projectIds.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        MineOverViewHolder mineoverviewholder;
        if(view == null) {
            mineoverviewholder = new MineOverViewHolder(this);
            view = inflater.inflate(R.layout.listitem_mine_over, null);
            mineoverviewholder.projectName = (TextView)view.findViewById(R.id.project_name);
            mineoverviewholder.amount = (TextView)view.findViewById(R.id.amount);
            mineoverviewholder.investAmount = (TextView)view.findViewById(R.id.invest_amount);
            view.setTag(mineoverviewholder);
        } else {
            mineoverviewholder = (MineOverViewHolder)view.getTag();
        }
        mineoverviewholder.projectName.setText(((CharSequence)fragment.projectNames.get(i)));
        mineoverviewholder.investAmount.setText(fragment.getString(R.string.product_with_funds_value, new Object[] {
                String.valueOf(fragment.investAmounts.get(i))
        }));
        // The amount view shows fixReturnRates through the expected-return string, while
        // investAmount shows the invested funds.
        mineoverviewholder.amount.setText(fragment.getString(R.string.expected_return_value, new Object[] {
                String.valueOf(fragment.fixReturnRates.get(i))
        }));
        return view;
    }
}
