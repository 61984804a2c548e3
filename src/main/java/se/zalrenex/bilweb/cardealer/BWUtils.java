/*
 * Static helpers that format dates in Swedish, open the browser or the dialer, optionally
 * recording a dealer statistic, and convert dp values to pixels.
 */
package se.zalrenex.bilweb.cardealer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import se.zalrenex.bilweb.api.BWStatistic;

public class BWUtils {
	
	public static String convertDateToBilwebFormat(Date date) {
		
		// Gives the day number and the abbreviated Swedish month name. A new formatter per call
		// shares no state between threads.
		SimpleDateFormat df = new SimpleDateFormat("d MMM", new Locale("sv"));
		String formattedDate = df.format(date);
		
		return formattedDate;
	}
	
	public static void openBrowser(Context context, String url, Integer idDealer) {
		// if it doesn't start with http, add it
		String formattedUrl = null;
		if (!url.startsWith("http://") && !url.startsWith("https://")){
			formattedUrl = "http://" + url;
		} else {
			formattedUrl = url;
		}
		
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(formattedUrl));
		context.startActivity(browserIntent);
		
		// Recorded only with a dealer id, and only after startActivity returns. If no browser
		// exists, it throws first.
		if (idDealer != null) {
			BWStatistic.websiteVisited(idDealer);
		}
	}
	
	public static void callPhone(Context context, String phoneNumber, Integer idDealer) {
		// For example, "031 12 34" becomes "tel:0311234". ACTION_DIAL opens the dialer without
		// placing the call.
		String uri = "tel:" + phoneNumber.replace(" ", "");
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse(uri));
		context.startActivity(intent);
		
		if (idDealer != null) {
			BWStatistic.phoneNumberCalled(idDealer);
		}
	}
	
	/**
	 * The argument is a count of density-independent pixels. For example, 10 at density 2.0 gives
	 * 20, with fractions truncated. Null resources give 0.
	 */
	public static int dpiToPixels(Resources resources, int dpi) {
		int pixels = 0;
		
		if (resources != null) {
			final DisplayMetrics metrics = resources.getDisplayMetrics();
			pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, metrics);
		}
		
		return pixels;
	}
}
