/*
 * Checks the vehicles tab, a vehicle's detail pager, its picture viewer and the back key in
 * BWMainTabActivity. The helpers find the fragment on top of the tab content, a detail page by its
 * pager tag, and a swipe built from touch events. The list test reads every row and sets each text
 * beside the BWVehicle it shows; the detail tests follow the click statistic, which should rise
 * once for each settled page. The back test builds the activity with a controller so it can
 * destroy it and then send a broadcast.
 */
package se.zalrenex.bilweb.cardealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static se.zalrenex.bilweb.cardealer.AppDriver.DEALER;
import static se.zalrenex.bilweb.cardealer.AppDriver.await;
import static se.zalrenex.bilweb.cardealer.AppDriver.choose;
import static se.zalrenex.bilweb.cardealer.AppDriver.launchTabs;
import static se.zalrenex.bilweb.cardealer.AppDriver.next;
import static se.zalrenex.bilweb.cardealer.AppDriver.settle;
import static se.zalrenex.bilweb.cardealer.AppDriver.startTabs;
import static se.zalrenex.bilweb.cardealer.AppDriver.statistic;
import static se.zalrenex.bilweb.cardealer.AppDriver.tapRow;
import static se.zalrenex.bilweb.cardealer.AppDriver.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import se.zalrenex.bilweb.api.BWVehicle;
import se.zalrenex.bilweb.imageviewer.ImageDetailActivity;

/** The vehicles tab, a vehicle's details, its pictures, and the back key. */
@RunWith(RobolectricTestRunner.class)
public class VehiclesTest {

	/**
	 * Thirty days in milliseconds, 2592000000, which is more than an int holds, so the product is
	 * done in long.
	 */
	private static final long MONTH = 30L * 24 * 3600 * 1000;

	/**
	 * Waits until the vehicles list is on top and has its adapter.
	 */
	private static ListAdapter vehicles(BWMainTabActivity tabs) {
		await("the vehicles", () -> top(tabs) instanceof BWVehiclesListTabFragment
				&& ((BWVehiclesListTabFragment) top(tabs)).getListAdapter() != null);
		return ((BWVehiclesListTabFragment) top(tabs)).getListAdapter();
	}

	private static Fragment top(BWMainTabActivity tabs) {
		return tabs.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The detail page at that position of the pager. */
	private static View page(BWMainTabActivity tabs, int position) {
		Fragment pager = top(tabs);
		// FragmentPagerAdapter tags its pages "android:switcher:" plus the pager id and the
		// position; the page must have been created, or getView is called on null.
		return pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_vehicle + ":" + position).getView();
	}

	/** Drags the view from right to left, as a finger does. */
	private static void swipeLeft(View view) {
		// Down at 80% of the width, then five moves of 12% each, 10 ms apart, end at 20%; the
		// swipe covers 60% in 60 ms.
		long time = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		float x = view.getWidth() * 0.8f;
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 5; i++) {
			x -= view.getWidth() * 0.12f;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Opens the vehicles tab of the dealer's north shop, whose own vehicles it lists. */
	private static BWMainTabActivity northVehicles() {
		// A single shop lists only its own vehicles, unlike the all-shops mode at start.
		BWMainTabActivity tabs = startTabs();
		choose(view(tabs, R.id.spinnerShop), 1);
		BWMainTabActivity north = next(BWMainTabActivity.class);
		north.setCurrentTab(1);
		return north;
	}

	@Test
	public void listsTheShopsVehiclesByTitleThenTheFiveNewest() {
		BWMainTabActivity tabs = northVehicles();
		ListAdapter all = vehicles(tabs);
		ListView list = tabs.findViewById(android.R.id.list);
		// The north shop has 22 vehicles, each row no later in title order than the next.
		assertEquals(22, all.getCount());
		boolean sale = false;
		for (int i = 0; i < all.getCount(); i++) {
			BWVehicle vehicle = (BWVehicle) all.getItem(i);
			if (i > 0) {
				assertTrue(((BWVehicle) all.getItem(i - 1)).getTitle().compareTo(vehicle.getTitle()) <= 0);
			}
			View row = all.getView(i, null, list);
			assertEquals(vehicle.getTitle(), text(row, R.id.textViewVehicleTitle));
			assertEquals(vehicle.getYear(), text(row, R.id.textViewVehicleYear));
			assertTrue(text(row, R.id.textViewVehicleMiles).matches("\\d+ mil"));
			// The date column shows "-" for vehicles older than MONTH.
			boolean recent = new Date().getTime() - vehicle.getDate().getTime() <= MONTH;
			assertEquals(recent, !text(row, R.id.textViewVehicleDate).equals("-"));
			TextView price = row.findViewById(R.id.textViewVehiclePrice);
			// A sale shows price_extra in red, any other vehicle its price in green, each with
			// "kr" appended without a space.
			if (vehicle.hasSalesPrice()) {
				sale = true;
				assertEquals(vehicle.getPriceExtra() + "kr", price.getText().toString());
				assertEquals(Color.RED, price.getCurrentTextColor());
			} else {
				assertEquals(vehicle.getPrice() + "kr", price.getText().toString());
				assertEquals(tabs.getResources().getColor(R.color.green_bilweb), price.getCurrentTextColor());
			}
		}
		assertTrue("the data has a sale price", sale);

		// The newest button shows five vehicles, the very objects of the full list; none of the
		// others is dated after the fifth, and the five run newest first.
		view(tabs, R.id.buttonVehiclesNewest).performClick();
		ListAdapter newest = ((BWVehiclesListTabFragment) top(tabs)).getListAdapter();
		assertEquals(5, newest.getCount());
		for (int i = 0; i < all.getCount(); i++) {
			Date date = ((BWVehicle) all.getItem(i)).getDate();
			boolean inNewest = false;
			for (int n = 0; n < 5; n++) {
				inNewest |= newest.getItem(n) == all.getItem(i);
			}
			assertTrue(inNewest || !date.after(((BWVehicle) newest.getItem(4)).getDate()));
		}
		for (int n = 1; n < 5; n++) {
			assertFalse(((BWVehicle) newest.getItem(n)).getDate().after(((BWVehicle) newest.getItem(n - 1)).getDate()));
		}
	}

	@Test
	public void tappingAVehicleOpensItsDetailsAndCountsEachPageSettled() {
		BWMainTabActivity tabs = startTabs();
		tabs.setCurrentTab(1);
		ListAdapter list = vehicles(tabs);
		BWVehicle first = (BWVehicle) list.getItem(0);
		// Reads the click count first; opening the details adds one and each later settled page
		// another.
		int clicks = statistic(DEALER, "click");

		tapRow(tabs.findViewById(android.R.id.list), 0);
		await("the details", () -> top(tabs) instanceof BWVehicleDetailPagerFragment);
		settle();
		View detail = page(tabs, 0);
		// The full record is merged into the same object the list holds.
		assertTrue("the full record is merged", first.getAllInfoLoaded());
		assertEquals(first.getBrand().getName(), text(detail, R.id.textViewVehicleDetailTitle));
		assertEquals(first.getModel().getName() + " " + first.getVersion(), text(detail, R.id.textViewVehicleDetailSubtitle));
		assertEquals(first.getYear(), text(detail, R.id.textViewCarFactsYear));
		assertEquals(first.getMileageProperty(), text(detail, R.id.textViewCarFactsMileage));
		assertEquals(first.getDescription(), text(detail, R.id.textViewVehicleDetailInformation));
		assertEquals(first.getNonNumericProperties().size(),
				((ListView) detail.findViewById(R.id.listViewEquipment)).getAdapter().getCount());
		assertEquals("Kontakta " + first.getUser().getName(), text(detail, R.id.buttonVehicleDetailContact));
		await("a click", () -> statistic(DEALER, "click") == clicks + 1);

		ViewPager pager = view(tabs, R.id.pager_vehicle);
		ViewGroup frame = (ViewGroup) top(tabs).getView();
		// The third child of the frame holds the swipe arrows; they hide after a swipe and the
		// viewPagerScrolled preference is set.
		assertEquals("the pager and the swipe arrows", 3, frame.getChildCount());
		assertEquals(View.VISIBLE, frame.getChildAt(2).getVisibility());
		swipeLeft(pager);
		assertEquals(View.GONE, frame.getChildAt(2).getVisibility());
		await("the second page settled", () -> statistic(DEALER, "click") == clicks + 2);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(tabs).getBoolean("viewPagerScrolled", false));
	}

	@Test
	public void theDetailPictureOpensEveryPictureOfTheVehicle() {
		BWMainTabActivity tabs = startTabs();
		tabs.setCurrentTab(1);
		BWVehicle first = (BWVehicle) vehicles(tabs).getItem(0);
		tapRow(tabs.findViewById(android.R.id.list), 0);
		await("the details", () -> top(tabs) instanceof BWVehicleDetailPagerFragment);
		settle();

		page(tabs, 0).findViewById(R.id.imageViewVehicleDetail).performClick();
		ImageDetailActivity viewer = next(ImageDetailActivity.class);

		assertEquals(first.getImages().length, ImageDetailActivity.imageUrls.length);
		// The image URL carries the source with each slash written as %2F, a width of 500 and a
		// height of 300, and the loaded bitmap is 500 wide.
		assertTrue(ImageDetailActivity.imageUrls[0].endsWith("/i?u=" + first.getImages()[0].getSource().replace("/", "%2F") + "&w=500&h=300&c=0"));
		ViewPager pager = view(viewer, R.id.pager_image);
		assertEquals(first.getImages().length, pager.getAdapter().getCount());
		ImageView picture = (ImageView) pager.getChildAt(0);
		await("the picture", () -> picture.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 500);
	}

	@Test
	public void backPopsTheTabsStackThenLeavesTheApp() {
		// The controller lets the test destroy the activity afterwards.
		ActivityController<BWMainTabActivity> controller = launchTabs();
		BWMainTabActivity tabs = controller.get();
		tabs.setCurrentTab(1);
		vehicles(tabs);
		tapRow(tabs.findViewById(android.R.id.list), 0);
		await("the details", () -> top(tabs) instanceof BWVehicleDetailPagerFragment);

		// Back from the details pops to the list without finishing.
		tabs.onBackPressed();
		await("the list again", () -> top(tabs) instanceof BWVehiclesListTabFragment);
		assertFalse(tabs.isFinishing());

		// On the dealer tab, with nothing left to pop, back finishes the activity.
		tabs.setCurrentTab(0);
		tabs.onBackPressed();
		assertTrue(tabs.isFinishing());
		controller.pause().stop().destroy();
		BWApplication app = (BWApplication) tabs.getApplication();
		// After destruction the broadcast must leave the current tab as TAB_DEALER.
		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(BWConstants.ACTION_NUM_VEHICLES_CLICKED));
		settle();
		assertEquals("the tabs left get no more broadcasts", BWConstants.TAB_DEALER, app.getCurrentTab());
	}
}
