/*
 * Installs a single InputFilter on an EditText: one helper blocks lone spaces, the other uses
 * SpecialCharInhibitFilter.
 */
package com.calvitia.sports.utils;

import android.text.InputFilter;
import android.widget.EditText;

/***
 * 各种编辑框的过滤器,主要用EditText的setFilter方法实现
 */
public class EditTextFilters {

	/***
	 * 输入框禁止输入空格
	 * @param edittext  应用对象  EditText
	 */
	public static void setEditTextInhibitInputSpace(EditText edittext){
		InputFilter[] filters = {new SpaceInhibitFilter()};
		// setFilters replaces the whole filter array, so any filter set earlier, such as a length
		// limit, is dropped.
		edittext.setFilters(filters);
	}
	/***
	 * 输入框禁止输入特殊字符
	 * @param edittext  应用对象EditText 
	 */
	public static void setEditTextInhibitInputSpeChat(EditText edittext){
		InputFilter[] filters = {new SpecialCharInhibitFilter()};
		edittext.setFilters(filters);
	}

}
