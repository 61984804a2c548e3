package se.zalrenex.bilweb.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vehicle type (car, van, caravan, moto) as the API lists it; the id stays null when absent.
 */
public class BWType {
	
	private Integer idType;
	
	public BWType(JSONObject json) throws JSONException {
		// Only the id is read; a missing or null id leaves it null.
		if (!json.isNull("id")) {
			idType = json.getInt("id");
		}
	}

	public Integer getIdType() {
		return idType;
	}

}
