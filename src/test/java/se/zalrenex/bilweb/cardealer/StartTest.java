/*
 * Launches the app as the home screen would and checks where the start leads:
 * BWPresentationActivity opens the unpaid screen for an unpaid dealer and the tabs for a paid one.
 * When a request fails, the start, and later the tabs, show an error dialog whose positive button
 * tries again. The api calls set whether the dealer has paid and whether requests fail before each
 * launch.
 */
package se.zalrenex.bilweb.cardealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static se.zalrenex.bilweb.cardealer.AppDriver.DEALER;
import static se.zalrenex.bilweb.cardealer.AppDriver.api;
import static se.zalrenex.bilweb.cardealer.AppDriver.await;
import static se.zalrenex.bilweb.cardealer.AppDriver.next;
import static se.zalrenex.bilweb.cardealer.AppDriver.startTabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start, from the launcher to the tabs, the unpaid screen or the error dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The same intent the launcher uses, taken from the package manager.
	 */
	private static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	@Test
	public void unpaidDealerGetsTheUnpaidScreen() {
		api("setUnavailable", false);
		api("setPaid", DEALER, false);
		// The launch target must be the presentation activity.
		assertEquals(BWPresentationActivity.class.getName(), launcher().getComponent().getClassName());
		Robolectric.buildActivity(BWPresentationActivity.class, launcher()).setup();

		// next returns the activity started after the launch.
		BWInactiveAppActivity unpaid = next(BWInactiveAppActivity.class);

		WebView page = unpaid.findViewById(R.id.webViewUnpaid);
		// The unpaid screen's web view loads URL_BILWEB.
		assertEquals(BWConstants.URL_BILWEB, shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void paidDealerOpensTheTabsWithItsLogo() {
		BWMainTabActivity tabs = startTabs();

		BWApplication app = (BWApplication) tabs.getApplication();
		assertEquals(Integer.valueOf(DEALER), app.getCurrentDealer().getIdDealer());
		// The dealer's logo is downloaded during the start.
		assertNotNull("the logo is downloaded", app.getCurrentDealer().getLogo());
		// The dealer tab is the first one shown.
		assertEquals(BWConstants.TAB_DEALER, app.getCurrentTab());
	}

	@Test
	public void failedRequestShowsTheErrorDialogWhoseButtonRetries() {
		api("setPaid", DEALER, false);
		// The dealer is unpaid and the API down, so the start shows the error dialog first; with
		// the API back, the retry repeats the check and reaches the unpaid screen.
		api("setUnavailable", true);
		Robolectric.buildActivity(BWPresentationActivity.class, launcher()).setup();
		AlertDialog dialog = AppDriver.errorDialog(null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_message),
				shadowOf(dialog).getMessage().toString());

		api("setUnavailable", false);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		assertTrue(next(BWInactiveAppActivity.class) != null);
	}

	@Test
	public void failedRequestInTheTabsShowsTheErrorDialogEachTimeWhoseButtonReloadsTheDealer() {
		BWMainTabActivity tabs = startTabs();
		tabs.setCurrentTab(2);
		// Reaches the found list through the search tab, so it has rows to tap.
		await("the search tab", () -> tabs.findViewById(R.id.buttonSearchBottom) != null);
		tabs.findViewById(R.id.buttonSearchBottom).performClick();
		await("the found list", () -> tabs.findViewById(R.id.textViewFoundVehiclesTitle) != null);

		api("setUnavailable", true);
		// With the API down a tap shows the error; back cancels it, and a second tap must show a
		// new dialog, which errorDialog tells apart from the cancelled one.
		AppDriver.tapRow(tabs.findViewById(android.R.id.list), 0);
		AlertDialog cancelled = AppDriver.errorDialog(null);
		cancelled.onBackPressed();
		AppDriver.tapRow(tabs.findViewById(android.R.id.list), 0);
		AlertDialog again = AppDriver.errorDialog(cancelled);
		api("setUnavailable", false);
		// The positive button reloads the dealer: a new tabs activity starts and the old one
		// finishes.
		again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		BWMainTabActivity reloaded = next(BWMainTabActivity.class);
		assertTrue(tabs.isFinishing());
		assertEquals(Integer.valueOf(DEALER), ((BWApplication) reloaded.getApplication()).getCurrentDealer().getIdDealer());
	}
}
