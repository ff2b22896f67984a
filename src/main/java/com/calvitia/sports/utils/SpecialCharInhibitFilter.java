package com.calvitia.sports.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/***
 * 禁止特殊字符输入的过滤器: input holding a character that is no letter, digit, Chinese character
 * or underscore is dropped.
 */
final class SpecialCharInhibitFilter implements InputFilter {

	private static final Pattern SPECIAL = Pattern.compile("[^\\p{L}\\p{N}_]");

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		if (SPECIAL.matcher(source.subSequence(start, end)).find()) {
			return "";
		}
		return null;
	}
}
