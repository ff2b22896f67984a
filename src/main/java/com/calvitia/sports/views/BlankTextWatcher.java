package com.calvitia.sports.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches blank pos of a fill-in question. A blank keeps one character: when more arrive (typed
 * fast, pasted, or a saved answer set into the first blank) the first stays and the rest flow
 * into the following blanks. Every change rebuilds the view's answer.
 */
class BlankTextWatcher implements TextWatcher {

	final AnswerView view;
	final EditText editText;
	final int pos;

	BlankTextWatcher(AnswerView view, EditText editText, int pos) {
		this.view = view;
		this.editText = editText;
		this.pos = pos;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 1) {
			String text = s.toString();
			editText.setText(text.substring(0, 1));
			view.fillBlanks(pos + 1, text.substring(1));
		} else {
			view.updateValue();
		}
	}
}
