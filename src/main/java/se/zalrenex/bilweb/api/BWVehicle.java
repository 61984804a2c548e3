/*
 * Models one vehicle listing and loads it in two stages. searchVehicles builds light entries from
 * a search page with allInfoLoaded false, and getVehicleData builds a full entry with it true.
 * addNewContent merges such a full entry into an existing one, keeping its first image and putting
 * the colour at the top of the non-numeric property list. The JSON constructor sets each field
 * only when its key is present and not null. It also derives idDealer, the list image and, through
 * loadProperties, the mileage text and the sorted non-numeric properties.
 */
package se.zalrenex.bilweb.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BWVehicle {

	/**
	 * getValue returns the fixed numeric id of each type; for example, VAN gives 2.
	 */
	public static enum VehicleType {
		CAR(1),
		VAN(2),
		CARAVAN(3),
		MOTO(4);

		private final int id;

		VehicleType(int id) {
			this.id = id;
		}

		public int getValue() {
			return id;
		}
	}

	private Integer			idVehicle;
	private Integer 		idDealer;
	private BWBody	 		body;
	private String			city;
	private BWColour		colour;
	private Date			date;
	private String			description;
	private BWFuel			fuel;
	private BWGearBox		gearBox;
	private String			mileage;
	private BWBrand			brand;
	private BWImage[]		images;
	private BWModel			model;
	private String			numberDoors;
	private String			price;
	private String			priceExtra;
	private BWProperty[]	properties;
	/**
	 * Holds the properties that are not numeric and have a non-empty name, sorted by name.
	 * loadProperties fills it, and addNewContent can put a colour entry at its head.
	 */
	private List<BWProperty> nonNumericProperties;
	private BWRegion		region;
	private String			title;
	private String			url;
	private BWUser			user;
	private String			version;
	private String			year;

	/**
	 * A separate BWImage copied from the first entry of images at construction, so setting a
	 * bitmap or flag on one does not change the other. It stays null when there are no images.
	 */
	private BWImage 		listImage;

	/**
	 * False for entries built from a search page; true after getVehicleData or addNewContent.
	 */
	private Boolean 		allInfoLoaded;
	
	public static interface BWVehiclesCallback {
		public void onRequestDone(BWVehicle[] vehicles, boolean hasNext, Throwable e);
	}

	public static interface BWVehicleInfoCallback {
		public void onRequestDone(BWVehicle vehicle, Throwable e);
	}

	public BWVehicle(JSONObject json, boolean allInfoLoaded) throws JSONException, ParseException {
		if (!json.isNull("id")) {
			setIdVehicle(json.getInt("id"));
		}
		// idDealer is read from the nested user object here, and the same object is parsed again
		// into a full BWUser further down.
		if (!json.isNull("user")) {
			JSONObject jsonDealer = json.getJSONObject("user");
			if (!jsonDealer.isNull("id")) {
				setIdDealer(jsonDealer.getInt("id"));
			}
		}
		if (!json.isNull("body")) {
			setBody(new BWBody(json.getJSONObject("body")));
		}
		if (!json.isNull("brand")) {
			setBrand(new BWBrand(json.getJSONObject("brand")));
		}
		if (!json.isNull("city")) {
			setCity(json.getString("city"));
		}
		// The instanceof checks skip keys that the server sends in another form (a non-object, or
		// an id that is not a number), so those fields stay null instead of throwing.
		if (!json.isNull("colour") && json.get("colour") instanceof JSONObject) {
			setColour(new BWColour(json.getJSONObject("colour")));
		}
		// A value that does not start with this exact pattern, such as one with a T between date
		// and time, makes parse throw ParseException, which the request handlers report as an
		// error.
		if (!json.isNull("date")) {
			setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(json.getString("date")));
		}
		if (!json.isNull("description")) {
			setDescription(json.getString("description"));
		}
		if (!json.isNull("fuel") && json.get("fuel") instanceof JSONObject) {
			setFuel(new BWFuel(json.getJSONObject("fuel")));
		} else if (!json.isNull("fuel_id") && json.get("fuel_id") instanceof Number) {
			// Falls back to the bare id when no fuel object is sent, passing null as the second
			// constructor argument.
			setFuel(new BWFuel(json.getInt("fuel_id"), null));
		}

		if (!json.isNull("gear_box") && json.get("gear_box") instanceof JSONObject) {
			setGearBox(new BWGearBox(json.getJSONObject("gear_box")));
		} else if (!json.isNull("gear_box_id") && json.get("gear_box_id") instanceof Number) {
			// Only the id is known here, so the gear box name stays null and its toString returns
			// null until addNewContent replaces it.
			setGearBox(new BWGearBox(json.getInt("gear_box_id"), null));
		}

		if (!json.isNull("images")) {
			setImages(images(json.getJSONArray("images")));
		}
		if (!json.isNull("model") && json.get("model") instanceof JSONObject) {
			setModel(new BWModel(json.getJSONObject("model")));
		}
		if (!json.isNull("num_doors")) {
			setNumberDoors(json.getString("num_doors"));
		}
		if (!json.isNull("price")) {
			setPrice(json.getString("price"));
		}
		if (!json.isNull("price_extra")) {
			setPriceExtra(json.getString("price_extra"));
		}
		if (!json.isNull("properties")) {
			// loadProperties also sets mileage and nonNumericProperties as side effects; without a
			// properties key both stay null.
			setProperties(loadProperties(json.getJSONObject("properties")));
		}
		if (!json.isNull("region") && json.get("region") instanceof JSONObject) {
			setRegion(new BWRegion(json.getJSONObject("region")));
		}
		if (!json.isNull("title")) {
			setTitle(json.getString("title"));
		}
		if (!json.isNull("url")) {
			setUrl(json.getString("url"));
		}
		if (!json.isNull("user") && json.get("user") instanceof JSONObject) {
			setUser(new BWUser(json.getJSONObject("user")));
		}
		if (!json.isNull("version")) {
			setVersion(json.getString("version"));
		}
		if (!json.isNull("year")) {
			setYear(json.getString("year"));
		}

		// Must run after images is set above, because it reads that field.
		if (images != null && images.length > 0) { 
			listImage = new BWImage(images[0]);
		}

		this.allInfoLoaded = allInfoLoaded;
	}
	
	/**
	 * Fuel, gear box, colour, properties, the non-numeric list and images are taken from the new
	 * content. Other fields, such as title and price, keep their current values.
	 */
	public void addNewContent(BWVehicle newVehicleContent) {
		setFuel(newVehicleContent.getFuel());
		setGearBox(newVehicleContent.getGearBox());
		setColour(newVehicleContent.getColour());
		setProperties(newVehicleContent.getProperties());
		nonNumericProperties = newVehicleContent.getNonNumericProperties();
		if (images != null && images.length > 0) {
			// Writes into the other vehicle's own array, so that object is changed as well.
			newVehicleContent.getImages()[0] = images[0]; // keep this vehicle's first image
		}
		setImages(newVehicleContent.getImages());

		// The colour goes to the top of the non-numeric list, after the sort done in
		// loadProperties. New content without properties has no list yet, so the colour starts one.
		if (colour != null && colour.getRealColour() != null && colour.getRealColour().length() > 0) {
			// Insert colour as property
			BWProperty colourProperty = new BWProperty(colour.getPrimaryColour(), null);
			if (nonNumericProperties == null) {
				nonNumericProperties = new ArrayList<BWProperty>();
			}
			// Index 0 puts it before the sorted entries. When the new content had a list, this is
			// the same list object, so that vehicle's list gains the entry too.
			nonNumericProperties.add(0, colourProperty);
		}

		allInfoLoaded = true;
	}
	
	/**
	 * Builds one BWImage per array element, in order. An element that is not an object makes
	 * getJSONObject throw, and the whole vehicle fails.
	 */
	private BWImage[] images(JSONArray jsonArray) throws JSONException {
		BWImage[] images = new BWImage[jsonArray.length()];
		
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonImage = jsonArray.getJSONObject(i);
			BWImage image = new BWImage(jsonImage);
			images[i] = image;
		}
		
		return images;
	}
	
	/**
	 * The array is sized from the key count and each key fills one slot, so the array has no gaps.
	 * nonNumericProperties is replaced with a new list on every call. Key order follows the
	 * JSONObject iterator, which need not match the order in the server text.
	 */
	private BWProperty[] loadProperties(JSONObject json) throws JSONException {
		BWProperty[] properties = new BWProperty[json.length()];
		int i = 0;
		
		nonNumericProperties = new ArrayList<BWProperty>();

		Iterator<String> keys = json.keys();

		while( keys.hasNext() ) {
			String key = keys.next();
			JSONObject propertyJSON = json.getJSONObject(key);
			BWProperty property = new BWProperty(propertyJSON);
			properties[i++] = property;

			if (!property.isNumeric() && property.getName() != null && property.getName().length() > 0) {
				nonNumericProperties.add(property);
			}

			if (key.equals("mileage")) {
				// Joins value and unit with a space; for example, value 12000 and unit km give
				// "12000 km", and a null part appears as the text null.
				mileage = property.getValue() + " " + property.getUnit();
			}
		}

		// Names are compared case-sensitively, so uppercase names sort before lowercase ones. Null
		// names compare as 0, though the filter above keeps only named entries.
		Collections.sort(nonNumericProperties, new Comparator<BWProperty>() {
			public int compare(BWProperty lhs, BWProperty rhs) {
				if (lhs.getName() != null && rhs.getName() != null) {
					return lhs.getName().compareTo(rhs.getName());
				} else {
					return 0;
				}
			}
		});

		return properties;
	}
	
	/**
	 * params is changed in place, and any order_by the caller set is overwritten with title.
	 */
	public static void searchVehicles(RequestParams params, final BWVehiclesCallback callback) {
		// Force sort by title
		params.put("order_by", "title");
		
		BWBilwebAPI.get("vehicle.json", params, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {
				try {
					JSONObject data = response.getJSONObject("data");
					JSONArray allVehicles = data.getJSONArray("vehicles");

					BWVehicle[] vehicles = new BWVehicle[allVehicles.length()]; 

					for (int i = 0; i < allVehicles.length(); i++) {
						JSONObject vehicleJSON = allVehicles.getJSONObject(i);
						BWVehicle vehicle = new BWVehicle(vehicleJSON, false);
						vehicles[i] = vehicle;
					}

					// More pages exist when data holds a non-null next value; the value itself is
					// not read.
					boolean hasNext = !response.getJSONObject("data").isNull("next");
					callback.onRequestDone(vehicles, hasNext, null);
				} catch (JSONException e) {
					// A single bad entry fails the whole page, and no partial list is returned.
					callback.onRequestDone(null, false, e);
				} catch (ParseException e) {
					callback.onRequestDone(null, false, e);
				}

			}

			@Override
			public void onFailure(Throwable e, JSONObject errorResponse) {
				callback.onRequestDone(null, false, e);
			}
		});
	}
		
	public static void getVehicleData(Integer idVehicle, final BWVehicleInfoCallback callback) {		
		// idVehicle is joined into the path as text, so a null id requests vehicle/view/null.json.
		BWBilwebAPI.get("vehicle/view/" + idVehicle + ".json", null, new JsonHttpResponseHandler() {

			@Override
			public void onSuccess(JSONObject response) {				

				try {
					JSONObject data = response.getJSONObject("data");	
					JSONObject vehicleJSON = data.getJSONObject("vehicle");
					BWVehicle vehicle = new BWVehicle(vehicleJSON, true);
					callback.onRequestDone(vehicle, null);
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

	public Integer getIdVehicle() {
		return idVehicle;
	}

	public void setIdVehicle(Integer id) {
		this.idVehicle = id;
	}

	public Integer getIdDealer() {
		return idDealer;
	}

	public void setIdDealer(Integer idDealer) {
		this.idDealer = idDealer;
	}

	public BWBody getBody() {
		return body;
	}

	public void setBody(BWBody body) {
		this.body = body;
	}

	public BWBrand getBrand() {
		return brand;
	}

	public void setBrand(BWBrand brand) {
		this.brand = brand;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public BWColour getColour() {
		return colour;
	}

	public void setColour(BWColour colour) {
		this.colour = colour;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public BWFuel getFuel() {
		return fuel;
	}

	public void setFuel(BWFuel fuel) {
		this.fuel = fuel;
	}

	public BWGearBox getGearBox() {
		return gearBox;
	}

	public void setGearBox(BWGearBox gearBox) {
		this.gearBox = gearBox;
	}

	public BWImage[] getImages() {
		return images;
	}

	public void setImages(BWImage[] images) {
		this.images = images;
	}

	public BWModel getModel() {
		return model;
	}

	public void setModel(BWModel model) {
		this.model = model;
	}

	public String getNumberDoors() {
		return numberDoors;
	}

	public void setNumberDoors(String numberDoors) {
		this.numberDoors = numberDoors;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPriceExtra() {
		return priceExtra;
	}

	public void setPriceExtra(String priceExtra) {
		this.priceExtra = priceExtra;
	}

	/**
	 * Both prices must be integer strings. For example, priceExtra 89000 with price 95000 gives
	 * true, while a priceExtra of 0 or one equal to price gives false. A non-numeric or null price
	 * throws NumberFormatException.
	 */
	public boolean hasSalesPrice() {
		boolean hasSalesPrice = false;

		if (priceExtra != null && priceExtra.length() > 0) {
			Integer salesPrice = Integer.valueOf(priceExtra);
			Integer regularPrice = Integer.valueOf(price);

			if (salesPrice > 0 && salesPrice < regularPrice) {
				hasSalesPrice = true;
			}
		}

		return hasSalesPrice;
	}

	public BWProperty[] getProperties() {
		return properties;
	}

	public void setProperties(BWProperty[] properties) {
		this.properties = properties;
	}

	public List<BWProperty> getNonNumericProperties() {
		return nonNumericProperties;
	}

	public BWRegion getRegion() {
		return region;
	}

	public void setRegion(BWRegion region) {
		this.region = region;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public BWUser getUser() {
		return user;
	}

	public void setUser(BWUser user) {
		this.user = user;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public Boolean getAllInfoLoaded() {
		return allInfoLoaded;
	}

	public void setAllInfoLoaded(Boolean allInfoLoaded) {
		this.allInfoLoaded = allInfoLoaded;
	}

	/**
	 * Set only by loadProperties from a mileage property; there is no setter.
	 */
	public String getMileageProperty() {
		return mileage;
	}

	public BWImage getListImage() {
		return listImage;
	}

	public void setListImage(BWImage listImage) {
		this.listImage = listImage;
	}
	
}
