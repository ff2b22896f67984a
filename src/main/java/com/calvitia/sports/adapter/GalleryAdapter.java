/*
 * Feeds a grid of up to nine picked images plus a trailing add-photo cell. addAll replaces the
 * whole image list, and getCount adds one slot for the add cell while fewer than nine images
 * exist. getView draws the add icon, a drawable resource, or a bitmap decoded from the entry's
 * file path. getItems returns the file paths in list order.
 */
package com.calvitia.sports.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvitia.sports.R;
import com.calvitia.sports.widget.CustomGallery;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

	private final ArrayList<CustomGallery> images = new ArrayList<CustomGallery>();

	private final LayoutInflater inflater;

	public GalleryAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}



	public int getCount() {
		// With 3 images the count is 4, the last position being the add-photo cell; at 9 or more
		// images no extra cell is added.
		return  images.size() >= 9 ? images.size():(images.size() + 1);
	}

	public CustomGallery getItem(int position) {
		// Valid only below images.size(); the add-photo position has no backing entry.
		return images.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		ImageView imageView;
	}

	public String[] getItems(){
		// Each path is copied as it is, so the array keeps one slot per image even where a path is
		// empty.
		String[] urls = new String[images.size()];
		int count = images.size();
		for (int i = 0; i <count ; i++) {
			urls[i] = images.get(i).imagePath;
		}
		return  urls;
	}


	public void addAll(ArrayList<CustomGallery> files) {

		try {
			// Clearing before adding makes this a replace, not an append. An exception, such as
			// one from a null argument, is printed and leaves the list empty after the clear.
			this.images.clear();
			this.images.addAll(files);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.compose_grid_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imgQueue);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Binding runs only when the parent's child count equals the position, that is, when this
		// view will be the next new child; other calls return the view without changing its image.
		if (parent.getChildCount() == position) {
			// A position equal to the image count is the trailing add-photo cell.
			if (position == images.size()){
				/**
				 * 最后一个 添加一个 添加图片的item
				 */
					holder.imageView.setImageResource(R.drawable.wh_select_photo);
					holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			}else{
				holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// An entry with no file path shows its drawableRes resource instead of decoding a
				// file.
				if (TextUtils.isEmpty(images.get(position).imagePath)){
					holder.imageView.setImageResource(getItem(position).drawableRes);
				}else{
					try {
						// The placeholder is set first, so it stays if decoding the file fails.
						holder.imageView.setImageResource(R.drawable.icon_default_watermark);
						// decodeFile loads the image at full size; an OutOfMemoryError from it is
						// caught below, and a null result leaves the placeholder shown.
						Bitmap bitmap = BitmapFactory.decodeFile(images.get(position).imagePath);
						if (bitmap != null) {
							holder.imageView.setImageBitmap(bitmap);
						}
					} catch (Exception e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}



				}
			}

		}



		return convertView;
	}




}
