/*
 * Shows the vehicles held in the static vehicles list and pages in more search results as the user
 * scrolls toward the end. onStart attaches the adapter, the footer and a scroll listener. When the
 * base class's load check agrees, the listener sets loading and calls loadMoreVehicles, which
 * appends the page to the shared list and rebuilds the adapter without losing the scroll position.
 * Once no data remains, a clickable logo footer takes the place of the loading footer. Tapping a
 * row fetches the vehicle's full data and opens a detail pager over the same list.
 */
package se.zalrenex.bilweb.cardealer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;

import se.zalrenex.bilweb.api.BWVehicle;

public class BWFoundVehiclesListFragment
		extends BWBaseListFragment
		implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	/**
	 * Replaced by a new instance each time a page arrives, so it always wraps the current shared
	 * list.
	 */
	BWAdapterVehiclesList				adapter;
	BWApplication						app;
	/**
	 * One list object is shared by the adapter and the detail pager, and pages are appended to it
	 * in place. It is read but never assigned in this file, so it must be filled before the
	 * fragment is shown.
	 */
	public static ArrayList<BWVehicle>	vehicles;
	/**
	 * Static so the search callback can reach it through the class name.
	 */
	private static ListView				listView;
	/**
	 * Null means this list has no search to page through. Its limit and offset entries are
	 * overwritten before every page request.
	 */
	public static RequestParams			searchParams;
	/**
	 * Offset of the last requested page: the number of vehicles listed when it was asked for, so
	 * the first extra page asks for offset 40 while the first 40 items come from elsewhere.
	 */
	private static int					offset = 0;
	
	public BWFoundVehiclesListFragment() {
		super();
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.app = (BWApplication) getActivity().getApplication();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragmentView = inflater.inflate(R.layout.fragment_found_vehicles, container, false);
		
		TextView textViewTitle = (TextView) fragmentView.findViewById(R.id.textViewFoundVehiclesTitle);
		textViewTitle.setTypeface(this.app.getTitleTypeface());
		
		// Created here but only attached in onStart, once the list view exists.
		adapter = new BWAdapterVehiclesList(getActivity(), vehicles);
		
		return fragmentView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		listView = getListView();
		listView.setOnItemClickListener(this);
		// The footer is added before setListAdapter so that ListView wraps the adapter with footer
		// support, which older platform versions need before a footer can be added later. It is
		// removed straight after and shown again only while a page loads.
		footerView = getActivity().getLayoutInflater().inflate(R.layout.layout_loading_more_footer, null, false);
		listView.addFooterView(footerView, null, false);
		this.setListAdapter(adapter);
		listView.removeFooterView(footerView);
		// Without search parameters there is nothing to page, so isDataRemaining starts false and
		// the first load attempt shows the logo footer.
		if (searchParams != null) {
			isDataRemaining = true;
		}
		else {
			isDataRemaining = false;
		}
		
		loading = false;
		offset = 0;
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
				if (load(firstVisibleItem, visibleItemCount, totalItemCount)) {
					loading = true;
					// Show the loading footer while the next page is requested
					if (listView.getFooterViewsCount() == 0) {
						// The count check keeps a second loading footer from being added while one
						// is already shown.
						getListView().addFooterView(footerView, null, false);
					}
					loadMoreVehicles();
				}
			}
			
		});
	}	// END on START
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Position indexes the list directly. The footers sit after the last row and are added as
		// not selectable, so they never shift positions.
		BWVehicle vehicleFromList = vehicles.get(position);
		
		BWVehicle.getVehicleData(vehicleFromList.getIdVehicle(), new BWVehicle.BWVehicleInfoCallback() {
			@Override
			public void onRequestDone(BWVehicle vehicle, Throwable error) {
				if (error != null || vehicle == null) {
					BWApplication app = (BWApplication) getActivity().getApplication();
					app.showErrorAlertDialog(getActivity());
				}
				else {
					// The fetched details are merged into the shared entry. The pager receives the
					// same list and the starting index, and it is pushed onto the search tab's
					// stack, so back returns to this list.
					vehicles.get(position).addNewContent(vehicle);
					BWVehicleDetailPagerFragment pagerFragment = new BWVehicleDetailPagerFragment();
					BWVehicleDetailPagerFragment.firstPosition = position;
					BWVehicleDetailPagerFragment.vehicles = vehicles;
					mActivity.pushFragments(BWConstants.TAB_SEARCH, pagerFragment, false, true);
				}
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layoutBilwebLogo) {
			BWUtils.openBrowser(getActivity(), "http://carportal.example", null);
		}
	}
	
	private void loadMoreVehicles() {
		if (isDataRemaining) {
			// The next page starts after the vehicles already listed, also when the list comes back
			// into view or a page failed: 40, 80 and so on.
			offset = BWFoundVehiclesListFragment.vehicles.size();
			searchParams.put("limit", String.valueOf(BWConstants.MAX_NUM_VEHICLES));
			searchParams.put("offset", String.valueOf(offset));
			BWVehicle.searchVehicles(searchParams, new BWVehicle.BWVehiclesCallback() {
				@Override
				public void onRequestDone(BWVehicle[] vehicles, boolean isDataRemaining, Throwable error) {
					// Cleared even on error so a later scroll can retry the failed page.
					loading = false;
					// With an error this is always true, so a failed page is retried. Otherwise
					// the server's flag decides, and false leads to the logo footer on the next
					// load.
					BWFoundVehiclesListFragment.this.isDataRemaining = isDataRemaining || error != null;
					if (error == null) {
						BWFoundVehiclesListFragment.vehicles.addAll(Arrays.asList(vehicles));
						
						// Save the old index and set it again after setting the new list.
						int index = BWFoundVehiclesListFragment.listView.getFirstVisiblePosition();
						View v = BWFoundVehiclesListFragment.listView.getChildAt(0);
						// Records the first row's pixel offset so a partly scrolled row stays in
						// place. On an empty list there is no child and the offset is 0.
						int top = (v == null) ? 0 : v.getTop();
						
						adapter = new BWAdapterVehiclesList(getActivity(), BWFoundVehiclesListFragment.vehicles);
						setListAdapter(adapter);
						
						// Setting a new adapter would otherwise scroll back to the top.
						BWFoundVehiclesListFragment.listView.setSelectionFromTop(index, top);
						// The footer is removed only on success. After an error it stays visible
						// until a retry succeeds.
						listView.removeFooterView(footerView);
					}
				}
			});
		}
		else {
			listView.removeFooterView(footerView);
			// A fresh logo view is inflated on every call, but it is added only when no footer is
			// present, so just one logo is ever attached.
			View footer = getActivity().getLayoutInflater().inflate(R.layout.layout_bilweb_logo, null);
			footer.setOnClickListener(this);
			
			// add bilweb logo footer view
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footer);
			}
		}
	}
}
