/*
 * Validates and applies the text typed into a profile edit dialog. inputType holds the id of the
 * row being edited and picks the branch: nickname, label, height or weight. A valid value is
 * written to the adapter's user entity, needUpdate is set, the activity schedules a profile update
 * and the dialog is dismissed. Rejected input shows a toast and leaves the dialog open for
 * correction.
 */
package com.calvitia.sports.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.calvitia.sports.App;
import com.calvitia.sports.R;

class MyProfileEditInputClickListener implements View.OnClickListener {
    final MyProfileEditSherlockActivity.ProfileEditAdapter owner;
    final int inputType;
    final EditText input;
    final AlertDialog dialog;

    MyProfileEditInputClickListener(MyProfileEditSherlockActivity.ProfileEditAdapter adapter, int viewId,
            EditText editText, AlertDialog alertDialog) {
        owner = adapter;
        inputType = viewId;
        input = editText;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        switch (inputType) {
            // The nickname is trimmed before both checks and before saving, so leading and
            // trailing spaces never reach the entity.
            case R.id.tv_nickname:
                // 不能全是空白和空格
                if (input.getText().toString().trim().length() == 0) {
                    App.Instance().showToast(R.string.input_name_error_toast);
                    break;
                }
                // A name containing this phrase anywhere is rejected, not only a name equal to it.
                if (input.getText().toString().trim().contains("跑跑助手")) {
                    App.Instance().showToast(R.string.input_name_assist_toast);
                    break;
                }
                owner.needUpdate = true;
                owner.userEntity.setScreenName(input.getText().toString().trim());
                owner.activity.scheduleProfileUpdate();
                dialog.dismiss();
                break;
            // The label is saved untrimmed and without any check, so an empty label is accepted.
            case R.id.tv_lable:
                owner.needUpdate = true;
                owner.userEntity.setDescription(input.getText().toString());
                owner.activity.scheduleProfileUpdate();
                dialog.dismiss();
                break;
            case R.id.tv_high:
                // The adapter's isNumeric check keeps unparsable text away from parseDouble below.
                if (!owner.isNumeric(String.valueOf(input.getText()))) {
                    App.Instance().showToast("请输入身高!");
                    break;
                }

                owner.needUpdate = true;
                double fheight = Double.parseDouble(input.getText()
                        .toString());
                // Both bounds are exclusive and the value is truncated, not rounded. For example,
                // 175.9 is stored as "175", while 30 and 230 are refused.
                if (fheight > 30 && fheight < 230) {
                    owner.userEntity.setHeight((int) fheight + "");
                    owner.activity.scheduleProfileUpdate();
                    dialog.dismiss();
                } else {
                    App.Instance().showToast(
                            "请输入正常的身高哟~");
                }

                break;
            case R.id.tv_weight:
                if (!owner.isNumeric(String.valueOf(input.getText()))) {
                    App.Instance().showToast("请输入体重！");
                    break;
                }

                owner.needUpdate = true;

                double fweight = Double.parseDouble(input.getText()
                        .toString());
                // Same rule for weight: 62.7 is stored as "62", while 25 and 200 are refused.
                if (fweight > 25 && fweight < 200) {
                    owner.userEntity.setWeight((int) fweight + "");
                    owner.activity.scheduleProfileUpdate();
                    dialog.dismiss();
                } else {
                    App.Instance().showToast(
                            "请输入地球人的体重！");
                }
            default:
                break;
        }

        // Runs after every branch, rejected input included, so the list always shows the entity's
        // current values.
        owner.notifyDataSetChanged();
    }
}
