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
        activity.progressDialog.dismiss();
        ToastUtils.showLong(activity, activity.getString(R.string.network_error));
        error.printStackTrace();
    }

    @Override
    public void onSuccess(int statusCode, String content) {
        activity.progressDialog.dismiss();
        ApiResponse response = new ApiResponse(content);
        int code = response.getStatusCode();
        if (code == 1) {
            try {
                activity.userStatus = response.getData().getString("user_status");
                if("null".equals(activity.userStatus)){
                    activity.nameView.setText("未认证");
                    activity.certifyStatusView.setText("未认证");
                    activity.bankView.setText("未绑定");
                }else{
                    JSONObject jsonRoot1 = new JSONObject(response.getData().getString("user_status"));
                    activity.certifyStatus = jsonRoot1.getString("certify_status");
                    activity.pactSign = jsonRoot1.getString("pact_sign");
                    activity.signStatus = jsonRoot1.getString("sign_status");
                    activity.yzzUserName = jsonRoot1.getString("yzz_user_name");
                    String bankName = jsonRoot1.getString("bank_name");
                    String bankCode = jsonRoot1.getString("bank_code");
                    String bankNo = jsonRoot1.getString("bank_no");
                    activity.certValidTime = jsonRoot1.getString("cert_valid_time");
                    activity.certNo = jsonRoot1.getString("cert_no");
                    String strStart1 = activity.certNo.substring(0, 3);
                    String strEnd1 = activity.certNo.substring(activity.certNo.length() - 4, activity.certNo.length());
                    activity.maskedCertNo = strStart1 + "***********" + strEnd1;
                    String strEnd = activity.yzzUserName.substring(activity.yzzUserName.length() - 1, activity.yzzUserName.length());
                    activity.maskedName = "*" + strEnd;
                    activity.nameView.setText(activity.maskedName);
                    activity.nameButton.setClickable(false);
                    activity.nameButton.setEnabled(false);
                    activity.nameHintView.setVisibility(View.GONE);
                    if(activity.certifyStatus.equals("0")){
                        activity.certifyStatusView.setText("未认证");
                        activity.certifyButton.setClickable(true);
                        activity.certifyButton.setEnabled(true);
                    }else if(activity.certifyStatus.equals("1")){
                        activity.certifyStatusView.setText("认证中");
                        activity.certifyButton.setClickable(false);
                        activity.certifyButton.setEnabled(false);
                        activity.certifyHintView.setVisibility(View.GONE);
                    }else if(activity.certifyStatus.equals("2")){
                        activity.certifyStatusView.setText("认证通过");
                        activity.certifyButton.setClickable(false);
                        activity.certifyButton.setEnabled(false);
                        activity.certifyHintView.setVisibility(View.GONE);
                    }else if(activity.certifyStatus.equals("3")){
                        activity.certifyStatusView.setText("认证失败");
                        activity.certifyButton.setClickable(true);
                        activity.certifyButton.setEnabled(true);
                        activity.certifyHintView.setVisibility(View.VISIBLE);
                    }
                    if(activity.signStatus.equals("0")){
                        activity.bankView.setText("未绑定");
                        activity.bankButton.setClickable(true);
                        activity.bankButton.setEnabled(true);
                    }else if(activity.signStatus.equals("1")&&!TextUtils.isEmpty(bankNo)){
                        String strStart = bankNo.substring(bankNo.length() - 4, bankNo.length());
                        final String ICBC = "ICBC";
                        final String ABC = "ABC";
                        final String BOC = "BOC";
                        final String CCB = "CCB";
                        final String COMM = "COMM";
                        final String CITIC = "CITIC";
                        final String CIB = "CIB";
                        final String CEB = "CEB";
                        final String CMBC = "CMBC";
                        int sw= 0;
                        switch (bankCode) {
                            case ICBC:
                                sw=0;break;
                            case ABC:
                                sw=1;break;
                            case BOC:
                                sw=2;break;
                            case CCB:
                                sw=3;break;
                            case COMM:
                                sw=4;break;
                            case CITIC:
                                sw=5;break;
                            case CIB:
                                sw=6;break;
                            case CEB:
                                sw=7;break;
                            case CMBC:
                                sw=8;break;
                            default:
                                sw=-1;break;
                        }
                        switch (sw) {
                            case 0:
                                activity.bankView.setText("工商银行(" + strStart + ")");
                                break;
                            case 1:
                                activity.bankView.setText("农业银行(" + strStart + ")");
                                break;
                            case 2:
                                activity.bankView.setText("中国银行(" + strStart + ")");
                                break;
                            case 3:
                                activity.bankView.setText("建设银行(" + strStart + ")");
                                break;
                            case 4:
                                activity.bankView.setText("交通银行(" + strStart + ")");
                                break;
                            case 5:
                                activity.bankView.setText("中信银行(" + strStart + ")");
                                break;
                            case 6:
                                activity.bankView.setText("兴业银行(" + strStart + ")");
                                break;
                            case 7:
                                activity.bankView.setText("光大银行(" + strStart + ")");
                                break;
                            case 8:
                                activity.bankView.setText("民生银行(" + strStart + ")");
                                break;
                        }
                        activity.bankButton.setClickable(false);
                        activity.bankButton.setEnabled(false);
                        activity.bankHintView.setVisibility(View.GONE);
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
