package se.zalrenex.bilweb.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opening and closing time of one day, such as "09:00" and "18:00"; null when absent.
 */
public class BWOpeningHour {
	
	private String from;
	private String to;
	
	public BWOpeningHour(JSONObject json) throws JSONException {
		// Each time is read on its own, so a day may have one time and a null for the other.
		if (!json.isNull("from")) {
			from = json.getString("from");
		}
		if (!json.isNull("to")) {
			to = json.getString("to");
		}
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

}
