/*
 * Hosts a swipeable pager of vehicle detail pages built from the static vehicles list and opened
 * at firstPosition, so both statics must be set before the view is created. Until a swipe has been
 * recorded in the default shared preferences, left and right arrow images sit over the root view
 * as a hint to swipe. The first real swipe hides them. A view statistic is sent for the current
 * dealer when the view is created and again each time a swipe settles.
 */
package se.zalrenex.bilweb.cardealer;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import se.zalrenex.bilweb.api.BWStatistic;
import se.zalrenex.bilweb.api.BWVehicle;

public class BWVehicleDetailPagerFragment extends BWBaseFragment implements ViewPager.OnPageChangeListener {
    /**
     * Read in onViewCreated and handed to the adapter, so assigning a new list later does not
     * change a pager that is already built.
     */
    public static List<BWVehicle> vehicles;
    public static int firstPosition = 0;

    private ImageView scrollLeft, scrollRight;
    private BWApplication app;
    private SharedPreferences preferences;
    private boolean scrolled;
    /**
     * Preference key; once it is stored as true, the arrow hints are no longer created.
     */
    private static final String VIEW_PAGER_SCROLLED = "viewPagerScrolled";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance, and its fields, across configuration changes such as
        // rotation.
        setRetainInstance(true);
        app = (BWApplication) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pager_vehicle_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.pager_vehicle);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mViewPager.setAdapter(new VehicleDetailPagerAdapter(getChildFragmentManager(), vehicles));
        mViewPager.setCurrentItem(firstPosition);
        mViewPager.setOnPageChangeListener(this);

        //Create the arrow icons that signal that the user can swipe the view, until the user has scrolled once
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        scrolled = preferences.getBoolean(VIEW_PAGER_SCROLLED, false);
        if (!scrolled) {
            // Square arrows of 40 dp, pinned to the vertical centre of the left and right edges.
            // The FrameLayout params match a FrameLayout root.
            int width = BWUtils.dpiToPixels(getResources(), 40);
            scrollLeft = new ImageView(getActivity());
            if(isAdded()) {
                scrollLeft.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.scroll_left));
            }
            scrollLeft.setLayoutParams(new FrameLayout.LayoutParams(width, width, Gravity.CENTER_VERTICAL | Gravity.LEFT));
            ((ViewGroup) view).addView(scrollLeft);

            scrollRight = new ImageView(getActivity());
            if(isAdded()) {
                scrollRight.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.scroll_right));
            }
            scrollRight.setLayoutParams(new FrameLayout.LayoutParams(width, width, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
            ((ViewGroup) view).addView(scrollRight);

            //Show the arrows, or if only one vehicle is available no arrows will be visible.
            if (vehicles.size() > 1) {
                if (firstPosition == 0)
                    scrollLeft.setVisibility(View.GONE);
                else if (firstPosition == vehicles.size() - 1)
                    scrollRight.setVisibility(View.GONE);
                else {
                    scrollLeft.setVisibility(View.VISIBLE);
                    scrollRight.setVisibility(View.VISIBLE);
                }
            } else {
                scrollLeft.setVisibility(View.GONE);
                scrollRight.setVisibility(View.GONE);
            }
        }

        // Counts the opening page as viewed; later pages are counted when a swipe settles.
        BWStatistic.vehicleViewed(app.getCurrentDealer().getIdDealer());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * FragmentPagerAdapter keeps the page fragments it creates in the manager, so getItem runs
     * only the first time a position is needed.
     */
    public static class VehicleDetailPagerAdapter extends FragmentPagerAdapter {
        List<BWVehicle> vehicles;

        public VehicleDetailPagerAdapter(FragmentManager fm, List<BWVehicle> vehicles) {
            super(fm);
            this.vehicles = vehicles;
        }

        @Override
        public int getCount() {
            return vehicles.size();
        }

        @Override
        public Fragment getItem(int position) {
            //Returns the VehicleDetailFragment
            return BWVehicleDetailFragment.newInstance(vehicles.get(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // SETTLING also follows a drag that springs back to the same page, so such a drag is
        // counted too.
        if(state == ViewPager.SCROLL_STATE_SETTLING) {
            BWStatistic.vehicleViewed(app.getCurrentDealer().getIdDealer());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // scrolled is never set to true here, so this write and the hiding repeat on every scroll
        // callback. scrollLeft and scrollRight exist only when scrolled was false at creation,
        // which is exactly when this branch runs. The pager also reports its first layout here, at
        // an offset of 0 pixels, which is no swipe.
        if (!scrolled && positionOffsetPixels != 0) {
            preferences.edit().putBoolean(VIEW_PAGER_SCROLLED, true).commit();
            scrollLeft.setVisibility(View.GONE);
            scrollRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

}
