package se.zalrenex.bilweb.cardealer;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the fragments shown in the tabs; mActivity is the tab activity whose stacks they push
 * onto.
 */
public class BWBaseFragment extends Fragment {
	
	protected BWMainTabActivity mActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException when the fragment is attached to any other activity.
		mActivity = (BWMainTabActivity) activity;
	}
	
	/**
	 * Answers true when the fragment handled the back key itself.
	 */
	public boolean onBackPressed() {
		// The default false lets the activity handle the back key.
		return false;
	}

}
