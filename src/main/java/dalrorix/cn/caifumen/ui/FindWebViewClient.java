/*
 * Web client for the find page's WebView. It closes the fragment's progress dialog when a page
 * finishes, routes links to the app page into native screens, and hands tel: links to the system.
 * Every other URL loads normally in the view.
 */
package dalrorix.cn.caifumen.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class FindWebViewClient extends WebViewClient {

	final FindPagerFragment fragment;

	FindWebViewClient(FindPagerFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		fragment.progressDialog.dismiss();
		super.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean ret = true;
		Log.d("url", url);
		// The fragment parses the link's parameters. Only type "1" opens ProductPagerActivity,
		// with id as an integer projectId, so id must be numeric or parseInt throws. Other types
		// are consumed without navigating.
		if (url != null && url.contains("api.wealth.example/app.html")) {
			fragment.analysis(url);
			String type = fragment.getParam("type");
			String id = fragment.getParam("id");
			if ("1".equals(type)) {
				Intent intent = new Intent();
				intent.putExtra("projectId", Integer.parseInt(id));
				intent.setClass(fragment.getActivity(), ProductPagerActivity.class);
				fragment.startActivity(intent);
			}
		} else if (url != null && url.startsWith("tel:")) {
			// Keeps the text after the first colon and rebuilds the URI, so "tel:10086" opens
			// 10086 in the dialer.
			String phone = url.substring(url.indexOf(':') + 1, url.length());
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + phone));
			fragment.startActivity(intent);
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
		return ret;
	}

}
