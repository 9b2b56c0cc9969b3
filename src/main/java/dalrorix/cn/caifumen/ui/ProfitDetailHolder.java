package dalrorix.cn.caifumen.ui;

import android.widget.TextView;

class ProfitDetailHolder {
    TextView primaryText;
    TextView secondaryText;
    TextView tertiaryText;
    final BankChooseAdapter adapter;

    ProfitDetailHolder(BankChooseAdapter paramBankChooseAdapter) {
        this.adapter = paramBankChooseAdapter;
    }
}
