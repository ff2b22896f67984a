/*
 * Opens the shared edit dialog for the nickname, filled with the current name or left empty, with
 * a maximum length of 18 and a person-name input type; R.id.tv_nickname tells the confirm listener
 * which field it is.
 */
package com.calvitia.sports.hotarea;

import android.text.InputType;
import android.text.TextUtils;

import com.calvitia.sports.R;

import rx.functions.Action1;

class NicknameEditAction implements Action1<Void> {

    final HotAreaUserInfoActivity activity;

    NicknameEditAction(HotAreaUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Void aVoid) {
        String nickname = !TextUtils.isEmpty(activity.profileEntity.name) ? activity.profileEntity.name : "";
        activity.showEditDialog("请输入", nickname, 18,
            R.id.tv_nickname, InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
    }
}
