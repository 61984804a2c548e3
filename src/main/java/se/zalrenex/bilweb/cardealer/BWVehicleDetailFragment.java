/*
 * Shows one vehicle's details. newInstance hands the fragment a vehicle object, and onCreateView
 * binds the title, main image, price, dealer button and description from it. It fills the facts
 * and equipment list either at once or after BWVehicle.getVehicleData returns the rest of the
 * data. The main image comes from a cached bitmap if there is one; otherwise the list thumbnail
 * stands in while BWImageLoader fetches a 500x300 version. Clicks on the image, the contact button
 * or the logo open the image viewer, the contact form or a browser. fillVehicleFactsAndProperties
 * uses the fact views captured in onCreateView, so it can only run after them.
 */
package se.zalrenex.bilweb.cardealer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import se.zalrenex.bilweb.api.BWDealer;
import se.zalrenex.bilweb.api.BWImage;
import se.zalrenex.bilweb.api.BWVehicle;
import se.zalrenex.bilweb.imageviewer.ImageDetailActivity;

public class BWVehicleDetailFragment extends BWBaseFragment implements View.OnClickListener {
	/**
	 * Set only by newInstance. onCreateView reads it without a null check, so the fragment has to
	 * be created through that factory.
	 */
	private BWVehicle vehicle;
	/**
	 * Looked up from the application in onCreateView by the vehicle's dealer id. onClick reads it
	 * again for the contact form's dealer name and phone.
	 */
	private BWDealer dealer;
	/**
	 * The hosting activity, captured in onCreate. It is the Context for the intents, the browser
	 * call and the equipment adapter.
	 */
	private Activity context;
	/**
	 * Fact icons and labels are kept as fields because fillVehicleFactsAndProperties may run
	 * later, from the network callback. Each icon is shown or hidden together with its label.
	 */
	private ImageView imageViewYear, imageViewColour, imageViewMileage, imageViewBody, imageViewFuel, imageViewGearBox;
	private TextView textViewYear, textViewColour, textViewMileage, textViewBody, textViewFuel, textViewGearBox, titleEquipment;
	private ListView listViewEquipment;
	private ScrollView mainScrollView;
	private BWApplication app;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// The cast needs the application object to be a BWApplication, which supplies the
		// typefaces and the dealer lookup.
		app = (BWApplication)context.getApplication();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_vehicle_detail, container, false);
		
		TextView topTitle = (TextView) fragmentView.findViewById(R.id.textViewVehicleDetailTopTitle);
		topTitle.setTypeface(app.getTitleTypeface());
		topTitle.setText(vehicle.getTitle());
		
		mainScrollView = (ScrollView) fragmentView.findViewById(R.id.scrollviewVehicleDetail);
		
		// Declared final so the data-request callback below can hide it. It starts hidden and is
		// shown only while the extra data loads.
		final ProgressBar progress = (ProgressBar) fragmentView.findViewById(R.id.progressBarVehicleDetail);
		progress.setVisibility(View.GONE);
		
		ImageView imageView = (ImageView) fragmentView.findViewById(R.id.imageViewVehicleDetail);
		imageView.setOnClickListener(this);
		
		// If the first image already holds a bitmap, it is shown directly and nothing is loaded.
		// Example: with 3 images and a null bitmap on images[0], the else branch runs and a
		// download starts.
		if(vehicle.getImages().length > 0 && vehicle.getImages()[0].getImage() != null) {
			imageView.setImageBitmap(vehicle.getImages()[0].getImage());
		} else {
			if(vehicle.getListImage() != null && vehicle.getListImage().getImage() != null) { // set list image as placeholder while full quality image loads
				imageView.setImageBitmap(vehicle.getListImage().getImage());
			}
			// load full quality image
			if(vehicle.getImages().length > 0) {
				String url = BWImage.urlForSource(vehicle.getImages()[0].getSource(), BWImage.BWImageSize.Size500x300, false);
				// BWImageLoader.execute receives the target view, the 500x300 URL and the BWImage
				// it belongs to. With no images at all, no loader is started.
				BWImageLoader imageLoader = new BWImageLoader(null, BWImageLoader.BWImageLoaderInSampleSize.THIRD);
				imageLoader.execute(imageView, url, vehicle.getImages()[0]);
			}
		}
		
		TextView title = (TextView) fragmentView.findViewById(R.id.textViewVehicleDetailTitle);
		title.setTypeface(app.getTextTypeface());
		title.setText(vehicle.getBrand().getName());

		TextView subtitle = (TextView) fragmentView.findViewById(R.id.textViewVehicleDetailSubtitle);
		subtitle.setTypeface(app.getTextTypeface());
		// A null version becomes empty, so the subtitle reads e.g. "Golf " with a trailing space
		// rather than "Golf null".
		String version;
		if (vehicle.getVersion() != null) {
			version = vehicle.getVersion();
		} else {
			version = "";
		}
		subtitle.setText(vehicle.getModel().getName() + " " + version);

		TextView price = (TextView) fragmentView.findViewById(R.id.textViewVehicleDetailPrice);
		price.setTypeface(app.getTextTypeface());
		
		TextView oldPrice = (TextView) fragmentView.findViewById(R.id.textViewVehicleDetailOldPrice);
		oldPrice.setTypeface(app.getTextTypeface());
		
        // has salesprice
        if(vehicle.hasSalesPrice()) {
			price.setTextColor(Color.RED);
			price.setText(vehicle.getPriceExtra() + "kr");
			
			oldPrice.setText("(" + vehicle.getPrice() + "kr)");
			oldPrice.setVisibility(View.VISIBLE);
        } else {
			// getResources needs an attached fragment; when the fragment is not added, the price
			// keeps the colour from the layout.
			if(isAdded()) {
				price.setTextColor(this.getResources().getColor(R.color.green_bilweb));
			}
			price.setText(vehicle.getPrice() + "kr");
			
			oldPrice.setVisibility(View.GONE);
		}
        
		Button contactDealer = (Button) fragmentView.findViewById(R.id.buttonVehicleDetailContact);
        // getRelatedDealer has to return a dealer here, because the button text and onClick both
        // read its name.
        dealer = app.getRelatedDealer(vehicle.getIdDealer());
		contactDealer.setText(getString(R.string.vehicle_detail_contact_button, dealer.getName()));
		contactDealer.setTypeface(app.getButtonTypeface());
		contactDealer.setOnClickListener(this);
		
		imageViewYear = (ImageView) fragmentView.findViewById(R.id.imageViewCarFactsYear);
		textViewYear = (TextView) fragmentView.findViewById(R.id.textViewCarFactsYear);
		textViewYear.setTypeface(app.getTextTypeface());
		imageViewColour = (ImageView) fragmentView.findViewById(R.id.imageViewCarFactsColour);
		textViewColour = (TextView) fragmentView.findViewById(R.id.textViewCarFactsColour);
		textViewColour.setTypeface(app.getTextTypeface());
		imageViewGearBox = (ImageView) fragmentView.findViewById(R.id.imageViewCarFactsGearBox);
		textViewGearBox = (TextView) fragmentView.findViewById(R.id.textViewCarFactsGearBox);
		textViewGearBox.setTypeface(app.getTextTypeface());
		imageViewFuel = (ImageView) fragmentView.findViewById(R.id.imageViewCarFactsFuel);
		textViewFuel = (TextView) fragmentView.findViewById(R.id.textViewCarFactsFuel);
		textViewFuel.setTypeface(app.getTextTypeface());
		imageViewMileage = (ImageView) fragmentView.findViewById(R.id.imageViewCarFactsMileage);
		textViewMileage = (TextView) fragmentView.findViewById(R.id.textViewCarFactsMileage);
		textViewMileage.setTypeface(app.getTextTypeface());
		imageViewBody = (ImageView) fragmentView.findViewById(R.id.imageViewCarFactsBody);
		textViewBody = (TextView) fragmentView.findViewById(R.id.textViewCarFactsBody);
		textViewBody.setTypeface(app.getTextTypeface());
		
		listViewEquipment = (ListView) fragmentView.findViewById(R.id.listViewEquipment);
		titleEquipment = (TextView) fragmentView.findViewById(R.id.textViewEquipment);
		titleEquipment.setTypeface(app.getTextTypeface());
		
		// When all info is already loaded, the facts are filled right away. Otherwise the spinner
		// shows and the callback fills them once the request answers.
		if(vehicle.getAllInfoLoaded()) {
			fillVehicleFactsAndProperties();
		} else {
			progress.setVisibility(View.VISIBLE);
			BWVehicle.getVehicleData(vehicle.getIdVehicle(), new BWVehicle.BWVehicleInfoCallback() {
				@Override
				public void onRequestDone(BWVehicle vehicle, Throwable error) {
					progress.setVisibility(View.GONE);
					// On an error or a null result, only the spinner is hidden and the fact rows
					// stay as the layout defines them. There is no retry.
					if(error == null && vehicle != null) {
						// The qualified this reaches the field, because the callback parameter has
						// the same name and shadows it.
						BWVehicleDetailFragment.this.vehicle.addNewContent(vehicle);
						fillVehicleFactsAndProperties();
						// Returns the scroll view to the top once the late content is in place.
						mainScrollView.smoothScrollTo(0, 0);
					}
				}
			});
		}
		
		TextView titleCarFacts = (TextView) fragmentView.findViewById(R.id.textViewCarFacts);
		titleCarFacts.setTypeface(app.getTextTypeface());
		
		TextView titleInformation = (TextView) fragmentView.findViewById(R.id.textViewVehicleInformation);
		TextView information = (TextView) fragmentView.findViewById(R.id.textViewVehicleDetailInformation);
		
		// For a null or empty description, the body text is made INVISIBLE and so still takes
		// space, while its title is GONE.
		if(vehicle.getDescription() != null && vehicle.getDescription().length() > 0) {
			titleInformation.setTypeface(app.getTextTypeface());
			information.setTypeface(app.getTextTypeface());
			information.setText(vehicle.getDescription());
		} else {
			information.setVisibility(View.INVISIBLE);
			titleInformation.setVisibility(View.GONE);
		}
		
		RelativeLayout logoLayout = (RelativeLayout) fragmentView.findViewById(R.id.layoutBilwebLogo);
		logoLayout.setOnClickListener(this);
		
		return fragmentView;
	}

	/**
	 * Keeps a reference to the given vehicle in the new fragment for onCreateView to read.
	 */
	public static Fragment newInstance(BWVehicle vehicle) {
		BWVehicleDetailFragment vehicleDetailFragment = new BWVehicleDetailFragment();
		vehicleDetailFragment.vehicle = vehicle;
		return vehicleDetailFragment;
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.imageViewVehicleDetail) { // image view clicked, switch to imageviewer
			// Builds a 500x300 URL for every image in order. They are handed over through the
			// static ImageDetailActivity.imageUrls field, which is set before the activity starts.
			String[] url = new String[vehicle.getImages().length];
			for(int i = 0; i < vehicle.getImages().length; i++) {
				BWImage image = vehicle.getImages()[i];
				url[i] = BWImage.urlForSource(image.getSource(), BWImage.BWImageSize.Size500x300, false);
			}
			ImageDetailActivity.imageUrls = url;

			Intent i = new Intent(context, ImageDetailActivity.class);
			context.startActivity(i);
		} else if (view.getId() == R.id.buttonVehicleDetailContact) { // contact button clicked
			Intent intent = new Intent(context, BWContactFormActivity.class);
			intent.putExtra(BWContactFormActivity.BUNDLE_KEY_DEALER_ID, vehicle.getIdDealer());
			intent.putExtra(BWContactFormActivity.BUNDLE_KEY_DEALER_NAME, dealer.getName());
			intent.putExtra(BWContactFormActivity.BUNDLE_KEY_VEHICLE_ID, vehicle.getIdVehicle());
			intent.putExtra(BWContactFormActivity.BUNDLE_KEY_VEHICLE_NAME, vehicle.getTitle());
			// Only the first phone number is forwarded, and only if the dealer has one.
			if(dealer.getPhoneNumbers() != null && dealer.getPhoneNumbers().length > 0) {
				intent.putExtra(BWContactFormActivity.BUNDLE_KEY_DEALER_PHONE, dealer.getPhoneNumbers()[0].getNumber());				
			}
			BWImage[] vehicleImages = vehicle.getImages();
			// The first image's bitmap is PNG-encoded and sent as bytes; for PNG the quality value
			// of 100 has no effect. If that bitmap has not been loaded yet, no picture extra is
			// added.
			if(vehicleImages != null && vehicleImages.length > 0) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				if(vehicleImages[0].getImage() != null) {
					vehicleImages[0].getImage().compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] b = baos.toByteArray();
					intent.putExtra(BWContactFormActivity.BUNDLE_KEY_VEHICLE_PICTURE, b);
				}
			}
			
			context.startActivity(intent);
		} else { // logo clicked, open web browser
			BWUtils.openBrowser(context, "http://bilweb.se", null);
		}
		
	}
	
	/**
	 * Each fact row is shown only when its value is non-empty, with the icon and label toggled
	 * together. Because every branch sets both states, this method can run again after a late
	 * load.
	 */
	private void fillVehicleFactsAndProperties() {
		// vehicle facts
		if(vehicle.getYear() != null && vehicle.getYear().length() > 0) {
			imageViewYear.setVisibility(View.VISIBLE);
			textViewYear.setVisibility(View.VISIBLE);
			textViewYear.setText(vehicle.getYear());
		} else {
			imageViewYear.setVisibility(View.GONE);
			textViewYear.setVisibility(View.GONE);
		}
		// Colour prefers the real colour and falls back to the primary colour. Example: an empty
		// real colour and a primary colour of "Blue" shows "Blue".
		if(vehicle.getColour() != null && vehicle.getColour().getRealColour() != null && vehicle.getColour().getRealColour().length() > 0) {
			imageViewColour.setVisibility(View.VISIBLE);
			textViewColour.setVisibility(View.VISIBLE);
			textViewColour.setText(vehicle.getColour().getRealColour());
		} else if(vehicle.getColour() != null && vehicle.getColour().getPrimaryColour() != null && vehicle.getColour().getPrimaryColour().length() > 0) {
			imageViewColour.setVisibility(View.VISIBLE);
			textViewColour.setVisibility(View.VISIBLE);
			textViewColour.setText(vehicle.getColour().getPrimaryColour());
		} else {
			imageViewColour.setVisibility(View.GONE);
			textViewColour.setVisibility(View.GONE);
		}
		if(vehicle.getGearBox() != null && vehicle.getGearBox().getName() != null && vehicle.getGearBox().getName().length() > 0) {
			textViewGearBox.setText(vehicle.getGearBox().getName());
			imageViewGearBox.setVisibility(View.VISIBLE);
			textViewGearBox.setVisibility(View.VISIBLE);
		} else {
			imageViewGearBox.setVisibility(View.GONE);
			textViewGearBox.setVisibility(View.GONE);
		}
		if(vehicle.getFuel() != null && vehicle.getFuel().getName() != null && vehicle.getFuel().getName().length() > 0) {
			textViewFuel.setText(vehicle.getFuel().getName());
			imageViewFuel.setVisibility(View.VISIBLE);
			textViewFuel.setVisibility(View.VISIBLE);
		} else {
			imageViewFuel.setVisibility(View.GONE);
			textViewFuel.setVisibility(View.GONE);
		}
		// Unlike the other rows, mileage and body are not null-checked, so getMileageProperty and
		// getBody have to return non-null values.
		if(vehicle.getMileageProperty().length() > 0) {
			textViewMileage.setText(vehicle.getMileageProperty());
			imageViewMileage.setVisibility(View.VISIBLE);
			textViewMileage.setVisibility(View.VISIBLE);
		} else {
			imageViewMileage.setVisibility(View.GONE);
			textViewMileage.setVisibility(View.GONE);
		}
		if(vehicle.getBody().getName() != null && vehicle.getBody().getName().length() > 0) {
			textViewBody.setText(vehicle.getBody().getName());
			imageViewBody.setVisibility(View.VISIBLE);
			textViewBody.setVisibility(View.VISIBLE);
		} else {
			imageViewBody.setVisibility(View.GONE);
			textViewBody.setVisibility(View.GONE);
		}
		// The equipment list gets an explicit height from its row count, so it can sit inside the
		// scroll view at full length. This step is skipped if the data is still incomplete.
		if(vehicle.getAllInfoLoaded()) {
			BWAdapterVehicleProperties adapterProperties = new BWAdapterVehicleProperties(context, vehicle.getNonNumericProperties());
			listViewEquipment.setAdapter(adapterProperties);
			
			int totalHeight = 0;
			int size = adapterProperties.getCount();
			// Adds 21 for each row, so before the overrides below totalHeight equals 21 times the
			// count.
			for(int i = 0; i < adapterProperties.getCount(); i++) {
				totalHeight += 21;
			}
			
			// Zero rows leave the height at 0 and hide the title. One to three rows get fixed
			// heights of 25, 50 or 70. Larger counts keep 21 per row, e.g. 5 rows give 105.
			switch(size) {
				case 0:
					if(titleEquipment != null)
						titleEquipment.setVisibility(View.GONE);
					break;
				case 1:
					totalHeight = 25;
					break;
				case 2:
					totalHeight = 50;
					break;
				case 3:
					totalHeight = 70;
					break;
				default:
			}
			
			ViewGroup.LayoutParams params = listViewEquipment.getLayoutParams();
			// Converting dp to pixels needs resources; when the fragment is detached, the params
			// are reapplied with their previous height.
			if(isAdded()) {
				params.height = BWUtils.dpiToPixels(this.getResources(), totalHeight);
			} 
			listViewEquipment.setLayoutParams(params);
			listViewEquipment.requestLayout();
		}
	}
}
