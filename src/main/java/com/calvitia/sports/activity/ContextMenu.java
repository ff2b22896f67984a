/*
 * Shows a menu for one message and returns the chosen action as a ChatActivity RESULT_* code, with
 * the message's list position in the "position" extra. Each action method sets that result and
 * finishes. A layout is set only for text messages. A touch that no view consumes closes the menu
 * without a result, which the caller receives as RESULT_CANCELED.
 */
package com.calvitia.sports.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.calvitia.sports.R;

public class ContextMenu extends BaseActivity{
	
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int type = getIntent().getIntExtra("type", -1);
		//文本
		if(type == EMMessage.Type.TXT.ordinal()){
			setContentView(R.layout.context_menu_for_text);
		}
		// Stays -1 when the caller passes no position.
		position = getIntent().getIntExtra("position", -1);
	}
	

	//点击外围关闭
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
	
	public void copy(View view) {
		setResult(ChatActivity.RESULT_COPY, new Intent().putExtra("position", position));
		finish();
	}
	public void delete(View view) {
		setResult(ChatActivity.RESULT_DELETE, new Intent().putExtra("position", position));
		finish();
	}
	public void forward(View view) {
		setResult(ChatActivity.RESULT_FORWARD, new Intent().putExtra("position", position));
		finish();
	}
	public void open(View view) {
		setResult(ChatActivity.RESULT_OPEN, new Intent().putExtra("position", position));
		finish();
	}
	public void download(View view) {
		setResult(ChatActivity.RESULT_DOWNLOAD, new Intent().putExtra("position", position));
		finish();
	}
	public void toCloud(View view) {
		setResult(ChatActivity.RESULT_TO_CLOUD, new Intent().putExtra("position", position));
		finish();
	}
}
