package se.zalrenex.bilweb.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Holds the image host URL fetched once at runtime; it stays null until the request succeeds.
 */
public class BWImageBaseUrl {
	
	private static String imageBaseUrl;
	
	public static interface BWRequestImageBaseUrlCallback {
		public void onRequestDone();
	}
	
	public static String getImageBaseURL() {
		return imageBaseUrl;
	}
	
	public static void requestImageBaseUrl(final BWRequestImageBaseUrlCallback callback) {
		
		// Only success is handled, so on failure the callback is never invoked and the base URL
		// stays null.
		AsyncHttpResponseHandler respHandler = new AsyncHttpResponseHandler() {

		    @Override
		    public void onSuccess(String response) {
		    	imageBaseUrl = response;
		    	callback.onRequestDone();
		    }

		};

		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get("http://autolist.example/app/get_pictures_base_url", respHandler);
	}

}
