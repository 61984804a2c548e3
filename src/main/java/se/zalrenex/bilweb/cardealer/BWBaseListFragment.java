package se.zalrenex.bilweb.cardealer;

import android.app.Activity;
import android.support.v4.app.ListFragment;
import android.view.View;

/**
 * Base of the list fragments shown in the tabs, with the state of a list that loads more rows as
 * it is scrolled to its end.
 */
public class BWBaseListFragment extends ListFragment {
	
	protected BWMainTabActivity mActivity;
	protected View footerView;
	protected boolean isDataRemaining;
	protected boolean loading;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (BWMainTabActivity) activity;
	}
	
	/**
	 * Answers true when the fragment handled the back key itself.
	 */
	public boolean onBackPressed() {
		return false;
	}
	
	/**
	 * True when the last row is in view and no page is being loaded.
	 */
	protected boolean load(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// With first 10, visible 5 and total 15, this answers true; with total 16 it answers
		// false. The loading flag stops a second page request while one is still running.
		return !loading && (firstVisibleItem + visibleItemCount >= totalItemCount);
	}

}
