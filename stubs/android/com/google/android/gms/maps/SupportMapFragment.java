/*
 * Stand-in for Google Maps' SupportMapFragment (Google Maps is a renderer and a service that
 * cannot be had here). It shows a plain view in place of the map tiles and hands out one
 * GoogleMap that keeps what the app puts on it.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(Color.rgb(0xcf, 0xe3, 0xc4));
		return view;
	}

	/**
	 * Never null here, even before onCreateView, unlike Google Maps, where it may be.
	 */
	public GoogleMap getMap() {
		return map;
	}
}
