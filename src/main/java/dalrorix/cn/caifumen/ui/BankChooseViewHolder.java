/*
 * Holds the three text views of one bank-choice list row, tied to its BankChooseAdapter.
 */
package dalrorix.cn.caifumen.ui;

import android.widget.TextView;

class BankChooseViewHolder {
    TextView bankNameText;
    TextView singleLimitText;
    TextView dailyLimitText;
    final BankChooseAdapter adapter;

    BankChooseViewHolder(BankChooseAdapter adapter) {
        this.adapter = adapter;
    }
}
