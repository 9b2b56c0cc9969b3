/*
 * Fills a list with one row per bank, reading three lists held on the choosing activity: names,
 * per-transaction limits and daily limits. All three are read at the same position, so they must
 * stay the same length and order as the name list, which alone sets the row count.
 */
package dalrorix.cn.caifumen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dalrorix.cn.caifumen.R;

public class BankChooseAdapter extends BaseAdapter {
	private LayoutInflater inflater;
    final BankChooseActivity activity;

	public BankChooseAdapter(BankChooseActivity activity) {
        super();
        this.activity=activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return activity.bankNames.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.bankNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankChooseViewHolder holder;
		// A fresh row is inflated only when the list has no view to recycle; its text views are
		// looked up once and kept in the tag, so reused rows skip the lookups.
		if (convertView == null) {
			holder = new BankChooseViewHolder(this);
			convertView = inflater.inflate(R.layout.listitem_bankchoose, null);
			holder.bankNameText = (TextView) convertView
					.findViewById(R.id.bank_name);
			holder.singleLimitText = (TextView) convertView
					.findViewById(R.id.bank_stroke_limit);
			holder.dailyLimitText = (TextView) convertView
					.findViewById(R.id.bank_day_limit);
			convertView.setTag(holder);
		} else {
			holder = (BankChooseViewHolder) convertView.getTag();
		}
		holder.bankNameText.setText(activity.bankNames.get(position));
		holder.singleLimitText.setText(activity.singleLimits.get(position));
		holder.dailyLimitText.setText(activity.dailyLimits.get(position));

		return convertView;
	}

}
