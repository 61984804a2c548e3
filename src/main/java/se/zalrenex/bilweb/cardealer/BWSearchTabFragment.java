/*
 * Builds and runs a vehicle search for the dealer that the application currently holds. onCreate
 * builds the fixed range lists (price, mileage, model year) and the shop list once. onCreateView
 * inflates the form a single time and keeps it. onResume starts remote lookups whose callbacks
 * fill the other spinners and the per-type caches of brands and bodies. Single-choice spinners
 * keep their selection as a position, and the multi-choice spinners keep lists of positions into
 * plain item lists; startSearch maps them back to ids, sends the request and hands a non-empty
 * result to the found-vehicles list fragment through its static fields.
 */
package se.zalrenex.bilweb.cardealer;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.makeramen.segmented.CenteredRadioImageButton;
import com.makeramen.segmented.SegmentedRadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import se.zalrenex.bilweb.api.BWBody;
import se.zalrenex.bilweb.api.BWBrand;
import se.zalrenex.bilweb.api.BWColour;
import se.zalrenex.bilweb.api.BWDealer;
import se.zalrenex.bilweb.api.BWFuel;
import se.zalrenex.bilweb.api.BWGearBox;
import se.zalrenex.bilweb.api.BWModel;
import se.zalrenex.bilweb.api.BWType;
import se.zalrenex.bilweb.api.BWVehicle;

/**
 * One instance serves every listener role. It tells the sources apart by view id, or, for the
 * multi-choice spinners, by comparing the view reference.
 */
public class BWSearchTabFragment extends BWBaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, BWMultiSpinner.MultiSpinnerListener, AdapterView.OnItemSelectedListener {

    /**
     * Application object; it supplies the current dealer, the typefaces, the error dialogs and the
     * shop-mode flag that startSearch and onCreateView both read.
     */
    private BWApplication app;
    /**
     * Vehicle type selector; addVehicleTypeButtons shows and checks its buttons and
     * onCheckedChanged reads the checked one.
     */
    private SegmentedRadioGroup segmentedVehicleTypes;
    /**
     * Read once in onCreate; its related dealers drive both the shop spinner and the user
     * parameters of the search.
     */
    private BWDealer currentDealer;
    /**
     * The inflated form, kept across onCreateView calls so spinner contents and selections
     * persist.
     */
    private View searchTabFragmentView;
    /**
     * Loading dialog shown by requestSearchParamsData and hidden by the bodies callbacks or by the
     * types callback on failure.
     */
    private ProgressDialog dialog;
    /**
     * Set just before the shop spinner gets its initial selection, so the first selection event it
     * reports is ignored rather than treated as a shop change.
     */
    private boolean isDefaultSelection;
    
    /**
     * Assigned only when the dealer has two or more related shops; stays null otherwise.
     */
    private Spinner spinnerDealers;
	private Spinner spinnerBrands;
    /**
     * Multi-choice spinners take a list of strings plus a list of selected positions instead of an
     * adapter.
     */
    private BWMultiSpinner spinnerModels;
    private Spinner spinnerGearBoxes;
    private Spinner spinnerFuels;
	private Spinner spinnerFromPrice;
	private Spinner spinnerToPrice;
	private Spinner spinnerFromModelYear;
	private Spinner spinnerToModelYear;
	private Spinner spinnerFromMileage;
	private Spinner spinnerToMileage;
	private BWMultiSpinner spinnerBodies;
	private BWMultiSpinner spinnerColours;

	/**
	 * Brand adapters keyed by vehicle type value, filled by requestBrands so a type switch can
	 * swap adapters without a new request.
	 */
	private Dictionary<Integer, BWArrayAdapter<BWBrand>> brandsByType = new Hashtable<Integer, BWArrayAdapter<BWBrand>>();
	/**
	 * Body lists keyed by vehicle type value; the caravan list also carries the two synthetic
	 * entries.
	 */
	private Dictionary<Integer, List<BWBody>> bodiesByType = new Hashtable<Integer, List<BWBody>>();

	/**
	 * Type used for model lookups, for choosing the cached brands and bodies, and sent as the type
	 * parameter; addVehicleTypeButtons may replace this default.
	 */
	private BWVehicle.VehicleType currentVehicleType = BWVehicle.VehicleType.CAR;

    private BWArrayAdapter<BWDealer> adapterDealers = null;
    private BWArrayAdapter<BWBrand> adapterBrands = null;
	/**
	 * Plain list, not an adapter: the models spinner shows the toString values and selectedModels
	 * indexes into this list.
	 */
	private List<BWModel> adapterModels = null;
    /**
     * Positions in adapterModels reported by the models spinner; null until the spinner first
     * reports.
     */
    private List<Integer> selectedModels;
	private BWArrayAdapter<BWGearBox> adapterGearBoxes = null;
    private BWArrayAdapter<BWFuel> adapterFuels = null;
	/**
	 * Range lists built once in fillSearchParams; each "from" list and its "to" list have the same
	 * length, which controlSpinnerValues relies on.
	 */
	private BWArrayAdapter<String> adapterFromPrice = null;
	private BWArrayAdapter<String> adapterToPrice = null;
	private BWArrayAdapter<String> adapterFromModelYear = null;
	private BWArrayAdapter<String> adapterToModelYear = null;
	private BWArrayAdapter<String> adapterFromMileage = null;
	private BWArrayAdapter<String> adapterToMileage = null;
	/**
	 * Body entries for the current type, taken from bodiesByType; selectedBodies holds positions
	 * into it.
	 */
	private List<BWBody> adapterBodies = null;
    private List<Integer> selectedBodies = null;
	/**
	 * Colour entries, the same for every vehicle type; selectedColours holds positions into it.
	 */
	private List<BWColour> adapterColours = null;
    private List<Integer> selectedColours = null;

	/**
	 * Ids of the two synthetic entries placed at the top of the caravan body list; startSearch
	 * replaces each with a fixed set of body ids before sending.
	 */
	private final Integer ID_ALL_HUSBILAR = -2;
	private final Integer ID_ALL_HUSVAGNAR = -3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		app = (BWApplication) getActivity().getApplication();
		currentDealer = app.getCurrentDealer();
        // adapterFromPrice doubles as the marker that the lists were already built, so
        // fillSearchParams runs at most once per instance and only when a dealer is set.
        if (currentDealer != null && adapterFromPrice == null)
        	fillSearchParams();
        
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// First time we need to create the view
		if(searchTabFragmentView == null){

			// attachToRoot is false because the view is returned to the framework, which adds it
			// to the container itself.
			View fragmentView = inflater.inflate(R.layout.fragment_search, container, false);
			
			TextView textViewSearchTitle = (TextView) fragmentView.findViewById(R.id.textViewSearchTitle);
			textViewSearchTitle.setTypeface(app.getTitleTypeface());

			Button cleanSearch = (Button) fragmentView.findViewById(R.id.buttonCleanSearch);
			cleanSearch.setTypeface(app.getButtonTypeface());
			cleanSearch.setOnClickListener(this);

            ImageButton searchButton = (ImageButton) fragmentView.findViewById(R.id.buttonSearch);
            searchButton.setOnClickListener(this);

			Button searchButtonBottom = (Button) fragmentView.findViewById(R.id.buttonSearchBottom);
            searchButtonBottom.setOnClickListener(this);
			searchButtonBottom.setTypeface(app.getButtonTypeface());

			// Must be assigned here, before the types lookup started in onResume can add buttons
			// to it.
			segmentedVehicleTypes = (SegmentedRadioGroup) fragmentView.findViewById(R.id.segment_search_types);
            // Types already stored on the dealer are shown at once; otherwise the types callback
            // adds them when its reply arrives.
            if (currentDealer.getAvailableVehicleTypes() != null && currentDealer.getAvailableVehicleTypes().length > 0) {
                addVehicleTypeButtons(currentDealer.getAvailableVehicleTypes());
            }
			// Checks made by the call above happen before this listener exists, so they do not go
			// through onCheckedChanged.
			segmentedVehicleTypes.setOnCheckedChangeListener(this);

            // Dealer - Shop
			TextView textViewSearchDealer = (TextView) fragmentView.findViewById(R.id.textViewSearchDealer);
			textViewSearchDealer.setTypeface(app.getTextTypeface());
            BWDealer[] relatedDealers = currentDealer.getRelatedDealers();
            // Only fill the dealer spinner if the dealer has two or more shops
            if (relatedDealers != null && relatedDealers.length >= 2) {

                spinnerDealers = (Spinner) fragmentView.findViewById(R.id.spinnerSearchDealer);
                if (adapterDealers != null)
                    spinnerDealers.setAdapter(adapterDealers);

                // Setting the flag before setSelection lets onItemSelected swallow the event the
                // spinner reports for this initial position.
                isDefaultSelection = true;
                // Finds the current dealer's index among the related dealers; stays -1 if it is
                // not in the list, and the last match wins on duplicates.
                int position = -1;
                for (int i = 0; i < relatedDealers.length; i++) {
                    int idDealer = relatedDealers[i].getIdDealer();
                    if (idDealer == currentDealer.getIdDealer())
                        position = i;
                }
                // A negative isAllShopsActivated() selects the "all shops" entry at position 0,
                // the same mode in which startSearch sends every related dealer.
                if (app != null && app.isAllShopsActivated() < 0) {
                    if (spinnerDealers != null)
                        spinnerDealers.setSelection(0);
                } else {
                    // The +1 skips the "all shops" entry; a current dealer at related index 2
                    // becomes spinner position 3. If the dealer was not found the spinner keeps
                    // its default position.
                    if (position != -1)
                        spinnerDealers.setSelection(position+1);
                }
                spinnerDealers.setOnItemSelectedListener(this);

            } else {

                // With fewer than two shops the whole shop row is hidden and spinnerDealers stays
                // null.
                LinearLayout layoutSearchDealer = (LinearLayout) fragmentView.findViewById(R.id.layoutSearchDealer);
                layoutSearchDealer.setVisibility(View.GONE);
            }

            // Brand
			TextView textViewSearchBrand = (TextView) fragmentView.findViewById(R.id.textViewSearchBrand);
			textViewSearchBrand.setTypeface(app.getTextTypeface());
			spinnerBrands = (Spinner) fragmentView.findViewById(R.id.spinnerSearchBrand);
			// Selecting a brand above position 0 triggers the model lookup in onItemSelected.
			spinnerBrands.setOnItemSelectedListener(this);
			if (adapterBrands != null)
				spinnerBrands.setAdapter(adapterBrands);

            // Model
            TextView textViewSearchModel = (TextView) fragmentView.findViewById(R.id.textViewSearchModel);
            textViewSearchModel.setTypeface(app.getTextTypeface());
            spinnerModels = (BWMultiSpinner) fragmentView.findViewById(R.id.spinnerSearchModel);
            // On first build adapterModels is the empty list from fillSearchParams, so the models
            // spinner starts with no items until a brand is chosen.
            if (adapterModels != null)
                spinnerModels.setItems(convertToStringList(adapterModels), selectedModels, getString(R.string.search_all), this);

            // Gearbox
            TextView textViewSearchGearBox = (TextView) fragmentView.findViewById(R.id.textViewSearchGearBox);
            textViewSearchGearBox.setTypeface(app.getTextTypeface());
            spinnerGearBoxes = (Spinner) fragmentView.findViewById(R.id.spinnerSearchGearBox);
            // Null on first build while the lookups run; the gear box and fuel callbacks set the
            // adapter on the spinner once data arrives.
            if (adapterGearBoxes != null)
                spinnerGearBoxes.setAdapter(adapterGearBoxes);

            // Fuel
            TextView textViewSearchFuel = (TextView) fragmentView.findViewById(R.id.textViewSearchFuel);
            textViewSearchFuel.setTypeface(app.getTextTypeface());
            spinnerFuels = (Spinner) fragmentView.findViewById(R.id.spinnerSearchFuel);
            if (adapterFuels != null)
                spinnerFuels.setAdapter(adapterFuels);

            // Price
            TextView textViewSearchPrice = (TextView) fragmentView.findViewById(R.id.textViewSearchPrice);
            textViewSearchPrice.setTypeface(app.getTextTypeface());
			spinnerFromPrice = (Spinner) fragmentView.findViewById(R.id.spinnerSearchFromPrice);
			// Each range listener is attached only together with its adapter; both come from
			// fillSearchParams, which runs whenever a dealer exists.
			if (adapterFromPrice != null) {
				spinnerFromPrice.setAdapter(adapterFromPrice);
                spinnerFromPrice.setOnItemSelectedListener(this);
            }
			spinnerToPrice = (Spinner) fragmentView.findViewById(R.id.spinnerSearchToPrice);
			if (adapterToPrice != null) {
				spinnerToPrice.setAdapter(adapterToPrice);
                spinnerToPrice.setOnItemSelectedListener(this);
            }

            // Model year
            TextView textViewSearchModelYear = (TextView) fragmentView.findViewById(R.id.textViewSearchModelYear);
            textViewSearchModelYear.setTypeface(app.getTextTypeface());
            spinnerFromModelYear = (Spinner) fragmentView.findViewById(R.id.spinnerSearchFromModelYear);
            if (adapterFromModelYear!= null) {
                spinnerFromModelYear.setAdapter(adapterFromModelYear);
                spinnerFromModelYear.setOnItemSelectedListener(this);
            }
            spinnerToModelYear = (Spinner) fragmentView.findViewById(R.id.spinnerSearchToModelYear);
            if (adapterToModelYear!= null) {
                spinnerToModelYear.setAdapter(adapterToModelYear);
                spinnerToModelYear.setOnItemSelectedListener(this);
            }

			// Mileage
			TextView textViewSearchMileage = (TextView) fragmentView.findViewById(R.id.textViewSearchMileage);
            textViewSearchMileage.setTypeface(app.getTextTypeface());
			spinnerFromMileage = (Spinner) fragmentView.findViewById(R.id.spinnerSearchFromMileage);
			if (adapterFromMileage != null) {
				spinnerFromMileage.setAdapter(adapterFromMileage);
                spinnerFromMileage.setOnItemSelectedListener(this);
            }
			spinnerToMileage = (Spinner) fragmentView.findViewById(R.id.spinnerSearchToMileage);
			if (adapterToMileage != null) {
				spinnerToMileage.setAdapter(adapterToMileage);
                spinnerToMileage.setOnItemSelectedListener(this);
            }

            // Body
            TextView textViewSearchBody = (TextView) fragmentView.findViewById(R.id.textViewSearchBody);
            textViewSearchBody.setTypeface(app.getTextTypeface());
            spinnerBodies = (BWMultiSpinner) fragmentView.findViewById(R.id.spinnerSearchBody);
            if (adapterBodies != null)
                spinnerBodies.setItems(convertToStringList(adapterBodies), selectedBodies, getString(R.string.search_all),  this);

            // Colour
            TextView textViewSearchColour = (TextView) fragmentView.findViewById(R.id.textViewSearchColour);
            textViewSearchColour.setTypeface(app.getTextTypeface());
            spinnerColours = (BWMultiSpinner) fragmentView.findViewById(R.id.spinnerSearchColour);
            if (adapterColours != null)
                spinnerColours.setItems(convertToStringList(adapterColours), selectedColours, getString(R.string.search_all),  this);

            // The logo row is routed to onClick, which opens a web page.
            RelativeLayout logoLayout = (RelativeLayout) fragmentView.findViewById(R.id.layoutBilwebLogo);
            logoLayout.setOnClickListener(this);

            // Cached so later calls return this same view with its selections rather than
            // inflating a fresh form.
            searchTabFragmentView = fragmentView;

		}else{
            // Remove view so it can be added again to the container
            ((ViewGroup) searchTabFragmentView.getParent()).removeView(searchTabFragmentView);
		}

		return searchTabFragmentView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // adapterBrands stays null until the current type's brands arrive, so a resume before
        // that, or after that lookup failed, starts every lookup again. onResume follows
        // onCreateView, so the callbacks find their spinner fields assigned.
        super.onResume();
        // Ask for the data if not loaded
        if (adapterBrands == null)
            requestSearchParamsData();
    }
    
    @Override
    public void onClick(View view) {
    	
		// Any view other than the clean button and the logo, including both search buttons,
		// reaches startSearch through the final branch.
		if (view.getId() == R.id.buttonCleanSearch) {
			cleanSearch();
		} else if (view.getId() ==  R.id.layoutBilwebLogo) {
            // Opens the fixed web address in a browser; the third argument is passed as null.
            BWUtils.openBrowser(getActivity(), "http://vehiclemarket.example", null);
        } else {
			startSearch();
		}

    }
    
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int position) {
    	
    	// Switches the form to the checked vehicle type: brands and bodies come from the per-type
    	// caches, and selected models and bodies are cleared because their positions refer to the
    	// old type's lists.
    	if (radioGroup.getId() == R.id.segment_search_types) {
    		
    		// Any checked id other than car, van or caravan counts as MOTO.
    		if (radioGroup.getCheckedRadioButtonId() == R.id.segmented_button_car)
    			currentVehicleType = BWVehicle.VehicleType.CAR;
    		else if (radioGroup.getCheckedRadioButtonId() == R.id.segmented_button_van)
                currentVehicleType = BWVehicle.VehicleType.VAN;
            else if (radioGroup.getCheckedRadioButtonId() == R.id.segmented_button_caravan)
                currentVehicleType = BWVehicle.VehicleType.CARAVAN;
    		else
    			currentVehicleType = BWVehicle.VehicleType.MOTO;

			// Brands
            adapterBrands = brandsByType.get(currentVehicleType.getValue());
            // If this type's brands have not arrived, the cache gives null and the spinner is left
            // as it is; the brand callback installs the adapter later if this type is still
            // current.
            if (spinnerBrands != null && adapterBrands != null)
                spinnerBrands.setAdapter(adapterBrands);

            // Models
            if(selectedModels != null)
                selectedModels.clear();
            // Either branch leaves the models spinner with no items, because convertToStringList
            // turns null into an empty list.
            if(adapterModels != null)
                adapterModels = null;
            else
                adapterModels = new ArrayList<BWModel>();
            if (spinnerModels != null)
                spinnerModels.setItems(convertToStringList(adapterModels), selectedModels, getString(R.string.search_all), this);

            // Bodies
			adapterBodies = bodiesByType.get(currentVehicleType.getValue());
			// adapterBodies may be null when this type's bodies have not arrived; the spinner then
			// shows nothing until the bodies callback for the type fills it.
			if(selectedBodies != null)
                selectedBodies.clear();
            if (spinnerBodies != null)
                spinnerBodies.setItems(convertToStringList(adapterBodies), selectedBodies, getString(R.string.search_all), this);
    	}
    	
    }
    
    /**
     * Builds the lists that need no network: the shop list, the price, mileage and model year
     * ranges, and an empty model list. It calls getActivity(), so it depends on being run from
     * onCreate, where the activity is available.
     */
    private void fillSearchParams() {
        
        // Dealers options only if it has 2 or more shops
        if (currentDealer.getRelatedDealers() != null && currentDealer.getRelatedDealers().length >= 2) {

            int numShops = currentDealer.getRelatedDealers().length;
            // One extra slot holds the "all shops" entry (id ALL_SHOPS) at index 0. Dealer spinner
            // position p therefore maps to related dealer p - 1.
            BWDealer[] shops = new BWDealer[numShops + 1];
            shops[0] = new BWDealer(BWConstants.ALL_SHOPS, getActivity().getString(R.string.all_shops));

            for(int i = 0; i < numShops; i ++){
                shops[i+1] = currentDealer.getRelatedDealers()[i];
            }

            // Built here once; onCreateView only attaches it and picks the initial position.
            adapterDealers = new BWArrayAdapter<BWDealer>(getActivity(), android.R.layout.simple_spinner_dropdown_item, shops);
        }

        // Model options
        adapterModels = new ArrayList<BWModel>();

        // Price options
		int maxPrice = 500000;
		List<String> fromPrice = new ArrayList<String>();
		List<String> toPrice = new ArrayList<String>();
		fromPrice.add("0");
		// The "+" entry is not a number; controlSpinnerValues and startSearch both treat position
		// 0 of a "to" spinner as no upper limit and never parse or send it.
		toPrice.add(maxPrice + "+");
		for(int i = 10000; i <= maxPrice; i += 10000){
			fromPrice.add(String.valueOf(i));
			toPrice.add(String.valueOf(maxPrice - i));
		}
        adapterFromPrice = new BWArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, fromPrice);
		adapterToPrice = new BWArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, toPrice);

        // Mileage options
		int maxMilage = 25000;
		List<String> fromMileage = new ArrayList<String>();
		List<String> toMileage = new ArrayList<String>();
		fromMileage.add("0");
		toMileage.add(maxMilage + "+");
		for(int i = 1000; i <= maxMilage; i += 1000){
			fromMileage.add(String.valueOf(i));
			toMileage.add(String.valueOf(maxMilage - i));
		}
        adapterFromMileage = new BWArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, fromMileage);
		adapterToMileage = new BWArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, toMileage);
		
		// Model year options
		int maxModelYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
		List<String> fromModelYear = new ArrayList<String>();
		List<String> toModelYear = new ArrayList<String>();
		// Years: "from" ascends from 1950 to next year and "to" descends from next year to 1950,
		// with equal lengths, so from index p and to index count - 1 - p both hold 1950 + p.
		// Position 0 of either means no bound in startSearch.
		for(int i = 1950, j = maxModelYear; i <= maxModelYear; i ++, j--){
			fromModelYear.add(String.valueOf(i));
			toModelYear.add(String.valueOf(j));
		}
        adapterFromModelYear = new BWArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, fromModelYear);
		adapterToModelYear = new BWArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, toModelYear);
        
    }
    
    /**
     * Starts the remote lookups in parallel and shows one progress dialog. The bodies callbacks
     * dismiss it, or the types callback when the types, and so the bodies, can't be had.
     */
    private void requestSearchParamsData() {
        
        // Four lookups start here in parallel; gear boxes, fuels and colours fill their spinners
        // directly, while the types reply chains the bodies and brands lookups.
        dialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading));
        
        // GEAR BOXES
        BWGearBox.getGearBoxes(new BWGearBox.BWGearBoxCallback() {
            @Override
            public void onRequestDone(BWGearBox[] gearBoxes, Throwable error) {
                if (error == null && gearBoxes != null) {
                    List<BWGearBox> listGearBoxes = new ArrayList<BWGearBox>();
                    // Synthetic "all" entry with id -1 at position 0; startSearch sends a gear box
                    // only for positions above 0.
                    listGearBoxes.add(new BWGearBox(-1, getString(R.string.search_all)));
                    listGearBoxes.addAll(Arrays.asList(gearBoxes));
                    adapterGearBoxes = new BWArrayAdapter<BWGearBox>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listGearBoxes);
                    // Uses the spinner field from onCreateView, which has run before onResume
                    // started this lookup.
                    spinnerGearBoxes.setAdapter(adapterGearBoxes);
                } else {
                    app.showErrorAlertDialog(getActivity());
                }
            }
        });

        // FUELS
        BWFuel.getFuels(new BWFuel.BWFuelCallback() {
            @Override
            public void onRequestDone(BWFuel[] fuels, Throwable error) {
                if (error == null && fuels != null) {
                    List<BWFuel> listFuels = new ArrayList<BWFuel>();
                    // Same position-0 "all" entry as for gear boxes; startSearch skips fuel at
                    // position 0.
                    listFuels.add(new BWFuel(-1, getString(R.string.search_all)));
                    listFuels.addAll(Arrays.asList(fuels));
                    adapterFuels = new BWArrayAdapter<BWFuel>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listFuels );
                    spinnerFuels.setAdapter(adapterFuels);
                } else {
                    app.showErrorAlertDialog(getActivity());
                }
            }
        });

        // COLOURS
        BWColour.getColours(new BWColour.BWColourCallback() {
            @Override
            public void onRequestDone(BWColour[] colours, Throwable error) {
                if (error == null && colours != null) {
                    // Colours get no synthetic entry, so spinner positions map straight onto
                    // adapterColours; with nothing selected startSearch sends no colour.
                    adapterColours = Arrays.asList(colours);
                    spinnerColours.setItems(convertToStringList(adapterColours), selectedColours, getString(R.string.search_all), BWSearchTabFragment.this);
                } else {
                    app.showErrorAlertDialog(getActivity());
                }
            }
        });

        // AVAILABLE VEHICLES TYPES
        BWDealer.availableVehicleTypes(currentDealer.getIdDealer(), new BWDealer.BWAvailableVehicleTypesDealerCallback() {
            @Override
            public void onRequestDone(BWType[] types, Throwable error) {
                // The types are stored on the dealer, where onCreateView reads them, and shown as
                // buttons before bodies and brands are requested for every type. Because those
                // lookups only start from this reply, a failure here leaves both caches empty and
                // has to hide the dialog itself.
                if (error == null && types != null) {
                    currentDealer.setAvailableVehicleTypes(types);
                    addVehicleTypeButtons(types);
                    requestBodies();
                    requestBrands();
                } else {
                    dialog.dismiss();
                    app.showErrorAlertDialog(getActivity());
                }
            }
        });

    }

    /**
     * Requests the dealer's brands for all four types at once; each reply builds an adapter with
     * the shared "all" entry first, caches it by type, and installs it only if that type is still
     * selected.
     */
    private void requestBrands() {

        Integer dealerId = currentDealer.getIdDealer();

        // One "all" object with id -1 heads all four lists; startSearch ignores brand position 0.
        final BWBrand all = new BWBrand(-1, getString(R.string.search_all));

        // CARS BRANDS
        BWBrand.dealerBrands(dealerId, BWVehicle.VehicleType.CAR.getValue(), new BWBrand.BWBrandCallback() {
            @Override
            public void onRequestDone(BWBrand[] brands, Throwable error) {
                if (error == null && brands != null) {
                    List<BWBrand> listBrands = new ArrayList<BWBrand>();
                    listBrands.add(all);
                    listBrands.addAll(Arrays.asList(brands));
                    BWArrayAdapter<BWBrand> adapter = new BWArrayAdapter<BWBrand>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listBrands);
                    brandsByType.put(BWVehicle.VehicleType.CAR.getValue(), adapter);
                    // A reply for a type that is not current is only cached; onCheckedChanged
                    // installs it when the user switches to that type.
                    if (currentVehicleType == BWVehicle.VehicleType.CAR) {
                        adapterBrands = adapter;
                        spinnerBrands.setAdapter(adapterBrands);
                    }
                } else {
                    app.showErrorAlertDialog(getActivity());
                }
            }
        });

        // VANS BRANDS
        BWBrand.dealerBrands(dealerId, BWVehicle.VehicleType.VAN.getValue(), new BWBrand.BWBrandCallback() {
            @Override
            public void onRequestDone(BWBrand[] brands, Throwable error) {
                if (error == null && brands != null) {
                    List<BWBrand> listBrands = new ArrayList<BWBrand>();
                    listBrands.add(all);
                    listBrands.addAll(Arrays.asList(brands));
                    BWArrayAdapter<BWBrand> adapter = new BWArrayAdapter<BWBrand>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listBrands);
                    brandsByType.put(BWVehicle.VehicleType.VAN.getValue(), adapter);
                    // Same handling as the car reply, for vans.
                    if (currentVehicleType == BWVehicle.VehicleType.VAN) {
                        adapterBrands = adapter;
                        spinnerBrands.setAdapter(adapterBrands);
                    }
                } else {
                    app.showErrorAlertDialog(getActivity());
                }
            }
        });

        // CARAVANS BRANDS
        BWBrand.dealerBrands(dealerId, BWVehicle.VehicleType.CARAVAN.getValue(), new BWBrand.BWBrandCallback() {
            @Override
            public void onRequestDone(BWBrand[] brands, Throwable error) {
                if (error == null && brands != null) {
                    List<BWBrand> listBrands = new ArrayList<BWBrand>();
                    listBrands.add(all);
                    listBrands.addAll(Arrays.asList(brands));
                    BWArrayAdapter<BWBrand> adapter = new BWArrayAdapter<BWBrand>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listBrands);
                    brandsByType.put(BWVehicle.VehicleType.CARAVAN.getValue(), adapter);
                    // Same handling as the car reply, for caravans.
                    if (currentVehicleType == BWVehicle.VehicleType.CARAVAN) {
                        adapterBrands = adapter;
                        spinnerBrands.setAdapter(adapterBrands);
                    }
                } else {
                    app.showErrorAlertDialog(getActivity());
                }
            }
        });

        // MOTO BRANDS
        BWBrand.dealerBrands(dealerId, BWVehicle.VehicleType.MOTO.getValue(), new BWBrand.BWBrandCallback() {
            @Override
            public void onRequestDone(BWBrand[] brands, Throwable error) {
                if (error == null && brands != null) {
                    List<BWBrand> listBrands = new ArrayList<BWBrand>();
                    listBrands.add(all);
                    listBrands.addAll(Arrays.asList(brands));
                    BWArrayAdapter<BWBrand> adapter = new BWArrayAdapter<BWBrand>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listBrands);
                    brandsByType.put(BWVehicle.VehicleType.MOTO.getValue(), adapter);
                    // Same handling as the car reply, for motorcycles.
                    if (currentVehicleType == BWVehicle.VehicleType.MOTO) {
                        adapterBrands = adapter;
                        spinnerBrands.setAdapter(adapterBrands);
                    }
                } else {
                    app.showErrorAlertDialog(getActivity());
                }
            }
        });
    }

    /**
     * Requests bodies for all four types in parallel. Every reply, successful or not, dismisses
     * the shared dialog, so the first reply to arrive hides it and the later dismiss calls find it
     * already hidden.
     */
    private void requestBodies() {

        BWBody.bodiesForType(BWVehicle.VehicleType.CAR.getValue(), new BWBody.BWBodyCallback() {
            @Override
            public void onRequestDone(BWBody[] bodies, Throwable error) {
                dialog.dismiss();
                if (error == null && bodies != null) {
                    // The cache and adapterBodies hold lists backed by the returned array; the
                    // spinner only gets their string forms.
                    bodiesByType.put(BWVehicle.VehicleType.CAR.getValue(), Arrays.asList(bodies));
                    if (currentVehicleType == BWVehicle.VehicleType.CAR) {
                        adapterBodies = Arrays.asList(bodies);
                        spinnerBodies.setItems(convertToStringList(adapterBodies), selectedBodies, getString(R.string.search_all), BWSearchTabFragment.this);
                    }
                } else {
                    app.showErrorAlertDialog(getActivity());
                }
            }
        });
        BWBody.bodiesForType(BWVehicle.VehicleType.VAN.getValue(), new BWBody.BWBodyCallback() {
            @Override
            public void onRequestDone(BWBody[] bodies, Throwable error) {
                dialog.dismiss();
                if (error == null && bodies != null) {
                    bodiesByType.put(BWVehicle.VehicleType.VAN.getValue(), Arrays.asList(bodies));
                    if (currentVehicleType == BWVehicle.VehicleType.VAN) {
                        adapterBodies = Arrays.asList(bodies);
                        spinnerBodies.setItems(convertToStringList(adapterBodies), selectedBodies, getString(R.string.search_all), BWSearchTabFragment.this);
                    }
                } else {
                    app.showErrorAlertDialog(getActivity());
                }
            }
        });
        BWBody.bodiesForType(BWVehicle.VehicleType.CARAVAN.getValue(), new BWBody.BWBodyCallback() {
            @Override
            public void onRequestDone(BWBody[] bodies, Throwable error) {
                dialog.dismiss();
                if (error == null && bodies != null) {
                    // The caravan list puts the two synthetic entries first, so body positions 0
                    // and 1 are those entries and real bodies start at position 2.
                    List<BWBody> allBodies = new ArrayList<BWBody>();
                    allBodies.add(new BWBody(ID_ALL_HUSBILAR, getString(R.string.search_all_husbilar)));
                    allBodies.add(new BWBody(ID_ALL_HUSVAGNAR, getString(R.string.search_all_husvagnar)));
                    allBodies.addAll(Arrays.asList(bodies));
                    bodiesByType.put(BWVehicle.VehicleType.CARAVAN.getValue(), allBodies);
                    if (currentVehicleType == BWVehicle.VehicleType.CARAVAN) {
                        adapterBodies = allBodies;
                        spinnerBodies.setItems(convertToStringList(adapterBodies), selectedBodies, getString(R.string.search_all), BWSearchTabFragment.this);
                    }
                } else {
                    app.showErrorAlertDialog(getActivity());
                }
            }
        });
        BWBody.bodiesForType(BWVehicle.VehicleType.MOTO.getValue(), new BWBody.BWBodyCallback() {
            @Override
            public void onRequestDone(BWBody[] bodies, Throwable error) {
                dialog.dismiss();
                if (error == null && bodies != null) {
                    bodiesByType.put(BWVehicle.VehicleType.MOTO.getValue(), Arrays.asList(bodies));
                    if (currentVehicleType == BWVehicle.VehicleType.MOTO) {
                        adapterBodies = Arrays.asList(bodies);
                        spinnerBodies.setItems(convertToStringList(adapterBodies), selectedBodies, getString(R.string.search_all), BWSearchTabFragment.this);
                    }
                } else {
                    app.showErrorAlertDialog(getActivity());
                }
            }
        });
    }

    //Helper method to convert a list of objects to a list of Strings created with objects toString method
    public List<String> convertToStringList(List<?> listOfObjects) {
        // Null gives an empty list, so callers may pass a list that has not been loaded yet.
        if (listOfObjects != null) {
            List<String> stringsList = new ArrayList<String>(listOfObjects.size());

            for (Object object: listOfObjects)
            {
                stringsList.add(object.toString());
            }

            return stringsList;
        } else {
            return new ArrayList<String>();
        }
    }

    @Override
    public void onItemsSelected(boolean[] selected, View view) {
        // Stores the positions a multi-choice spinner reports; anything other than the bodies or
        // models spinner is taken to be the colours spinner.
        if (view == spinnerBodies) {
            selectedBodies = spinnerBodies.getSelectedItemsPosition();
        } else if (view == spinnerModels) {
            selectedModels = spinnerModels.getSelectedItemsPosition();
        } else {
            selectedColours = spinnerColours.getSelectedItemsPosition();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Dispatches spinner selections by view id; gear box and fuel spinners have no listener
        // and never reach here.
        if (parentView.getId() == R.id.spinnerSearchDealer) {
            // The first event after onCreateView set the initial shop only clears the flag; later
            // events switch the application's dealer.
            if (!isDefaultSelection) {
                if (position == 0) {
                    // Position 0 is "all shops", passed as ALL_SHOPS. Other positions are offset by
                    // 1 into getRelatedDealers().
                    app.changeToDealer(getActivity(), BWConstants.ALL_SHOPS);
                } else {
                    BWDealer selectedDealer = currentDealer.getRelatedDealers()[position - 1];
                    app.changeToDealer(getActivity(), selectedDealer.getIdDealer());
                }
            } else {
                isDefaultSelection = false;
            }
        } else if (parentView.getId() == R.id.spinnerSearchBrand) {

            // Position 0 is the "all" entry, which needs no models.
            if (position > 0) {

                BWBrand brand = adapterBrands.getItem(position);
                // Local dialog for the model lookup, separate from the shared loading dialog
                // field.
                final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading));
                BWModel.requestModels(brand.getIdBrand(), currentVehicleType.getValue(), currentDealer.getIdDealer(), new BWModel.BWModelCallback() {
                    @Override
                    public void onRequestDone(BWModel[] models, Throwable error) {
                        dialog.dismiss();
                        if (error == null && models != null) {
                            // Selected positions are cleared because they referred to the previous
                            // brand's models.
                            adapterModels = Arrays.asList(models);
                            if (selectedModels != null)
                                selectedModels.clear();
                            spinnerModels.setItems(convertToStringList(adapterModels), selectedModels, getString(R.string.search_all), BWSearchTabFragment.this);
                        } else {
                            app.showErrorAlertDialog(getActivity());
                        }
                    }
                });

            } else {
                spinnerModels.removeAllItems();
                // selectedModels is cleared too, so startSearch sends no model ids.
                if (selectedModels != null)
                    selectedModels.clear();
            }

        } else if (parentView.getId() == R.id.spinnerSearchFromMileage) {
            // Each range pair is kept ordered; the boolean tells which side the user moved, and
            // that side keeps its value.
            controlSpinnerValues(spinnerFromMileage, spinnerToMileage, true);
        } else if (parentView.getId() == R.id.spinnerSearchToMileage) {
            controlSpinnerValues(spinnerFromMileage, spinnerToMileage, false);
        } else if (parentView.getId() == R.id.spinnerSearchFromModelYear) {
            controlSpinnerValues(spinnerFromModelYear, spinnerToModelYear, true);
        } else if (parentView.getId() == R.id.spinnerSearchToModelYear) {
            controlSpinnerValues(spinnerFromModelYear, spinnerToModelYear, false);
        } else if (parentView.getId() == R.id.spinnerSearchFromPrice) {
            controlSpinnerValues(spinnerFromPrice, spinnerToPrice, true);
        } else if (parentView.getId() == R.id.spinnerSearchToPrice) {
            controlSpinnerValues(spinnerFromPrice, spinnerToPrice, false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {

    }

    /**
     * Keeps from <= to by moving the other spinner to the mirrored position holding the same
     * value, using index p in "from" and count - 1 - p in "to". Example: price from at 30 (300000)
     * and to at 30 (200000) with "from" moved: to goes to 51 - 30 - 1 = 20, which is 300000.
     */
    private void controlSpinnerValues(Spinner from, Spinner to, boolean fromSpinnerSelected){
        // Position 0 of a "to" spinner means no upper limit and, for price and mileage, holds text
        // ending in "+" that Integer.valueOf would reject, so this check must come before parsing.
        if(to.getSelectedItemPosition() > 0){

            int valueFrom = Integer.valueOf((String)from.getSelectedItem());
            int valueTo = Integer.valueOf((String)to.getSelectedItem());

            // The setSelection below reports a selection on the other spinner, which leads back
            // here; the two values are then equal, so no further change follows.
            if(valueFrom > valueTo){
                // Moving "to" to the mirror of "from" makes both equal; the else branch mirrors
                // "to" onto "from" in the same way.
                if(fromSpinnerSelected)
                    to.setSelection(from.getCount() - from.getSelectedItemPosition() - 1);
                else
                    from.setSelection(to.getCount() - to.getSelectedItemPosition() - 1);
            }
        }
    }

	/**
	 * Turns every spinner position into request parameters, skipping position 0 of single spinners
	 * (the "all" entry or the open end of a range), runs the search behind a loading dialog and
	 * shows the results or a toast.
	 */
	private void startSearch() {
	    
	    // The spinners are read without null checks, so this relies on onCreateView having built
	    // the form.
	    int selectedBrand = spinnerBrands.getSelectedItemPosition();
		int selectedGearBox = spinnerGearBoxes.getSelectedItemPosition();
		int selectedFuel = spinnerFuels.getSelectedItemPosition();
		int selectedFromPrice = spinnerFromPrice.getSelectedItemPosition();
		int selectedToPrice = spinnerToPrice.getSelectedItemPosition();
		int selectedFromYear = spinnerFromModelYear.getSelectedItemPosition();
		int selectedToYear = spinnerToModelYear.getSelectedItemPosition();
		int selectedFromMileage = spinnerFromMileage.getSelectedItemPosition();
		int selectedToMileage = spinnerToMileage.getSelectedItemPosition();
		
        RequestParams params = new RequestParams();
        
        // User
        if (currentDealer.getRelatedDealers() != null && currentDealer.getRelatedDealers().length >= 2
                && app.isAllShopsActivated() < 0) {
            // In the negative shop mode, which is the "all shops" spinner entry, every related
            // dealer goes out as an indexed user_group entry; otherwise only the current dealer is
            // sent as user.
            for (int i = 0; i < currentDealer.getRelatedDealers().length; i++) {
                params.put("user_group[" + i + "]", String.valueOf(currentDealer.getRelatedDealers()[i].getIdDealer()));
            }
        } else {
            params.put("user", String.valueOf(currentDealer.getIdDealer()));
        }
        params.put("is_company", "1");
        
        // Vehicle Type
        params.put("type", String.valueOf(currentVehicleType.getValue()));
        
        // Brand
        if(selectedBrand > 0) {
            // The position indexes the current brand adapter directly, so position 0 would be the
            // shared "all" entry.
            params.put("brand", String.valueOf(adapterBrands.getItem(selectedBrand).getIdBrand()));
        }
        
        // Model
        if (selectedModels != null && !selectedModels.isEmpty()) {
            // Each selected position is looked up in adapterModels; parameter indices are packed
            // 0, 1, 2 regardless of which positions were picked.
            int i = 0;
            for (Integer location : selectedModels) {
                params.put("model[" + i + "]", String.valueOf(adapterModels.get(location).getIdModel()));
                i++;
            }
        }
        
        // GearBox
        if(selectedGearBox > 0) {
            params.put("gear_box", String.valueOf(adapterGearBoxes.getItem(selectedGearBox).getIdGearBox()));
        }
        
        // Fuel
        if(selectedFuel > 0) {
            params.put("fuel", String.valueOf(adapterFuels.getItem(selectedFuel).getIdFuel()));
        }
        
        // Price
        if(selectedFromPrice > 0) {
            // Range values are sent as the strings shown, so price positions 1 and up are plain
            // numbers like "10000".
            params.put("price_min", adapterFromPrice.getItem(selectedFromPrice));
        }
        if(selectedToPrice > 0) {
            params.put("price_max", adapterToPrice.getItem(selectedToPrice));
        }
        
        // Year
        if(selectedFromYear > 0) {
            // Year position 0 is 1950 for the minimum and next year for the maximum; neither is
            // sent.
            params.put("year_min", adapterFromModelYear.getItem(selectedFromYear));
        }
        if(selectedToYear > 0) {
            params.put("year_max", adapterToModelYear.getItem(selectedToYear));
        }
        
        // Mileage
        if(selectedFromMileage > 0) {
            // Same rule for mileage: only positions above 0 are sent, as the shown numbers.
            params.put("property_mileage_min", adapterFromMileage.getItem(selectedFromMileage));
        }
        if(selectedToMileage > 0) {
            params.put("property_mileage_max", adapterToMileage.getItem(selectedToMileage));
        }
        
        // Body
        if (selectedBodies != null && !selectedBodies.isEmpty()) {
            // The index i counts every selected entry, synthetic ones included; a synthetic entry
            // records its index as a reserved slot and writes nothing inside the loop.
            int i = 0;
			int isAllHusbilarChecked = -1;
			int isAllHusvagnarChecked = -1;

            for (Integer location : selectedBodies) {
				Integer idBody = adapterBodies.get(location).getIdBody();
				if (idBody == ID_ALL_HUSBILAR)
					isAllHusbilarChecked = i;
				else if (idBody == ID_ALL_HUSVAGNAR)
					isAllHusvagnarChecked = i;
				else {
					params.put("body[" + i + "]", String.valueOf(adapterBodies.get(location).getIdBody()));
				}
                i++;
            }

			// Convert ID_ALL_HUSBILAR
			if (isAllHusbilarChecked != -1) {
				// The reserved slot gets the first fixed id and the rest follow at pre-incremented
				// indices. Trace: the synthetic entry first and one real body second give body[1]
				// in the loop and i = 2 afterwards; this block then writes body[0], body[3],
				// body[4], body[5] and body[6].
				params.put("body[" + (isAllHusbilarChecked) + "]", "3");
				params.put("body[" + (++i) + "]", "16");
				params.put("body[" + (++i) + "]", "18");
				params.put("body[" + (++i) + "]", "19");
				params.put("body[" + (++i) + "]", "24");
			}
			// Convert ID_ALL_HUSVAGNAR
			if (isAllHusvagnarChecked != -1) {
				// If both synthetic entries were picked, this block carries on from the i left by
				// the block above.
				params.put("body[" + (isAllHusvagnarChecked) + "]", "17");
				params.put("body[" + (++i) + "]", "20");
				params.put("body[" + (++i) + "]", "21");

			}
        }
        
        // Colour
        if (selectedColours != null && !selectedColours.isEmpty()) {
            // Each selected colour sends getIdPrimaryColour, packed from index 0.
            int i = 0;
            for (Integer location : selectedColours) {
                params.put("colour[" + i + "]", String.valueOf(adapterColours.get(location).getIdPrimaryColour()));
                i++;
            }
        }

		// Local dialog, dismissed by the search callback whatever the outcome.
		final ProgressDialog dialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading));
        BWVehicle.searchVehicles(params, new BWVehicle.BWVehiclesCallback() {
			@Override
			public void onRequestDone(BWVehicle[] vehicles, boolean moreResults, Throwable error) {
				dialog.dismiss();
				if (error == null && vehicles != null) {
					if (vehicles.length > 0) {
						BWFoundVehiclesListFragment fragment = new BWFoundVehiclesListFragment();
						ArrayList<BWVehicle> list = new ArrayList<BWVehicle>();
						Collections.addAll(list,vehicles);
						// Results reach the list fragment through its static fields, set before
						// the push.
						BWFoundVehiclesListFragment.vehicles = list;
						// The params object is kept only when moreResults is true; otherwise
						// searchParams is cleared so no earlier search's params remain.
						if (moreResults) {
							BWFoundVehiclesListFragment.searchParams = params;
						} else {
							BWFoundVehiclesListFragment.searchParams = null;
						}
						mActivity.pushFragments(BWConstants.TAB_SEARCH, fragment, false, true);
					} else {
						// An empty result stays on this screen and only shows a toast.
						Toast.makeText(getActivity(), R.string.search_vehicles_not_found, Toast.LENGTH_SHORT).show();
					}
				} else {
					app.showErrorAlertDialog(BWSearchTabFragment.this.getActivity());
				}
			}
		});
    }
	
	/**
	 * Resets every spinner to position 0, which startSearch reads as no filter, and clears the
	 * three lists of selected positions. When the brand was not already at 0, that change reaches
	 * onItemSelected, which also empties the models.
	 */
	private void cleanSearch() {
	    
	    spinnerBrands.setSelection(0);
        spinnerModels.setClearSelection();
        if (selectedModels != null)
            selectedModels.clear();
		spinnerGearBoxes.setSelection(0);
		spinnerFuels.setSelection(0);
		spinnerFromPrice.setSelection(0);
		spinnerToPrice.setSelection(0);
		spinnerFromModelYear.setSelection(0);
		spinnerToModelYear.setSelection(0);
		spinnerFromMileage.setSelection(0);
		spinnerToMileage.setSelection(0);
        spinnerBodies.setClearSelection();
        if(selectedBodies != null)
            selectedBodies.clear();
        spinnerColours.setClearSelection();
        if(selectedColours != null)
            selectedColours.clear();
		
	}

    /**
     * Makes the button of each given type visible and checks one: CAR whenever it is in the array,
     * otherwise the first type in array order. Any id other than car, van or caravan maps to the
     * moto button.
     */
    private void addVehicleTypeButtons(BWType[] types){

        boolean foundFirstElement = false;

        for (int i = 0; i < types.length; i++) {
            BWType type = types[i];
            int typeId = type.getIdType();

            CenteredRadioImageButton button;
            // CAR is checked and made current even when another type came earlier in the array,
            // overriding that earlier choice.
            if (typeId == BWVehicle.VehicleType.CAR.getValue()) {
                button = (CenteredRadioImageButton) segmentedVehicleTypes.findViewById(R.id.segmented_button_car);
                currentVehicleType = BWVehicle.VehicleType.CAR;
                foundFirstElement = true;
                button.setChecked(true);
            } else if (typeId == BWVehicle.VehicleType.VAN.getValue()) {
                button = (CenteredRadioImageButton) segmentedVehicleTypes.findViewById(R.id.segmented_button_van);
                // Only the first non-car type found is checked; later ones are only made visible.
                if (!foundFirstElement) {
                    currentVehicleType = BWVehicle.VehicleType.VAN;
                    button.setChecked(true);
                    foundFirstElement = true;
                }
            } else if (typeId == BWVehicle.VehicleType.CARAVAN.getValue()) {
                button = (CenteredRadioImageButton) segmentedVehicleTypes.findViewById(R.id.segmented_button_caravan);
                if (!foundFirstElement) {
                    currentVehicleType = BWVehicle.VehicleType.CARAVAN;
                    button.setChecked(true);
                    foundFirstElement = true;
                }
            } else {
                button = (CenteredRadioImageButton) segmentedVehicleTypes.findViewById(R.id.segmented_button_moto);
                if (!foundFirstElement) {
                    currentVehicleType = BWVehicle.VehicleType.MOTO;
                    button.setChecked(true);
                    foundFirstElement = true;
                }
            }

            // Only buttons for the listed types are made visible here; others keep whatever
            // visibility the layout gives them.
            button.setVisibility(View.VISIBLE);

        }

    }
    
}
