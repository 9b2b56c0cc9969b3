package dalrorix.cn.caifumen.ui;

import android.widget.TextView;

class BankChooseViewHolder {
    TextView primaryText;
    TextView secondaryText;
    TextView tertiaryText;
    final BankChooseAdapter adapter;

    BankChooseViewHolder(BankChooseAdapter adapter) {
        this.adapter = adapter;
    }
}
