/*
 * Checks the contact form end to end under Robolectric, opened either from the dealer tab or from
 * a vehicle's detail page. One test presses Send with fields missing and checks which field turns
 * red. Another sends while the listings API is made unavailable and then available again. A third
 * dials the dealer from the form. What reached the API is read back through AppDriver.api and
 * statistic, so the assertions cover both the screen and the request.
 */
package se.zalrenex.bilweb.cardealer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static se.zalrenex.bilweb.cardealer.AppDriver.DEALER;
import static se.zalrenex.bilweb.cardealer.AppDriver.api;
import static se.zalrenex.bilweb.cardealer.AppDriver.await;
import static se.zalrenex.bilweb.cardealer.AppDriver.next;
import static se.zalrenex.bilweb.cardealer.AppDriver.settle;
import static se.zalrenex.bilweb.cardealer.AppDriver.started;
import static se.zalrenex.bilweb.cardealer.AppDriver.startTabs;
import static se.zalrenex.bilweb.cardealer.AppDriver.statistic;
import static se.zalrenex.bilweb.cardealer.AppDriver.tapRow;
import static se.zalrenex.bilweb.cardealer.AppDriver.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import se.zalrenex.bilweb.api.BWVehicle;

/** The contact form, opened from the dealer tab or from a vehicle. */
@RunWith(RobolectricTestRunner.class)
public class ContactFormTest {

	private static BWContactFormActivity fromDealerTab() {
		view(startTabs(), R.id.buttonContact).performClick();
		return next(BWContactFormActivity.class);
	}

	/**
	 * A field counts as marked only when its background is a ColorDrawable of exactly Color.RED;
	 * any other drawable reads as unmarked.
	 */
	private static boolean red(BWContactFormActivity form, int id) {
		Drawable background = view(form, id).getBackground();
		return background instanceof ColorDrawable && ((ColorDrawable) background).getColor() == Color.RED;
	}

	private static void type(BWContactFormActivity form, int id, String text) {
		((EditText) view(form, id)).setText(text);
	}

	@Test
	public void marksOnlyTheFirstMissingFieldRed() {
		BWContactFormActivity form = fromDealerTab();
		// Opened without a vehicle, the form hides both the vehicle row and the call button.
		assertEquals(View.GONE, view(form, R.id.buttonContactCallPhone).getVisibility());
		assertEquals(View.GONE, view(form, R.id.relativeLayoutContactFormVehicle).getVisibility());

		view(form, R.id.buttonContactFormSend).performClick();
		assertTrue(red(form, R.id.editTextContactFormName));
		assertFalse(red(form, R.id.editTextContactFormMail));

		// Once the name is filled in, mail and phone are marked together. Filling only the phone
		// then clears the mail mark as well, so either of the two satisfies the check before the
		// message is checked.
		type(form, R.id.editTextContactFormName, "Eva");
		view(form, R.id.buttonContactFormSend).performClick();
		assertFalse(red(form, R.id.editTextContactFormName));
		assertTrue(red(form, R.id.editTextContactFormMail));
		assertTrue(red(form, R.id.editTextContactFormPhone));
		assertFalse(red(form, R.id.editTextContactFormMessage));

		type(form, R.id.editTextContactFormPhone, "0701234567");
		view(form, R.id.buttonContactFormSend).performClick();
		assertFalse(red(form, R.id.editTextContactFormMail));
		assertTrue(red(form, R.id.editTextContactFormMessage));
		assertFalse(form.isFinishing());
	}

	@Test
	public void sendsTheMessageAndClosesOrSaysItWasNotSent() {
		BWContactFormActivity form = fromDealerTab();
		type(form, R.id.editTextContactFormName, "Eva");
		type(form, R.id.editTextContactFormMail, "eva@example.com");
		type(form, R.id.editTextContactFormMessage, "Finns bilen kvar?");

		// While the API is unavailable, the form must stay open and show the failure toast. The
		// same typed fields are then sent again once the API is back.
		api("setUnavailable", true);
		view(form, R.id.buttonContactFormSend).performClick();
		await("the toast", () -> "Meddelandet kunde inte skickas".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());

		api("setUnavailable", false);
		view(form, R.id.buttonContactFormSend).performClick();
		await("the toast", () -> "Meddelandet har skickats".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(form.isFinishing());
		@SuppressWarnings("unchecked")
		List<Map<String, String>> contacts = (List<Map<String, String>>) api("contacts");
		// The newest recorded contact is the one just sent. With no vehicle and an empty phone,
		// those keys must be left out of the request, not sent empty.
		Map<String, String> sent = contacts.get(contacts.size() - 1);
		assertEquals(String.valueOf(DEALER), sent.get("user_id"));
		assertEquals("eva@example.com", sent.get("email"));
		assertEquals("Finns bilen kvar?", sent.get("message"));
		assertFalse(sent.containsKey("vehicle_id"));
		assertFalse(sent.containsKey("phone"));
	}

	@Test
	public void fromAVehicleItShowsTheVehicleAndItsCallButtonDialsTheDealer() {
		BWMainTabActivity tabs = startTabs();
		tabs.setCurrentTab(1);
		await("the vehicles", () -> tabs.findViewById(android.R.id.list) != null
				&& ((android.widget.ListView) tabs.findViewById(android.R.id.list)).getCount() > 1);
		tapRow(tabs.findViewById(android.R.id.list), 0);
		await("the details", () -> tabs.findViewById(R.id.buttonVehicleDetailContact) != null);
		settle();
		// The detail pager's shared vehicles list gives the expected title and the dealer id to
		// compare against.
		BWVehicle vehicle = BWVehicleDetailPagerFragment.vehicles.get(0);
		int dealer = vehicle.getIdDealer();
		// Read before the tap, so the check can expect exactly one more call.
		int calls = statistic(dealer, "phone");
		tabs.findViewById(R.id.buttonVehicleDetailContact).performClick();
		BWContactFormActivity form = next(BWContactFormActivity.class);

		assertEquals(vehicle.getTitle(), ((TextView) view(form, R.id.textViewContactFormVehicle)).getText().toString());
		TextView call = view(form, R.id.buttonContactCallPhone);
		String phone = ((BWApplication) form.getApplication()).getRelatedDealer(dealer).getPhoneNumbers()[0].getNumber();
		assertEquals("Ring " + phone, call.getText().toString());

		call.performClick();
		// The dial intent carries the number with its spaces removed; "031 12 34" would become
		// "tel:0311234".
		assertEquals("tel:" + phone.replace(" ", ""), started(Intent.ACTION_DIAL).getDataString());
		assertTrue(form.isFinishing());
		await("the statistic", () -> statistic(dealer, "phone") == calls + 1);
	}
}
