/*
 * Shows the current dealer's vehicles in a list with two views, switched by a segmented control:
 * every vehicle sorted by title, and the five newest by date. On creation the vehicles come from
 * the application's current dealer. When that dealer has two or more related dealers, a dealer
 * button offers a picker whose first entry gathers vehicles from all related dealers through paged
 * search requests. Both paths end in generateLists, which rebuilds allVehicles and lastVehicles.
 * The show methods then wrap whichever list currentList selects in a new adapter, and tapping a
 * row fetches that vehicle's full data before pushing a detail pager over the same list.
 */
package se.zalrenex.bilweb.cardealer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.makeramen.segmented.SegmentedRadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.zalrenex.bilweb.api.BWDealer;
import se.zalrenex.bilweb.api.BWVehicle;

public class BWVehiclesListTabFragment extends BWBaseListFragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	
    BWAdapterVehiclesList adapter;
    private List<BWVehicle> allVehicles, lastVehicles;
    /**
     * Accumulates the pages returned by the all-shops search; when it is null or empty, the search
     * starts again from offset zero.
     */
    private ArrayList<BWVehicle> allVehiclesFromAllShops;
    /**
     * Remembers the selected segment so that onStart and each finished search page redisplay the
     * same view; starts on the full list.
     */
    private int currentList = ALL_VEHICLES;
    private ListView listView;
    private ProgressDialog dialog;
    BWApplication app;
    BWDealer currentDealer;
    /**
     * Entry 0 is the all-shops label and entry i+1 is the name of related dealer i, matching the
     * index arithmetic in the picker dialog; stays null with fewer than two related dealers.
     */
    private String[] relatedDealerNames;

    protected static final int ALL_VEHICLES = 0, LAST_VEHICLES = 1;

	@Override	
	public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);

        app = (BWApplication)getActivity().getApplication();
        currentDealer = app.getCurrentDealer();
        if (currentDealer != null) {        	
            BWVehicle[] vehicles = currentDealer.getVehicles();
            BWDealer[] relatedDealers = currentDealer.getRelatedDealers();
            
            // Fewer than two related dealers means a single shop, so the dealer's own vehicles are
            // shown sorted by title.
            if( (relatedDealers == null) || (relatedDealers.length < 2) ) {
            	// Error or no related dealers exists
	            generateLists(vehicles, true);            	             	
            }
            else { // related dealers exists!
	            // ALL_SHOPS is the value changeToDealer receives when "all shops" is picked, so
	            // returning with it set starts the paged search over every related dealer.
	            if (app.isAllShopsActivated() == BWConstants.ALL_SHOPS) {
	            	listAllVehiclesFromAllShops();
	            } else {
	            	// Generating the 2 lists
	                generateLists(vehicles, true);
	            }
	            
	            // Generating string array 
	            relatedDealerNames = new String[relatedDealers.length+1];
	            String allShopsName = getActivity().getString(R.string.all_shops);
	            relatedDealerNames[0] = allShopsName;
	            for (int idx = 0; idx < relatedDealers.length; idx++) {
	            	relatedDealerNames[idx+1] = relatedDealers[idx].getName();
	            }
            }
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_vehicles, container, false);

        // allVehicles is still null when no dealer is set, or while the all-shops search has not
        // yet returned its first page.
        if (allVehicles != null) {
            adapter = new BWAdapterVehiclesList(getActivity(), allVehicles);
        }

        SegmentedRadioGroup segmentText = (SegmentedRadioGroup)fragmentView.findViewById(R.id.segmentVehicles);
        segmentText.setOnCheckedChangeListener(this);
        
        Button buttonDealers = (Button)fragmentView.findViewById(R.id.buttonVehiclesDealers);
        buttonDealers.setTypeface(app.getButtonTypeface());
        
        
        if (currentDealer != null) {
            BWDealer[] related = currentDealer.getRelatedDealers();
            // Uses the same two-dealer threshold as onCreate, so the button is only wired up when
            // relatedDealerNames has been built.
            if( (related == null) || (related.length < 2) ) {
            	buttonDealers.setVisibility(View.GONE);
            }
            else {
                buttonDealers.setOnClickListener(this);
            }
        }
        
        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        
        listView = getListView();
        listView.setOnItemClickListener(this);

        // The logo footer shares this fragment's click listener; its id is not the dealer
        // button's, so onClick opens the website for it.
        View footer = getActivity().getLayoutInflater().inflate(R.layout.layout_bilweb_logo, null);
        footer.setOnClickListener(this);
        
        // onStart can run more than once for the same fragment, and this count check keeps a
        // second logo footer from being appended.
        if (listView.getFooterViewsCount() == 0){
            listView.addFooterView(footer);
        }
        
        if (currentList == ALL_VEHICLES) {
            showAllVehicles();
        } else {
            showNewestVehicles();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
    	// The tapped position indexes the list currently shown, so the list is chosen by the same
    	// flag that picked the adapter.
    	final List<BWVehicle> currentVehiclesList = (currentList == ALL_VEHICLES) ? allVehicles : lastVehicles;

    	// Only a successful request that returns a vehicle opens the detail pager; on an error or
    	// a null vehicle the tap has no visible effect.
    	BWVehicle.getVehicleData(currentVehiclesList.get(position).getIdVehicle(), new BWVehicle.BWVehicleInfoCallback() {
            @Override
            public void onRequestDone(BWVehicle vehicle, Throwable error) {
				if(error == null && vehicle != null) {
					
                    currentVehiclesList.get(position).addNewContent( vehicle );
                    
	                BWVehicleDetailPagerFragment f = new BWVehicleDetailPagerFragment();
	
	                // The pager reads its starting page and its list from static fields, so both
	                // must be set before the fragment is pushed.
	                BWVehicleDetailPagerFragment.firstPosition = position;
	                BWVehicleDetailPagerFragment.vehicles = currentVehiclesList;
	                
	                mActivity.pushFragments(BWConstants.TAB_VEHICLES, f, false, true);
				}
            }
        });
    }

    private void showNewestVehicles() {
        // Each call builds a new adapter; the activity check skips the update when the fragment is
        // detached, for example when a search page arrives after it left its activity.
        if (lastVehicles != null && getActivity() != null) {
            adapter = new BWAdapterVehiclesList(getActivity(), lastVehicles);
            setListAdapter(adapter);
        }
    }

    private void showAllVehicles() {
        // Also called after every search page, with the same detached-activity check as
        // showNewestVehicles.
        if (allVehicles != null && getActivity() != null) {
            adapter = new BWAdapterVehiclesList(getActivity(), allVehicles);
            setListAdapter(adapter);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int position) {
        if (group.getId() == R.id.segmentVehicles) {
            // Any checked button other than the all button counts as the newest view.
            if (group.getCheckedRadioButtonId() == R.id.buttonVehiclesAll) {
                showAllVehicles();
                currentList = ALL_VEHICLES;
            } else {
                showNewestVehicles();
                currentList = LAST_VEHICLES;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonVehiclesDealers) {
        	        	
           TextView title = new TextView(getActivity());
            
           title.setText("on another font");
           
           title.setTypeface(app.getTextTypeface());
        	
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            
            builder.setItems(relatedDealerNames, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichIdx) {
                	// Index 0 is the all-shops entry prepended in onCreate; later indexes shift
                	// down by one to reach the related dealer array, so index 3 selects related
                	// dealer 2.
                	if( whichIdx == 0) {
                		listAllVehiclesFromAllShops();                  		
                        app.changeToDealer(getActivity(), BWConstants.ALL_SHOPS);
                	}
                	else {
                        BWDealer selectedDealer = currentDealer.getRelatedDealers()[whichIdx-1]; // -1 is because the all shops button
                        app.changeToDealer(getActivity(), selectedDealer.getIdDealer());                		
                	}
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.show();
        } else {
            BWUtils.openBrowser(getActivity(), "http://carsite.example", null);
        }
    }
    
    
    private void listAllVehiclesFromAllShops() {
        if ((currentDealer.getRelatedDealers() != null) && (currentDealer.getRelatedDealers().length >= 2)) {
            // A filled cache is reused, and the lists are rebuilt in the order the pages arrived,
            // with no new request or progress dialog.
            if (allVehiclesFromAllShops == null || allVehiclesFromAllShops.size() == 0) {
                allVehiclesFromAllShops = new ArrayList<BWVehicle>();
                dialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading));
                // Pages are fetched 80 vehicles at a time, starting at offset 0.
                searchVehicles(0, 80);
            } else {
                generateLists(allVehiclesFromAllShops, false);
            }
        }
    }
    
    private void searchVehicles(final int offset, final int limit) {
        RequestParams params = new RequestParams();
        
        // Every related dealer id goes into an indexed user_group parameter, so one request covers
        // all shops.
        for( int relatedIdx = 0; relatedIdx < currentDealer.getRelatedDealers().length; relatedIdx++) {
            params.put("user_group["+relatedIdx+"]", String.valueOf(currentDealer.getRelatedDealers()[relatedIdx].getIdDealer()));        	
        }
        
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
        
        BWVehicle.searchVehicles(params, new BWVehicle.BWVehiclesCallback() {
            @Override
            public void onRequestDone(BWVehicle[] result, boolean hasMoreResults, Throwable error) {
                // Dismissed on every page response, although the dialog is only shown before the
                // first page.
                dialog.dismiss();
                if (error == null) {
                    // check if should continue the list
                    if (hasMoreResults) {
                        int newOffset = offset + limit;
                        searchVehicles(newOffset, limit);
                    }
                    // fill the list with the new results
                    if (result != null && result.length > 0) {
                        Collections.addAll(allVehiclesFromAllShops, result);
                        generateLists(allVehiclesFromAllShops, false);
                        
                        // Scroll position is kept as new pages arrive: the first visible row and
                        // its pixel offset are saved before the adapter is replaced and restored
                        // afterwards.
                        if (currentList == ALL_VEHICLES) {
                            int index = listView.getFirstVisiblePosition();
                            View v = listView.getChildAt(0);
                            int top = (v == null) ? 0 : v.getTop();
                            showAllVehicles();
                            listView.setSelectionFromTop(index, top);
                        } else {
                            showNewestVehicles();
                        }
                    }
                } else {
                    app.showErrorAlertDialog(getActivity());
                }
            }
        });
    }

    private void generateLists(List<BWVehicle> vehicles, boolean orderAllVehiclesList) {
        // toArray fills a new array, so allVehicles does not change when later pages are appended
        // to the source list; it changes only when the lists are regenerated.
        generateLists(vehicles.toArray(new BWVehicle[vehicles.size()]), orderAllVehiclesList);
    }

    private void generateLists(BWVehicle[] vehicles, boolean orderAllVehiclesList) {
    	            
        if (orderAllVehiclesList) {
            // Arrays.asList wraps the array without copying, so the title sort also reorders the
            // caller's array, and the resulting list has a fixed size.
            allVehicles = Arrays.asList(vehicles);
            Collections.sort(allVehicles, new Comparator<BWVehicle>() {
                @Override
                public int compare(BWVehicle lhs, BWVehicle rhs) {
                    return lhs.getTitle().compareTo(rhs.getTitle());
                }
            });
        } else {
            allVehicles = Arrays.asList(vehicles);
        }
        
        // Copied so that sorting by date leaves allVehicles in its own order.
        lastVehicles = new ArrayList<BWVehicle>(allVehicles);
        
        Collections.sort(lastVehicles, new Comparator<BWVehicle>() {
            @Override
            public int compare(BWVehicle lhs, BWVehicle rhs) {
                // Comparing rhs to lhs reverses the natural order, so the newest date comes first.
                return rhs.getDate().compareTo(lhs.getDate());
            }
        });
        
        // Keeps at most five: 12 vehicles leave the five newest, 3 leave all 3, and an empty array
        // gives an empty list. subList is a view over the copied list.
        int countLast = (lastVehicles.size() <= 5) ? lastVehicles.size() : 5;
        lastVehicles = lastVehicles.subList(0, countLast);
    }
}
