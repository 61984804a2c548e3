package se.zalrenex.bilweb.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Region of a dealer or vehicle; the id and name stay null when absent or null.
 */
public class BWRegion {
	
	private Integer	idRegion;
	private String	name;
	
	public BWRegion(JSONObject json) throws JSONException {
		// A missing or null key leaves its field null rather than throwing.
		if (!json.isNull("id")) {
			idRegion = json.getInt("id");
		}
		if (!json.isNull("name")) {
			name = json.getString("name");
		}
	}

}
