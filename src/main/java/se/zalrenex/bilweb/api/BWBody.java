/*
 * Holds one vehicle body entry and fetches the list of bodies for a vehicle type. bodiesForType
 * sends type_id to body.json and turns each element of data.bodies into a BWBody through the JSON
 * constructor. It then reports either the whole array or the error through the single callback
 * method.
 */
package se.zalrenex.bilweb.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BWBody {
	
	private Integer idBody;
	private String name;
	private Integer priority;
	private Integer idType;
	private String isVisible;
	
	public BWBody(Integer idBody, String name) {
		this.idBody = idBody;
		this.name = name;
	}
	
	/**
	 * Each key that is missing or JSON null leaves its field null; a present value of the wrong
	 * type makes getInt throw.
	 */
	public BWBody(JSONObject json) throws JSONException {
		if(!json.isNull("id")){
			idBody = json.getInt("id");
		}
		if(!json.isNull("name")){
			name = json.getString("name");
		}
		if(!json.isNull("type_id")){
			idType = json.getInt("type_id");
		}
		if(!json.isNull("priority")){
			priority = json.getInt("priority");
		}
		if(!json.isNull("is_visible")){
			isVisible = json.getString("is_visible");
		}
	}
	
	public interface BWBodyCallback{
		/**
		 * bodiesForType passes either an array with a null error or a null array with the error.
		 */
		public void onRequestDone(BWBody[] bodies, Throwable e);
	}
	
	public static void bodiesForType(Integer idType, final BWBodyCallback callback){
		RequestParams params = new RequestParams();
		params.put("type_id", String.valueOf(idType));
		
		BWBilwebAPI.get("body.json", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					// A missing data or bodies key throws, so the callback gets the exception and
					// no partial array.
					JSONArray bodiesJSON = response.getJSONObject("data").getJSONArray("bodies");
					BWBody[] bodies = new BWBody[bodiesJSON.length()];
					for (int i = 0; i < bodiesJSON.length(); i++) {
						bodies[i] = new BWBody(bodiesJSON.getJSONObject(i));
					}
					callback.onRequestDone(bodies, null);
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

	public Integer getIdBody() {
		return idBody;
	}

	public void setIdBody(Integer idBody) {
		this.idBody = idBody;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Integer getIdType() {
		return idType;
	}

	public void setIdType(Integer idType) {
		this.idType = idType;
	}

	public String getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(String isVisible) {
		this.isVisible = isVisible;
	}
	
	@Override
	public String toString() {
		// Returns null when no name was parsed.
		return getName();
	}
	
}
