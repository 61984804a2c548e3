/*
 * Start screen that loads three things in sequence: the image base URL, then the dealer whose id
 * comes from a string resource named after the package, then the dealer's logo. After that it
 * stores the dealer in the application and opens the tab activity. A failed base URL or dealer
 * request shows a single retry dialog that restarts from the base URL. A dealer whose activation
 * flag is null or 0 is sent to the inactive-app screen.
 */
package se.zalrenex.bilweb.cardealer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.lang.reflect.Field;

import se.zalrenex.bilweb.api.BWDealer;
import se.zalrenex.bilweb.api.BWImage;
import se.zalrenex.bilweb.api.BWImageBaseUrl;

public class BWPresentationActivity extends Activity implements BWImageLoader.OnPictureDownloaded {
	private ImageView	dealerLogo;
	private BWDealer	carDealer;
	private ProgressBar	progressBar;
	private AlertDialog	errorDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_presentation);
		
		this.dealerLogo = (ImageView) findViewById(R.id.imageViewPresentationDealer);
		this.progressBar = (ProgressBar) findViewById(R.id.progressBarPresentation);
		this.progressBar.setVisibility(View.VISIBLE);
		
		requestImageBaseUrl();
	}
	
	private void requestImageBaseUrl() {
		BWImageBaseUrl.requestImageBaseUrl(new BWImageBaseUrl.BWRequestImageBaseUrlCallback() {
			@Override
			public void onRequestDone() {
				// Without a base URL no picture can be fetched, so a failed request shows the error.
				if (BWImageBaseUrl.getImageBaseURL() == null) {
					showErrorDialog();
				} else {
					requestDealer();
				}
			}
		});
	}
	
	private void requestDealer() {
		Log.v("FOOO","requestDealer");
		
        // For these packages the related dealers are cleared, so the ALL_SHOPS switch in
        // onPictureCompleted never happens for them.
        final boolean removeRelatedDealers = getPackageName().contains("frolundabilcenter") || getPackageName().contains("opelgoteborg");
		
		// Get the dealer from the bilweb api using the id specified in strings
		BWDealer.requestDealer(this.getDealerId(), new BWDealer.BWRequestDealerCallback() {
			@Override
			public void onRequestDone(BWDealer dealer, Throwable error) {
				if (error != null || dealer == null) {
					showErrorDialog();
				}
				else {
					carDealer = dealer;
					
					if (carDealer.isAppActivated() != null && carDealer.isAppActivated() != 0) {
				
	                    if (removeRelatedDealers) {
	                        dealer.setRelatedDealers(new BWDealer[0]);
	                    }
												
						// Download the logotype
						String logoUrl = BWImage.urlForSource(dealer.getLogoURL(), BWImage.BWImageSize.Size210x105, false);
						
						BWImageLoader loader = new BWImageLoader(BWPresentationActivity.this, BWImageLoader.BWImageLoaderInSampleSize.NORMAL);
						// Without a view or image the loader only decodes the logo and calls
						// onPictureCompleted, with null if the download failed.
						loader.execute(null, logoUrl, null);
					}
					else {
						Intent intent = new Intent(BWPresentationActivity.this, BWInactiveAppActivity.class);
						startActivity(intent);
					}
				}
			}
		});
	}
	
	@Override
	public void onPictureCompleted(Bitmap bitmap) {
		// A null bitmap does not stop the flow: the tabs still open without a logo, and the
		// progress bar stays visible.
		if (bitmap != null) {
			this.carDealer.setLogo(bitmap);
			
			this.progressBar.setVisibility(View.GONE);
			this.dealerLogo.setImageBitmap(bitmap);
		}
		
		BWApplication app = (BWApplication) getApplication();
		app.setCarDealer(this.carDealer);
		
		// With two or more related dealers, changeToDealer gets ALL_SHOPS before the tabs open.
		if (this.carDealer.getRelatedDealers() != null && this.carDealer.getRelatedDealers().length >= 2) {
			app.changeToDealer(this, BWConstants.ALL_SHOPS);
		}
		
		// Go to the MainTabActivity
		Intent intent = new Intent(BWPresentationActivity.this, BWMainTabActivity.class);
		startActivity(intent);
		
		// After 5 seconds the activity will finish
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				BWPresentationActivity.this.finish();
			}
		}, 5000);
	}
	
	/**
	 * The package name with dots replaced by underscores is looked up as a field of R.string. For
	 * example, a.b.c becomes a_b_c. The field holds a string resource id, and that string's text
	 * is parsed as the dealer id. If the field is missing, the id stays 0, and getString(0) throws
	 * Resources.NotFoundException.
	 */
	private int getDealerId() {
		Class<R.string> clase = R.string.class;
		Field dealerString = null;
		
		int idDealer = 0;
		try {
			String stringName = getPackageName().replace(".", "_");
			dealerString = clase.getField(stringName);
			
			try {
				idDealer = dealerString.getInt(null);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return Integer.valueOf(getString(idDealer));
	}
	
	private void showErrorDialog() {
		// Only one error dialog at a time; retry clears it and starts the requests again.
		if (this.errorDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.error_message);
			builder.setPositiveButton(R.string.error_button, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					BWPresentationActivity.this.errorDialog = null;
					requestImageBaseUrl();
				}
			});
			
			// show() returns the dialog, which blocks a second dialog until retry clears it.
			this.errorDialog = builder.show();
		}
	}
}
