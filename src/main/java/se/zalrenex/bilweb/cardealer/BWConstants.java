/*
 * Shared tab names, broadcast action names, base addresses, the vehicle limit and the all-shops
 * codes.
 */
package se.zalrenex.bilweb.cardealer;

public class BWConstants {
	
	public static final String TAB_SEARCH = "TabSearch";
	public static final String TAB_VEHICLES = "TabVehicles";
	public static final String TAB_DEALER = "TabDealer";
	
	public static final String URL_BILWEB = "http://cars.example";
	public static final String URL_CDN_203 = "http://cdn.example";
	
	public static final int MAX_NUM_VEHICLES = 40;
	
	public static final String ACTION_NUM_VEHICLES_CLICKED = "num-vehicles-clicked";
	public static final String ACTION_DEALER_CHANGED = "dealer-shop-changed";
	
	/**
	 * These codes must stay negative, because changeToDealer treats any negative id as an
	 * all-shops mode.
	 */
	public static final int ALL_SHOPS = -1;
	public static final int ALL_SHOPS_BUT_VEHICLES_SELECTED = -2;

}
