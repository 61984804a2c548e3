package se.zalrenex.bilweb.cardealer;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shown instead of the tabs when the dealer is not an app user: the portal's page in a web view.
 */
public class BWInactiveAppActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unpaid_app);
		
		WebView webView = (WebView) findViewById(R.id.webViewUnpaid);
		// The page is loaded again on every create, such as after a rotation.
		webView.loadUrl(BWConstants.URL_BILWEB);
	}

}
