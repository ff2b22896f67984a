/*
 * An input filter that rejects an insertion only when the inserted text is exactly one space;
 * returning null keeps the text and returning an empty string drops it.
 */
package com.calvitia.sports.utils;

import android.text.InputFilter;
import android.text.Spanned;

/***
 * 禁止空格输入的过滤器,利用 InputFilter 类实现
 */
final class SpaceInhibitFilter implements InputFilter {
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		String speChat = " ";
		// The whole inserted text is compared, so pasting a b, with a space between the letters,
		// still passes.
		if (source.toString().equals(speChat)) {
			return "";
		}
		return null;
	}
}
