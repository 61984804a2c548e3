/*
 * Process-wide state for the dealer screens. It loads three typefaces at startup, holds the main
 * dealer with its related shops, and tracks the current shop and an all-shops mode. setCarDealer
 * must run before the dealer methods, because they read mainDealer and the position table that
 * setCarDealer fills. changeToDealer and reloadCurrentDealer fetch a shop's data when needed, put
 * it in the related-dealer array and send a local ACTION_DEALER_CHANGED broadcast; a failed fetch
 * opens the retry dialog.
 */
package se.zalrenex.bilweb.cardealer;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Dictionary;
import java.util.Hashtable;

import se.zalrenex.bilweb.api.BWDealer;
import se.zalrenex.bilweb.api.BWDealer.BWRequestDealerCallback;

public class BWApplication extends Application {
	
	private BWDealer mainDealer;
	/**
	 * Maps a related shop's dealer id to its index in mainDealer's related array. The main
	 * dealer's own id is skipped when the table is filled, so a missing entry leads lookups to the
	 * main dealer.
	 */
	private Dictionary<Integer, Integer> relatedDealersPosition;
	private AlertDialog errorDialog = null;
	
	private Typeface textTypeface;
	private Typeface titleTypeface;
	private Typeface buttonTypeface;
	
	private String currentTab = BWConstants.TAB_DEALER;
	
	/**
	 * Id of the shop whose data is shown; setCarDealer sets it to the main dealer's id.
	 */
	private int currentDealerId;
	
	/**
	 * 0 when a single shop is selected, otherwise the negative value last passed to
	 * changeToDealer; it starts at ALL_SHOPS.
	 */
	private int allShopsOptionActivated;
	
	@Override
	public void onCreate () {
		super.onCreate();
		this.relatedDealersPosition = new Hashtable<Integer, Integer>();
		
		this.textTypeface = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/MuseoSans-300.otf");
		this.buttonTypeface = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/MuseoSans-500.otf");
		this.titleTypeface = Typeface.createFromAsset(getApplicationContext()
                .getAssets(), "fonts/MuseoSans-700.otf");
		
		this.allShopsOptionActivated = BWConstants.ALL_SHOPS;
		
	}

	/**
	 * Example: if the current id 12 is stored at index 3, this returns getRelatedDealers()[3]; an
	 * id with no entry returns mainDealer.
	 */
	public BWDealer getCurrentDealer() {
		Integer position = relatedDealersPosition.get(currentDealerId);
		
		return (position == null) ? 
				mainDealer : mainDealer.getRelatedDealers()[position];
	}	
	
	public void setCarDealer (BWDealer carDealer) {
		this.mainDealer = carDealer;
		this.currentDealerId = carDealer.getIdDealer();
		
		// Related shops are indexed only when there are at least two. With zero or one, every
		// lookup falls back to the main dealer.
		if (mainDealer.getRelatedDealers() != null && mainDealer.getRelatedDealers().length >= 2) {
			BWDealer[] relatedDealers = mainDealer.getRelatedDealers();
			BWDealer currentDealer;
			
			for (int i = 0; i < relatedDealers.length; i++) {
				currentDealer = relatedDealers[i];
				
				// intValue is compared because == on two Integer objects compares references.
				if (currentDealer.getIdDealer().intValue() != mainDealer.getIdDealer().intValue()) {
					relatedDealersPosition.put(currentDealer.getIdDealer(), i);	
				}
			}
		
		}
	}
	
	/**
	 * Lists the id of every entry in the related array, including the main dealer if the array
	 * holds it. The array must not be null.
	 */
	public Integer[] getIdAllDealers() {
		Integer[] idDealers = new Integer[mainDealer.getRelatedDealers().length];
		
		for (int i = 0; i < idDealers.length; i++) {
			idDealers[i] = mainDealer.getRelatedDealers()[i].getIdDealer();
		}
		
		return idDealers;
	}
	
	/**
	 * Linear search by id. An unknown id, or a null related array, returns the main dealer.
	 */
	public BWDealer getRelatedDealer (int idDealer) {
		BWDealer[] relatedDealers = mainDealer.getRelatedDealers();
		
		if (relatedDealers != null) {
			BWDealer currentRelatedDealer;
			
			for (int i = 0; i < relatedDealers.length; i++) {
				currentRelatedDealer = relatedDealers[i];
				
				if (idDealer == currentRelatedDealer.getIdDealer()) {
					return currentRelatedDealer;
				}
			}
		}
		
		return mainDealer;
	}
	
	public void changeToDealer (final Context context, final int idDealer) {	
		// A negative id only selects an all-shops mode and leaves the current shop as it is. A
		// non-negative id clears that mode and switches shops; choosing the shop that is already
		// current sends no broadcast.
		if (idDealer < 0) {
			this.allShopsOptionActivated = idDealer;
		} else {
			this.allShopsOptionActivated = 0;
			
			if (idDealer != currentDealerId) {
				// The id changes before any fetch, so after a failed fetch the retry dialog's
				// reload asks for this new shop.
				currentDealerId = idDealer;
				
				final Integer position = relatedDealersPosition.get(idDealer);
				
				if (position != null) {
					
					BWDealer relatedDealer = mainDealer.getRelatedDealers()[position];
					
					// A null vehicle count marks a shop whose full data has not been fetched. The
					// fetched dealer takes the main logo and replaces the entry in its slot before
					// the broadcast.
					if (relatedDealer.getNumVehicles() == null){
						
						final ProgressDialog dialog = ProgressDialog.show(context, null, getString(R.string.loading));					
						
						BWRequestDealerCallback callback = new BWRequestDealerCallback() {

							@Override
							public void onRequestDone(BWDealer dealer,
									Throwable error) {
								
								dialog.dismiss();
								
								if (error == null && dealer != null) {
									dealer.setLogo(mainDealer.getLogo());
									mainDealer.getRelatedDealers()[position] = dealer;
									notificationDealerShopChanged();
								} else {
									showErrorAlertDialog(context);
								}
							}
							
						};
						
						BWDealer.requestDealer(idDealer, callback);
					
					} else {
						
						notificationDealerShopChanged();
						
					}
						
				} else {
					
					notificationDealerShopChanged();
					
				}
				
			}
		}
		
		
	}
	
	/**
	 * Sent through LocalBroadcastManager, so only receivers registered in this app's process get
	 * it.
	 */
	private void notificationDealerShopChanged() {
		Intent intent = new Intent(BWConstants.ACTION_DEALER_CHANGED);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	public void showErrorAlertDialog (final Context context) {
		// Only one error dialog is shown at a time; pressing its button clears it and retries
		// loading the current dealer, and cancelling it (back key, outside tap) clears it too.
		if (this.errorDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.error_message).setPositiveButton(
					R.string.error_button, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							BWApplication.this.errorDialog = null;
							BWApplication.this.reloadCurrentDealer(context);
						}
					}).setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							BWApplication.this.errorDialog = null;
						}
					});
			this.errorDialog = builder.show();
		}
	}
	
	/**
	 * Fetches the shop named by currentDealerId again. A progress dialog stays on the given
	 * context until the callback runs.
	 */
	public void reloadCurrentDealer (final Context context) {
		final ProgressDialog dialog = ProgressDialog.show(context, null, getString(R.string.loading));					
		
		BWRequestDealerCallback callback = new BWRequestDealerCallback() {

			@Override
			public void onRequestDone(BWDealer dealer,
					Throwable error) {
				
				dialog.dismiss();
				
				if (error == null && dealer != null) {
					// The logo is carried over so reloading does not lose it. A related shop goes
					// back into its slot, so the main dealer and its shops stay.
					dealer.setLogo(mainDealer.getLogo());
					Integer position = relatedDealersPosition.get(currentDealerId);
					if (position != null) {
						mainDealer.getRelatedDealers()[position] = dealer;
					} else {
						mainDealer = dealer;
					}
					notificationDealerShopChanged();
				} else {
					showErrorAlertDialog(context);
				}
			}
			
		};
		
		BWDealer.requestDealer(currentDealerId, callback);
	}
	
	/**
	 * Returns the mode value, not a boolean: 0 for a single shop, or the negative constant last
	 * passed to changeToDealer.
	 */
	public int isAllShopsActivated () {
		return this.allShopsOptionActivated;
	}
	
	public interface BWAppDealerShopLoadedCallback {
		void onDealerShopLoaded (BWDealer carDealer);
	}

	public String getCurrentTab() {
		return currentTab;
	}

	public void setCurrentTab(String currentTab) {
		this.currentTab = currentTab;
	}

	public Typeface getTextTypeface() {
		return textTypeface;
	}

	public Typeface getTitleTypeface() {
		return titleTypeface;
	}

	public Typeface getButtonTypeface() {
		return buttonTypeface;
	}
	
}
