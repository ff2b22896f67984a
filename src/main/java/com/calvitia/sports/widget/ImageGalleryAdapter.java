/*
 * Adapts a list of CustomGallery entries for a photo-picker grid. Beside the displayed items it
 * keeps a separate selectedItems list, made of fresh copies that are matched to items by image
 * path, ignoring case. When showTakePhoto is set, position 0 uses view type 0 and shows a
 * take-photo cell instead of its item. changeSelection and selectAll keep each item's isSeleted
 * flag and the selected list in step. Thumbnails load from file paths through Universal Image
 * Loader, or from a drawable resource when an item has no path.
 */
package com.calvitia.sports.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.f;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.WaypointConverter;

import java.util.ArrayList;
import java.util.Iterator;

public class ImageGalleryAdapter extends BaseAdapter {

	public class GalleryItemHolder {
		ImageView thumbnail;
		ImageView checkMark;
	}

	public class TakePhotoHolder {
		RelativeLayout root;
	}

	private Context context;
	/**
	 * items is what the grid shows; selectedItems holds separate copies, newest first, and is what
	 * getSelectedItems exposes.
	 */
	private final ArrayList<CustomGallery> items = new ArrayList<CustomGallery>();
	private final ArrayList<CustomGallery> selectedItems = new ArrayList<CustomGallery>();
	private LayoutInflater inflater;
	/**
	 * The default is always overwritten by the constructor argument.
	 */
	private boolean showTakePhoto = true;
	private boolean multiplePick;

	public ImageGalleryAdapter(Context context, boolean showGalleryTakePhoto) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.showTakePhoto = showGalleryTakePhoto;
	}

	@Override
	public int getCount() {
		return items.size();

	}

	@Override
	public CustomGallery getItem(int position) {
		return items.get(position);

	}

	@Override
	public int getViewTypeCount() {
		return showTakePhoto ? 2 : 1;
	}

	@Override
	public int getItemViewType(int position) {
		return (position == 0 && showTakePhoto) ? 0 : 1;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setMultiplePick(boolean multiplePick) {
		this.multiplePick = multiplePick;
	}

	/**
	 * For each item the flag is set, every selected entry with the same path is removed, and when
	 * selecting a fresh copy goes to the front. Each path therefore ends up with one entry.
	 * Example: selecting [A, B] yields [B, A], ahead of any older entries. Items with an empty
	 * path only get the flag changed.
	 */
	public void selectAll(boolean selection) {
		for (int i = 0; i < items.size(); i++) {
			items.get(i).isSeleted = selection;
			String path = items.get(i).imagePath;
			if (TextUtils.isEmpty(path)) {
				continue;
			}
			Iterator<CustomGallery> it = selectedItems.iterator();
			while (it.hasNext()) {
				CustomGallery currentGallery = it.next();
				if (currentGallery != null && path.equalsIgnoreCase(currentGallery.imagePath)) {
					it.remove();
				}
			}
			if (selection) {
				CustomGallery customGallery =
						WaypointConverter.constructNewCustomGallery(path, false);
				customGallery.isSeleted = true;
				selectedItems.add(0, customGallery);
			}
		}
		// Redraws all cells so their check marks follow the new flags.
		notifyDataSetChanged();
	}

	/**
	 * An empty adapter counts as all selected.
	 */
	public boolean isAllSelected() {
		boolean isAllSelected = true;

		for (int i = 0; i < items.size(); i++) {
			if (!items.get(i).isSeleted) {
				isAllSelected = false;
				break;
			}

		}
		return isAllSelected;

	}

	/**
	 * An empty adapter counts as none selected.
	 */
	public boolean isAnySelected() {
		boolean isAnySelected = false;

		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).isSeleted) {
				isAnySelected = true;
				break;
			}

		}
		return isAnySelected;

	}

	public void clearCache() {
	}

	/**
	 * Replaces items but does not call notifyDataSetChanged, so the caller must. A null list makes
	 * addAll throw after clear, and the exception is only printed, which leaves the adapter empty.
	 */
	public void addAll(ArrayList<CustomGallery> files) {
		try {
			this.items.clear();
			this.items.addAll(files);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the internal list itself, so changes made by the caller change the adapter's
	 * selection.
	 */
	public ArrayList<CustomGallery> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * A null argument is ignored and the current selection is kept.
	 */
	public void setSelectedItems(ArrayList<CustomGallery> selectedImages) {
		if (selectedImages != null) {
			selectedItems.clear();
			selectedItems.addAll(selectedImages);
		}
	}

	/**
	 * Flips the item's flag. When it becomes selected, a new copy goes to the front of
	 * selectedItems; otherwise every entry with the same path is removed. v must be a gallery cell
	 * tagged under R.id.pick_photo, and its check mark is updated directly, without
	 * notifyDataSetChanged.
	 */
	public void changeSelection(View v, int position) {
		this.items.get(position).isSeleted = !items.get(position).isSeleted;
		if (items.get(position).isSeleted || selectedItems == null) {
            // ADD this new one to the selected items
            CustomGallery customGallery =
                    WaypointConverter.constructNewCustomGallery(items.get(position).imagePath, false);
            customGallery.isSeleted = true;
			selectedItems.add(0, customGallery);
        } else {
			Iterator<CustomGallery> it = selectedItems.iterator();
			while (it.hasNext()) {
				CustomGallery currentGallery = it.next();
				if (currentGallery != null && currentGallery.imagePath
						.equalsIgnoreCase(items.get(position).imagePath)) {
					it.remove();
				}
			}
		}
		((GalleryItemHolder) v.getTag(R.id.pick_photo)).checkMark
				.setSelected(this.items.get(position).isSeleted);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The take-photo cell binds no data; its holder is only attached as a tag.
		if (getItemViewType(position) == 0) {

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.image_pick_take_photo,
						null);
				TakePhotoHolder drawerHolder = new TakePhotoHolder();
				convertView.setTag(R.id.take_photo, drawerHolder);
			}

		} else {
			GalleryItemHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.image_pick_gallery_item,
						null);
				holder = new GalleryItemHolder();
				convertView.setTag(R.id.pick_photo, holder);
				holder.thumbnail = (ImageView) convertView
						.findViewById(R.id.imgQueue);
				holder.checkMark = (ImageView) convertView
						.findViewById(R.id.imgQueueMultiSelected);
			} else {
				holder = (GalleryItemHolder) convertView
						.getTag(R.id.pick_photo);
			}
			// The check mark is only ever made visible here, never hidden, so single-pick mode
			// relies on the layout's own visibility.
			if (multiplePick) {
				holder.checkMark.setVisibility(View.VISIBLE);
			}

			holder.checkMark.setSelected(items.get(position).isSeleted);

			// Image source order: thumbnailPath first, then imagePath, then the item's drawableRes
			// when both paths are empty.
			if (TextUtils.isEmpty(items.get(position).thumbnailPath)) {
				if (TextUtils.isEmpty(items.get(position).imagePath)) {
					holder.thumbnail.setImageResource(getItem(position).drawableRes);
				} else {
					try {
						// Requests a square decode size, with both sides taken from f.dip2px with
						// 120.0F.
						ImageSize imageSize = new ImageSize(
								f.dip2px(context, 120.0F),
								f.dip2px(context, 120.0F));
						// Any Throwable from the load is only printed, and the cell keeps the
						// image it had before.
						ImageLoader.getInstance().displayImage(
								"file://" + items.get(position).imagePath,
								holder.thumbnail, imageSize);
					} catch (Throwable e) {
						e.printStackTrace();
					}
				}
			} else {
				ImageLoader.getInstance().displayImage(
						"file://" + items.get(position).thumbnailPath,
						holder.thumbnail);
			}
		}
		return convertView;
	}
}
