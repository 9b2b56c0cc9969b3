/*
 * Watches the registration password field, making the field visible whenever its text is about to
 * change and keeping the latest text reported by onTextChanged.
 */
package dalrorix.cn.caifumen.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class RegisterPasswordWatcher implements TextWatcher {

    private CharSequence text;
    final RegisterPasswordActivity activity;

    RegisterPasswordWatcher(RegisterPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        activity.passwordEdit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the reference that onTextChanged receives is stored here, replacing the previous
        // one on every change.
        this.text = s;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity.passwordEdit.getText().length() == 6) {

        }
    }
}
