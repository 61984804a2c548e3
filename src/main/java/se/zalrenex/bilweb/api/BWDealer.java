/*
 * Builds a dealer from the full response of dealer/view/<id>.json and loads the vehicle types a
 * dealer offers. requestDealer passes the whole response to the JSON constructor. The constructor
 * reads the dealer's own fields from data.dealer and the vehicle count, vehicles, group and brands
 * from data, then derives the five newest vehicles from the parsed list. Helper methods turn JSON
 * arrays into BWPhone, BWVehicle, BWBrand and BWDealer arrays, and openingHoursText formats the
 * parsed hours per weekday. availableVehicleTypes returns its BWType array through its callback
 * and does not store it on any dealer.
 */
package se.zalrenex.bilweb.api;

import android.graphics.Bitmap;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dealer/Forhandlare.
 * 
 */
public class BWDealer {
	private Integer idDealer;
	private String address;
	private String city;
	private String name;
	private String description;
	private String isCompany;
	private String isResized;
	/**
	 * Keyed by the names used in the JSON opening_hours object; openingHoursText only reads seven
	 * fixed weekday keys.
	 */
	private Dictionary<String, BWOpeningHour> openingHours;
	private BWRegion region;
	private String url;
	private String urlTitle;
	private String zip;
	/**
	 * Not filled by the JSON constructor; only setLogo sets it, while parsing stores logoURL
	 * instead.
	 */
	private Bitmap logo;
	private String logoURL;

	private Integer isAppUser;

	private BWVehicle[] latestVehicles;

	/**
	 * Taken from data.total_found, not counted from the vehicles array.
	 */
	private Integer numVehicles;

	private BWVehicle[] vehicles;

	private BWDealer[] relatedDealers;

	private BWBrand[] brands;

	/**
	 * Only setAvailableVehicleTypes fills this; availableVehicleTypes hands its result to a
	 * callback instead.
	 */
	private BWType[] availableVehicleTypes;

	/**
	 * Related dealers built with the two-argument constructor keep null here unless their JSON has
	 * phone_numbers.
	 */
	private BWPhone[] phoneNumbers;

	private BWVehicle[] allShopsVehicles;

	/**
	 * Skapar dealer med id och namn.
	 * 
	 * @param idDealer
	 * @param name
	 */
	public BWDealer(Integer idDealer, String name) {
		this.idDealer = idDealer;
		this.name = name;
	}

	/**
	 * Skapar dealer från JSON.
	 * 
	 * @param json
	 * @throws JSONException
	 * @throws ParseException
	 */
	public BWDealer(JSONObject json) throws JSONException, ParseException {

		// Expects the whole response, not the dealer object: a missing data or data.dealer throws
		// JSONException before any field is set.
		JSONObject data = json.getJSONObject("data");
		JSONObject dealerJSON = data.getJSONObject("dealer");

		if (!dealerJSON.isNull("id")) {
			idDealer = dealerJSON.getInt("id");
		}
		if (!dealerJSON.isNull("is_app_user")) {
			isAppUser = dealerJSON.getInt("is_app_user");
		}
		if (!dealerJSON.isNull("address")) {
			address = dealerJSON.getString("address");
		}
		if (!dealerJSON.isNull("description")) {
			description = dealerJSON.getString("description");
		}
		if (!dealerJSON.isNull("is_company")) {
			isCompany = dealerJSON.getString("is_company");
		}
		if (!dealerJSON.isNull("is_resized")) {
			isResized = dealerJSON.getString("is_resized");
		}
		if (!dealerJSON.isNull("name")) {
			name = dealerJSON.getString("name");

		}
		// The type check skips opening_hours, region, group, brands or media values of another
		// JSON type, such as an array in place of an object, instead of letting getJSONObject or
		// getJSONArray throw.
		if (!dealerJSON.isNull("opening_hours") && dealerJSON.get("opening_hours") instanceof JSONObject) {
			openingHours = openingHours(dealerJSON.getJSONObject("opening_hours"));
		}
		if (!dealerJSON.isNull("region") && dealerJSON.get("region") instanceof JSONObject) {
			region = new BWRegion(dealerJSON.getJSONObject("region"));
		}
		if (!dealerJSON.isNull("url")) {
			url = dealerJSON.getString("url");
		}
		if (!dealerJSON.isNull("url_title")) {
			urlTitle = dealerJSON.getString("url_title");
		}
		if (!dealerJSON.isNull("city")) {
			city = dealerJSON.getString("city");
		}
		if (!dealerJSON.isNull("zip")) {
			zip = dealerJSON.getString("zip");
		}
		if (!data.isNull("total_found")) {
			numVehicles = data.getInt("total_found");
		}
		if (!data.isNull("vehicles")) {
			vehicles = vehicles(data.getJSONArray("vehicles"));
		}
		// Runs after vehicles so the newest-first list comes from the parsed vehicles; with no
		// vehicles key it stays null.
		if (vehicles != null) {
			latestVehicles = latestVehicles(vehicles);
		}
		if (!data.isNull("group") && data.get("group") instanceof JSONArray) {
			relatedDealers = relatedDealers(data.getJSONArray("group"));
		}
		if (!data.isNull("brands") && data.get("brands") instanceof JSONArray) {
			brands = brands(data.getJSONArray("brands"));
		}
		
		// Starts empty so getPhoneNumbers returns an empty array, not null, when phone_numbers is
		// missing.
		phoneNumbers = new BWPhone[]{};
		// logoURL is set only when media is an object with a non-null logotype that has a non-null
		// src.
		if (!dealerJSON.isNull("media") && dealerJSON.get("media") instanceof JSONObject && !dealerJSON.getJSONObject("media").isNull("logotype")) {
			JSONObject logo = dealerJSON.getJSONObject("media").getJSONObject("logotype");
			if (!logo.isNull("src")) {
				logoURL = logo.getString("src");
			}			
		}
		if (!dealerJSON.isNull("phone_numbers")) {
			phoneNumbers = phoneNumbers(dealerJSON.getJSONArray("phone_numbers"));
		}

	}

	/**
	 * Type "regular" maps to REGULAR, "cell" to CELL, and any other value to EXCHANGE; a missing
	 * type or number key throws JSONException.
	 */
	private BWPhone[] phoneNumbers(JSONArray json) throws JSONException {

		BWPhone[] phones = new BWPhone[json.length()];
		for (int i = 0; i < json.length(); i++) {
			
			JSONObject o = json.getJSONObject(i);
			BWPhone.BWPhoneType type;
			if(o.getString("type").equals("regular")){
				type = BWPhone.BWPhoneType.REGULAR;
				
			} else if(o.getString("type").equals("cell")){
				type = BWPhone.BWPhoneType.CELL;
				
			} else {
				type = BWPhone.BWPhoneType.EXCHANGE;
			}
			
			BWPhone phone = new BWPhone( o.getString("number"), type);
			phones[i] = phone;
		}

		return phones;
	}

	private BWVehicle[] vehicles(JSONArray json) throws JSONException, ParseException {
		BWVehicle[] vehicles = new BWVehicle[json.length()];
		for (int i = 0; i < json.length(); i++) {
			// A ParseException from one vehicle aborts the whole dealer parse and reaches
			// requestDealer's callback.
			vehicles[i] = new BWVehicle(json.getJSONObject(i), false);
		}
		return vehicles;
	}

	private BWVehicle[] latestVehicles(BWVehicle[] vehicles) {
		// Newest first, in a copy, so the dealer's own vehicles keep their order.
		vehicles = vehicles.clone();
		// The comparator calls getDate().compareTo, so every vehicle must have a non-null date.
		Arrays.sort(vehicles, new Comparator<BWVehicle>() {
			public int compare(BWVehicle v1, BWVehicle v2) {
				return v2.getDate().compareTo(v1.getDate());
			}
		});
		
		// At most five: eight vehicles give the five newest and three give all three, so
		// copyOfRange never pads with nulls here.
		int numLatest = vehicles.length <= 5 ? vehicles.length : 5;
		return copyOfRange(vehicles, 0, numLatest);
	}

	/**
	 * Kopierar intervallet [from, to) ur arrayen.
	 * @param original
	 * @param from
	 * @param to
	 * @return
	 */
	public static BWVehicle[] copyOfRange(BWVehicle[] original, int from, int to) {
		// A negative length throws. If to runs past the end, the extra slots stay null: length 3
		// with from 0 and to 5 gives five slots with the last two null.
		int newLength = to - from;
		if (newLength < 0)
			throw new IllegalArgumentException(from + " > " + to);
		BWVehicle[] copy = new BWVehicle[newLength];
		// from must not exceed original.length, or the copy length is negative and
		// System.arraycopy throws.
		System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
		return copy;
	}

	private BWBrand[] brands(JSONArray json) throws JSONException {
		BWBrand[] brands = new BWBrand[json.length()];
		for (int i = 0; i < json.length(); i++) {
			brands[i] = new BWBrand(json.getJSONObject(i));
		}
		return brands;
	}

	private BWDealer[] relatedDealers(JSONArray json) throws JSONException {
		// The array has one slot per JSON entry, and entries lacking id or name leave their slot
		// null, so callers must allow null elements.
		BWDealer[] dealers = new BWDealer[json.length()];
		for (int i = 0; i < json.length(); i++) {
			JSONObject o = json.getJSONObject(i);
			if (!o.isNull("id") && !o.isNull("name")) {
				// Related dealers carry only id, name and, when present, phone numbers.
				BWDealer d = new BWDealer(o.getInt("id"), o.getString("name"));
				
				if (!o.isNull("phone_numbers")) {
					d.setPhoneNumbers(phoneNumbers(o.getJSONArray("phone_numbers")));
				}
				dealers[i] = d;
			}
		}
		return dealers;
	}

	/**
	 * Every value under every key must be a JSON object, or getJSONObject throws and the dealer is
	 * not built.
	 */
	private Dictionary<String, BWOpeningHour> openingHours(JSONObject json) throws JSONException {
		Dictionary<String, BWOpeningHour> openingHours = new Hashtable<String, BWOpeningHour>();

		if (json.length() > 0) {

			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();

				openingHours.put(key, new BWOpeningHour(json.getJSONObject(key)));
			}
		}

		return openingHours;
	}

	/**
	 * Appends one "day: from-to" line ending in a newline for each weekday present, Mån through
	 * Sön in fixed order. Missing days are skipped and any other keys are ignored. With only Mån,
	 * from 09:00 to 17:00, the result is "Mån: 09:00-17:00" plus a newline; with no hours it is an
	 * empty string.
	 */
	public String openingHoursText() {
		String openingHoursText = new String();

		if (openingHours != null && !openingHours.isEmpty()) {

			if (openingHours.get("M\u00e5n") != null) {
				openingHoursText = openingHoursText.concat("M\u00e5n: " + openingHours.get("M\u00e5n").getFrom() + "-" + openingHours.get("M\u00e5n").getTo() + "\n");
			}
			if (openingHours.get("Tis") != null) {
				openingHoursText = openingHoursText.concat("Tis: " + openingHours.get("Tis").getFrom() + "-" + openingHours.get("Tis").getTo() + "\n");
			}
			if (openingHours.get("Ons") != null) {
				openingHoursText = openingHoursText.concat("Ons: " + openingHours.get("Ons").getFrom() + "-" + openingHours.get("Ons").getTo() + "\n");
			}
			if (openingHours.get("Tors") != null) {
				openingHoursText = openingHoursText.concat("Tors: " + openingHours.get("Tors").getFrom() + "-" + openingHours.get("Tors").getTo() + "\n");
			}
			if (openingHours.get("Fre") != null) {
				openingHoursText = openingHoursText.concat("Fre: " + openingHours.get("Fre").getFrom() + "-" + openingHours.get("Fre").getTo() + "\n");
			}
			if (openingHours.get("L\u00f6r") != null) {
				openingHoursText = openingHoursText.concat("L\u00f6r: " + openingHours.get("L\u00f6r").getFrom() + "-" + openingHours.get("L\u00f6r").getTo() + "\n");
			}
			if (openingHours.get("S\u00f6n") != null) {
				openingHoursText = openingHoursText.concat("S\u00f6n: " + openingHours.get("S\u00f6n").getFrom() + "-" + openingHours.get("S\u00f6n").getTo() + "\n");
			}
		}
		return openingHoursText;
	}

	/**
	 * Interface vars metoder kallar på en callback när requestDealer() avslutas
	 * med antingen en dealer eller ett exception.
	 */
	public interface BWRequestDealerCallback {
		/**
		 * requestDealer passes either a dealer with a null error or null with the exception.
		 */
		public void onRequestDone(BWDealer dealer, Throwable e);
	}

	/**
	 * Requestar en dealer från api:t.
	 * 
	 * @param idDealer
	 *            Integer
	 * @param callback
	 *            BWRequestDealerCallback
	 */
	public static void requestDealer(Integer idDealer, final BWRequestDealerCallback callback) {

		// The dealer id goes into the path rather than into the query parameters.
		String path = "dealer/view/" + idDealer + ".json";

		BWBilwebAPI.get(path, null, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					BWDealer dealer = new BWDealer(response);
					callback.onRequestDone(dealer, null);

				} catch (JSONException e) {
					callback.onRequestDone(null, e);

				} catch (ParseException e) {
					callback.onRequestDone(null, e);
				}
			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				callback.onRequestDone(null, e);
			}
		});
	}
	
	 public interface BWAvailableVehicleTypesDealerCallback{
		 public void onRequestDone(BWType[] availableTypes, Throwable e);
	 }
	 
	 public static void availableVehicleTypes(Integer idDealer, final BWAvailableVehicleTypesDealerCallback callback){
		 RequestParams params = new RequestParams();
		 // The dealer id is sent as user_id to type.json.
		 params.put("user_id", String.valueOf(idDealer));
		 
		 BWBilwebAPI.get("type.json", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					// A missing data or types key sends the JSONException to the callback and no
					// types.
					JSONArray typesJSON = response.getJSONObject("data").getJSONArray("types");
					BWType[] types = new BWType[typesJSON.length()];
					
					for (int i = 0; i < typesJSON.length(); i++) {
						types[i] = new BWType(typesJSON.getJSONObject(i));
					}
					
					callback.onRequestDone(types, null);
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

	public Integer getIdDealer() {
		return idDealer;
	}

	public void setIdDealer(Integer idDealer) {
		this.idDealer = idDealer;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIsCompany() {
		return isCompany;
	}

	public void setIsCompany(String isCompany) {
		this.isCompany = isCompany;
	}

	public String getIsResized() {
		return isResized;
	}

	public void setIsResized(String isResized) {
		this.isResized = isResized;
	}

	public Bitmap getLogo() {
		return logo;
	}

	public void setLogo(Bitmap logo) {
		this.logo = logo;
	}
	
	public String getLogoURL() {
		return logoURL;
	}

	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Dictionary<String, BWOpeningHour> getOpeningHours() {
		return openingHours;
	}

	public void setOpeningHours(Dictionary<String, BWOpeningHour> openingHours) {
		this.openingHours = openingHours;
	}

	public BWRegion getRegion() {
		return region;
	}

	public void setRegion(BWRegion region) {
		this.region = region;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlTitle() {
		return urlTitle;
	}

	public void setUrlTitle(String urlTitle) {
		this.urlTitle = urlTitle;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public BWVehicle[] getLatestVehicles() {
		return latestVehicles;
	}

	public void setLatestVehicles(BWVehicle[] latestVehicles) {
		this.latestVehicles = latestVehicles;
	}

	public Integer getNumVehicles() {
		return numVehicles;
	}

	public void setNumVehicles(Integer numVehicles) {
		this.numVehicles = numVehicles;
	}

	public BWVehicle[] getVehicles() {
		return vehicles;
	}

	public void setVehicles(BWVehicle[] vehicles) {
		this.vehicles = vehicles;
	}

	public BWDealer[] getRelatedDealers() {
		return relatedDealers;
	}

	public void setRelatedDealers(BWDealer[] relatedDealers) {
		this.relatedDealers = relatedDealers;
	}

	public BWBrand[] getBrands() {
		return brands;
	}

	public void setBrands(BWBrand[] brands) {
		this.brands = brands;
	}


	public BWType[] getAvailableVehicleTypes() {
		return availableVehicleTypes;
	}

	public void setAvailableVehicleTypes(BWType[] availableTypes) {
		this.availableVehicleTypes = availableTypes;
	}

	public BWPhone[] getPhoneNumbers() {
		return phoneNumbers;
	}

	public void setPhoneNumbers(BWPhone[] phoneNumbers) {
		this.phoneNumbers = phoneNumbers;
	}

	public BWVehicle[] getAllShopsVehicles() {
		return allShopsVehicles;
	}

	public void setAllShopsVehicles(BWVehicle[] allShopsVehicles) {
		this.allShopsVehicles = allShopsVehicles;
	}
	
	/**
	 * Returns the raw is_app_user integer, or null when the key was absent.
	 */
	public Integer isAppActivated() {
		return isAppUser;
	}

	@Override
	public String toString() {
		// Returns null for a dealer parsed without a name.
		return name;
	}
}
