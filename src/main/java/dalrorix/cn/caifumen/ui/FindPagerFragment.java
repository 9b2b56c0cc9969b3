/*
 * Shows a web page in a lazily loaded fragment, with a share button in the title bar. When the
 * view is created, it sets up the WebView and asks the API for the activity URL; the callback
 * receives this fragment. It then marks the page ready and calls loadData, which loads pageUrl and
 * shows the loading dialog only when pageReady and userVisible are both true. The share button
 * requests share data for shareId, and showShareDialog builds a OnekeyShare dialog from the share
 * fields. analysis fills urlParams from a URL's query string, and getParam reads it back.
 */
package dalrorix.cn.caifumen.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import dalrorix.cn.caifumen.CfmApp;
import dalrorix.cn.caifumen.R;
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.utils.LoadingDialog;

public class FindPagerFragment extends LazyFragment implements View.OnClickListener {

    private TextView titleCenterText, titleRightText;
    private WebView webView;
    LoadingDialog progressDialog;
    /**
     * Set to true only in onCreateView, after the WebView and dialog exist, so loadData never
     * touches them before they are created.
     */
    boolean pageReady;

    /**
     * Package-private, so other classes in the same package that hold this fragment, such as its
     * callbacks, can read and write them.
     */
    String pageUrl, shareId, shareTitle, shareText, shareUrl, shareImageUrl, shareType;
    private CfmApp app;
    /**
     * Raw map whose keys and values are the Strings put in by analysis; getParam casts each value
     * back to String.
     */
    private Map urlParams = new HashMap();

    private void loadActivityUrl() {
        ApiClient.getActivityUrl(app.getSharedPreUserSid(), new ShareInfoCallback(FindPagerFragment.this));
    }

    private void requestShare() {
        // Sends whatever shareId holds when the button is pressed.
        ApiClient.getShare(app.getSharedPreUserSid(), "2", shareId, new FindInfoCallback(this));
    }

    /**
     * Builds and shows the share dialog from the current share fields. ShareSDK is initialised on
     * each call, before the dialog is assembled.
     */
    final void showShareDialog() {

        ShareSDK.initSDK(this.getActivity());
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();

        oks.setTitle(shareTitle);
        // The URL is appended with no separator; for example, text "abc" and URL "xyz" give
        // "abcxyz".
        oks.setText(shareText + shareUrl);
        oks.setDialogMode();
        oks.setUrl(shareUrl);
        oks.setImageUrl(shareImageUrl);

        // 自定义分享平台：复制链接
        Bitmap enableLogo = BitmapFactory.decodeResource(getResources(), R.drawable.copy);
        // One bitmap serves as both the enabled and disabled logo; taps on the copy-link entry go
        // to FindCopyLinkListener with this fragment.
        oks.setCustomerLogo(enableLogo, enableLogo, "复制链接", new FindCopyLinkListener(this));
        // 隐藏短信平台
        oks.addHiddenPlatform(ShortMessage.NAME);

        // 启动分享GUI
        oks.show(this.getActivity());
    }

    public static FindPagerFragment newInstance() {
        FindPagerFragment fragment = new FindPagerFragment();
        return fragment;
    }

    @Override
    protected void loadData() {
        // Skips loading unless the views are ready and the page is visible to the user.
        if (!pageReady || !userVisible) {
            return;
        } else {
            webView.loadUrl(pageUrl);
            progressDialog.show();
        }
    }

    /**
     * 解析URL中的参数，存入urlParams
     *
     * @param strURL 目标URL
     */
    public void analysis(String strURL) {

        // Cleared first, so earlier values never survive, even when the input is empty.
        urlParams.clear();
        // Precondition: strURL must not be null, because substring is called on it below.
        if ("".equals(strURL)) {
            return;
        }
        // With no '?', indexOf gives -1, so +1 gives 0 and the whole string is parsed; "a?x=1&y=2"
        // gives "x=1&y=2".
        String strPage = strURL.substring(strURL.indexOf('?') + 1);
        String[] arrSplit = strPage.split("&");

        for (String strSplit : arrSplit) {
            // Pairs with no value ("k" or "k=") are skipped, "a=b=c" keeps only "b", values are
            // not URL-decoded, and a repeated key keeps its last value.
            String[] arrSplitEqual = strSplit.split("=");
            if (arrSplitEqual.length > 1) {
                urlParams.put(arrSplitEqual[0], arrSplitEqual[1]);
            }
        }
    }

    public String getParam(String key) {
        // Returns null for a key that analysis did not store.
        return (String) urlParams.get(key);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right:
                requestShare();
                break;

            default:
                break;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_find_pager, container, false);

        app = CfmApp.getInstance();
        progressDialog = new LoadingDialog(this.getActivity(), R.style.dialog);

        titleCenterText = (TextView) v.findViewById(R.id.title_bar_center);
        titleCenterText.setText("发现");
        titleCenterText.setVisibility(View.VISIBLE);
        titleCenterText.setTextSize(22.0f);

        titleRightText = (TextView) v.findViewById(R.id.title_bar_right);
        titleRightText.setText("分享");
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setOnClickListener(this);

        webView = (WebView) v.findViewById(R.id.fragment_webView_find);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Asynchronous; the callback gets this fragment.
        loadActivityUrl();

        pageReady = true;
        // If the fragment is not yet visible, nothing loads here.
        loadData();

        webView.setWebViewClient(new FindWebViewClient(this));
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FindPagerFragment"); // 页面统计结束
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindPagerFragment"); // 统计页面
    }

}
