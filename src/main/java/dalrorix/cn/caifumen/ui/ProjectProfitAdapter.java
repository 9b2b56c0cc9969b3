/*
 * List adapter that shows one row per profit entry of ProjectProfitActivity. It reads the
 * activity's parallel dates and amounts lists directly rather than keeping its own copy. Rows are
 * inflated once and reused through a ProjectProfitViewHolder stored in each view's tag.
 */
package dalrorix.cn.caifumen.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dalrorix.cn.caifumen.R;

public class ProjectProfitAdapter extends BaseAdapter {
    final ProjectProfitActivity activity;
    private LayoutInflater inflater;

    public ProjectProfitAdapter(ProjectProfitActivity paramProjectProfitActivity) {
        this.activity = paramProjectProfitActivity;
        this.inflater = LayoutInflater.from(paramProjectProfitActivity);
    }

    @Override
    public int getCount() {
        // The row count comes from amounts alone, so dates must be at least as long, or getView
        // throws for the missing index.
        return this.activity.amounts.size();
    }

    @Override
    public Object getItem(int paramInt) {
        return this.activity.amounts.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ProjectProfitViewHolder localProjectProfitViewHolder;
        if (paramView == null) {
            localProjectProfitViewHolder = new ProjectProfitViewHolder(this);
            // With a null parent, the layout parameters of the row's root element are not resolved
            // against the list.
            paramView = this.inflater.inflate(R.layout.listitem_project_profit_details, null);
            localProjectProfitViewHolder.dateText = ((TextView) paramView.findViewById(R.id.opt_date));
            localProjectProfitViewHolder.amountText = ((TextView) paramView.findViewById(R.id.amount));
            paramView.setTag(localProjectProfitViewHolder);
        } else {
            localProjectProfitViewHolder = (ProjectProfitViewHolder) paramView.getTag();
        }
        localProjectProfitViewHolder.dateText.setText((CharSequence) this.activity.dates.get(paramInt));
        // String.valueOf prints the Double unformatted, so 12.5 shows as 12.5, not 12.50.
        localProjectProfitViewHolder.amountText.setText(String.valueOf(this.activity.amounts.get(paramInt)));
        return paramView;
    }
}
