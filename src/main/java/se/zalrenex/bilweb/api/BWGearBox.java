/*
 * Models a gear box entry with an optional numeric id and a name, built either from a JSON object
 * or directly from values. getGearBoxes fetches the list through BWBilwebAPI and parses the array
 * under data.gear_box into instances in server order. Its one callback gets either the array with
 * a null error or a null array with the error.
 */
package se.zalrenex.bilweb.api;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BWGearBox {
	
	private static final String pathGearBoxes = "gear_box.json";
	
	private Integer		idGearBox;
	private String		name;
	
	public static interface BWGearBoxCallback {
		public void onRequestDone(BWGearBox[] gearBoxes, Throwable e);
	}

	/**
	 * A missing key or a JSON null leaves that field null rather than throwing, but an id that is
	 * present and not numeric still makes getInt throw.
	 */
	public BWGearBox(JSONObject json) throws JSONException {
		if (!json.isNull("id")) {
			setIdGearBox(json.getInt("id"));
		}
		if (!json.isNull("name")) {
			setName(json.getString("name"));
		}
	}

	public BWGearBox(Integer idGearBox, String name) {
		this.idGearBox = idGearBox;
		this.name = name;
	}
	
	public static void getGearBoxes(final BWGearBoxCallback callback) {
		BWBilwebAPI.get(pathGearBoxes, null, new JsonHttpResponseHandler() {
		    @Override
		    public void onSuccess(JSONObject response) {
		        try {
					JSONObject data = response.getJSONObject("data");
					JSONArray allGearBoxes = data.getJSONArray("gear_box");
					
					BWGearBox[] gearBoxes = new BWGearBox[allGearBoxes.length()]; 
					
					for (int i = 0; i < allGearBoxes.length(); i++) {
						JSONObject gearBoxJSON = allGearBoxes.getJSONObject(i);
						BWGearBox gearBox = new BWGearBox(gearBoxJSON);
						gearBoxes[i] = gearBox;
					}
					
					// A JSONException on any element skips this line, so the callback never sees a
					// partly filled array.
					callback.onRequestDone(gearBoxes, null);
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

	public Integer getIdGearBox() {
		return idGearBox;
	}

	public void setIdGearBox(Integer idGearBox) {
		this.idGearBox = idGearBox;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {
		// Returns null when no name was given, as with instances built from an id alone.
		return getName();
	}

}
