/*
 * Adapts a list of vehicle properties to rows that each show one property name in the app's text
 * typeface. The list is stored as passed, not copied, and a null list shows as zero rows.
 */
package se.zalrenex.bilweb.cardealer;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import se.zalrenex.bilweb.api.BWProperty;

public class BWAdapterVehicleProperties extends BaseAdapter {
	
	private List<BWProperty> properties;
	private Activity context;
	private Typeface typeface;

	/**
	 * The null checks guard only the typeface lookup. When either value is null, no typeface is
	 * stored and getView leaves each row's typeface unchanged.
	 */
	public BWAdapterVehicleProperties (Activity context, List<BWProperty> properties) {
		this.context = context;
		this.properties = properties;
		if (context != null) {
			BWApplication app = (BWApplication) context.getApplication();
			if (app != null) {
				this.typeface = app.getTextTypeface();
			}
		}
	}
	
	@Override
	public int getCount() {
		return (this.properties != null) ? this.properties.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (this.properties != null) ? this.properties.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The property's id becomes the row id. It is 0 when the property or its id is null, so
		// several rows can share 0.
		BWProperty property = this.properties.get(position);
		return (property != null && property.getIdProperty() != null) ? Long.valueOf(property.getIdProperty()) : 0;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		if (rowView == null) {
			LayoutInflater inflater = this.context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.row_equipment, null);
		}
		
		BWProperty property = this.properties.get(position);
		
		TextView textView = (TextView) rowView.findViewById(R.id.textViewRowEquipment);
		if (this.typeface != null) {
			textView.setTypeface(this.typeface);
		}
		textView.setText(property.getName());
		
		return rowView;
	}

}
