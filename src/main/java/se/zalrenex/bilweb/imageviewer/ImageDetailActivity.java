package se.zalrenex.bilweb.imageviewer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import se.zalrenex.bilweb.cardealer.BWImageLoader;
import se.zalrenex.bilweb.cardealer.R;

/**
 * Full screen pictures of a vehicle, one page each. The picture URLs are handed over in imageUrls
 * before the activity is started.
 */
public class ImageDetailActivity extends Activity {
	
	/**
	 * This must be set before the activity starts. The pager reads it when it counts pages and
	 * when it fills one.
	 */
	public static String[] imageUrls;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager_image_detail);
		
		ViewPager pager = (ViewPager) findViewById(R.id.pager_image);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageUrls.length;
			}
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is its own ImageView.
				return view == object;
			}
			
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The placeholder shows until the picture is downloaded.
				ImageView imageView = new ImageView(ImageDetailActivity.this);
				imageView.setImageResource(R.drawable.vehicle_missing);
				container.addView(imageView);
				// Every page creation starts a new download, so a page that is dropped and created
				// again downloads again.
				new BWImageLoader(null, BWImageLoader.BWImageLoaderInSampleSize.NORMAL).execute(imageView, imageUrls[position], null);
				return imageView;
			}
			
			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// The view is removed so that dropped pages do not pile up in the pager.
				container.removeView((View) object);
			}
		});
	}

}
