/*
 * Checks the moves between the shops of the dealer's group and the all-shops mode. Each shop
 * picker finishes the current BWMainTabActivity and starts a new one, which next returns, and
 * currentDealer reads the application's current dealer to confirm the switch. The failure test
 * makes the API fail, then retries through the error dialog's button. listed counts the rows in
 * the list view, for the all-shops paging test.
 */
package se.zalrenex.bilweb.cardealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.zalrenex.bilweb.cardealer.AppDriver.DEALER;
import static se.zalrenex.bilweb.cardealer.AppDriver.SHOP_NORTH;
import static se.zalrenex.bilweb.cardealer.AppDriver.api;
import static se.zalrenex.bilweb.cardealer.AppDriver.await;
import static se.zalrenex.bilweb.cardealer.AppDriver.choose;
import static se.zalrenex.bilweb.cardealer.AppDriver.lastQuery;
import static se.zalrenex.bilweb.cardealer.AppDriver.next;
import static se.zalrenex.bilweb.cardealer.AppDriver.settle;
import static se.zalrenex.bilweb.cardealer.AppDriver.startTabs;
import static se.zalrenex.bilweb.cardealer.AppDriver.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** Switching between the shops of the dealer's group, and "all shops". */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

	/**
	 * Unboxes the Integer id of the application's current dealer.
	 */
	private static int currentDealer(BWMainTabActivity tabs) {
		return ((BWApplication) tabs.getApplication()).getCurrentDealer().getIdDealer();
	}

	static int listed(BWMainTabActivity tabs) {
		ListView list = tabs.findViewById(android.R.id.list);
		// The list wraps its adapter in a HeaderViewListAdapter, so counting the wrapped adapter
		// leaves out headers and footers; with no adapter yet the count is 0.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void eachShopPickerSwitchesTheTabsToTheChosenShop() {
		BWMainTabActivity tabs = startTabs();
		Spinner shops = view(tabs, R.id.spinnerShop);
		// The picker offers three entries, the main dealer and its two shops.
		assertEquals(3, shops.getCount());

		// Position 1 is the north shop; the old activity finishes and a new one takes its place.
		choose(shops, 1);
		BWMainTabActivity north = next(BWMainTabActivity.class);
		assertTrue(tabs.isFinishing());
		assertEquals(SHOP_NORTH, currentDealer(north));
		settle();
		// The north shop is fetched after the switch, giving its count of 22 vehicles.
		assertEquals("the shop not yet loaded is fetched", "22 st", ((TextView) view(north, R.id.textViewDetailNumVehicles)).getText().toString());

		north.setCurrentTab(2);
		settle();
		// In the search tab's dealer spinner, position 3 switches to dealer 1003.
		choose(view(north, R.id.spinnerSearchDealer), 3);
		BWMainTabActivity south = next(BWMainTabActivity.class);
		assertEquals(1003, currentDealer(south));
		settle();

		south.setCurrentTab(1);
		settle();
		// The vehicles tab's dealers button opens a list dialog, and item 1 leads back to the main
		// dealer.
		view(south, R.id.buttonVehiclesDealers).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(1);
		BWMainTabActivity centre = next(BWMainTabActivity.class);
		assertEquals(DEALER, currentDealer(centre));
	}

	@Test
	public void aShopThatFailedToLoadIsRetriedIntoItsPlaceBesideTheMainDealer() {
		BWMainTabActivity tabs = startTabs();
		// The switch fails while the API is down and shows the error dialog; the API answers again
		// before its positive button retries the switch.
		api("setUnavailable", true);
		choose(view(tabs, R.id.spinnerShop), 1);
		AlertDialog error = AppDriver.errorDialog(null);
		api("setUnavailable", false);
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		BWMainTabActivity north = next(BWMainTabActivity.class);
		assertEquals(SHOP_NORTH, currentDealer(north));
		assertEquals("22 st", ((TextView) view(north, R.id.textViewDetailNumVehicles)).getText().toString());
		// Going back to position 0 shows the main dealer's title, so the retried shop was put
		// beside the main dealer rather than in its place.
		choose(view(north, R.id.spinnerShop), 0);
		BWMainTabActivity centre = next(BWMainTabActivity.class);
		assertEquals("Exempelbil Centrum", ((TextView) view(centre, R.id.textViewDealerTitle)).getText().toString());
	}

	@Test
	public void allShopsGathersEveryShopsVehiclesInPagesOf80() {
		BWMainTabActivity tabs = startTabs();
		// All shops is the mode at start.
		assertEquals(BWConstants.ALL_SHOPS, ((BWApplication) tabs.getApplication()).isAllShopsActivated());

		tabs.setCurrentTab(1);
		// The 92 rows come in two requests of limit 80, so the last one has offset 80 and brings
		// 12; the group ids are sent in order.
		await("both pages", () -> listed(tabs) == 92);

		Map<String, String> query = lastQuery("vehicle.json");
		assertEquals("80", query.get("limit"));
		assertEquals("80", query.get("offset"));
		assertEquals(String.valueOf(DEALER), query.get("user_group[0]"));
		assertEquals(String.valueOf(SHOP_NORTH), query.get("user_group[1]"));
		assertEquals("1003", query.get("user_group[2]"));
	}
}
