/*
 * Builds the detail page for the dealer held by BWApplication: name, logo, a switcher among
 * related dealers, vehicle count, opening hours, up to four phone rows, website, description and a
 * map. onCreate fetches the dealer once. onCreateView fills the layout from it and routes its
 * clickable views to onClick, which dials, browses, opens the contact form, shows a route or
 * broadcasts a vehicle-count click. The map position comes from a per-dealer cache, or else from
 * geocoding the street address on a background thread, whose result reaches the map through the
 * uiCallback handler.
 */
package se.zalrenex.bilweb.cardealer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import se.zalrenex.bilweb.api.BWDealer;
import se.zalrenex.bilweb.api.BWPhone;
import se.zalrenex.bilweb.api.BWStatistic;

@SuppressLint("HandlerLeak")
public class BWDealerInfoTabFragment extends BWBaseFragment implements AdapterView.OnItemSelectedListener, View.OnClickListener{

	private BWDealer currentDealer;
	private BWApplication app;
	/**
	 * Static, so the inflated view outlives this instance and is shared by every instance of the
	 * fragment; onCreateView detaches it from its old parent before reuse because a view can have
	 * only one parent.
	 */
	private static View rootView; 
	/**
	 * True while the spinner's first, programmatic selection is pending, so that onItemSelected
	 * swallows that one call and opening the page does not switch dealers.
	 */
	private boolean isDefaultSelection;


	// Used to show the dealer location
	private GoogleMap map;
	/**
	 * Written by the geocoding thread and read by uiCallback after the message is posted; only the
	 * first Address is used.
	 */
	private List<Address> addressList;
	/**
	 * Maps a dealer id to its geocoded position, so a later onCreateView on this instance for the
	 * same dealer skips geocoding.
	 */
	private Dictionary<Integer, LatLng> addressLocationDealers = new Hashtable<Integer, LatLng>();
	/**
	 * Bound to the looper of the thread that constructs the fragment, so handleMessage and its map
	 * calls run there rather than on the geocoding thread. A null or empty result leaves the map
	 * without a marker and caches nothing.
	 */
	private Handler uiCallback = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			if(addressList != null && addressList.size() > 0) {

				Address address = addressList.get(0);
				LatLng newLatLang = new LatLng(address.getLatitude(), address.getLongitude());
						
				showDealerLocation(newLatLang);
				
				// Each dealer must be associated with its own location
				addressLocationDealers.put(currentDealer.getIdDealer(), newLatLang);	
			}
		}
	};

	@Override  
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (BWApplication) getActivity().getApplication();
		currentDealer = app.getCurrentDealer();
	}

	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		// If inflation throws, the view from the earlier inflation is returned as it is, with no
		// dealer data bound again.
		try {
			rootView = inflater.inflate(R.layout.fragment_dealer_detail, container, false);

			if (currentDealer != null) {
				
				Typeface typefaceTextView = app.getTextTypeface();
				
				TextView title = (TextView) rootView.findViewById(R.id.textViewDealerTitle);
				title.setText(currentDealer.getName());
				title.setTypeface(app.getTitleTypeface());
			
				Bitmap dealerLogo = currentDealer.getLogo();
				ImageView imageView = (ImageView) rootView.findViewById(R.id.imageViewDealerLogo);
				
				if (dealerLogo != null) {
					if (isAdded()) {
						BitmapDrawable drawable = new BitmapDrawable(getResources(), dealerLogo);
						imageView.setImageDrawable(drawable);
					}
				} else {
					imageView.setVisibility(View.GONE);
				}

				RelativeLayout brandsAutoPartnerLayout = (RelativeLayout) rootView.findViewById(R.id.layoutAutoPartner);
				brandsAutoPartnerLayout.setVisibility(View.GONE);
				// The auto-partner brand block is shown only when the app's package name contains
				// "autopartner".
				if (getActivity().getPackageName().contains("autopartner")) {
					brandsAutoPartnerLayout.setVisibility(View.VISIBLE);
				} 
				
				
				BWDealer[] relatedDealers = currentDealer.getRelatedDealers();
				
				LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.linearLayoutShop);

				// The switcher appears only with two or more related dealers. The loop picks the
				// index whose id equals the current dealer's: for ids [12, 7, 30] with current 7
				// it selects position 1, and with no match the spinner keeps its default.
				if ((relatedDealers != null) && (relatedDealers.length >= 2)) {

					TextView txtShopLabel = (TextView) rootView.findViewById(R.id.textViewShop);
					txtShopLabel.setTypeface(typefaceTextView);

					isDefaultSelection = true;
					
					Spinner spinnerShop = (Spinner) layout.findViewById(R.id.spinnerShop);
					BWArrayAdapter<BWDealer> arrayAdapter = new BWArrayAdapter<BWDealer> (getActivity(),
							android.R.layout.simple_spinner_dropdown_item,
							currentDealer.getRelatedDealers());

					spinnerShop.setAdapter(arrayAdapter);

					int position = -1;

					for (int i=0; i < relatedDealers.length; i++) {
						int idDealer = relatedDealers[i].getIdDealer();

						if (idDealer == currentDealer.getIdDealer()) {
							position = i;
						}
					}

					if (position != -1) {
						spinnerShop.setSelection(position);
					}
					spinnerShop.setOnItemSelectedListener(this);
				} else {
					// We don't need to show the shop spinner
					layout.setVisibility(View.GONE);
				}

								
				RelativeLayout numVehicleLayout = (RelativeLayout) rootView.findViewById(R.id.linearLayoutNumVehicles);
				numVehicleLayout.setOnClickListener(this);
				
				TextView txtNumVehiclesLabel = (TextView) rootView.findViewById(R.id.textViewNumVehicles);
				txtNumVehiclesLabel.setTypeface(typefaceTextView);
				
				Integer numVehicles = currentDealer.getNumVehicles();
				TextView txtNumVehicles = (TextView) rootView.findViewById(R.id.textViewDetailNumVehicles);
				txtNumVehicles.setText(getString(R.string.dealer_num_vehicles_detail, String.valueOf(numVehicles)));
				txtNumVehicles.setTypeface(typefaceTextView);
				
				// Opening Hours
				String openingHoursText = currentDealer.openingHoursText();
				layout = (LinearLayout) rootView.findViewById(R.id.linearLayoutOpeningHours);
				if ((openingHoursText != null) && (openingHoursText.length() > 0)) {
				
					TextView textViewOpeningHours = (TextView) rootView.findViewById(R.id.textViewOpeningHours);	
					textViewOpeningHours.setTypeface(typefaceTextView);
					
					TextView txtOpeningHours = (TextView) layout.findViewById(R.id.textViewDetailOpeningHours);
					txtOpeningHours.setTypeface(typefaceTextView);
					txtOpeningHours.setText(currentDealer.openingHoursText());
				}
				else {
					layout.setVisibility(View.GONE);
				}

				String name = currentDealer.getName();

				Button contactButton = (Button) rootView.findViewById(R.id.buttonContact);										
				contactButton.setTypeface(app.getButtonTypeface());
				String dealerLabel = getString(R.string.dealer_contact, name);
				contactButton.setText(dealerLabel);
				contactButton.setOnClickListener(this);

				SupportMapFragment mapFragment = (SupportMapFragment) getFragmentManager()
						.findFragmentById(R.id.map);

				// The map is set up only when both the map fragment and its GoogleMap exist;
				// otherwise map stays null and neither showDealerLocation nor geocoding is started
				// from here.
				if ((mapFragment != null) && (mapFragment.getMap() != null)) {
					map = mapFragment.getMap();

					// Disable scrolling the map
					map.getUiSettings().setScrollGesturesEnabled(false);

					// Show the route to the dealer when the info window is clicked
					map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
						@Override
						public void onInfoWindowClick(Marker marker) {
							showRoute();
						}
					});

					LatLng latLng = addressLocationDealers.get(currentDealer.getIdDealer());

					if (latLng != null) {
						showDealerLocation(latLng);
					} else {
						Geocoder geocoder = new Geocoder(getActivity().getApplicationContext(), Locale.getDefault());
						// The geocoding query is "address, zip city", for example "Storgatan 1,
						// 12345 Stad".
						String locationName = currentDealer.getAddress() + ", " + currentDealer.getZip() + " " + currentDealer.getCity();
						findLocation(geocoder, locationName);
					}
				}

				Button mapButton = (Button) rootView.findViewById(R.id.buttonMap);
				mapButton.setTypeface(app.getButtonTypeface());
				mapButton.setOnClickListener(this);

				String description = currentDealer.getDescription();
				TextView txtDescription = (TextView) rootView.findViewById(R.id.textViewDescription);
				txtDescription.setTypeface(typefaceTextView);
				if ((description != null) && (description.length() > 0)) {					
					txtDescription.setText(description);
				} else {
					txtDescription.setVisibility(View.GONE);
				}
				
				
				// Show phones.
				int[] linearLayouts = {R.id.linearLayoutPhone1, R.id.linearLayoutPhone2, 
						R.id.linearLayoutPhone3, R.id.linearLayoutPhone4};
				int[] numberView = {R.id.textViewDetailPhone1, R.id.textViewDetailPhone2, 
						R.id.textViewDetailPhone3, R.id.textViewDetailPhone4};
				
				int[] typeView = {R.id.textViewPhone1, R.id.textViewPhone2, 
						R.id.textViewPhone3, R.id.textViewPhone4};

				// All four rows start hidden, and the loop shows one row per number, so unused
				// rows stay hidden and can't be clicked.
				rootView.findViewById(R.id.linearLayoutPhone1).setVisibility(View.GONE);
				rootView.findViewById(R.id.linearLayoutPhone2).setVisibility(View.GONE);
				rootView.findViewById(R.id.linearLayoutPhone3).setVisibility(View.GONE);
				rootView.findViewById(R.id.linearLayoutPhone4).setVisibility(View.GONE);
				

				// Only four rows exist, so a dealer with more than four numbers shows the first four.
				for (int i=0; i < currentDealer.getPhoneNumbers().length && i < numberView.length; i++) {
					BWPhone phone = currentDealer.getPhoneNumbers()[i];

					TextView txtNumber = (TextView) rootView.findViewById(numberView[i]);
					TextView txtType = (TextView) rootView.findViewById(typeView[i]);
					txtNumber.setTypeface(typefaceTextView);
					txtType.setTypeface(typefaceTextView);
					txtNumber.setText(phone.getNumber());
					
					Resources res = getResources();
					// Any type other than REGULAR or CELL is labelled as an exchange number.
					if (phone.getType() == BWPhone.BWPhoneType.REGULAR) {
						txtType.setText(res.getString(R.string.dealer_phone));
						
					} else if (phone.getType() == BWPhone.BWPhoneType.CELL) {
						txtType.setText(res.getString(R.string.dealer_phone_mobile));
					} else {
						txtType.setText(res.getString(R.string.dealer_phone_exchange));
					}
					
					

					RelativeLayout phoneLayout = (RelativeLayout) rootView.findViewById(linearLayouts[i]);
					phoneLayout.setVisibility(View.VISIBLE);
					phoneLayout.setOnClickListener(this);
				}

				// Show website.

				String website = currentDealer.getUrl();
				RelativeLayout siteLayout = (RelativeLayout) rootView.findViewById(R.id.linearLayoutWebsite);

				if ((website != null) && (website.length() > 0)) {
				
					TextView textViewWebsite = (TextView) rootView.findViewById(R.id.textViewWebsite);
					textViewWebsite.setTypeface(typefaceTextView);
					
					TextView txtWebsite = (TextView) siteLayout.findViewById(R.id.textViewDetailWebsite);
					txtWebsite.setTypeface(typefaceTextView);
					txtWebsite.setText(website);
					siteLayout.setOnClickListener(this);
				}
				else {
					siteLayout.setVisibility(View.GONE);
				}
				
				Button contactButton2 = (Button) rootView.findViewById(R.id.buttonContact2);										
				contactButton2.setTypeface(app.getButtonTypeface());
				contactButton2.setText(getString(R.string.dealer_contact, name));
				contactButton2.setOnClickListener(this);
				
												
				RelativeLayout logoLayout = (RelativeLayout) rootView.findViewById(R.id.layoutBilwebLogo);
				logoLayout.setOnClickListener(this);
			}
		} catch (InflateException e) {
			/* return the previously inflated view */
		}
		return rootView;
	}

	@Override
	public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
		// Every selection after the first recolours the shown item and asks BWApplication to
		// switch to the chosen dealer; position indexes the same array the adapter was built from.
		if (!isDefaultSelection) {
			if (isAdded()) {
				((TextView) parentView.getChildAt(0)).setTextColor(getResources().getColor(R.color.blue_bilweb));
			}
			((TextView) parentView.getChildAt(0)).setTypeface(app.getTextTypeface());
			// The getColor call is guarded by isAdded because getResources needs an attached
			// fragment.
			BWDealer selectedDealer = currentDealer.getRelatedDealers()[position];
			app.changeToDealer(getActivity(), selectedDealer.getIdDealer());
		} else {
			isDefaultSelection = false;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> view) {
		
	}

	@Override
	public void onClick(View view) {
		// The contact form gets only the dealer id and name, so it hides its call button and
		// vehicle panel.
		if ((view.getId() == R.id.buttonContact) || (view.getId() == R.id.buttonContact2)) {
			Intent intent = new Intent(getActivity(), BWContactFormActivity.class);
			
			intent.putExtra(BWContactFormActivity.BUNDLE_KEY_DEALER_ID, currentDealer.getIdDealer());
			intent.putExtra(BWContactFormActivity.BUNDLE_KEY_DEALER_NAME, currentDealer.getName());
			getActivity().startActivity(intent);
		} else if (view.getId() == R.id.linearLayoutPhone1) {
			// Row n dials phone index n-1; the loop in onCreateView makes a row clickable only
			// when that number exists.
			BWUtils.callPhone(getActivity(), currentDealer.getPhoneNumbers()[0].getNumber(), currentDealer.getIdDealer());
		} else if (view.getId() == R.id.linearLayoutPhone2) {
			BWUtils.callPhone(getActivity(), currentDealer.getPhoneNumbers()[1].getNumber(), currentDealer.getIdDealer());
		} else if (view.getId() == R.id.linearLayoutPhone3) {
			BWUtils.callPhone(getActivity(), currentDealer.getPhoneNumbers()[2].getNumber(), currentDealer.getIdDealer());
		} else if (view.getId() == R.id.linearLayoutPhone4) {
			BWUtils.callPhone(getActivity(), currentDealer.getPhoneNumbers()[3].getNumber(), currentDealer.getIdDealer());
		} else if (view.getId() == R.id.linearLayoutWebsite) {
			String url = currentDealer.getUrl();
			BWUtils.openBrowser(getActivity(), url, currentDealer.getIdDealer());
		} else if (view.getId() == R.id.buttonMap) {
			showRoute();
		} else if (view.getId() == R.id.layoutBilwebLogo) {
			BWUtils.openBrowser(getActivity(), "http://bilweb.se", currentDealer.getIdDealer());
		} else if (view.getId() == R.id.linearLayoutNumVehicles) {
			// A vehicle-count click is sent as a local broadcast with ACTION_NUM_VEHICLES_CLICKED,
			// and the reaction is left to whatever receiver is registered for it.
			Intent intent = new Intent(BWConstants.ACTION_NUM_VEHICLES_CLICKED);
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		}
	}

	/**
	 * The address is encoded for the maps query URL, with its spaces as '+'.
	 * Each use is logged as a visit to the address.
	 */
	private void showRoute() {
		// For example, "Storgatan 1 12345 Stad" becomes daddr=Storgatan+1+12345+Stad, and
		// Uri.encode percent-encodes characters other than spaces.
		String address = currentDealer.getAddress() + " " + currentDealer.getZip() + " " + currentDealer.getCity();
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
				Uri.parse("http://maps.google.com/maps?daddr=" + Uri.encode(address, " ").replace(" ", "+")));
		startActivity(intent);
		// Keep some statistics
		BWStatistic.addressVisited(currentDealer.getIdDealer());
	}

	private void showDealerLocation(LatLng latLng) {
		// Centres on the dealer at zoom 15. The marker title is the street and its snippet is zip
		// and city, and the info window opens at once so its route click is available without
		// tapping the marker.
		map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
		Marker marker = map.addMarker(new MarkerOptions().position(latLng)
				.title(currentDealer.getAddress())
				.snippet(currentDealer.getZip() + " " + currentDealer.getCity())
		);

		marker.showInfoWindow();		
	}

	private void findLocation(final Geocoder geocoder, final String locationName) {
		// Geocoder.getFromLocationName blocks while it looks up the address, so it runs on its own
		// thread and asks for at most one result.
		Thread thrd = new Thread(){
			public void run(){
				try {
					addressList = geocoder.getFromLocationName(locationName, 1);
					uiCallback.sendEmptyMessage(0);
				} catch (IOException e) {
					// On IOException no message is posted, so the map gets no marker and nothing
					// is cached; the next onCreateView geocodes again.
					e.printStackTrace();
				}
			}
		};
		thrd.start();
	}
}
