/*
 * Toggles the ID expiry date between long-term and a date the user enters. Checking stores "0" as
 * expiryDate and clears and disables the date field. Unchecking re-enables the field and resets
 * expiryDate to empty.
 */
package dalrorix.cn.caifumen.ui;

import android.widget.CompoundButton;

class LongTermCheckedListener implements CompoundButton.OnCheckedChangeListener{

	final IdValidateActivity activity;
	
	LongTermCheckedListener(IdValidateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.expiryDate = "0";
			activity.dateText.setEnabled(false);
            activity.dateText.setText("");
                   
		} else {
			activity.dateText.setEnabled(true);
			activity.expiryDate = "";
           
		}
			
	}

}
