/*
 * Handles taps in the emoji panel. A regular cell looks up the SmileUtils constant named by the
 * cell's filename through reflection and appends its rendered text to the chat input. The delete
 * cell removes the emoji code or the single character before the cursor. Any exception is only
 * logged.
 */
package com.calvitia.sports.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.calvitia.sports.adapter.ExpressionAdapter;
import com.calvitia.sports.utils.DebugLog;
import com.calvitia.sports.utils.SmileUtils;

import java.lang.reflect.Field;

class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
    private final ChatActivity activity;
    private final ExpressionAdapter adapter;

    ExpressionItemClickListener(ChatActivity activity, ExpressionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String filename = adapter.getItem(position);
        try {
            if (filename != "delete_expression") { // 不是删除键，显示表情
                // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                Class clazz = Class.forName("com.calvitia.sports.utils.SmileUtils");
                // getField finds only public fields and throws NoSuchFieldException for an unknown
                // name, which the catch below logs.
                Field field = clazz.getField(filename);
                activity.messageInput.append(SmileUtils.getSmiledText(activity, (String) field.get(null)));
            } else { // 删除文字或者表情
                if (!TextUtils.isEmpty(activity.messageInput.getText())) {

                    int selectionStart = activity.messageInput.getSelectionStart();// 获取光标的位置
                    if (selectionStart > 0) {
                        String body = activity.messageInput.getText().toString();
                        String tempStr = body.substring(0, selectionStart);
                        // Example: body "ok[smile]" with the cursor at 9 gives i = 2 and cs =
                        // "[smile]"; if that is a known emoji key, all seven characters are
                        // deleted, otherwise only the "]".
                        int i = tempStr.lastIndexOf("["); // 获取最后一个表情的位置
                        if (i != -1) {
                            CharSequence cs = tempStr.substring(i, selectionStart);
                            if (SmileUtils.containsKey(cs.toString()))
                                activity.messageInput.getEditableText().delete(i, selectionStart);
                            else
                                activity.messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                        } else {
                            // With no "[" before the cursor a single character is removed; a
                            // cursor at 0 removes nothing.
                            activity.messageInput.getEditableText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.e(e.getMessage());
        }
    }
}
