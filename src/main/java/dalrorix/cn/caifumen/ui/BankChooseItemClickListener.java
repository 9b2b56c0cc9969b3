/*
 * Handles a tap on a bank list row by returning that row's bank code and name as an OK result to
 * the bank-choosing activity, then closing it.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BankChooseItemClickListener implements AdapterView.OnItemClickListener {
    final BankChooseActivity owner;

    BankChooseItemClickListener(BankChooseActivity owner) {
        super();
        this.owner = owner;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Intent intent = new Intent();
        // Position i indexes bankCodes and bankNames alike, so the two lists must keep the same
        // length and order.
        intent.putExtra("bank_id", owner.bankCodes.get(i));
        intent.putExtra("bank_name", owner.bankNames.get(i));
        owner.setResult(Activity.RESULT_OK, intent);
        owner.finish();
    }
}
