/*
 * Adapts one vehicle's basic facts to list rows, each with an icon and a line of text. The
 * constructor reads the vehicle once and keeps only the facts whose text is non-empty, in a fixed
 * order: year, colour, gear box, fuel, mileage, body. The list therefore has zero to six rows and
 * does not change after construction. getView chooses the icon from the fact's key and shows the
 * stored text in the app's text typeface.
 */
package se.zalrenex.bilweb.cardealer;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import se.zalrenex.bilweb.api.BWBody;
import se.zalrenex.bilweb.api.BWColour;
import se.zalrenex.bilweb.api.BWFuel;
import se.zalrenex.bilweb.api.BWGearBox;
import se.zalrenex.bilweb.api.BWVehicle;

public class BWAdapterVehicleFacts extends BaseAdapter {

	/**
	 * Filled only by the constructor; an index in this list is the row position.
	 */
	private ArrayList<Fact> carFacts;
	private Activity context;
	private Typeface typeface;
	
	/**
	 * The context must be an Activity whose application is a BWApplication, because the cast and
	 * the typeface lookup run without checks.
	 */
	public BWAdapterVehicleFacts (Activity context, BWVehicle vehicle) {
		
		this.context = context;
		this.carFacts = new ArrayList<BWAdapterVehicleFacts.Fact>();
		
		BWApplication app = (BWApplication) context.getApplication();
		this.typeface = app.getTextTypeface();
		
		// Year and mileage are strings checked only by length, so a null value would throw here.
		// The other four facts go through checkFact, which also rejects a null object or a null
		// name.
		if (vehicle.getYear().length() > 0) {
			this.carFacts.add(new Fact(Fact.FACT_YEAR, vehicle.getYear()));
		}
		
		if (checkFact(vehicle.getColour())) {
			this.carFacts.add(new Fact(Fact.FACT_COLOUR, vehicle.getColour().getPrimaryColour()));
		}
		
		if (checkFact(vehicle.getGearBox())) {
			this.carFacts.add(new Fact(Fact.FACT_GEAR_BOX, vehicle.getGearBox().getName()));
		}
		
		if (checkFact(vehicle.getFuel())) {
			this.carFacts.add(new Fact(Fact.FACT_FUEL, vehicle.getFuel().getName()));
		}
		
		if (vehicle.getMileageProperty().length() > 0) {
			this.carFacts.add(new Fact(Fact.FACT_MILEAGE, vehicle.getMileageProperty()));
		}
		
		if (checkFact(vehicle.getBody())) {
			this.carFacts.add(new Fact(Fact.FACT_BODY, vehicle.getBody().getName()));
		}
		

	}
	
	/**
	 * Returns true only for a non-null colour, gear box, fuel or body whose displayed text is
	 * non-empty. Any other type, including a plain String, gives false.
	 */
	private boolean checkFact (Object object) {
		
		boolean valid = false;
		
		if (object != null) {
			if (object instanceof BWColour) {
				BWColour colour = (BWColour) object;
				if (colour.getPrimaryColour() != null && colour.getPrimaryColour().length() > 0) {
					valid = true;
				}
			}
			
			if (object instanceof BWGearBox) {
				BWGearBox gearBox = (BWGearBox) object;
				if (gearBox.getName() != null  && gearBox.getName().length() > 0) {
					valid = true;
				}
			}
			
			if (object instanceof BWFuel) {
				BWFuel fuel = (BWFuel) object;
				if (fuel.getName() != null && fuel.getName().length() > 0) {
					valid = true;
				}
			}
			
			if (object instanceof BWBody) {
				BWBody body = (BWBody) object;
				if (body.getName() != null && body.getName().length() > 0) {
					valid = true;
				}
			}
			
		}
		
		return valid;
	}
	
	@Override
	public int getCount() {
		return (this.carFacts != null) ? this.carFacts.size() : 0;
	}

	@Override
	public Fact getItem(int position) {
		return this.carFacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Facts have no id of their own, so the position is used.
		return position;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {

		// A recycled row is reused as it is, and its icon and text are overwritten below for the
		// new fact.
		if (rowView == null) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.row_bil_facts, null);
		}
		
		Fact currentFact = this.carFacts.get(position);
		
		ImageView imageFact = (ImageView) rowView.findViewById(R.id.imageViewRowFact);
		Resources res = this.context.getResources();
		// Keys are compared by reference. This matches only because every Fact is built with one
		// of the shared constants in Fact, so any new key must also be such a constant.
		if (currentFact.getKey() == Fact.FACT_YEAR) {
			imageFact.setImageDrawable(res.getDrawable(R.drawable.bilfakta_ar));
		}
		
		if (currentFact.getKey() == Fact.FACT_COLOUR) {
			imageFact.setImageDrawable(res.getDrawable(R.drawable.bilfakta_color));
		}
		
		if (currentFact.getKey() == Fact.FACT_GEAR_BOX) {
			imageFact.setImageDrawable(res.getDrawable(R.drawable.bilfakta_vaxellada));
		}
		
		if (currentFact.getKey() == Fact.FACT_FUEL) {
			imageFact.setImageDrawable(res.getDrawable(R.drawable.bilfakta_drivmedel));
		}
		
		if (currentFact.getKey() == Fact.FACT_MILEAGE) {
			imageFact.setImageDrawable(res.getDrawable(R.drawable.bilfakta_miltal));
		}
		
		if (currentFact.getKey() == Fact.FACT_BODY) {
			imageFact.setImageDrawable(res.getDrawable(R.drawable.bilfakta_kaross));
		}
		
		TextView textFact = (TextView) rowView.findViewById(R.id.textViewRowFact);
		textFact.setTypeface(this.typeface);
		textFact.setText(currentFact.getValue());
		
		return rowView;
	}
	
	
	
	/**
	 * Pairs a key, one of the constants below, with the text shown for that fact.
	 */
	private class Fact {
		
		public static final String FACT_YEAR = "year";
		public static final String FACT_COLOUR = "colour";
		public static final String FACT_GEAR_BOX = "gear_box";
		public static final String FACT_FUEL = "fuel";
		public static final String FACT_MILEAGE = "mileage";
		public static final String FACT_BODY = "body";
		private String key;
		private String value;
		
		public Fact (String key, String value) {
			this.key = key;
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public String getKey() {
			return key;
		}
		
	}

}
