/*
 * Fills each row of the record list from several parallel lists held by RecordActivity. Rows are
 * reused through a RecordViewHolder kept in the view's tag.
 */
package dalrorix.cn.caifumen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dalrorix.cn.caifumen.R;

public class RecordListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    final RecordActivity activity;

    public RecordListAdapter(RecordActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // The row count comes from projectIds alone. The lists remarks, amounts, dates, optTypes
        // and withdrawDelays are read at the same position, so each of them must be at least as
        // long as projectIds.
        return activity.projectIds.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.projectIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id. Ids are therefore stable only while the lists keep
        // their order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        // A new row is inflated and its four TextViews are looked up once, then cached in the tag.
        // A recycled row gets its holder back from the tag instead.
        if (convertView == null) {
            holder = new RecordViewHolder(this);
            // The row is inflated with a null parent, so it does not take its layout parameters
            // from the ListView.
            convertView = inflater.inflate(R.layout.listitem_record, null);
            holder.remarkView = (TextView) convertView.findViewById(R.id.remark);
            holder.investAmountView = (TextView) convertView.findViewById(R.id.invest_amount);
            holder.createDateView = (TextView) convertView.findViewById(R.id.create_date);
            holder.typeView = (TextView) convertView.findViewById(R.id.type);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        holder.remarkView.setText(activity.remarks.get(position));
        // String.valueOf turns the amount into text before setText. This avoids the setText(int)
        // overload, which would treat an int as a resource id.
        holder.investAmountView.setText(String.valueOf(activity.amounts.get(position)));
        holder.createDateView.setText(activity.dates.get(position));
        // Operation codes "1" to "6" each map to a fixed Chinese label. Any other code leaves
        // typeView's text untouched.
        switch (activity.optTypes.get(position)) {
            case "1":
                holder.typeView.setText("充值");
                break;
            case "2":
                // For withdrawals, the label gets the delay for the same position appended. For
                // example, a delay of 1 gives "提现(T+1)".
                holder.typeView.setText("提现" + "(T+" +activity.withdrawDelays.get(position) + ")");
                break;
            case "3":
                holder.typeView.setText("购买");
                break;
            case "4":
                holder.typeView.setText("赎回");
                break;
            case "5":
                holder.typeView.setText("收益分红");
                break;
            case "6":
                holder.typeView.setText("每日还息");
                break;
            default:
                break;
        }
        return convertView;
    }
}
