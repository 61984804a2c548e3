package se.zalrenex.bilweb.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One vehicle property: a numeric one (such as the mileage) has a value and a unit, the others
 * are equipment named by the property. Each field stays null when its key is absent or null.
 */
public class BWProperty {
	
	private Integer	idProperty;
	private String	name;
	private String	value;
	private String	unit;
	/**
	 * This is kept as the API's text. Only "1" counts as numeric, so "0", "true" or null all
	 * answer false.
	 */
	private String	isNumeric;
	
	/**
	 * Built by hand without id, unit or flag, so isNumeric answers false.
	 */
	public BWProperty(String name, String value) {
		this.name = name;
		this.value = value;
	}
	
	public BWProperty(JSONObject json) throws JSONException {
		if (!json.isNull("id")) {
			idProperty = json.getInt("id");
		}
		if (!json.isNull("name")) {
			name = json.getString("name");
		}
		if (!json.isNull("value")) {
			value = json.getString("value");
		}
		if (!json.isNull("unit")) {
			unit = json.getString("unit");
		}
		if (!json.isNull("is_numeric")) {
			isNumeric = json.getString("is_numeric");
		}
	}

	public Integer getIdProperty() {
		return idProperty;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getUnit() {
		return unit;
	}
	
	/**
	 * The API flags numeric properties with "1".
	 */
	public boolean isNumeric() {
		return "1".equals(isNumeric);
	}

}
