/*
 * Stand-in for Google Maps' Marker: a marker placed on a GoogleMap stand-in.
 */
package com.google.android.gms.maps.model;

public final class Marker {

	private final MarkerOptions options;
	private boolean infoWindowShown;

	public Marker(MarkerOptions options) {
		this.options = options;
	}

	/**
	 * Only sets a flag and draws nothing, unlike Google Maps.
	 */
	public void showInfoWindow() {
		infoWindowShown = true;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}
}
