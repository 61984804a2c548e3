package se.zalrenex.bilweb.cardealer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import se.zalrenex.bilweb.api.BWBilwebAPI;
import standin.ListingsApi;

/**
 * Drives the app under Robolectric against the listings API stand-in, as a user would: it starts
 * activities the way the app starts them and lets the main looper and the requests finish.
 */
final class AppDriver {

	/** The dealer whose id the string resource se_zalrenex_bilweb_autosector holds. */
	static final int DEALER = 1001;
	static final int SHOP_NORTH = 1002;

	private AppDriver() {
	}

	/** Calls the listings API stand-in; it is started first, and left available. */
	static Object api(String method, Object... args) {
		try {
			ListingsApi.call("start");
			return ListingsApi.call(method, args);
		} catch (Exception e) {
			// Any exception, checked or not, becomes an AssertionError, so tests need no throws
			// clause.
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	static Map<String, String> lastQuery(String path) {
		return (Map<String, String>) api("lastQuery", path);
	}

	static int statistic(int idDealer, String type) {
		return (Integer) api("statistic", idDealer, type);
	}

	/** Runs the main looper until the condition holds, for at most 15 seconds. */
	static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Idling runs the tasks that request callbacks posted to the main looper before each
			// check. A condition that is already true passes without a sleep.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The test fails only after one more check made past the deadline.
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				// The pause gives the request threads time to progress between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the app to start an activity with the given action or of the given class. */
	static Intent started(String actionOrClass) {
		List<Intent> seen = new ArrayList<Intent>();
		await("an intent for " + actionOrClass + ", seen " + seen, () -> {
			// getNextStartedActivity consumes intents. Non-matching ones are dropped here, so a
			// later call never sees them, and calls must follow the order the app starts
			// activities in.
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent != null) {
				seen.add(intent);
			}
			return intent != null && (actionOrClass.equals(intent.getAction())
					|| (intent.getComponent() != null && actionOrClass.equals(intent.getComponent().getClassName())));
		});
		// The loop stops at the first match, so the last intent seen is the matching one.
		return seen.get(seen.size() - 1);
	}

	/** Waits for the app to start the activity, then creates, starts and resumes it. */
	static <T extends Activity> T next(Class<T> type) {
		return launch(type).get();
	}

	/** The same, keeping the activity's controller, which drives the rest of its life. */
	static <T extends Activity> ActivityController<T> launch(Class<T> type) {
		// The app's own intent is passed so that its extras reach the activity; setup runs it from
		// create through resume.
		return Robolectric.buildActivity(type, started(type.getName())).setup();
	}

	/** Waits for an error dialog, other than the one given, to show, and returns it. */
	static AlertDialog errorDialog(AlertDialog before) {
		await("the error dialog", () -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog is an AlertDialog too, so it is excluded. before lets a test wait for
			// a second error.
			return dialog != null && dialog != before && !(dialog instanceof ProgressDialog) && dialog.isShowing();
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Launches the app for a paid dealer and lands on its tabs, with every request done. */
	static BWMainTabActivity startTabs() {
		return launchTabs().get();
	}

	/** The same, keeping the controller of the tabs. */
	static ActivityController<BWMainTabActivity> launchTabs() {
		// Set before the presentation activity starts, so its requests see an available API and a
		// paid dealer.
		api("setUnavailable", false);
		api("setPaid", DEALER, true);
		// This controller is dropped; only the tab activity it starts is driven.
		Robolectric.buildActivity(BWPresentationActivity.class).setup();
		ActivityController<BWMainTabActivity> tabs = launch(BWMainTabActivity.class);
		settle();
		return tabs;
	}

	/** Lets the requests under way finish, and their answers reach the app. */
	static void settle() {
		// The 700 ms floor gives requests time to be queued; without it an idle pool just after a
		// tap would pass at once.
		long end = System.currentTimeMillis() + 700;
		ThreadPoolExecutor requests = requests();
		await("the app to settle", () -> System.currentTimeMillis() > end
				&& requests.getActiveCount() == 0 && requests.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle());
	}

	/** The threads of the app's API client. */
	private static ThreadPoolExecutor requests() {
		try {
			// Private fields are read by name, so a rename fails here with an AssertionError.
			// client is static, hence get(null).
			Field client = BWBilwebAPI.class.getDeclaredField("client");
			client.setAccessible(true);
			Field pool = AsyncHttpClient.class.getDeclaredField("threadPool");
			pool.setAccessible(true);
			return (ThreadPoolExecutor) pool.get(client.get(null));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static <T extends View> T view(Activity activity, int id) {
		T view = activity.findViewById(id);
		assertTrue("no view " + id, view != null);
		return view;
	}

	/** Taps the row of the list as a user does. */
	static void tapRow(ListView list, int position) {
		// getView builds a fresh row for the click, so the list need not be laid out.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
	}

	/** Chooses an entry of a spinner as a user does. */
	static void choose(AdapterView<?> spinner, int position) {
		spinner.setSelection(position);
		// Spinner selection is reported through the main looper, so idling delivers it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
