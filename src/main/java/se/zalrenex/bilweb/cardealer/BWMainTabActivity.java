/*
 * Hosts three tabs (dealer, vehicles and search) in a TabHost whose content is one shared
 * container. Each tab keeps its own fragment stack in mStacks. A tab switch shows the top of that
 * tab's stack, pushing the tab's root fragment on the first visit, while pushFragments and
 * popFragments swap the container's fragment and keep the stack in step. Back presses go to the
 * top fragment first and then pop or leave. The last tab is kept in the application, and local
 * broadcasts either restart the activity when the dealer changes or jump to the vehicles tab.
 */
package se.zalrenex.bilweb.cardealer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Stack;

public class BWMainTabActivity extends FragmentActivity implements TabHost.OnTabChangeListener
{
	private TabHost									mTabHost;
	private HashMap<String, Stack<Fragment>> 		mStacks;
	private String									mCurrentTab;
	private BWApplication							app;
	private BWSearchTabFragment						searchFragment;
	private BWDealerInfoTabFragment					dealerFragment;
	private BWVehiclesListTabFragment				vehiclesFragment;
	/**
	 * True while the tabs are built, so that the change callback fired by the first addTab is
	 * skipped before the saved tab is restored.
	 */
	private boolean									ignoreFirstTabChange;
	
	private BroadcastReceiver dealerChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Unregisters first, then relaunches the same intent with CLEAR_TOP and no animation,
			// so the tabs and stacks are rebuilt from scratch for the new dealer.
			unregisterReceivers();
			
			finish();
			Intent intentMain = getIntent();
			intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentMain);
			overridePendingTransition(0, 0);
		}
	};
	
	private BroadcastReceiver dealerShowVehicles = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Index 1 is the vehicles tab, given the order in which initializeTabs adds the tabs.
			setCurrentTab(1);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		this.app = (BWApplication) getApplication();
		
		// We need to check if the car dealer is set (if it's not set, go back to the presentation actvity)
		if(this.app.getCurrentDealer() == null) {
			// With no dealer, none of the tabs, stacks or receivers are set up and the
			// presentation screen starts again.
			unregisterReceivers();
			
			Intent intent = new Intent(this, BWPresentationActivity.class);
			startActivity(intent);
			finish();
		} else {
			// Init three fragments
			searchFragment 		= new BWSearchTabFragment();
			dealerFragment 		= new BWDealerInfoTabFragment();
			vehiclesFragment 	= new BWVehiclesListTabFragment();
			
			mStacks = new HashMap<String, Stack<Fragment>>();
			mStacks.put(BWConstants.TAB_DEALER, 		new Stack<Fragment>());
			mStacks.put(BWConstants.TAB_VEHICLES, 	new Stack<Fragment>());
			mStacks.put(BWConstants.TAB_SEARCH, 		new Stack<Fragment>());
			
			// Must be set before the listener and the tabs are attached, because adding the first
			// tab makes it current and fires onTabChanged.
			ignoreFirstTabChange = true;
			mTabHost = (TabHost) findViewById(android.R.id.tabhost);
			mTabHost.setOnTabChangedListener(this);
			// TabHost requires setup() before any tab is added.
			mTabHost.setup();
			initializeTabs();
			
			registerReceivers();
		}
	}
	
	private View prepareTabView(String text, int resource) {
        View view 			= LayoutInflater.from(this).inflate(R.layout.tabs, null);
        ImageView iv 		= (ImageView) view.findViewById(R.id.TabImageView);
        TextView textView 	= (TextView) view.findViewById(R.id.TabTextView);
        iv.setImageResource(resource);
        
        // set the text font
        textView.setTypeface(this.app.getTextTypeface());
        textView.setText(text);
        
        return view;
    }
	
	public void initializeTabs() {       
		TabHost.TabSpec spec; // The Tabspec to be used for adding a tab to the tabhost.
		
		// Dealer
		spec = mTabHost.newTabSpec(BWConstants.TAB_DEALER);
		// Every tab returns the same container, and the visible content comes from the fragment
		// placed in it.
		spec.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return findViewById(R.id.realtabcontent);
			}
		});
		
		spec.setIndicator(prepareTabView(getString(R.string.tab_dealer), R.drawable.tab_cardealer));
		mTabHost.addTab(spec);
		
		// Vehicles
		spec = mTabHost.newTabSpec(BWConstants.TAB_VEHICLES);
		spec.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return findViewById(R.id.realtabcontent);
			}
		});
		
		spec.setIndicator(prepareTabView(getString(R.string.tab_vehicles), R.drawable.tab_vehicles));
		mTabHost.addTab(spec);
		
		// Search
		spec = mTabHost.newTabSpec(BWConstants.TAB_SEARCH);
		spec.setContent(new TabHost.TabContentFactory() {
			public View createTabContent(String tag) {
				return findViewById(R.id.realtabcontent);
			}
		});
		
		spec.setIndicator(prepareTabView(getString(R.string.tab_search), R.drawable.tab_search));
		mTabHost.addTab(spec);
		
		// The flag is cleared before restoring. If the saved tab is already current,
		// setCurrentTabByTag fires no callback, hence the direct call. If it switched tabs, the
		// second call finds the stack non-empty and only shows the top again, without a push.
		this.ignoreFirstTabChange = false;
		mTabHost.setCurrentTabByTag(this.app.getCurrentTab());
		onTabChanged(this.app.getCurrentTab());
	}
	
	public void setCurrentTab(int val) {
		
		mTabHost.setCurrentTab(val);
	}

	/**
	 * With shouldAdd false, the fragment is shown again without changing the stack.
	 * commitAllowingStateLoss lets callers use this from async callbacks even after the state has
	 * been saved.
	 */
	public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd){
		if(shouldAdd)
			mStacks.get(tag).push(fragment);
		
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		if(shouldAnimate)
			ft.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		ft.replace(R.id.realtabcontent, fragment);
		ft.commitAllowingStateLoss();
		
	}
	
	/**
	 * Needs at least two fragments on the current stack, because elementAt(size - 2) throws
	 * otherwise. onBackPressed calls this only when the size is not 1.
	 */
	public void popFragments(){
		/*    
	    *    Select the second last fragment in current tab's stack.. 
	    *    which will be shown after the fragment transaction given below 
	    */
		Fragment fragment = mStacks.get(mCurrentTab).elementAt(mStacks.get(mCurrentTab).size() - 2);
		
		/*pop current fragment from stack.. */
		mStacks.get(mCurrentTab).pop();
		
		/* We have the target fragment in hand.. Just show it.. */
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.realtabcontent, fragment);
		ft.commitAllowingStateLoss();
	}
	
	/**
	 * Any top fragment that is not a BWBaseFragment is cast to BWBaseListFragment, so every
	 * fragment pushed onto a stack must be one of these two types.
	 */
	@Override
	public void onBackPressed(){
		// if the fragment is BWBaseFragment
		if (mStacks.get(mCurrentTab).lastElement() instanceof BWBaseFragment) {
			// if the fragment does not handle the back press itself
			if (!((BWBaseFragment) mStacks.get(mCurrentTab).lastElement()).onBackPressed()) {
				// if the current stack contains only one item
				if (mStacks.get(mCurrentTab).size() == 1) {
					// exit app
					super.onBackPressed();
				} else {
					// remover fragment and return to previous
					popFragments();
				}
			}
		}
		else { // if the fragment is BWBaseListFragment
			// if the fragment does not handle the back press itself
			if (!((BWBaseListFragment)mStacks.get(mCurrentTab).lastElement()).onBackPressed()){
				// if the current stack contains only one item
				if(mStacks.get(mCurrentTab).size() == 1){
					// exit app
					super.onBackPressed();
				} else {
					// remover fragment and return to previous
					popFragments();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		// Results go to the top fragment of the current tab only.
		if(mStacks.get(mCurrentTab).size() != 0) {
			mStacks.get(mCurrentTab).lastElement().onActivityResult(requestCode, responseCode, data);
		}
	}

	@Override
	public void onTabChanged(String tabId) 
	{
		if (!this.ignoreFirstTabChange) {
			mCurrentTab = tabId;
			this.app.setCurrentTab(mCurrentTab);
			
			// On the first visit the tab's root fragment is pushed. Any tab id other than dealer
			// or vehicles falls through to the search root.
			if (mStacks.get(tabId).size() == 0) {
			    if (tabId.equals(BWConstants.TAB_DEALER)) {
			    	pushFragments(tabId, this.dealerFragment, false, true);
			    } else if (tabId.equals(BWConstants.TAB_VEHICLES)){
			    	pushFragments(tabId, this.vehiclesFragment, false, true);
			    } else {
			    	pushFragments(tabId, this.searchFragment, false, true);
			    }
			} else {
			    pushFragments(tabId, mStacks.get(tabId).lastElement(), false, false);
			}
			
			// Change the widget in the tab
			for(int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			    mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.shape_black_gradient); // Unselected
			}
			
			// The current tab's index matches its child in the tab widget, so only that one gets
			// the selected background.
			mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab()).setBackgroundResource(R.drawable.shape_blue_gradient); // Selected
		}
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceivers();
		super.onDestroy();
	}
	
	private void registerReceivers() {
		// Registered only when a dealer exists, and removed in onDestroy or just before a restart.
		LocalBroadcastManager.getInstance(this).registerReceiver(dealerChangedReceiver, new IntentFilter(BWConstants.ACTION_DEALER_CHANGED));
		LocalBroadcastManager.getInstance(this).registerReceiver(dealerShowVehicles, 	new IntentFilter(BWConstants.ACTION_NUM_VEHICLES_CLICKED));
	}
	
	private void unregisterReceivers() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(dealerChangedReceiver);
		LocalBroadcastManager.getInstance(this).unregisterReceiver(dealerShowVehicles);
	}
}
