/*
 * Shows the user's account tab: it loads account info once the view exists and the tab is visible,
 * and sends each menu entry to a screen. Recharge and withdraw must first pass the status checks
 * in openChecked, which may show a dialog instead. Invite asks the server for share data through
 * ProfileInfoCallback, and onShareInfoLoaded shows a share dialog built from the share fields.
 * refreshProfile runs from loadData and after a returning activity.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.utils.AlertDialogBuilder;

public class ProfilePagerFragment extends LazyFragment implements View.OnClickListener {

    private CfmApp app;
    private TextView titleView;
    /**
     * Set at the end of onCreateView, after every view is found, so loadData sends nothing before
     * the view is built.
     */
    private boolean viewReady;

    SwipyRefreshLayout refreshLayout;
    TextView userNameText, phoneText, amountText, validFundsText;
    int statusCode;
    /**
     * None of these strings is assigned in this class. certifyStatus is read by openChecked, and
     * the share strings below are read by onShareInfoLoaded.
     */
    String userStatus, certifyStatus, pactSign, signStatus, certValidTime, certNo, maskedCertNo, maskedUserName;
    String shareTitle, shareContent, shareUrl, sharePicture;

    public static ProfilePagerFragment newInstance() {
        return new ProfilePagerFragment();
    }

    /**
     * Sends the app's login name and session id, and passes the fragment and the login name to
     * ProfileAccountCallback, which receives the reply.
     */
    final void refreshProfile() {
        ApiClient.userAllInfo(app.getSharedPreLoginName(), app.getSharedPreUserSid(),
                new ProfileAccountCallback(this, app.getSharedPreLoginName()));
    }

    /**
     * Reads the four share fields, so they must be set before this runs. The shared text is the
     * content with the url appended, e.g. "Join" and "u" give "Joinu".
     */
    final void onShareInfoLoaded() {
        ShareSDK.initSDK(this.getActivity());
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareTitle);
        oks.setText(shareContent + shareUrl);
        oks.setDialogMode();
        oks.setUrl(shareUrl);
        oks.setImageUrl(sharePicture);

        // 自定义分享平台：复制链接
        Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.copy);
        // The copy drawable is both the enabled and the disabled logo of a custom copy-link entry,
        // and clicks on it go to CopyLinkListener.
        oks.setCustomerLogo(enableLogo, enableLogo, "复制链接", new CopyLinkListener(this));
        // 隐藏短信平台
        oks.addHiddenPlatform(ShortMessage.NAME);

        oks.show(this.getActivity());
    }

    @Override
    protected void loadData() {
        // Returns early until the view is built and the tab is visible, so a hidden tab sends no
        // request.
        if (!viewReady || !userVisible) {
            return;
        }
        refreshProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 5 reloads the account.
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            refreshProfile();
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is reused by whichever case opens a plain screen. Recharge, withdraw and
        // invite do not use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.profile_recharge:
                openChecked(RechargeActivity.class, "充值");
                break;
            case R.id.profile_withdraw:
                openChecked(WithdrawActivity.class, "提现");
                break;
            case R.id.profile_record:
                intent.setClass(getActivity(), RecordActivity.class);
                startActivity(intent);
                break;
            case R.id.profile_income_details:
                intent.setClass(getActivity(), IncomeDetailsActivity.class);
                startActivity(intent);
                break;
            case R.id.profile_invite:
                // Asks for share data with the session id, "1" and the app's share code, and the
                // reply goes to ProfileInfoCallback.
                ApiClient.getShare(app.getSharedPreUserSid(), "1", app.getShareCode(), new ProfileInfoCallback(this));
                break;
            case R.id.profile_user_setting:
                intent.setClass(getActivity(), UserSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.profile_feedback:
                intent.setClass(getActivity(), FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.profile_about:
                intent.setClass(getActivity(), AboutActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 充值、提现前依次检查实名认证、身份验证、签约和绑卡
     */
    private void openChecked(Class<?> screen, String action) {
        // The checks run in this order, and the first match picks the dialog: real-name "0", then
        // certifyStatus "3", then pact sign "0", then sign status "0". For example, real-name "1"
        // with certifyStatus "3" shows the photo dialog even if the pact is unsigned. A null
        // status matches nothing, so it passes its check.
        if ("0".equals(app.getReal_name_status())) {
            showDialog("您未进行实名认证，将不能进行" + action + "，请先实名认证", "立即认证",
                    new ProfileIdValidateListener(this), "取消", new ProfileCancelListener(this));
        } else if ("3".equals(certifyStatus)) {
            showDialog("您的身份验证未通过，将不能进行" + action + "，请重新上传身份证照片", "立即验证",
                    new ProfilePhotoValidateListener(this), "取消", new ProfileNoopDismissListener(this));
        } else if ("0".equals(app.getPact_sign())) {
            showDialog("为保障您的资金安全，操作方便，您需要完成签约认证，请点击下一步", "下一步",
                    new SigningAutomaticBidNavListener(this), "关闭", new ProfileCloseListener(this));
        } else if ("0".equals(app.getSign_status())) {
            showDialog("您未绑定银行卡，将不能进行" + action + "，请立即绑定", "立即绑定",
                    new CardControlNavListener(this), "取消", new ProfileDismissListener(this));
        } else {
            startActivity(new Intent(getActivity(), screen));
        }
    }

    private void showDialog(String message, String positive, android.content.DialogInterface.OnClickListener positiveListener,
                            String negative, android.content.DialogInterface.OnClickListener negativeListener) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(positive, positiveListener);
        builder.setNegativeButton(negative, negativeListener);
        builder.create().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_pager, container, false);
        // The app must be set before loadData runs below, because refreshProfile reads the login
        // name and session id from it.
        app = CfmApp.getInstance();

        titleView = (TextView) view.findViewById(R.id.title_bar_center);
        titleView.setText("我的账户");
        titleView.setVisibility(View.VISIBLE);
        titleView.setTextSize(22);

        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.profile_swipe_refresh);
        refreshLayout.setOnRefreshListener(new ProfileRefreshListener(this));

        userNameText = (TextView) view.findViewById(R.id.profile_user_name);
        phoneText = (TextView) view.findViewById(R.id.profile_phone);
        amountText = (TextView) view.findViewById(R.id.profile_amount);
        validFundsText = (TextView) view.findViewById(R.id.profile_valid_funds);

        // Every entry has this fragment as its listener, and onClick tells them apart by view id.
        int[] entries = {R.id.profile_recharge, R.id.profile_withdraw, R.id.profile_record,
                R.id.profile_income_details, R.id.profile_invite, R.id.profile_user_setting,
                R.id.profile_feedback, R.id.profile_about};
        for (int id : entries) {
            view.findViewById(id).setOnClickListener(this);
        }

        // loadData is tried once here, which covers a tab that is already visible when its view is
        // built.
        viewReady = true;
        loadData();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd here pairs with onPageStart in onResume under the same page name.
        MobclickAgent.onPageEnd("ProfilePagerFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ProfilePagerFragment");
    }
}
