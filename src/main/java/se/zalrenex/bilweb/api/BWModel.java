/*
 * Parses a vehicle model from the API and fetches the models of one brand. requestModels sends
 * brand_id, type_id and user_id to model.json through BWBilwebAPI.get, builds one BWModel per
 * element of data.models, and passes the array to the callback. When the request fails or the
 * reply lacks data or models, the callback gets null and the error instead.
 */
package se.zalrenex.bilweb.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vehicle model of a brand; the id and name stay null when the JSON has them absent or null.
 */
public class BWModel {
	
	private static final String pathModels = "model.json";
	
	private Integer		idModel;
	private String		name;
	
	public static interface BWModelCallback {
		public void onRequestDone(BWModel[] models, Throwable e);
	}
	
	/**
	 * A missing key and a JSON null both leave the field null; a present value of the wrong type
	 * makes getInt throw.
	 */
	public BWModel(JSONObject json) throws JSONException {
		if (!json.isNull("id")) {
			idModel = json.getInt("id");
		}
		if (!json.isNull("name")) {
			name = json.getString("name");
		}
	}
	
	/**
	 * Fetches the models of one brand that a dealer has vehicles of, for one vehicle type.
	 */
	public static void requestModels(Integer idBrand, Integer idType, Integer idDealer, final BWModelCallback callback) {
		RequestParams params = new RequestParams();
		// A null Integer is sent as the text "null", because String.valueOf takes the Object
		// overload.
		params.put("brand_id", String.valueOf(idBrand));
		params.put("type_id", String.valueOf(idType));
		params.put("user_id", String.valueOf(idDealer));
		
		BWBilwebAPI.get(pathModels, params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					JSONArray modelsJSON = response.getJSONObject("data").getJSONArray("models");
					BWModel[] models = new BWModel[modelsJSON.length()];
					
					for (int i = 0; i < modelsJSON.length(); i++) {
						models[i] = new BWModel(modelsJSON.getJSONObject(i));
					}
					
					// Called only when every element parsed; a single failing element sends null
					// with the exception instead of a partial array.
					callback.onRequestDone(models, null);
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

	public Integer getIdModel() {
		return idModel;
	}

	public String getName() {
		return name;
	}
	
	@Override
	public String toString() {
		return getName();
	}

}
