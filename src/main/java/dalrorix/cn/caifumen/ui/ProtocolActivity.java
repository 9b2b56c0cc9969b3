/*
 * Shows an agreement page in a WebView, loaded from the URL in the protocol extra, with a back
 * arrow that finishes the screen.
 */
package dalrorix.cn.caifumen.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import dalrorix.cn.caifumen.R;

/**
 * 协议
 */
public class ProtocolActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleView;
	private WebView webView;

	@Override
	public void onClick(View v) {
		// Only the back arrow is registered with this listener, and any other id is ignored.
		if (v.getId() == R.id.title_bar_left) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protocol);
		backButton = (ImageView) findViewById(R.id.title_bar_left);
		backButton.setOnClickListener(this);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title_bar_center);
		titleView.setText("协议");
		titleView.setVisibility(View.VISIBLE);
		titleView.setTextSize(22);
		webView = (WebView) findViewById(R.id.protocol_webview);
		// The client is set before loadUrl so that it already applies to the first page load.
		webView.setWebViewClient(new ProtocolWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("protocol"));
	}
}
