/*
 * Holds one zip-code record read from a JSON object; the constructor copies each field that is
 * present and the getters and setters expose or replace it later.
 */
package se.zalrenex.bilweb.api;

import org.json.JSONException;
import org.json.JSONObject;

public class BWZipCode {
	
	private Integer box;
	private String city;
	private String country;
	private Integer idRegion;
	private String slug;
	private Integer zip;
	
	/**
	 * Each key is read only when it exists and is not JSON null, so an absent or null key leaves
	 * its field null. A value that getInt or getString cannot convert makes the constructor throw
	 * JSONException.
	 */
	public BWZipCode(JSONObject jZipCode) throws JSONException {
		
		if (!jZipCode.isNull("box")) {
			this.box = jZipCode.getInt("box");
		}
		
		if (!jZipCode.isNull("city")) {
			this.city = jZipCode.getString("city");
		}
		
		if (!jZipCode.isNull("country")) {
			this.country = jZipCode.getString("country");
		}
		
		// The JSON key is region_id, but it is stored in idRegion.
		if (!jZipCode.isNull("region_id")) {
			this.idRegion = jZipCode.getInt("region_id");
		}
		
		if (!jZipCode.isNull("slug")) {
			this.slug = jZipCode.getString("slug");
		}
		
		if (!jZipCode.isNull("zip")) {
			this.zip = jZipCode.getInt("zip");
		}
		
	}

	public Integer getBox() {
		return box;
	}

	public void setBox(Integer box) {
		this.box = box;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public Integer getIdRegion() {
		return idRegion;
	}

	public void setIdRegion(Integer idRegion) {
		this.idRegion = idRegion;
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public Integer getZip() {
		return zip;
	}

	public void setZip(Integer zip) {
		this.zip = zip;
	}

}
