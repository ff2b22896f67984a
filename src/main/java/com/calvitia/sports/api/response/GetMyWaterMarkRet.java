/*
 * Describes watermark templates as the API returns them. Unlike the other responses here, the
 * response field is directly a list of WaterMark, and each WaterMark holds its own list of
 * WaterMarkItem entries. A WaterMark carries template-level values such as name, style and a small
 * image URL. Each WaterMarkItem carries its own position, size, image and text fields. Every
 * setter stores its argument and returns the same object, so values can be set in one chain.
 */
package com.calvitia.sports.api.response;

import com.calvitia.sports.api.base.BaseResponseInfo;

import java.util.List;

public class GetMyWaterMarkRet extends BaseResponseInfo {
	/**
	 * Null until set. An empty list and a null list are different states, and getResponse passes
	 * either through unchanged.
	 */
	private List<WaterMark> response;

	public List<WaterMark> getResponse() {
		return response;
	}

	public GetMyWaterMarkRet setResponse(List<WaterMark> response) {
		this.response = response;
		return this;
	}

	public static class WaterMark {
		private String name;
		private int style;
		/**
		 * An int rather than a boolean, so any int can be stored; unset it reads 0.
		 */
		private int showlogo;
		private String imageurl_small;
		private List<WaterMarkItem> items;

		public String getName() {
			return name;
		}

		public WaterMark setName(String name) {
			this.name = name;
			return this;
		}

		public int getStyle() {
			return style;
		}

		public WaterMark setStyle(int style) {
			this.style = style;
			return this;
		}

		public int getShowlogo() {
			return showlogo;
		}

		public WaterMark setShowlogo(int showlogo) {
			this.showlogo = showlogo;
			return this;
		}

		public String getImageurl_small() {
			return imageurl_small;
		}

		public WaterMark setImageurl_small(String imageurl_small) {
			this.imageurl_small = imageurl_small;
			return this;
		}

		public List<WaterMarkItem> getItems() {
			return items;
		}

		public WaterMark setItems(List<WaterMarkItem> items) {
			this.items = items;
			return this;
		}
	}

	public static class WaterMarkItem {
		private String itemClass;
		private int align;
		/**
		 * Offsets are doubles while show_height and show_width are ints, so fractional offsets are
		 * kept but sizes are whole numbers.
		 */
		private double offset_x;
		private double offset_y;
		private int show_height;
		private int show_width;
		private int showMiles;
		private int showUnits;
		/**
		 * imgUrl and text sit on the same item type, and nothing here checks itemClass against
		 * which of them is filled, so an item may carry both or neither.
		 */
		private String imgUrl;
		private int editable;
		private int moveable;
		private int fontSize;
		private String fontName;
		private String text;
		/**
		 * Colors are plain Strings with no format check here; whatever was set is returned as is.
		 */
		private String fontColor;
		private String bgColor;
		/**
		 * fontAlign and align are independent ints, and both default to 0.
		 */
		private int fontAlign;

		public String getItemClass() {
			return itemClass;
		}

		public WaterMarkItem setItemClass(String itemClass) {
			this.itemClass = itemClass;
			return this;
		}

		public int getAlign() {
			return align;
		}

		public WaterMarkItem setAlign(int align) {
			this.align = align;
			return this;
		}

		public double getOffset_x() {
			return offset_x;
		}

		public WaterMarkItem setOffset_x(double offset_x) {
			this.offset_x = offset_x;
			return this;
		}

		public double getOffset_y() {
			return offset_y;
		}

		public WaterMarkItem setOffset_y(double offset_y) {
			this.offset_y = offset_y;
			return this;
		}

		public int getShow_height() {
			return show_height;
		}

		public WaterMarkItem setShow_height(int show_height) {
			this.show_height = show_height;
			return this;
		}

		public int getShow_width() {
			return show_width;
		}

		public WaterMarkItem setShow_width(int show_width) {
			this.show_width = show_width;
			return this;
		}

		public int getShowMiles() {
			return showMiles;
		}

		public WaterMarkItem setShowMiles(int showMiles) {
			this.showMiles = showMiles;
			return this;
		}

		public int getShowUnits() {
			return showUnits;
		}

		public WaterMarkItem setShowUnits(int showUnits) {
			this.showUnits = showUnits;
			return this;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public WaterMarkItem setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
			return this;
		}

		public int getEditable() {
			return editable;
		}

		public WaterMarkItem setEditable(int editable) {
			this.editable = editable;
			return this;
		}

		public int getMoveable() {
			return moveable;
		}

		public WaterMarkItem setMoveable(int moveable) {
			this.moveable = moveable;
			return this;
		}

		public int getFontSize() {
			return fontSize;
		}

		public WaterMarkItem setFontSize(int fontSize) {
			this.fontSize = fontSize;
			return this;
		}

		public String getFontName() {
			return fontName;
		}

		public WaterMarkItem setFontName(String fontName) {
			this.fontName = fontName;
			return this;
		}

		public String getText() {
			return text;
		}

		public WaterMarkItem setText(String text) {
			this.text = text;
			return this;
		}

		public String getFontColor() {
			return fontColor;
		}

		public WaterMarkItem setFontColor(String fontColor) {
			this.fontColor = fontColor;
			return this;
		}

		public String getBgColor() {
			return bgColor;
		}

		public WaterMarkItem setBgColor(String bgColor) {
			this.bgColor = bgColor;
			return this;
		}

		public int getFontAlign() {
			return fontAlign;
		}

		public WaterMarkItem setFontAlign(int fontAlign) {
			this.fontAlign = fontAlign;
			return this;
		}
	}

}
