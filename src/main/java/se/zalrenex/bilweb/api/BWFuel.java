/*
 * Holds one fuel entry and loads all fuels from fuel.json, turning each element of data.fuel into
 * a BWFuel and handing the array or the error to the callback.
 */
package se.zalrenex.bilweb.api;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BWFuel {
	
	private Integer idFuel;
	private String name;
	
	public BWFuel(Integer idFuel, String name) {
		this.idFuel = idFuel;
		this.name = name;
	}
	
	/**
	 * A missing or JSON null key leaves its field null.
	 */
	public BWFuel(JSONObject json) throws JSONException {
		if(!json.isNull("id")) {
			idFuel = json.getInt("id");
		}
		if(!json.isNull("name")) {
			name = json.getString("name");
		}
	}
	
	public interface BWFuelCallback{
		public void onRequestDone(BWFuel[] fuels, Throwable e);
	}
	
	public static void getFuels(final BWFuelCallback callback){
		BWBilwebAPI.get("fuel.json", null, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					// The list key is the singular fuel; if it or data is absent, the
					// JSONException reaches the callback instead of an array.
					JSONArray fuelsJSON = response.getJSONObject("data").getJSONArray("fuel");
					BWFuel[] fuels = new BWFuel[fuelsJSON.length()];
					
					for (int i = 0; i < fuelsJSON.length(); i++) {
						fuels[i] = new BWFuel(fuelsJSON.getJSONObject(i));
					}
					
					callback.onRequestDone(fuels, null);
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

	public Integer getIdFuel() {
		return idFuel;
	}

	public void setIdFuel(Integer idFuel) {
		this.idFuel = idFuel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {
		// Returns null when no name was parsed.
		return getName();
	}

}
