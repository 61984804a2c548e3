/*
 * Shows vehicles as list rows with a title, price, mileage, listing date, year and thumbnail. Both
 * constructors turn their input into the vehicles array, and getCount, getItem, getItemId and
 * getView read that array instead of ArrayAdapter's own storage. Each row keeps its views in a
 * ViewHolder stored as the view's tag. Thumbnails not yet in memory are fetched with
 * BWImageLoader.
 */
package se.zalrenex.bilweb.cardealer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import se.zalrenex.bilweb.api.BWImage;
import se.zalrenex.bilweb.api.BWVehicle;

public class BWAdapterVehiclesList extends ArrayAdapter<BWVehicle>{
	
	/**
	 * Source for every override here; the collection passed to super is not read by them.
	 */
	private BWVehicle[] vehicles;
	private Activity context;
	private long monthTime;
	private Typeface textTypeface;
	private Typeface titleTypeface;

	public BWAdapterVehiclesList(Activity context, List<BWVehicle> arrayVehicles) {
		super(context, 0, arrayVehicles);
		
		// Thirty days in milliseconds. 1000 * 3600 * 24 * 30 = 2,592,000,000, which is above
		// Integer.MAX_VALUE (2,147,483,647), so the first factor is cast to long to keep the
		// product from overflowing.
		this.monthTime = (long) 1000 * 3600 * 24 * 30;
		// The list is copied into an array, so later changes to arrayVehicles do not reach the
		// rows.
		BWVehicle[] vehicles = new BWVehicle[arrayVehicles.size()];
		vehicles = arrayVehicles.toArray(vehicles);
		createAdapter(context, vehicles);
	}
	
	public BWAdapterVehiclesList(Activity context, BWVehicle[] vehicles) {
		super(context, 0, vehicles);
		this.monthTime = (long) 1000 * 3600 * 24 * 30;
		createAdapter(context, vehicles);
	}
	
	/**
	 * Shared by both constructors; the context's application must be a BWApplication. Titles get
	 * the button typeface and the other texts the text typeface.
	 */
	private void createAdapter(Activity context, BWVehicle[] vehicles) {
		this.context = context;
		this.vehicles = vehicles;
		BWApplication app = (BWApplication) context.getApplication();
		this.textTypeface = app.getTextTypeface();
		this.titleTypeface = app.getButtonTypeface();
	}

	@Override
	public int getCount() {
		return (this.vehicles != null) ? this.vehicles.length : 0;
	}

	@Override
	public BWVehicle getItem(int position) {
		return this.vehicles[position];
	}

	@Override
	public long getItemId(int position) {
		BWVehicle vehicle = this.vehicles[position];
		return vehicle.getIdVehicle();
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		
		ViewHolder viewHolder;
		
		// Views are looked up and given their typefaces only when a row is first inflated; a
		// reused row gets them back from its tag.
		if (rowView == null) {
			LayoutInflater inflater = this.context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.row_vehicle, null);
			
			viewHolder = new ViewHolder();
			
			viewHolder.title = (TextView) rowView.findViewById(R.id.textViewVehicleTitle);
			viewHolder.title.setTypeface(this.titleTypeface);
			viewHolder.price = (TextView) rowView.findViewById(R.id.textViewVehiclePrice);
			viewHolder.price.setTypeface(this.textTypeface);
			viewHolder.miles = (TextView) rowView.findViewById(R.id.textViewVehicleMiles);
			viewHolder.miles.setTypeface(this.textTypeface);
			viewHolder.date = (TextView) rowView.findViewById(R.id.textViewVehicleDate);
			viewHolder.date.setTypeface(this.textTypeface);
			viewHolder.year = (TextView) rowView.findViewById(R.id.textViewVehicleYear);
			viewHolder.year.setTypeface(this.textTypeface);
			viewHolder.image = (ImageView) rowView.findViewById(R.id.imageViewVehicle);
			
			rowView.setTag(viewHolder);
			
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		BWVehicle currentVehicle = this.vehicles[position];
		
		viewHolder.title.setText(currentVehicle.getTitle());
		// With a sales price, getPriceExtra is shown in red; otherwise the regular price is shown
		// in the app's green. Both get "kr" appended.
		if (currentVehicle.hasSalesPrice()) {
			viewHolder.price.setTextColor(Color.RED);
			viewHolder.price.setText(currentVehicle.getPriceExtra() + "kr");
		} else {
			viewHolder.price.setTextColor(context.getResources().getColor(R.color.green_bilweb));
			viewHolder.price.setText(currentVehicle.getPrice() + "kr");
		}
		
		viewHolder.miles.setText(currentVehicle.getMileageProperty());
		
		// The date appears only for listings at most thirty days old. A listing from 31 days ago
		// gives result 2,678,400,000, which is above monthTime, so "-" is shown. A future date
		// gives a negative result and is shown.
		Date vehicleDate = currentVehicle.getDate();
		long currentTime = new Date().getTime();
		long vehicleTime = vehicleDate.getTime();
		long result = currentTime - vehicleTime;
		viewHolder.date.setText(result <= monthTime ? BWUtils.convertDateToBilwebFormat(vehicleDate) : "-");
		
		viewHolder.year.setText(currentVehicle.getYear());
		
		// The placeholder goes in first so a recycled row does not keep the previous vehicle's
		// picture while a new one loads.
		viewHolder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.vehicle_missing));
		BWImage vehiclePreviewImage = currentVehicle.getListImage();
		// No bitmap in memory: a 150x100 URL is built from the image source, and a loader is
		// started with the row's ImageView, that URL and the BWImage.
		if (vehiclePreviewImage.getImage() == null) {
			String url = BWImage.urlForSource(currentVehicle.getListImage().getSource(), BWImage.BWImageSize.Size150x100,true);
			BWImageLoader loader = new BWImageLoader(null, BWImageLoader.BWImageLoaderInSampleSize.THIRD);
			loader.execute(viewHolder.image, url, currentVehicle.getListImage());
		} else {
			viewHolder.image.setImageBitmap(vehiclePreviewImage.getImage());
		}
		
		return rowView;
	}
	
	/**
	 * Replaces only the array read by this adapter; it does not call notifyDataSetChanged and does
	 * not touch the collection given to super.
	 */
	public void setVehicles(BWVehicle[] vehicles) {
		this.vehicles = vehicles;
	}
	
	static class ViewHolder {
	    TextView title;
	    TextView price;
	    TextView miles;
	    TextView date;
	    TextView year;
	    ImageView image;
	}
}
