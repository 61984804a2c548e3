/*
 * Stand-in for Google Maps' UiSettings: keeps the gesture setting the app gives it.
 */
package com.google.android.gms.maps;

public class UiSettings {

	private boolean scrollGesturesEnabled = true;

	public void setScrollGesturesEnabled(boolean enabled) {
		this.scrollGesturesEnabled = enabled;
	}
}
