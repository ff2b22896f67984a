/*
 * Keeps an AnswerView's value string in step with its option buttons. With answerType 0 it clears
 * all inputs first and stores only this option's index. Other types append the index on check and
 * remove it on uncheck. The submit button is refreshed when the host is a
 * CompetitionAnswerActivity.
 */
package com.calvitia.sports.views;

import android.widget.CompoundButton;

import com.calvitia.sports.competition.CompetitionAnswerActivity;

class AnswerCheckListener implements CompoundButton.OnCheckedChangeListener {

	final AnswerView answerView;
	final int index;

	AnswerCheckListener(AnswerView view, int index) {
		answerView = view;
		this.index = index;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


		if (answerView.answerType == 0) {
			answerView.clearInputs();
		}

		// Re-applies this button's state in case clearing the inputs just above changed it.
		buttonView.setChecked(isChecked);

		if (isChecked) {
			if (answerView.answerType == 0) {
				answerView.value = "" + index;
			} else {
				answerView.value = answerView.value + index;
			}
		} else {
            if (answerView.answerType == 0) {
                answerView.value = "";
            } else {
                // Removes every occurrence of the index's digits, e.g. value "13" with option 1
                // unchecked becomes "3".
                answerView.value = answerView.value.replaceAll(String.valueOf(index), "");
            }
        }

        // 只有答题页面有提交按钮, 通知提交按钮改变显示状态
        if (answerView.activity instanceof CompetitionAnswerActivity) {
            ((CompetitionAnswerActivity) answerView.activity).initBtnSubmitState();
        }
    }
}
