/*
 * Downloads an image from a URL on a background thread, decodes it with optional downsampling, and
 * then, on the UI thread, puts it into an ImageView and a BWImage and notifies the listener.
 * execute takes three parameters in order: the ImageView, the URL string and the BWImage. The view
 * and image may be null. Exceptions and OutOfMemoryError are printed and leave the result null.
 */
package se.zalrenex.bilweb.cardealer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import se.zalrenex.bilweb.api.BWImage;

public class BWImageLoader extends AsyncTask<Object, String, Bitmap> {
	private OnPictureDownloaded	listener;
	private Bitmap				bitmap;
	private ImageView			imageView;
	private BWImage				image;
	BWImageLoaderInSampleSize	imageSize;
	
	public BWImageLoader(OnPictureDownloaded onPictureDownloaded, BWImageLoaderInSampleSize size) {
		this.listener = onPictureDownloaded;
		this.imageSize = size;
	}
	
	@Override
	protected Bitmap doInBackground(Object... params) {
		// These casts sit outside the try block, so execute must receive exactly these three types
		// in this order.
		this.imageView = (ImageView) params[0];
		String source = (String) params[1];
		this.image = (BWImage) params[2];
		
		try {
			URL url = new URL(source);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A value of 2 halves each dimension, leaving a quarter of the pixels. The decoder may
			// round 3 down to 2.
			opts.inSampleSize = getInSampleSize(this.imageSize);
			opts.inPurgeable = true; // Lets the system reclaim the pixel memory when running low on memory
			InputStream stream = url.openStream();
			try {
				bitmap = BitmapFactory.decodeStream(stream, null, opts);
			} finally {
				stream.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		// The listener below runs even when the result is null, so it must handle a failed
		// download.
		if (result != null && this.imageView != null) {
			this.imageView.setImageBitmap(result);
			if (this.image != null) {
				this.image.setImage(result);
			}
		}
		if (listener != null) {
			listener.onPictureCompleted(result);
		}
	}
	
	/**
	 * The size must not be null, because a switch on a null enum throws NullPointerException.
	 */
	private int getInSampleSize(BWImageLoaderInSampleSize size) {
		int inSampleSize;
		switch (size) {
			case NORMAL:
				inSampleSize = 1;
				break;
			case HALF:
				inSampleSize = 2;
				break;
			case THIRD:
				inSampleSize = 3;
				break;
			default:
				inSampleSize = 1;
				break;
		}
		return inSampleSize;
	}
	
	public interface OnPictureDownloaded {
		public void onPictureCompleted(Bitmap bitmap);
	}
	
	public enum BWImageLoaderInSampleSize {
		NORMAL,
		HALF,
		THIRD
	}
}
