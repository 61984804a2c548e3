package se.zalrenex.bilweb.cardealer;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Adapter of the spinners; each row shows the item's toString.
 */
public class BWArrayAdapter<T> extends ArrayAdapter<T> {
	
	/**
	 * ArrayAdapter shows each item's toString in the text view of resource.
	 */
	public BWArrayAdapter(Context context, int resource, T[] objects) {
		super(context, resource, objects);
	}
	
	public BWArrayAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
	}

}
