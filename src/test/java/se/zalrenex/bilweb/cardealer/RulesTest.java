/*
 * Exercises the rules under the screens: how BWVehicle, BWDealer and BWProperty read hand-built
 * JSON, sale prices, opening-hours and mileage texts, request signing, and the application's
 * all-shops switch. The vehicle and dealer helpers wrap JSON fragments so each test gives only the
 * keys it cares about. The signing test sends a real dealer request and recomputes its signature
 * from the query that was sent. The last test works on the running BWApplication and counts its
 * local dealer-changed broadcasts.
 */
package se.zalrenex.bilweb.cardealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static se.zalrenex.bilweb.cardealer.AppDriver.DEALER;
import static se.zalrenex.bilweb.cardealer.AppDriver.SHOP_NORTH;
import static se.zalrenex.bilweb.cardealer.AppDriver.api;
import static se.zalrenex.bilweb.cardealer.AppDriver.await;
import static se.zalrenex.bilweb.cardealer.AppDriver.lastQuery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import se.zalrenex.bilweb.api.BWDealer;
import se.zalrenex.bilweb.api.BWPhone;
import se.zalrenex.bilweb.api.BWProperty;
import se.zalrenex.bilweb.api.BWVehicle;

/** The rules that the screens rest on: parsing, prices, texts, signing and the all-shops values. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * Builds a list-style vehicle; the colour test builds its merged detail record with true in
	 * this place, and that record ends up marked fully loaded.
	 */
	private static BWVehicle vehicle(String json) throws Exception {
		return new BWVehicle(new JSONObject(json), false);
	}

	/**
	 * Nests dealerJson under data.dealer and appends data right after it inside data, so a
	 * non-empty data must begin with a comma; for example ", \"vehicles\": [...]" gives {"data":
	 * {"dealer": {...}, "vehicles": [...]}}.
	 */
	private static BWDealer dealer(String dealerJson, String data) throws Exception {
		return new BWDealer(new JSONObject("{\"data\": {\"dealer\": " + dealerJson + data + "}}"));
	}

	@Test
	public void absentNullOrMisshapenKeysLeaveTheFieldsEmpty() throws Exception {
		// Each field gets a bad shape: a null title, no colour object but an empty array, and
		// properties that lack a value or have a null name; the user object still supplies the
		// dealer id 1001.
		BWVehicle vehicle = vehicle("{\"id\": 7, \"title\": null, \"fuel\": \"Bensin\", \"colour\": [],"
				+ " \"user\": {\"id\": 1001}, \"properties\": {\"p1\": {\"name\": \"Miltal\", \"value\": \"9\", \"is_numeric\": \"1\"},"
				+ " \"p2\": {\"name\": \"Dragkrok\"}, \"p3\": {\"name\": null}}}");
		assertEquals(Integer.valueOf(7), vehicle.getIdVehicle());
		assertNull(vehicle.getTitle());
		assertNull(vehicle.getFuel());
		assertNull(vehicle.getColour());
		assertEquals(Integer.valueOf(1001), vehicle.getIdDealer());
		assertNull(vehicle.getUser().getName());
		// The property named "Miltal" sits under key p1, so the mileage comes from the mileage
		// key, never from a property's name.
		assertNull("only the mileage key gives the mileage", vehicle.getMileageProperty());
		assertNull(vehicle.getListImage());
		// p1 is numeric and p3 has a null name, so p2 is the only non-numeric property left.
		assertEquals(1, vehicle.getNonNumericProperties().size());
		assertEquals("Dragkrok", vehicle.getNonNumericProperties().get(0).getName());
		// A null is_numeric reads as not numeric.
		assertFalse(new BWProperty(new JSONObject("{\"is_numeric\": null}")).isNumeric());

		// An empty array where the opening hours object belongs and an empty region string are
		// expected to come out as an empty text and a null region.
		BWDealer dealer = dealer("{\"id\": 1, \"opening_hours\": [], \"region\": \"\","
				+ " \"phone_numbers\": [{\"number\": \"1\", \"type\": \"fax\"}]}", "");
		assertEquals("", dealer.openingHoursText());
		assertNull(dealer.getRegion());
		assertNull(dealer.getNumVehicles());
		assertNull(dealer.getRelatedDealers());
		assertNull("no flag is no purchase", dealer.isAppActivated());
		// A number of type "fax" is expected to parse as EXCHANGE.
		assertEquals(BWPhone.BWPhoneType.EXCHANGE, dealer.getPhoneNumbers()[0].getType());
		// Without a phone_numbers key the array is empty rather than null.
		assertEquals(0, dealer("{\"id\": 1}", "").getPhoneNumbers().length);
	}

	@Test
	public void theLatestVehiclesAreTheFiveNewestAndTheDealersOwnOrderStays() throws Exception {
		StringBuilder vehicles = new StringBuilder();
		// Seven vehicles in shuffled order, each id equal to its day, so the five newest are ids
		// 7, 6, 5, 4 and 3.
		for (int day : new int[] { 3, 1, 7, 5, 2, 6, 4 }) {
			vehicles.append(vehicles.length() > 0 ? ", " : "").append("{\"id\": " + day + ", \"date\": \"2026-01-0" + day + " 12:00:00\"}");
		}
		BWDealer dealer = dealer("{\"id\": 1}", ", \"vehicles\": [" + vehicles + "]");
		BWVehicle[] latest = dealer.getLatestVehicles();
		assertEquals(5, latest.length);
		// Traced: latest[0] is id 7 and latest[4] is id 3, so ids 1 and 2 fall out.
		for (int i = 0; i < 5; i++) {
			assertEquals(Integer.valueOf(7 - i), latest[i].getIdVehicle());
		}
		// The dealer's own array keeps the JSON order, whose first entry is id 3, so picking the
		// latest must not reorder it.
		assertEquals(Integer.valueOf(3), dealer.getVehicles()[0].getIdVehicle());
	}

	@Test
	public void detailsWithARealColourAndNoPropertiesListTheColour() throws Exception {
		String images = "\"images\": [{\"id\": 1, \"src\": \"v/7/1.jpg\"}]";
		BWVehicle listed = vehicle("{\"id\": 7, " + images + "}");
		// The detail record has a colour object but no properties; after the merge its "colour"
		// name, not real_colour, is the single equipment entry.
		listed.addNewContent(new BWVehicle(new JSONObject("{\"id\": 7, " + images + ","
				+ " \"colour\": {\"id\": 4, \"colour\": \"Blå\", \"real_colour\": \"Havsblå\"}}"), true));
		assertEquals(1, listed.getNonNumericProperties().size());
		assertEquals("Blå", listed.getNonNumericProperties().get(0).getName());
		assertTrue(listed.getAllInfoLoaded());
	}

	@Test
	public void aSalePriceIsAPositiveExtraPriceBelowThePrice() throws Exception {
		// Only 89000 under 100000 is a sale; an equal price, zero, an empty string or no
		// price_extra at all are not.
		assertTrue(vehicle("{\"price\": \"100000\", \"price_extra\": \"89000\"}").hasSalesPrice());
		assertFalse(vehicle("{\"price\": \"100000\", \"price_extra\": \"100000\"}").hasSalesPrice());
		assertFalse(vehicle("{\"price\": \"100000\", \"price_extra\": \"0\"}").hasSalesPrice());
		assertFalse(vehicle("{\"price\": \"100000\", \"price_extra\": \"\"}").hasSalesPrice());
		assertFalse(vehicle("{\"price\": \"100000\"}").hasSalesPrice());
	}

	@Test
	public void openingHoursListTheWeekFromMondayAndSkipClosedDays() throws Exception {
		// The days come out of order and four are missing; the text runs Monday to Sunday, skips
		// days without hours and ends each "day: from-to" line with a newline.
		BWDealer dealer = dealer("{\"opening_hours\": {\"Sön\": {\"from\": \"11\", \"to\": \"15\"},"
				+ " \"Fre\": {\"from\": \"9\", \"to\": \"17\"}, \"Lör\": {\"from\": \"10\", \"to\": \"14\"},"
				+ " \"Mån\": {\"from\": \"9\", \"to\": \"18\"}}}", "");
		assertEquals("Mån: 9-18\nFre: 9-17\nLör: 10-14\nSön: 11-15\n", dealer.openingHoursText());
	}

	@Test
	public void theMileageIsTheValueAndUnitOfTheMileageProperty() throws Exception {
		// The value and the unit are joined by one space.
		assertEquals("1200 mil", vehicle("{\"properties\": {\"mileage\": {\"value\": \"1200\", \"unit\": \"mil\"}}}")
				.getMileageProperty());
	}

	@Test
	public void everyApiCallIsSignedWithTheKeyAndTimestamp() throws Exception {
		// Makes the API answer so the dealer request goes through.
		api("setUnavailable", false);
		boolean[] done = new boolean[1];
		// The callback sets the flag on success or error alike; await polls until it is set.
		BWDealer.requestDealer(DEALER, (dealer, error) -> done[0] = true);
		await("the dealer", () -> done[0]);

		// Reads the parameters of the last request made to the dealer's view path.
		Map<String, String> query = lastQuery("dealer/view/" + DEALER + ".json");
		long timestamp = Long.parseLong(query.get("timestamp"));
		// The timestamp is in seconds and must be within a minute of the test clock.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - timestamp) < 60);
		// The expected secret_key is HMAC-SHA256 of api_key followed by the decimal timestamp,
		// written as lower-case hex with two digits per byte.
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec("YOUR_HMAC_KEY".getBytes(StandardCharsets.US_ASCII), "HmacSHA256"));
		StringBuilder hex = new StringBuilder();
		for (byte b : mac.doFinal((query.get("api_key") + timestamp).getBytes(StandardCharsets.US_ASCII))) {
			hex.append(String.format("%02x", b));
		}
		assertEquals("YOUR_API_KEY", query.get("api_key"));
		assertEquals(hex.toString(), query.get("secret_key"));
	}

	@Test
	public void allShopsValuesChangeOnlyTheFlagWhileADealerIdSwitchesShop() throws Exception {
		BWApplication app = (BWApplication) RuntimeEnvironment.getApplication();
		// The group lists the main dealer and the north shop, so related dealer 1 is the north
		// shop, named "B".
		BWDealer main = dealer("{\"id\": " + DEALER + "}", ", \"group\": [{\"id\": " + DEALER + ", \"name\": \"A\"},"
				+ " {\"id\": " + SHOP_NORTH + ", \"name\": \"B\"}]");
		main.getRelatedDealers()[1].setNumVehicles(3);
		app.setCarDealer(main);
		int[] broadcasts = new int[1];
		// Counts each ACTION_DEALER_CHANGED broadcast sent through the local broadcast manager.
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts[0]++;
			}
		}, new IntentFilter(BWConstants.ACTION_DEALER_CHANGED));

		// The two all-shops values only set the flag, and choosing the dealer already current
		// clears it to 0; none of the three may send a broadcast.
		app.changeToDealer(app, BWConstants.ALL_SHOPS);
		assertEquals(BWConstants.ALL_SHOPS, app.isAllShopsActivated());
		app.changeToDealer(app, BWConstants.ALL_SHOPS_BUT_VEHICLES_SELECTED);
		assertEquals(BWConstants.ALL_SHOPS_BUT_VEHICLES_SELECTED, app.isAllShopsActivated());
		app.changeToDealer(app, DEALER);
		assertEquals(0, app.isAllShopsActivated());
		// The condition holds at once, so this await serves only as a pause before the broadcast
		// count is checked.
		await("no broadcast yet", () -> true);
		assertEquals(0, broadcasts[0]);

		// A different dealer id changes the current dealer to the group entry "B" and sends
		// exactly one broadcast.
		app.changeToDealer(app, SHOP_NORTH);
		await("the broadcast", () -> broadcasts[0] == 1);
		assertEquals("B", app.getCurrentDealer().getName());
	}
}
