/*
 * Request object holding the display properties of one item, such as its class, frame, alignment,
 * text, font, colours and an image address, under the "watermarkAndroid" resource name. All fields
 * are private and reached only through their getter and setter pairs, and none of the setters
 * checks or converts its value.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

public class Item extends BaseRequestInfo{
	private static final String TAG = Item.class.getSimpleName();
	
	/**
	 * itemClass, itemFrame and align are kept as raw strings; nothing here parses them, so their
	 * format is whatever the caller sets.
	 */
	private String itemClass;

	private String itemFrame;

	private String align;

	/**
	 * editable, moveAble, showMiles and showLogo are ints rather than booleans, so any int is
	 * stored unchanged and an unset one reads as 0.
	 */
	private int editable;

	/**
	 * fontSize and lineCount read as 0 until set, and no lower or upper bound is enforced.
	 */
	private int fontSize;

	private int moveAble;
	
	private int lineCount;

	private String text;
	
	private String font;
	
	/**
	 * The colour stays an unparsed string, null until set.
	 */
	private String itemBackgroundColor;
	
	private int showMiles;
	
	private int showLogo;
	
	/**
	 * Stays null until setRemoteImageUrl is called, and getRemoteImageUrl then returns null.
	 */
	private String remoteImageUrl;
	
	public Item() {
		
	}

	public String getItemClass() {
		return itemClass;
	}

	public void setItemClass(String itemClass) {
		this.itemClass = itemClass;
	}

	public String getItemFrame() {
		return itemFrame;
	}

	public void setItemFrame(String itemFrame) {
		this.itemFrame = itemFrame;
	}

	public String getAlign() {
		return align;
	}

	public void setAlign(String align) {
		this.align = align;
	}

	public int getEditable() {
		return editable;
	}

	public void setEditable(int editable) {
		this.editable = editable;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	public int getMoveAble() {
		return moveAble;
	}

	public void setMoveAble(int moveAble) {
		this.moveAble = moveAble;
	}

	public int getLineCount() {
		return lineCount;
	}

	public void setLineCount(int lineCount) {
		this.lineCount = lineCount;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public String getItemBackgroundColor() {
		return itemBackgroundColor;
	}

	public void setItemBackgroundColor(String itemBackgroundColor) {
		this.itemBackgroundColor = itemBackgroundColor;
	}

	public int getShowMiles() {
		return showMiles;
	}

	public void setShowMiles(int showMiles) {
		this.showMiles = showMiles;
	}

	public int getShowLogo() {
		return showLogo;
	}

	public void setShowLogo(int showLogo) {
		this.showLogo = showLogo;
	}

	public String getRemoteImageUrl() {
		return remoteImageUrl;
	}

	public void setRemoteImageUrl(String remoteImageUrl) {
		this.remoteImageUrl = remoteImageUrl;
	}

	@Override
	public String resourceName() {
		return "watermarkAndroid";
	}
}
