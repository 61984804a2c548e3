/*
 * Wraps a vehicle brand parsed from the API and fetches a dealer's brand list. dealerBrands sends
 * user_id and type_id to brand.json through BWBilwebAPI.get, builds one BWBrand per element of
 * data.brands with the JSON constructor, and hands the array to the callback. The callback gets
 * either the array with a null error, or null with the exception when the request failed or the
 * reply lacked the expected keys.
 */
package se.zalrenex.bilweb.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vehicle brand; the id and name stay null when the JSON has them absent or null.
 */
public class BWBrand {
	
	private static final String pathBrands = "brand.json";
	
	private Integer		idBrand;
	private String		name;
	
	public static interface BWBrandCallback {
		public void onRequestDone(BWBrand[] brands, Throwable e);
	}

	public BWBrand(Integer idBrand, String name) {
		this.idBrand = idBrand;
		this.name = name;
	}
	
	/**
	 * isNull is true both for a missing key and for a JSON null, so either case leaves the field
	 * null instead of throwing.
	 */
	public BWBrand(JSONObject json) throws JSONException {
		if (!json.isNull("id")) {
			idBrand = json.getInt("id");
		}
		if (!json.isNull("name")) {
			name = json.getString("name");
		}
	}
	
	/**
	 * Fetches the brands that a dealer has vehicles of, for one vehicle type.
	 */
	public static void dealerBrands(Integer idDealer, Integer idType, final BWBrandCallback callback) {
		RequestParams params = new RequestParams();
		// String.valueOf on a null Integer gives the text "null", and that text is sent as the
		// parameter.
		params.put("user_id", String.valueOf(idDealer));
		params.put("type_id", String.valueOf(idType));
		
		BWBilwebAPI.get(pathBrands, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					JSONArray brandsJSON = response.getJSONObject("data").getJSONArray("brands");
					BWBrand[] brands = new BWBrand[brandsJSON.length()];
					
					for (int i = 0; i < brandsJSON.length(); i++) {
						brands[i] = new BWBrand(brandsJSON.getJSONObject(i));
					}
					
					// Reached only after every element has parsed, so one bad element yields null
					// and the exception, never a partial array.
					callback.onRequestDone(brands, null);
				} catch (JSONException e) {
					callback.onRequestDone(null, e);
				}
			}
			
			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				callback.onRequestDone(null, e);
			}
		});
	}

	public Integer getIdBrand() {
		return idBrand;
	}

	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return getName();
	}

}
