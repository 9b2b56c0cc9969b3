/*
 * Date-picker callback that formats the picked date twice on the IdValidateActivity it holds: a
 * readable form for dateText and a compact form for expiryDate.
 */
package dalrorix.cn.caifumen.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class ExpiryDatePickListener implements DatePickerDialog.OnDateSetListener {

    final IdValidateActivity activity;

    ExpiryDatePickListener(IdValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        // month is zero-based as the picker gives it, so (2035, 0, 31) shows 2035 年 01 月 31 日 and
        // stores 20350131.
        cal.set(year, month, dayOfMonth);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy 年 MM 月 dd 日");
        String shownDate = sdf.format(cal.getTime());

        SimpleDateFormat certsdf = new SimpleDateFormat("yyyyMMdd");
        activity.expiryDate = certsdf.format(cal.getTime());

        activity.dateText.setText(shownDate);
    }
}
