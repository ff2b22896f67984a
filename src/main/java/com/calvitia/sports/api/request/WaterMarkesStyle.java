/*
 * Request data for watermark settings: position, style, whether text may be deleted, and a list of
 * Item marks, with resourceName returning a fixed resource name for this request type.
 */
package com.calvitia.sports.api.request;

import com.calvitia.sports.api.base.BaseRequestInfo;

import java.util.List;

public class WaterMarkesStyle extends BaseRequestInfo {
	private static final String TAG = WaterMarkesStyle.class.getSimpleName();
	
	
	private int sort ; //	 水印位置
	private int style ; // 水印风格
	private int editable ; // 是否可以删除文字0不可删除，1可删除
	private List<Item> marks;
	
	public int getSort() {
		return sort;
	}	
	public void setSort(int sort) {
		this.sort = sort;
	}
	
	public int getStyle() {
		return style;
	}
	public void setStyle(int style) {
		this.style = style;
	}
	public int getEditable() {
		return editable;
	}
	public void setEditable(int editable) {
		this.editable = editable;
	}
	/**
	 * The stored list itself is returned, so caller changes show up in this request.
	 */
	public List<Item> getMarks() {
		return marks;
	}
	public void setMarks(List<Item> marks) {
		this.marks = marks;
	}
	@Override
	public String resourceName() {
		return "watermarkAndroid";
	}
	
	

	
}
