/*
 * Fills the user settings screen from the user info reply. It shows masked identity details, the
 * certification state and the bound card, and enables only the rows the user can still act on.
 * Parsed values such as userStatus, certifyStatus, autoBidStatus, signStatus, realName, certNo and
 * the masked forms are stored on the activity. The view updates happen here on the UI thread.
 * Errors dismiss the loading dialog and show a toast.
 */
package dalrorix.cn.caifumen.ui;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.net.model.ApiResponse;
import dalrorix.cn.caifumen.utils.ToastUtils;

class UserInfoCallback implements ResponseListener {
    final UserSettingActivity activity;

    UserInfoCallback(UserSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        activity.loadingDialog.dismiss();
        ToastUtils.showLong(activity, activity.getString(R.string.network_error));
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        activity.loadingDialog.dismiss();
        ApiResponse response = new ApiResponse(content);
        int code = response.getStatusCode();
        if (code == 1) {
            try {
                // For a JSON null, getString returns the text "null". That case is treated as a
                // user with no status record.
                activity.userStatus = response.getData().getString("user_status");
                if("null".equals(activity.userStatus)){
                    activity.realCertText.setText("未认证");
                    activity.identityText.setText("未认证");
                    activity.bankCardText.setText("未绑定");
                }else{
                    // Otherwise user_status holds a nested object. getString returns it as JSON
                    // text, which is parsed again to read its fields.
                    JSONObject userStatusJson = new JSONObject(response.getData().getString("user_status"));
                    activity.certifyStatus = userStatusJson.getString("certify_status");
                    activity.autoBidStatus = userStatusJson.getString("pact_sign");
                    activity.signStatus = userStatusJson.getString("sign_status");
                    // Every key from certify_status to cert_no must be present. A missing key
                    // throws before any view changes, so the screen keeps its earlier text.
                    activity.realName = userStatusJson.getString("yzz_user_name");
                    String bankName = userStatusJson.getString("bank_name");
                    String bankCode = userStatusJson.getString("bank_code");
                    String bankNo = userStatusJson.getString("bank_no");
                    activity.certValidTime = userStatusJson.getString("cert_valid_time");
                    activity.certNo = userStatusJson.getString("cert_no");
                    String certNoHead = activity.certNo.substring(0, 3);
                    String certNoTail = activity.certNo.substring(activity.certNo.length() - 4, activity.certNo.length());
                    // The first three and last four characters are kept around eleven asterisks.
                    // For example, "ABCDEFGHIJKLMNOPQR" becomes "ABC***********OPQR".
                    activity.maskedCertNo = certNoHead + "***********" + certNoTail;
                    String nameTail = activity.realName.substring(activity.realName.length() - 1, activity.realName.length());
                    // Only the last character of the name is kept, behind one asterisk. For
                    // example, a name "ABC" shows as "*C".
                    activity.maskedName = "*" + nameTail;
                    activity.realCertText.setText(activity.maskedName);
                    // Once a real name is on record, the real-name row is disabled and its arrow
                    // hidden.
                    activity.realCertLayout.setClickable(false);
                    activity.realCertLayout.setEnabled(false);
                    activity.realCertArrow.setVisibility(View.GONE);
                    // Status "0" (not certified) and "3" (failed) leave the identity row usable,
                    // and "3" also shows the arrow. Status "1" (in progress) and "2" (passed)
                    // disable the row and hide the arrow. Any other value changes nothing.
                    if(activity.certifyStatus.equals("0")){
                        activity.identityText.setText("未认证");
                        activity.identityLayout.setClickable(true);
                        activity.identityLayout.setEnabled(true);
                    }else if(activity.certifyStatus.equals("1")){
                        activity.identityText.setText("认证中");
                        activity.identityLayout.setClickable(false);
                        activity.identityLayout.setEnabled(false);
                        activity.identityArrow.setVisibility(View.GONE);
                    }else if(activity.certifyStatus.equals("2")){
                        activity.identityText.setText("认证通过");
                        activity.identityLayout.setClickable(false);
                        activity.identityLayout.setEnabled(false);
                        activity.identityArrow.setVisibility(View.GONE);
                    }else if(activity.certifyStatus.equals("3")){
                        activity.identityText.setText("认证失败");
                        activity.identityLayout.setClickable(true);
                        activity.identityLayout.setEnabled(true);
                        activity.identityArrow.setVisibility(View.VISIBLE);
                    }
                    // Sign status "0" leaves the card row open for binding. Status "1" with a
                    // non-empty card number shows the bank and disables the row. Any other
                    // combination changes neither the label nor the row.
                    if(activity.signStatus.equals("0")){
                        activity.bankCardText.setText("未绑定");
                        activity.cardControlLayout.setClickable(true);
                        activity.cardControlLayout.setEnabled(true);
                    }else if(activity.signStatus.equals("1")&&!TextUtils.isEmpty(bankNo)){
                        // The last four characters of the card number go in the label. For
                        // example, a number ending "6789" gives "...(6789)".
                        String bankNoTail = bankNo.substring(bankNo.length() - 4, bankNo.length());
                        final String ICBC = "ICBC";
                        final String ABC = "ABC";
                        final String BOC = "BOC";
                        final String CCB = "CCB";
                        final String COMM = "COMM";
                        final String CITIC = "CITIC";
                        final String CIB = "CIB";
                        final String CEB = "CEB";
                        final String CMBC = "CMBC";
                        // The first switch maps one of nine bank codes to an index from 0 to 8,
                        // and the second switch maps that index to a Chinese bank name. For
                        // example, "CCB" gives index 3 and the label "建设银行(6789)".
                        int bankIndex= 0;
                        switch (bankCode) {
                            case ICBC:
                                bankIndex=0;break;
                            case ABC:
                                bankIndex=1;break;
                            case BOC:
                                bankIndex=2;break;
                            case CCB:
                                bankIndex=3;break;
                            case COMM:
                                bankIndex=4;break;
                            case CITIC:
                                bankIndex=5;break;
                            case CIB:
                                bankIndex=6;break;
                            case CEB:
                                bankIndex=7;break;
                            case CMBC:
                                bankIndex=8;break;
                            default:
                                // An unknown code gives -1, which matches no case below.
                                // bankCardText then keeps its old text, although the row is still
                                // disabled.
                                bankIndex=-1;break;
                        }
                        switch (bankIndex) {
                            case 0:
                                activity.bankCardText.setText("工商银行(" + bankNoTail + ")");
                                break;
                            case 1:
                                activity.bankCardText.setText("农业银行(" + bankNoTail + ")");
                                break;
                            case 2:
                                activity.bankCardText.setText("中国银行(" + bankNoTail + ")");
                                break;
                            case 3:
                                activity.bankCardText.setText("建设银行(" + bankNoTail + ")");
                                break;
                            case 4:
                                activity.bankCardText.setText("交通银行(" + bankNoTail + ")");
                                break;
                            case 5:
                                activity.bankCardText.setText("中信银行(" + bankNoTail + ")");
                                break;
                            case 6:
                                activity.bankCardText.setText("兴业银行(" + bankNoTail + ")");
                                break;
                            case 7:
                                activity.bankCardText.setText("光大银行(" + bankNoTail + ")");
                                break;
                            case 8:
                                activity.bankCardText.setText("民生银行(" + bankNoTail + ")");
                                break;
                        }
                        // The row is disabled and the arrow hidden whether or not the bank code
                        // was recognised.
                        activity.cardControlLayout.setClickable(false);
                        activity.cardControlLayout.setEnabled(false);
                        activity.cardArrow.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showLong(activity, response.getMsg());
        }
    }
}
