/*
 * Shows a wheel-list dialog for picking a profile value and builds the string lists it scrolls
 * through. The static bounds define each list, so a value v sits at index v minus the minimum. The
 * confirm button hands the wheel's position and item to the caller's listener, and cancel only
 * dismisses.
 */
package com.calvitia.sports.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.calvitia.sports.R;
import com.calvitia.sports.utils.ScreenUtils;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ProfileWheelDialogs {
	/**
	 * Bounds are inclusive, and the defaults lie inside them.
	 */
	public static int minAge=5;
	public static int maxAge=100;
	public static int defaultAge=22;
	public static int minHeight=50;
	public static int maxHeight=249;
	public static int defaultHeight=170;
	public static int defaultHeightFemale=155;
	public static int minWeight=30;
	public static int maxWeight=149;
	public static int defaultWeight=65;
	public static int defaultWeightFemale=45;

	public static void showAgeWheelDialog(Activity activity, String title, String extraText, List<String> ageList, int defaultPosition, final WheelView.b itemSelectedListener){
		final Dialog dialog = new AlertDialog.Builder(activity).create();
		if (activity != null) {
			dialog.show();
			dialog.setCancelable(true);
			// The back key cancels; touches outside do not.
			dialog.setCanceledOnTouchOutside(false);
			View view = LayoutInflater.from(activity).inflate(R.layout.dialog_user_profile, null);
			TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
			final WheelView wheelview = (WheelView) view.findViewById(R.id.wheelview);
			wheelview.setWheelAdapter(new com.wx.wheelview.adapter.ArrayWheelAdapter(activity));
			wheelview.setSkin(WheelView.Skin.Holo);

			wheelview.setWheelData(ageList);  // 数据集合
			WheelView.c skinStyle=new WheelView.c();
			skinStyle.d= activity.getResources().getColor(R.color.gray_323232);
			skinStyle.c= activity.getResources().getColor(R.color.gray_4c323232);
			skinStyle.f=20;
			skinStyle.e=20;
			skinStyle.b= activity.getResources().getColor(R.color.item_line_color);
			wheelview.setStyle(skinStyle);
			// Five rows are visible at once.
			wheelview.setWheelSize(5);

			if(!TextUtils.isEmpty(extraText)) {
				wheelview.setExtraText(extraText, activity.getResources().getColor(R.color.gray_323232), 30, 80);
			}

			// This is an index into ageList, not a value; age 22 in createAges() is at position 22
			// - 5 = 17.
			wheelview.setSelection(defaultPosition);

			Button confirm_button = (Button) view.findViewById(R.id.dialog_btn_confirm);
			Button cancel_button = (Button) view.findViewById(R.id.dialog_btn_cancel);

			dialog_title.setText(title);
			confirm_button.setOnClickListener(new WheelConfirmClickListener(dialog, itemSelectedListener, wheelview));
			cancel_button.setOnClickListener(new DialogDismissClickListener(dialog));

			Window window = dialog.getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			// The width is 90 percent of the screen, e.g. 1080 px gives 972.
			attributes.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.90);
			window.setAttributes(attributes);
			dialog.show();
			// The custom view is attached only after show(), since AlertDialog sets up its own
			// content when shown and would replace an earlier view.
			dialog.setContentView(view);

		}
	}

	/**
	 * The static fields are read at call time; 5 to 100 gives 96 entries.
	 */
	public static ArrayList<String> createAges(){
		ArrayList<String> ages = new ArrayList<String>();
		for (int age = minAge; age <= maxAge; age++) {
			ages.add(age + "");
		}
		return ages;
	}

	/**
	 * 50 to 249 gives 200 entries.
	 */
	public static ArrayList<String> createHeights(){
		ArrayList<String> heights = new ArrayList<String>();
		for (int height = minHeight; height <= maxHeight; height++) {
			heights.add(height + "");
		}
		return heights;
	}

	/**
	 * 30 to 149 gives 120 entries.
	 */
	public static ArrayList<String> cteateWeights(){
		ArrayList<String> weights = new ArrayList<String>();
		for (int weight = minWeight; weight <= maxWeight; weight++) {
			weights.add(weight + "");
		}
		return weights;
	}

}
