/*
 * Builds one row per held product from five parallel lists on the fragment: names, fixed return
 * rates, invested amounts, redeem flags and follow progress. The name list sets the row count and
 * each other list is read at the same position, so all must match it in length. A row's icons
 * depend on its redeem flag and, for flag 0, on whether progress has reached 100.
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

public class MinePossessAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final MinePossessFragment fragment;

	public MinePossessAdapter(MinePossessFragment fragment) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(fragment.getActivity());
	}

	@Override
	public int getCount() {
		return fragment.projectNames.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.projectNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView1, ViewGroup parent) {
		MinePossessViewHolder holder;
		// Child views are inflated and looked up only for a new row; a recycled row gets its
		// holder back from the tag.
		if (convertView1 == null) {
			holder = new MinePossessViewHolder(this);
			convertView1 = inflater.inflate(R.layout.listitem_mine_possess,
					null);
			holder.progressBar = (RoundProgressBar) convertView1
					.findViewById(R.id.roundProgressBar);
			holder.projectName = (TextView) convertView1
					.findViewById(R.id.project_name);
			holder.fixReturnRate = (TextView) convertView1
					.findViewById(R.id.fix_return_rate);
			holder.investAmount = (TextView) convertView1
					.findViewById(R.id.invest_amount);

			holder.runningImage = (ImageView) convertView1
					.findViewById(R.id.running);
			holder.refundImage = (ImageView) convertView1
					.findViewById(R.id.huankuan);
            holder.canRedeem = (TextView) convertView1.findViewById(R.id.can_redeem);
			convertView1.setTag(holder);
		} else {
			holder = (MinePossessViewHolder) convertView1.getTag();
		}
		holder.projectName.setText(fragment.projectNames.get(position));
		holder.fixReturnRate.setText(fragment.getString(R.string.expected_return_value,
                String.valueOf(fragment.fixReturnRates.get(position))));
		holder.investAmount.setText(fragment.getString(R.string.product_with_funds_value,
                String.valueOf(fragment.investAmounts.get(position))));


		// Flag 1 marks a redeemable holding: the redeem label and refund icon show and both
		// progress views hide. Each view is set explicitly because a recycled row may still carry
		// the opposite state.
		if (fragment.redeemFlags.get(position) == 1) {
			holder.canRedeem.setVisibility(View.VISIBLE);
			holder.refundImage.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
			holder.runningImage.setVisibility(View.GONE);
		} else if (fragment.redeemFlags.get(position) == 0) {
			holder.canRedeem.setVisibility(View.GONE);
			holder.refundImage.setVisibility(View.GONE);
			// Only a progress of exactly 100 swaps the ring for the running icon; anything below
			// shows the ring with its value.
			if (fragment.followProgresses.get(position) == 100) {
				holder.runningImage.setVisibility(View.VISIBLE);
				holder.progressBar.setVisibility(View.GONE);
			} else {
				holder.runningImage.setVisibility(View.GONE);
				holder.progressBar.setVisibility(View.VISIBLE);
                // The progress is formatted with no decimals and then parsed to an int, so 37.6
                // becomes "38" and then 38; DecimalFormat rounds half to even, so 42.5 gives 42.
                DecimalFormat format=new DecimalFormat("0");
                holder.progressBar.setProgress
                        (Integer.parseInt(format.format(fragment.followProgresses.get(position))));
			}
		}

		return convertView1;
	}

}
