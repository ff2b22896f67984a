package com.calvitia.sports.widget;

import java.io.Serializable;

/**
 * One picture of the gallery picker: where it lives, its thumbnail, its media id, whether it is
 * picked, and whether it came from the app's own route pictures. A row with no path shows
 * drawableRes instead (the camera tile). Serializable, so picked lists can be deep-copied.
 */
public class CustomGallery implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imagePath;
	public String thumbnailPath;
	public int imageId;
	public boolean isSeleted;
	public boolean isPaoPaoPath;
	public int drawableRes;
}
