/*
 * Holds one picture reference from the server: an optional id, a source string, a bitmap slot that
 * starts empty and a not-found flag that starts false. The copy constructor assigns the same
 * bitmap reference instead of copying the bitmap. The static urlForSource turns a source and one
 * of four fixed sizes into a resize URL on the image host held by BWImageBaseUrl.
 */
package se.zalrenex.bilweb.api;

import android.graphics.Bitmap;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class BWImage {
	
	private Integer	idImage;
	private String	source;
	private Bitmap	image;
	private Boolean notFound;
	
	public static interface BWImageCallback {
		public void onRequestDone(Bitmap image, Throwable e);
	}
	
	/**
	 * Each constant maps to a pixel width and height in urlForSource. A new constant needs its own
	 * case there, or both values stay 0 in the URL.
	 */
	public static enum BWImageSize {
		Size150x100,
		Size190x150,
		Size210x105,
		Size500x300
	}

	public BWImage(JSONObject json) throws JSONException {
		if (!json.isNull("id")) {
			setIdImage(json.getInt("id"));
		}
		if (!json.isNull("src")) {
			setSource(json.getString("src"));
		}
		setImage(null);
		setNotFound(false);
	}
	
	public BWImage(BWImage otherImage) {
		setIdImage(otherImage.idImage);
		setSource(otherImage.source);
		setImage(otherImage.image);
		setNotFound(otherImage.notFound);
	}
	
	/**
	 * Builds a resize URL, e.g. Size190x150 with crop gives ".../i?u=<source>&w=190&h=150&c=1".
	 * The source is encoded as a query value, and the base URL must already be fetched or the
	 * result starts with "null".
	 */
	public static String urlForSource(String source, BWImageSize size, boolean crop) {
		int width = 0;
		int height = 0;
		switch (size) {
			case Size150x100:
				width = 150;
				height = 100;
				break;
				
			case Size190x150:
				width = 190;
				height = 150;
				break;
				
			case Size210x105:
				width = 210;
				height = 105;
				break;
				
			case Size500x300:
				width = 500;
				height = 300;
				break;
		}
		return BWImageBaseUrl.getImageBaseURL() + "/i?u=" + Uri.encode(source) + "&w=" + width + "&h=" + height + "&c=" + (crop ? 1 : 0);
	}

	public Integer getIdImage() {
		return idImage;
	}

	public void setIdImage(Integer idImage) {
		this.idImage = idImage;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public Boolean getNotFound() {
		return notFound;
	}

	public void setNotFound(Boolean notFound) {
		this.notFound = notFound;
	}

}
