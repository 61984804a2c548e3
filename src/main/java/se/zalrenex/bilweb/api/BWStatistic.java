/*
 * Reports dealer-related user actions to the statistics endpoint as fire-and-forget GET requests.
 * Each of the four methods sends the same user_id and source=app parameters and differs only in
 * its type value. Responses and failures are ignored, so callers get neither a result nor an
 * error.
 */
package se.zalrenex.bilweb.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class BWStatistic {
	
	private static final String pathStatistic = "statistic.json";
	
	/**
	 * A null idDealer is sent as the text "null", because String.valueOf on a null Integer object
	 * returns that string.
	 */
	public static void phoneNumberCalled(Integer idDealer) {
		RequestParams params = new RequestParams();
		params.put("user_id", String.valueOf(idDealer));
		params.put("source", "app");
		params.put("type", "phone");
		
		// Both handlers are empty, so the calling side behaves the same whether the request
		// succeeds or fails.
		BWBilwebAPI.get(pathStatistic, params, new JsonHttpResponseHandler() {
		    @Override
		    public void onSuccess(JSONObject response) {
		        
		    }

		    @Override
		    public void onFailure(Throwable e, JSONObject errorResponse) {

		    }
		});
	}
	
	public static void websiteVisited(Integer idDealer) {
		RequestParams params = new RequestParams();
		params.put("user_id", String.valueOf(idDealer));
		params.put("source", "app");
		params.put("type", "web_page");
		
		BWBilwebAPI.get(pathStatistic, params, new JsonHttpResponseHandler() {
		    @Override
		    public void onSuccess(JSONObject response) {
		        
		    }

		    @Override
		    public void onFailure(Throwable e, JSONObject errorResponse) {

		    }
		});	
	}

	public static void addressVisited(Integer idDealer) {
		RequestParams params = new RequestParams();
		params.put("user_id", String.valueOf(idDealer));
		params.put("source", "app");
		params.put("type", "directions");
		
		BWBilwebAPI.get(pathStatistic, params, new JsonHttpResponseHandler() {
		    @Override
		    public void onSuccess(JSONObject response) {
		        
		    }

		    @Override
		    public void onFailure(Throwable e, JSONObject errorResponse) {

		    }
		});		
	}
	
	/**
	 * Like the other methods, this one only starts the request and returns at once, before any
	 * response arrives; the request is sent with type click.
	 */
	public static void vehicleViewed(Integer idDealer) {
		RequestParams params = new RequestParams();
		params.put("user_id", String.valueOf(idDealer));
		params.put("source", "app");
		params.put("type", "click");
		
		BWBilwebAPI.get(pathStatistic, params, new JsonHttpResponseHandler() {
		    @Override
		    public void onSuccess(JSONObject response) {
		        
		    }

		    @Override
		    public void onFailure(Throwable e, JSONObject errorResponse) {

		    }
		});
	}

}
