package se.zalrenex.bilweb.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * Holds the image host URL fetched once at runtime; it stays null until a request succeeds.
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
		
		// The callback is invoked either way; on failure the base URL stays as it was, so the
		// caller finds it null when no request has succeeded.
		AsyncHttpResponseHandler respHandler = new AsyncHttpResponseHandler() {

		    @Override
		    public void onSuccess(String response) {
		    	imageBaseUrl = response;
		    	callback.onRequestDone();
		    }

		    @Override
		    public void onFailure(Throwable error, String content) {
		    	callback.onRequestDone();
		    }

		};

		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get("http://autolist.example/app/get_pictures_base_url", respHandler);
	}

}
