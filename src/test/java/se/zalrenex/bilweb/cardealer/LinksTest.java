/*
 * Checks that the portal logo on each of the three tabs opens the browser. The dealer tab's logo
 * opens an http address and adds one to the dealer's web_page statistic. The vehicle list's footer
 * logo and the search tab's logo each open their own fixed address.
 */
package se.zalrenex.bilweb.cardealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static se.zalrenex.bilweb.cardealer.AppDriver.DEALER;
import static se.zalrenex.bilweb.cardealer.AppDriver.await;
import static se.zalrenex.bilweb.cardealer.AppDriver.started;
import static se.zalrenex.bilweb.cardealer.AppDriver.startTabs;
import static se.zalrenex.bilweb.cardealer.AppDriver.statistic;
import static se.zalrenex.bilweb.cardealer.AppDriver.view;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The portal's logo on each tab opens the portal in the browser. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {

	@Test
	public void theLogosOfTheTabsOpenThePortal() {
		BWMainTabActivity tabs = startTabs();
		int web = statistic(DEALER, "web_page");
		view(tabs, R.id.layoutBilwebLogo).performClick();
		assertTrue(started(Intent.ACTION_VIEW).getDataString().startsWith("http://"));
		await("the dealer's statistic", () -> statistic(DEALER, "web_page") == web + 1);

		tabs.setCurrentTab(1);
		// On the vehicles tab the logo sits in the list footer, so the test waits until the footer
		// is attached before looking inside the list.
		await("the list footer", () -> tabs.findViewById(android.R.id.list) != null
				&& ((ListView) tabs.findViewById(android.R.id.list)).getFooterViewsCount() == 1);
		tabs.findViewById(android.R.id.list).findViewById(R.id.layoutBilwebLogo).performClick();
		assertEquals("http://carsite.example", started(Intent.ACTION_VIEW).getDataString());

		tabs.setCurrentTab(2);
		// The search tab's bottom button shows that its layout is in place before the logo is
		// looked up.
		await("the search tab", () -> tabs.findViewById(R.id.buttonSearchBottom) != null);
		view(tabs, R.id.layoutBilwebLogo).performClick();
		assertEquals("http://vehiclemarket.example", started(Intent.ACTION_VIEW).getDataString());
	}
}
