/*
 * Holds one colour entry and fetches the full colour list from colour.json without extra
 * parameters. The JSON constructor maps id and colour to the primary colour, and parent_id and
 * real_colour to the real colour. getColours builds one BWColour per element of data.colours
 * before passing the array or the error to the callback.
 */
package se.zalrenex.bilweb.api;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BWColour {
	
	private Integer idPrimaryColour;
	private String primaryColour;
	private Integer idRealColour;
	private String realColour;

	public BWColour(Integer idColour, String name) {
		this.idPrimaryColour = idColour;
		this.primaryColour = name;
	}

	/**
	 * Keys that are missing or JSON null leave their field null.
	 */
	public BWColour(JSONObject json) throws JSONException {
		if (!json.isNull("id")) {
			idPrimaryColour = json.getInt("id");
		}
		if (!json.isNull("colour")) {
			primaryColour = json.getString("colour");
		}
		if (!json.isNull("parent_id")) {
			idRealColour = json.getInt("parent_id");
		}
		if (!json.isNull("real_colour")) {
			realColour = json.getString("real_colour");
		}
	}
	
	public interface BWColourCallback {
		public void onRequestDone(BWColour[] colours, Throwable e);
	}
	
	public static void getColours(final BWColourCallback callback) {
		
		// Null params are replaced by an empty set in BWBilwebAPI, so only the authentication
		// values are sent.
		BWBilwebAPI.get("colour.json", null, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					JSONArray coloursJSON = response.getJSONObject("data").getJSONArray("colours");
					BWColour[] colours = new BWColour[coloursJSON.length()];
					
					for (int i = 0; i < coloursJSON.length(); i++) {
						colours[i] = new BWColour(coloursJSON.getJSONObject(i));
					}
					
					callback.onRequestDone(colours, null);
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

	public Integer getIdPrimaryColour() {
		return idPrimaryColour;
	}

	public void setIdPrimaryColour(Integer idColour) {
		this.idPrimaryColour = idColour;
	}

	public String getPrimaryColour() {
		return primaryColour;
	}

	public void setPrimaryColour(String name) {
		this.primaryColour = name;
	}

	public Integer getIdRealColour() {
		return idRealColour;
	}

	public void setIdRealColour(Integer parentId) {
		this.idRealColour = parentId;
	}

	public String getRealColour() {
		return realColour;
	}

	public void setRealColour(String realColour) {
		this.realColour = realColour;
	}
	
	@Override
	public String toString() {
		// The real colour wins only when it is non-null and non-empty: with realColour empty and
		// primaryColour set, the primary name is returned.
		if(getRealColour() != null && getRealColour().length() > 0) {
			return getRealColour();
			
		} else {
			return getPrimaryColour();
		}
	}

}
