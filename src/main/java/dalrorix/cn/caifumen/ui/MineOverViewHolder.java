/*
 * Caches the three text views of one MineOver row. MineOverAdapter stores it as the row's tag and
 * refills recycled rows through it.
 */
package dalrorix.cn.caifumen.ui;

import android.widget.TextView;

class MineOverViewHolder {
    final MineOverAdapter adapter;
    TextView projectName;
    TextView amount;
    TextView investAmount;
    MineOverViewHolder(MineOverAdapter mineoveradapter) {

        adapter = mineoveradapter;

    }
}
