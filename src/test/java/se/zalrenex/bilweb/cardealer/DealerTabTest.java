/*
 * Checks what the dealer tab shows and what each of its taps starts. The device geocoder is
 * replaced by a shadow that records the address looked up and returns whatever the test sets. One
 * test checks the texts, logo, phone rows and the map marker at the geocoded point. Another checks
 * that dialling, the website and the route each open the right intent and add one to the dealer's
 * statistic, and that contact and the vehicle count lead on. A third checks that a shop with more
 * numbers shows a fourth phone row.
 */
package se.zalrenex.bilweb.cardealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static se.zalrenex.bilweb.cardealer.AppDriver.DEALER;
import static se.zalrenex.bilweb.cardealer.AppDriver.await;
import static se.zalrenex.bilweb.cardealer.AppDriver.choose;
import static se.zalrenex.bilweb.cardealer.AppDriver.next;
import static se.zalrenex.bilweb.cardealer.AppDriver.started;
import static se.zalrenex.bilweb.cardealer.AppDriver.startTabs;
import static se.zalrenex.bilweb.cardealer.AppDriver.statistic;
import static se.zalrenex.bilweb.cardealer.AppDriver.view;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The dealer tab, its details and what each of them does when tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DealerTabTest.GeocoderByName.class)
public class DealerTabTest {

	/** The device's geocoder: it finds the address that the test gives it, by name. */
	@Implements(Geocoder.class)
	public static class GeocoderByName {
		/**
		 * Static, because Robolectric creates the shadow instance itself; tests set found before
		 * the app geocodes and read asked afterwards.
		 */
		static String asked;
		/**
		 * Starts empty; a test that needs a marker sets an address before the tabs start.
		 */
		static List<Address> found = Collections.emptyList();

		@Implementation
		protected List<Address> getFromLocationName(String locationName, int maxResults) {
			asked = locationName;
			return found;
		}
	}

	private static String text(BWMainTabActivity tabs, int id) {
		return ((TextView) view(tabs, id)).getText().toString();
	}

	@Test
	public void showsTheDealerAndItsMarkerAtTheGeocodedAddress() {
		Address address = new Address(Locale.getDefault());
		address.setLatitude(57.7);
		address.setLongitude(11.97);
		// Set before startTabs, so the geocoding the tab does on start already receives this
		// point.
		GeocoderByName.found = Arrays.asList(address);

		BWMainTabActivity tabs = startTabs();

		assertEquals("Exempelbil Centrum", text(tabs, R.id.textViewDealerTitle));
		assertNotNull(((ImageView) view(tabs, R.id.imageViewDealerLogo)).getDrawable());
		assertEquals("49 st", text(tabs, R.id.textViewDetailNumVehicles));
		assertTrue(text(tabs, R.id.textViewDetailOpeningHours).startsWith("Mån: 09:00-18:00\nTis: 09:00-18:00\n"));
		assertEquals("Mobil", text(tabs, R.id.textViewPhone2));
		assertEquals("070-123 45 61", text(tabs, R.id.textViewDetailPhone2));
		assertEquals("Växel", text(tabs, R.id.textViewPhone3));
		// With fewer than four numbers, the fourth phone row is hidden.
		assertEquals(View.GONE, view(tabs, R.id.linearLayoutPhone4).getVisibility());
		assertEquals("Kontakta Exempelbil Centrum", text(tabs, R.id.buttonContact2));

		GoogleMap map = ((SupportMapFragment) tabs.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
		// The marker appears only after the asynchronous geocoding, so the test waits instead of
		// reading the map right after start.
		await("the marker", () -> !map.getMarkers().isEmpty());
		assertEquals("Exempelgatan 12, 411 01 Göteborg", GeocoderByName.asked);
		Marker marker = map.getMarkers().get(0);
		assertEquals(57.7, marker.getPosition().latitude, 1e-9);
		assertEquals("Exempelgatan 12", marker.getTitle());
		assertEquals(11.97, map.getCameraTarget().longitude, 1e-9);
	}

	@Test
	public void tapsDialBrowseRouteAndContactWithTheirStatistics() {
		BWMainTabActivity tabs = startTabs();
		// Each statistic is read first, so each tap must add exactly one.
		int phone = statistic(DEALER, "phone");
		int web = statistic(DEALER, "web_page");
		int directions = statistic(DEALER, "directions");

		view(tabs, R.id.linearLayoutPhone2).performClick();
		// The dialled number keeps its dashes and loses its spaces: "070-123 45 61" becomes
		// "tel:070-1234561".
		assertEquals("tel:070-1234561", started(Intent.ACTION_DIAL).getDataString());
		view(tabs, R.id.linearLayoutWebsite).performClick();
		assertEquals("http://www.exempelbil.example", started(Intent.ACTION_VIEW).getDataString());
		view(tabs, R.id.buttonMap).performClick();
		// The route's destination is the address without its commas and form-encoded: spaces
		// become "+" and "ö" becomes its UTF-8 bytes "%C3%B6".
		assertTrue(started(Intent.ACTION_VIEW).getDataString().endsWith("daddr=Exempelgatan+12+411+01+G%C3%B6teborg"));
		await("the statistics", () -> statistic(DEALER, "phone") == phone + 1
				&& statistic(DEALER, "web_page") == web + 1 && statistic(DEALER, "directions") == directions + 1);

		view(tabs, R.id.buttonContact).performClick();
		Intent contact = started(BWContactFormActivity.class.getName());
		assertEquals(DEALER, contact.getIntExtra(BWContactFormActivity.BUNDLE_KEY_DEALER_ID, -1));
		assertEquals("Exempelbil Centrum", contact.getStringExtra(BWContactFormActivity.BUNDLE_KEY_DEALER_NAME));

		view(tabs, R.id.linearLayoutNumVehicles).performClick();
		await("the vehicles tab", () -> BWConstants.TAB_VEHICLES.equals(((BWApplication) tabs.getApplication()).getCurrentTab()));
	}

	@Test
	public void aShopWithMoreThanFourPhonesShowsTheFirstFour() {
		// Position 2 of the shop spinner is the shop shown as Exempelbil Syd; choosing it starts a
		// new tab activity for that shop.
		choose(view(startTabs(), R.id.spinnerShop), 2);
		BWMainTabActivity south = next(BWMainTabActivity.class);

		assertEquals("Exempelbil Syd", text(south, R.id.textViewDealerTitle));
		assertEquals(View.VISIBLE, view(south, R.id.linearLayoutPhone4).getVisibility());
		assertEquals("073-876 54 43", text(south, R.id.textViewDetailPhone4));
	}
}
