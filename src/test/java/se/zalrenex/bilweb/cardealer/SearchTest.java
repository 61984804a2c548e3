/*
 * Drives the search tab of BWMainTabActivity under Robolectric: it sets the form's spinners as a
 * user would, presses a search button, then checks the parameters of the last vehicle.json request
 * and the found vehicles. The found vehicles are read from the static
 * BWFoundVehiclesListFragment.vehicles, which outlives the fragment's view, so the paging test can
 * leave the list and return. searchTab must run before the form is touched, because the spinners
 * fill only after their lists load; search then waits until the found list is on top with its view
 * built. values gathers the indexed parameters, such as user_group[0] and user_group[1], that the
 * search sends for each multiple choice.
 */
package se.zalrenex.bilweb.cardealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.zalrenex.bilweb.cardealer.AppDriver.SHOP_NORTH;
import static se.zalrenex.bilweb.cardealer.AppDriver.api;
import static se.zalrenex.bilweb.cardealer.AppDriver.await;
import static se.zalrenex.bilweb.cardealer.AppDriver.choose;
import static se.zalrenex.bilweb.cardealer.AppDriver.lastQuery;
import static se.zalrenex.bilweb.cardealer.AppDriver.next;
import static se.zalrenex.bilweb.cardealer.AppDriver.settle;
import static se.zalrenex.bilweb.cardealer.AppDriver.started;
import static se.zalrenex.bilweb.cardealer.AppDriver.startTabs;
import static se.zalrenex.bilweb.cardealer.AppDriver.tapRow;
import static se.zalrenex.bilweb.cardealer.AppDriver.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import se.zalrenex.bilweb.api.BWBrand;
import se.zalrenex.bilweb.api.BWVehicle;

/** The search form, the search and the found list. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	/** Opens the search tab once its lists are loaded. */
	private static BWMainTabActivity searchTab(BWMainTabActivity tabs) {
		// Tab index 2 is the search tab; the brand spinner must hold more than one entry, since
		// the brand lookup starts at position 1.
		tabs.setCurrentTab(2);
		await("the brands", () -> tabs.findViewById(R.id.spinnerSearchBrand) != null
				&& ((Spinner) tabs.findViewById(R.id.spinnerSearchBrand)).getCount() > 1);
		// Waits until no dialog has been shown or the latest one has closed, so the form is no
		// longer loading.
		await("the bodies", () -> ShadowAlertDialog.getLatestDialog() == null || !ShadowAlertDialog.getLatestDialog().isShowing());
		return tabs;
	}

	/** Checks the entries of a multi-choice spinner as a user does, and closes its dialog. */
	private static void pick(View spinner, int... positions) {
		// A click opens the spinner's choice dialog; each position is toggled, the positive button
		// applies the choice, and idling the main looper lets the spinner's text update.
		spinner.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int position : positions) {
			shadowOf(dialog).clickOnItem(position);
		}
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Idles first so a pending update reaches the selected view before it is read.
	 */
	private static String shown(View spinner) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return ((TextView) ((Spinner) spinner).getSelectedView()).getText().toString();
	}

	private static BWFoundVehiclesListFragment search(BWMainTabActivity tabs, int button) {
		view(tabs, button).performClick();
		// found stays null until the list fragment is on top and has a view, so this wait covers
		// both the request and the layout.
		await("the found list", () -> found(tabs) != null && found(tabs).getListView() != null);
		return found(tabs);
	}

	private static BWFoundVehiclesListFragment found(BWMainTabActivity tabs) {
		Fragment top = tabs.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
		// Null whenever another fragment is on top or the list's view is not built yet.
		return top instanceof BWFoundVehiclesListFragment && top.getView() != null ? (BWFoundVehiclesListFragment) top : null;
	}

	/**
	 * For example user_group[0]=1001 and user_group[1]=1002 give {1001, 1002}; the order is lost
	 * and repeated values count once.
	 */
	private static Set<String> values(Map<String, String> query, String key) {
		Set<String> values = new HashSet<String>();
		for (Map.Entry<String, String> entry : query.entrySet()) {
			if (entry.getKey().startsWith(key + "[")) {
				values.add(entry.getValue());
			}
		}
		return values;
	}

	@Test
	public void searchesAllShopsWithTheChosenBrandModelAndGearBox() {
		BWMainTabActivity tabs = searchTab(startTabs());
		// All four vehicle type buttons must be visible on the form.
		for (int type : new int[] { R.id.segmented_button_car, R.id.segmented_button_van,
				R.id.segmented_button_caravan, R.id.segmented_button_moto }) {
			assertEquals(View.VISIBLE, view(tabs, type).getVisibility());
		}
		Spinner brands = view(tabs, R.id.spinnerSearchBrand);
		// Position 0 is skipped; the loop stops at the first brand whose text matches.
		int volvo = 1;
		while (!"Volvo".equals(brands.getItemAtPosition(volvo).toString())) {
			volvo++;
		}
		// Keeps the latest dialog so the wait can tell the models' loading dialog from it: the
		// wait ends once a different dialog is latest and no longer showing.
		Dialog before = ShadowAlertDialog.getLatestDialog();
		choose(brands, volvo);
		await("the models", () -> ShadowAlertDialog.getLatestDialog() != before && !ShadowAlertDialog.getLatestDialog().isShowing());
		View models = view(tabs, R.id.spinnerSearchModel);
		// Models 0 and 2 are checked; the spinner shows the names joined with ", ".
		pick(models, 0, 2);
		assertEquals("V70, S60", shown(models));
		// Gear box position 2 is sent as gear_box 2, and each vehicle found has the gear box
		// "Automat".
		choose(view(tabs, R.id.spinnerSearchGearBox), 2);

		BWFoundVehiclesListFragment list = search(tabs, R.id.buttonSearch);

		Map<String, String> query = lastQuery("vehicle.json");
		// All shops are active at start, so the search covers the group ids 1001 to 1003 as
		// user_group values, with type 1 for the car button and order_by title.
		assertEquals(new HashSet<String>(Arrays.asList("1001", "1002", "1003")), values(query, "user_group"));
		assertEquals("1", query.get("type"));
		assertEquals(String.valueOf(((BWBrand) brands.getItemAtPosition(volvo)).getIdBrand()), query.get("brand"));
		assertEquals(2, values(query, "model").size());
		assertEquals("2", query.get("gear_box"));
		assertEquals("title", query.get("order_by"));
		assertFalse(BWFoundVehiclesListFragment.vehicles.isEmpty());
		for (BWVehicle vehicle : BWFoundVehiclesListFragment.vehicles) {
			assertTrue(vehicle.getTitle(), vehicle.getTitle().startsWith("Volvo V70") || vehicle.getTitle().startsWith("Volvo S60"));
			assertEquals("Automat", vehicle.getGearBox().getName());
		}
		// The adapter lists exactly the static vehicles.
		assertEquals(BWFoundVehiclesListFragment.vehicles.size(), list.getListAdapter().getCount());
	}

	@Test
	public void foundListLoadsPagesOf40OnScrollThenTheLogoFooter() {
		BWMainTabActivity tabs = searchTab(startTabs());
		// The first request gives a page of 40.
		ListView list = search(tabs, R.id.buttonSearchBottom).getListView();
		assertEquals(40, BWFoundVehiclesListFragment.vehicles.size());

		// Selecting the last row asks for the next page with offset 40 and limit 40, for 80 in
		// all.
		list.setSelection(list.getCount() - 1);
		await("the second page", () -> BWFoundVehiclesListFragment.vehicles.size() == 80);
		assertEquals("40", lastQuery("vehicle.json").get("offset"));
		assertEquals("40", lastQuery("vehicle.json").get("limit"));

		// Opens a vehicle's details and comes back; the static list keeps its 80 vehicles, so the
		// next scroll asks only for offset 80 and gets the last 2.
		tapRow(list, 0);
		await("the details", () -> found(tabs) == null);
		tabs.onBackPressed();
		await("the found list again", () -> found(tabs) != null);
		ListView again = found(tabs).getListView();
		// The selection is repeated on each poll, since one scroll to the end may come before the
		// new rows exist.
		await("the last page", () -> {
			again.setSelection(again.getCount() - 1);
			return BWFoundVehiclesListFragment.vehicles.size() >= 82;
		});
		assertEquals("the pages listed are not asked for again", 82, BWFoundVehiclesListFragment.vehicles.size());
		assertEquals("80", lastQuery("vehicle.json").get("offset"));

		// Once no page is left, scrolling to the end shows the logo footer, whose click starts a
		// view intent.
		await("the logo footer", () -> {
			again.setSelection(again.getCount() - 1);
			return again.findViewById(R.id.layoutBilwebLogo) != null;
		});
		again.findViewById(R.id.layoutBilwebLogo).performClick();
		assertEquals("http://carportal.example", started(Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void aFormThatFailsToLoadClosesItsLoadingDialogAndShowsTheError() {
		BWMainTabActivity tabs = startTabs();
		// The API fails only after the tabs have started, so the search form is the first thing to
		// fail.
		api("setUnavailable", true);
		tabs.setCurrentTab(2);
		settle();

		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(tabs.getString(R.string.error_message), shadowOf(error).getMessage().toString());
		assertTrue(error.isShowing());
		// The form's progress dialog must be closed, not left showing under the error.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse("the loading dialog is closed", dialog instanceof ProgressDialog && dialog.isShowing());
		}
		// Makes the API answer again.
		api("setUnavailable", false);
	}

	@Test
	public void rangesAreKeptInOrderByMovingTheOtherEnd() {
		BWMainTabActivity tabs = searchTab(startTabs());
		Spinner from = view(tabs, R.id.spinnerSearchFromPrice);
		Spinner to = view(tabs, R.id.spinnerSearchToPrice);

		// The upper price is set first; a lower price beyond it pushes the upper end to 300000.
		choose(to, 25);
		choose(from, 30);
		assertEquals("300000", to.getSelectedItem());

		// An upper price below the lower one pulls the lower end down to 50000.
		choose(to, 45);
		assertEquals("50000", from.getSelectedItem());
	}

	@Test
	public void theCaravanGroupsExpandToEachOfTheirBodies() {
		BWMainTabActivity tabs = searchTab(startTabs());
		// The caravan button switches the type, sent as type 3.
		view(tabs, R.id.segmented_button_caravan).performClick();
		View bodies = view(tabs, R.id.spinnerSearchBody);

		// Positions 0 and 1 are the two group entries; each group expands to its bodies, giving
		// eight body ids, and each of the four vehicles found has one of them.
		pick(bodies, 0, 1);
		assertEquals("Alla husbilar, Alla husvagnar", shown(bodies));
		search(tabs, R.id.buttonSearchBottom);

		Map<String, String> query = lastQuery("vehicle.json");
		assertEquals("3", query.get("type"));
		assertEquals(new HashSet<String>(Arrays.asList("3", "16", "18", "19", "24", "17", "20", "21")), values(query, "body"));
		assertEquals(4, BWFoundVehiclesListFragment.vehicles.size());
		for (BWVehicle vehicle : BWFoundVehiclesListFragment.vehicles) {
			assertTrue(values(query, "body").contains(String.valueOf(vehicle.getBody().getIdBody())));
		}
	}

	@Test
	public void noMatchGivesTheToastAndCleanResetsTheForm() {
		// Shop position 1 is the north shop; switching restarts the tabs, so the new activity is
		// taken from next.
		choose(view(startTabs(), R.id.spinnerShop), 1);
		BWMainTabActivity tabs = searchTab(next(BWMainTabActivity.class));
		// From-price position 50 is sent as price_min 500000, and colour position 0 as colour[0]
		// 1.
		choose(view(tabs, R.id.spinnerSearchFromPrice), 50);
		pick(view(tabs, R.id.spinnerSearchColour), 0);

		view(tabs, R.id.buttonSearch).performClick();
		// No match shows the toast instead of the found list.
		await("the toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Inga fordon hittades", ShadowToast.getTextOfLatestToast());
		Map<String, String> query = lastQuery("vehicle.json");
		// One shop searches by user, with no user_group values.
		assertEquals(String.valueOf(SHOP_NORTH), query.get("user"));
		assertTrue(values(query, "user_group").isEmpty());
		assertEquals("500000", query.get("price_min"));
		assertEquals("1", query.get("colour[0]"));

		// The clean button puts the spinners back at their first entries, so the next search sends
		// neither price_min nor colour.
		view(tabs, R.id.buttonCleanSearch).performClick();
		assertEquals(0, ((Spinner) view(tabs, R.id.spinnerSearchFromPrice)).getSelectedItemPosition());
		assertEquals("Alla", shown(view(tabs, R.id.spinnerSearchColour)));
		view(tabs, R.id.buttonSearch).performClick();
		await("a search without filters", () -> found(tabs) != null);
		assertFalse(lastQuery("vehicle.json").containsKey("price_min"));
		assertFalse(lastQuery("vehicle.json").containsKey("colour[0]"));
	}
}
