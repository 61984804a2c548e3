/*
 * Represents a seller account parsed from JSON and sends contact messages to one. The constructor
 * fills each field only for keys that are present and not JSON null, and nests a BWZipCode when
 * zip_code is set. contactUser builds request parameters from a BWContact and reduces every
 * outcome to one boolean for the callback.
 */
package se.zalrenex.bilweb.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BWUser {
	
	private static final String pathContactUser = "vehicle/contact.json";
	
	private Integer		idUser;
	private	String		name;
	private Integer		zip;
	private BWZipCode	zipCode;
	private String		isCompany;
	
	public static interface BWUserCallback {
		public void onRequestDone(Boolean success);
	}

	public BWUser(JSONObject json) throws JSONException {
		if (!json.isNull("id")) {
			setIdUser(json.getInt("id"));
		}
		if (!json.isNull("name")) {
			setName(json.getString("name"));
		}
		if (!json.isNull("zip")) {
			setZip(json.getInt("zip"));
		}
		if (!json.isNull("zip_code")) {
			setZipCode(new BWZipCode(json.getJSONObject("zip_code")));
		}
		if (!json.isNull("is_company")) {
			setIsCompany(json.getString("is_company"));
		}
	}
	
	/**
	 * user_id, name and message are always sent. vehicle_id is sent only when it is set, and email
	 * and phone only when they are non-null and non-empty, so an empty string counts as absent.
	 */
	public static void contactUser(BWContact contact, final BWUserCallback callback) {
		RequestParams params = new RequestParams();
		params.put("user_id", String.valueOf(contact.getUserId()));
		params.put("name", contact.getName());
		params.put("message", contact.getMessage());
		if (contact.getVehicleId() != null) {
			params.put("vehicle_id", String.valueOf(contact.getVehicleId()));
		}
		if (contact.getEmail() != null && contact.getEmail().length() > 0) {
			params.put("email", contact.getEmail());
		}
		if (contact.getPhone() != null && contact.getPhone().length() > 0) {
			params.put("phone", contact.getPhone());
		}

		BWBilwebAPI.get(pathContactUser, params, new JsonHttpResponseHandler() {
		    @Override
		    public void onSuccess(JSONObject response) {
		        try {
					// Only a status of exactly OK counts as success. A missing status key throws
					// and lands in the catch below, which also reports false.
					if (response.getString("status").equals("OK")) {
						callback.onRequestDone(true);
					} else {
						callback.onRequestDone(false);
					}
				} catch (JSONException e) {
					callback.onRequestDone(false);
				}
		    }

		    @Override
		    public void onFailure(Throwable e, JSONObject errorResponse) {
		    	// The error detail is dropped; callers only learn that the request did not
		    	// succeed.
		    	callback.onRequestDone(false);
		    }
		});
	}

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getZip() {
		return zip;
	}

	public void setZip(Integer zip) {
		this.zip = zip;
	}

	public BWZipCode getZipCode() {
		return zipCode;
	}

	public void setZipCode(BWZipCode zipCode) {
		this.zipCode = zipCode;
	}

	public String getIsCompany() {
		return isCompany;
	}

	public void setIsCompany(String isCompany) {
		this.isCompany = isCompany;
	}

}
