/*
 * On each finger lift over its view, focuses the answer EditText, moves the cursor to the end of
 * its text and asks AppUtils to raise the soft keyboard.
 */
package com.calvitia.sports.views;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.calvitia.sports.utils.AppUtils;

class AnswerEditTouchListener implements View.OnTouchListener {
    final AnswerView answerView;
    final EditText editText;

    AnswerEditTouchListener(AnswerView view, EditText text) {
        answerView = view;
        editText = text;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                editText.requestFocus();
                editText.setSelection(editText.getText().toString().length());
                AppUtils.showSoftInputFromWindow(answerView.getContext(), editText);
                break;
        }

        // Returning true consumes every event, ACTION_DOWN included, so the later ACTION_UP
        // reaches this listener and the view's own touch handling does not run.
        return true;
    }
}
