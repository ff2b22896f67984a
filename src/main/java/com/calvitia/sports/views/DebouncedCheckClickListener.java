/*
 * Forwards a debounced click on the attached view to the CheckBox's performClick, which toggles
 * the box and fires its check-change listener. The base class decides when onNoDoubleClick runs.
 */
package com.calvitia.sports.views;

import android.view.View;
import android.widget.CheckBox;

import com.calvitia.sports.click.DebouncedClickListener;

class DebouncedCheckClickListener extends DebouncedClickListener {
    final AnswerView answerView;
    final CheckBox checkBox;

    DebouncedCheckClickListener(AnswerView view, CheckBox box) {
        answerView = view;
        checkBox = box;
    }

    @Override
    public void onNoDoubleClick(View v) {
        checkBox.performClick();
    }
}
