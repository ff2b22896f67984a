/*
 * Builds and shows the app's custom dialogs on top of AlertDialog, reporting back through the
 * small callback interfaces at the end of the class. Most show methods follow one order: create
 * the AlertDialog, call show() once so its window exists, set cancel behaviour, inflate a layout,
 * fill texts, wire handlers from the sibling listener classes, size the window as a fraction of
 * screen width, show again, and set the inflated view as content last. The static selectedIndex is
 * shared with the listeners of the system single-choice dialog.
 */
package com.calvitia.sports.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.jcodecraeer.xrecyclerview.SimpleViewSwithcer;
import com.jcodecraeer.xrecyclerview.progressindicator.AVLoadingIndicatorView;
import com.calvitia.sports.R;
import com.calvitia.sports.utils.ScreenUtils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class DialogUtils {
	
	/**
	 * Last index tapped in the system single-choice dialog; SingleChoiceClickListener sets it and
	 * NegativeButtonClickListener resets it to 0 after its callback runs.
	 */
	static int selectedIndex=0;
	
	/**
	 * Shorthand for the full form with the dialog cancelable by back key and outside touch.
	 */
	public static void showDialog(Activity activity, String title,
							String content, String confirmBtnTxt,String cancelBtnTxt,
			 PositiveListener positiveListener,NegativeListener negativeListener) {
		
		showDialog(activity, title, content, confirmBtnTxt, cancelBtnTxt, positiveListener, negativeListener, true);
	}
	
	/**
	 * Returns the shown dialog, or null when activity is null. The flag only controls whether back
	 * and outside taps cancel; the confirm button dismisses in every case through
	 * PositiveClickAction.
	 */
	public static Dialog showDialog(Activity activity, String title,
			String content, String confirmBtnTxt,String cancelBtnTxt,
			PositiveListener positiveListener,NegativeListener negativeListener,final boolean wantDismissAfterClickConfirm) {
		Dialog dialog = activity != null ? new AlertDialog.Builder(activity).create() : null;
		if(activity != null) {
			dialog.show();

			dialog.setCancelable(wantDismissAfterClickConfirm);
			dialog.setCanceledOnTouchOutside(wantDismissAfterClickConfirm);
			
			final View commomLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_common, null);
			TextView tvTitle = (TextView)commomLayout.findViewById(R.id.dialog_title);
			TextView tvContent = (TextView)commomLayout.findViewById(R.id.dialog_content);
			Button btnOK = (Button)commomLayout.findViewById(R.id.dialog_btn_confirm);
			Button btnCancel = (Button)commomLayout.findViewById(R.id.dialog_btn_cancel);
			// With no title the title row is hidden and the content takes the gray_323232 color so
			// it reads as the main text.
			if(TextUtils.isEmpty(title)) {
				tvTitle.setText("");
				tvTitle.setVisibility(View.GONE);
				tvContent.setTextColor(activity.getResources().getColor(
						R.color.gray_323232));
			}else{
				tvTitle.setText(title);
			}
			
			if(TextUtils.isEmpty(content)) {
				tvContent.setText("");
				tvContent.setVisibility(View.GONE);
			}else{
				tvContent.setText(content);
				// An empty title means the title row is gone, so the content gets an extra top
				// margin in its place.
				if(TextUtils.isEmpty(tvTitle.getText())){
					LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams)tvContent.getLayoutParams();
					params.topMargin= com.jcodecraeer.xrecyclerview.f.dip2px(activity, 30);
					tvContent.setLayoutParams(params);
				}
			}
			
			btnOK.setText(confirmBtnTxt);
			// An empty cancel text hides the cancel button, leaving a single-button dialog.
			if(TextUtils.isEmpty(cancelBtnTxt)) {
				btnCancel.setVisibility(View.GONE);
			}else{
				btnCancel.setText(cancelBtnTxt);
			}
			
			// throttleFirst lets only the first click in each 1000 ms window through, so a double
			// tap cannot dismiss and call back twice.
			RxView.clicks(btnOK)
				.throttleFirst(1000, TimeUnit.MILLISECONDS)
				.subscribeOn(AndroidSchedulers.mainThread())
				.subscribe(new PositiveClickAction(dialog,positiveListener));
			
			RxView.clicks(btnCancel)
			.throttleFirst(1000, TimeUnit.MILLISECONDS)
			.subscribeOn(AndroidSchedulers.mainThread())
			.subscribe(new NegativeClickAction(dialog,negativeListener));
			
			Window dialogWindow = dialog.getWindow();
			LayoutParams lp = dialogWindow.getAttributes();
			Configuration cf = activity.getResources().getConfiguration(); // 获取设置的配置信息    
			int ori = cf.orientation; // 获取屏幕方向  
			// Landscape uses half the screen width, portrait 80%; e.g. a 1080 px wide portrait
			// screen gives 864 px.
			if(ori == Configuration.ORIENTATION_LANDSCAPE){
				lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.5);
			}else{
				lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.8);
			}
			dialogWindow.setAttributes(lp);
			// Second show() after the attributes are set; setContentView must follow show() so the
			// custom layout replaces the content AlertDialog installs when it is first shown.
			dialog.show();

			dialog.setContentView(commomLayout);
		}else{
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Update prompt: confirm starts the download through UpdateClickListener with this layout's
	 * progress views, cancel remembers the decline for this version. Back key can close it,
	 * outside taps cannot.
	 */
	public static void showUpdateDialog(final Activity activity, String title, final String version,
			String content, String confirmBtnTxt, String cancelBtnTxt,final String downloadUrl) {
		Dialog dialog = new AlertDialog.Builder(activity).create();
		if(activity != null) {
			dialog.show();

			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);

			final View updateLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_update, null);
			TextView tvTitle = (TextView)updateLayout.findViewById(R.id.dialog_title);
			TextView tvContent = (TextView)updateLayout.findViewById(R.id.dialog_content);
			TextView tvVersion = (TextView)updateLayout.findViewById(R.id.dialog_version);
			Button btnOK = (Button)updateLayout.findViewById(R.id.dialog_btn_confirm);
			Button btnCancel = (Button)updateLayout.findViewById(R.id.dialog_btn_cancel);
			
			final ProgressBar progressBar = (ProgressBar) updateLayout.findViewById(R.id.progressbar);
			final TextView progressText = (TextView) updateLayout.findViewById(R.id.tv_progress);
			
			tvTitle.setText(title);
			// The version gets a leading V, e.g. "2.1" is shown as "V2.1".
			tvVersion.setText("V"+version);
			tvContent.setText(content);
			
			// Content containing this fixed phrase is centered, any other text is left aligned;
			// content must not be null here.
			if(content.contains("更新后才能参加此活动")){
				tvContent.setGravity(Gravity.CENTER);
			}else{
				tvContent.setGravity(Gravity.LEFT);
			}

			
			btnOK.setText(confirmBtnTxt);
			btnCancel.setText(cancelBtnTxt);
			
			btnOK.setOnClickListener(new UpdateClickListener(downloadUrl,dialog,activity,version,progressBar,
					progressText));
			btnCancel.setOnClickListener(new CancelUpdateClickListener(activity,version,dialog));
			
			Window dialogWindow = dialog.getWindow();
			LayoutParams lp = dialogWindow.getAttributes();
			// 90% of screen width, the widest of these dialogs.
			lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.9);
			dialogWindow.setAttributes(lp);
			dialog.show();

			dialog.setContentView(updateLayout);
		}
	}
	
	
	/**
	 * Warning dialog with a checkbox; on confirm, NearbyWarnClickListener stores the checkbox
	 * state under the nearby_warn preference. Back and outside taps both cancel.
	 */
	public static void showNeadByWarnDialog(final Activity activity,String content,
			String confirmBtnTxt,String cancelBtnTxt,PositiveListener positiveListener,
			NegativeListener negativeListener) {
		Dialog dialog = new AlertDialog.Builder(activity)
				.create();
		if (activity != null) {
			dialog.show();

			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

			final View commomLayout = LayoutInflater.from(activity).inflate(
					R.layout.dialog_nearby_warn, null);
			TextView tvContent = (TextView) commomLayout
					.findViewById(R.id.dialog_content);
			CheckBox cbWarn = (CheckBox) commomLayout.findViewById(R.id.dialog_warn_cb);
			Button btnOK = (Button) commomLayout
					.findViewById(R.id.dialog_btn_confirm);
			Button btnCancel = (Button) commomLayout
					.findViewById(R.id.dialog_btn_cancel);

			// Empty content keeps whatever text the layout defines.
			if (!TextUtils.isEmpty(content)) {
				tvContent.setText(content);
			} 

			// The checkbox is read only when confirm is clicked, so its change listener does
			// nothing.
			cbWarn.setOnCheckedChangeListener(new NoOpCheckedListener());
			
			btnOK.setText(confirmBtnTxt);
			btnCancel.setText(cancelBtnTxt);

			btnOK.setOnClickListener(new NearbyWarnClickListener(dialog,positiveListener,cbWarn,activity));
			btnCancel.setOnClickListener(new NegativeClickListener(dialog,negativeListener));

			Window dialogWindow = dialog.getWindow();
			LayoutParams lp = dialogWindow.getAttributes();
			lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.8);
			dialogWindow.setAttributes(lp);
			dialog.show();

			dialog.setContentView(commomLayout);
		}
	}
	
	/**
	 * System single-choice list. selectedSex is the item checked at start. Tapping an item reports
	 * it but leaves the dialog open; the negative button calls positiveListener with which set to
	 * DialogInterface.BUTTON_NEGATIVE.
	 */
	public static void showListDialog(Context context,String title,int selectedSex,
			String[] genders,SingleChoiceListener singleChoiceListener,String cancelStr,
			PositiveListener positiveListener){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);  
        if (title != null && !title.equals("")) {
            builder.setTitle(title);
        }  
        builder.setSingleChoiceItems(genders, selectedSex,new SingleChoiceClickListener(singleChoiceListener));
        // Null or empty cancelStr falls back to a built-in label.
        builder.setNegativeButton((cancelStr==null||cancelStr.equals(""))?"取消":cancelStr, new NegativeButtonClickListener(positiveListener));
        Dialog dialog = builder.create();
		if(context != null){
			dialog.show();
		}
	}
	
	/**
	 * Custom list: one row per item, with the check icon only on the row whose index equals
	 * selectedSex, so an out-of-range value shows no check. A tap moves the check and, after a
	 * short delay, reports the index and dismisses. Unlike the other custom dialogs it calls
	 * show() only once, before the content is set.
	 */
	public static Dialog showListDialog(Activity activity,int selectedSex,
			final String[] items,final SingleChoiceListener singleChoiceListener){
		Dialog dialog = new AlertDialog.Builder(activity).create();
		if(activity != null){
			dialog.show();
			
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);

			final LinearLayout commomLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_list, null);
			for(int i=0;i<items.length;i++){
				 LinearLayout itemLayout = (LinearLayout) View.inflate(activity, R.layout.item_dialog_list, null);
				 TextView tvItem = (TextView) itemLayout.findViewById(R.id.item_dialog_list_tv);
				 ImageView ivSelected = (ImageView) itemLayout.findViewById(R.id.item_dialog_list_iv);
				 
				 tvItem.setText(items[i]);
				 if(selectedSex == i){
					 ivSelected.setVisibility(View.VISIBLE);
				 }else{
					 ivSelected.setVisibility(View.GONE);
				 }
				 // The last row hides its second child (index 1), so nothing trails the final
				 // item.
				 if(i == items.length - 1){
					 itemLayout.getChildAt(1).setVisibility(View.GONE);
				 }
				 
				 // Each row's listener keeps its own index i and icon; commomLayout lets it clear
				 // the other rows' icons.
				 tvItem.setOnClickListener(new ListItemClickListener(commomLayout,ivSelected,singleChoiceListener,dialog,i));
				 
				 commomLayout.addView(itemLayout);
			}

			Window dialogWindow = dialog.getWindow();
			LayoutParams lp = dialogWindow.getAttributes();
			lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.8);
			dialogWindow.setAttributes(lp);

			dialog.setContentView(commomLayout);
		}
		return dialog;
	}
	/**
	 * Plain input dialog with only a confirm button.
	 */
	public static void showEditTextDialog(Activity activity,ConfirmListener confirmListener) {
		showEditTextDialog(activity, false,"", confirmListener);
	}
	
	
	/**
	 * Confirm hands the trimmed text to confirmListener without dismissing, so the listener must
	 * close the dialog. In team mode the field is prefilled with teamNickName (must not be null),
	 * the cursor is put at its end and a cancel button that only dismisses is shown; otherwise
	 * cancel and its divider line are hidden and confirm gets the green background.
	 */
	public static void showEditTextDialog(Activity activity,boolean isTeamEdit,String teamNickName,ConfirmListener confirmListener) {
		Dialog dialog = new AlertDialog.Builder(activity)
				.create();
		if (activity != null) {
			dialog.show();
			
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			
			final View commomLayout = LayoutInflater.from(activity).inflate(
					R.layout.dialog_edittext, null);
			TextView tvTitle = (TextView) commomLayout
					.findViewById(R.id.dialog_title);
			EditText etTeamNickName = (EditText) commomLayout
					.findViewById(R.id.dialog_edittext);
			Button btnOK = (Button) commomLayout
					.findViewById(R.id.dialog_btn_confirm);
			Button btnCancel = (Button) commomLayout
					.findViewById(R.id.dialog_btn_cancel);
			View line = (View) commomLayout.findViewById(R.id.dialog_line_view);
			
			btnOK.setOnClickListener(new ConfirmClickListener(etTeamNickName,confirmListener,dialog));
			
			if(isTeamEdit){
				tvTitle.setText("修改成员昵称");
				LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) etTeamNickName.getLayoutParams();
				params.height= com.jcodecraeer.xrecyclerview.f.dip2px(activity, 45);
				etTeamNickName.setHint("请输入跑团昵称");
				etTeamNickName.setText(teamNickName);
				etTeamNickName.setSelection(teamNickName.length());
				etTeamNickName.setSingleLine(true);
				
				btnCancel.setVisibility(View.VISIBLE);
				btnCancel.setOnClickListener(new DismissClickListener(dialog));
			}else{
				btnCancel.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				btnOK.setBackgroundResource(R.drawable.common_green_btn);
			}
			
			Window dialogWindow = dialog.getWindow();
			LayoutParams lp = dialogWindow.getAttributes();
			lp.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.89);
			dialogWindow.setAttributes(lp);
			dialog.show();
			
			dialog.setContentView(commomLayout);
			// Clearing these flags lets the EditText take focus and bring up the soft keyboard;
			// the input mode asks for the keyboard to be shown when the dialog opens.
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);    
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			
		}
	}
	/**
	 * Same as the full form without a share button.
	 */
	public static void showLayoutDialog(Activity activity,int layoutId,boolean isSuccess,ConfirmListener confirmListener){
		showLayoutDialog(activity, layoutId, isSuccess, confirmListener, null);
	}
	/**
	 * Result dialog from a caller-supplied layout that must contain iv_pass and btn_pass. For
	 * R.layout.dialog_pass, isSuccess picks the success or fail icon and the dialog cannot be
	 * cancelled, so btn_pass is the only way out; any other layout picks the start or pause icon
	 * and can be cancelled. The share button appears only when a listener is given and the layout
	 * has btn_share.
	 */
	public static void showLayoutDialog(Activity activity,int layoutId,boolean isSuccess,ConfirmListener confirmListener,ShareListener shareListener){
		Dialog dialog = new AlertDialog.Builder(activity).create();
		if(activity != null){
			dialog.show();
			final View commmonLayout = LayoutInflater.from(activity).inflate(layoutId, null);
		    ImageView ivPass = (ImageView) commmonLayout.findViewById(R.id.iv_pass);
		    View btnPass = commmonLayout.findViewById(R.id.btn_pass);
		    View btnShare = commmonLayout.findViewById(R.id.btn_share);
		    
		    
		    if(layoutId == R.layout.dialog_pass){
			    if(isSuccess){
			    	ivPass.setBackgroundResource(R.drawable.icon_pass_success);
			    }else{
			    	ivPass.setBackgroundResource(R.drawable.icon_pass_fail);
			    }
			    dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
		    }else{
		    	if(isSuccess){
		    		ivPass.setBackgroundResource(R.drawable.icon_game_start);
		    	}else{
		    		ivPass.setBackgroundResource(R.drawable.icon_game_pause);
		    	}
		    	dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
		    }
		    
			btnPass.setOnClickListener(new ConfirmNoDoubleClickListener(dialog,confirmListener));
			
			if(shareListener != null && btnShare != null ){
				btnShare.setVisibility(View.VISIBLE);
				btnShare.setOnClickListener(new ShareClickListener(shareListener));
			}
			dialog.getWindow().setWindowAnimations(R.style.umeng_fb_image_dialog_anim);
			dialog.show();
			
			dialog.setContentView(commmonLayout);
		}
	}
	
	/**
	 * Shows a cancelable dialog with a loading indicator placed into the layout's switcher view.
	 */
	public static void showTaskPassWithTicketDialog(Activity activity,boolean isSuccess, ConfirmListener confirmListener){
		Dialog dialog = new AlertDialog.Builder(activity).create();
		if (activity != null) {
			dialog.show();

			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

			final View commomLayout = LayoutInflater.from(activity).inflate(
					R.layout.dialog_pass_with_ticket, null);
			SimpleViewSwithcer svSwitcher =(SimpleViewSwithcer)commomLayout.findViewById(R.id.progressbar);
			
			AVLoadingIndicatorView indicatorView = new AVLoadingIndicatorView(activity);
            indicatorView.setIndicatorColor(0xffb5b5b5);
            indicatorView.setIndicatorId(11);
            svSwitcher.setView(indicatorView);
            // The animation starts 400 ms later through StartIndicatorTask, posted on the layout's
            // view so it runs on the UI thread.
            commomLayout.postDelayed(new StartIndicatorTask(indicatorView), 400);

            
			dialog.getWindow().setWindowAnimations(R.style.umeng_fb_image_dialog_anim);
			
			
			dialog.show();

			dialog.setContentView(commomLayout);
		}
	}
	
	/**
	 * which is 0 from the custom confirm buttons and the button constant from the system list
	 * dialog.
	 */
	public interface PositiveListener{
		public void setPositiveButton(DialogInterface dialog, int which);
	}
	
	public interface NegativeListener{
		public void setNegativeButton(DialogInterface dialog);
	}
	
	public interface  SingleChoiceListener{
		public void setSingleChoiceItems(DialogInterface dialog, int which);
	}
	
	/**
	 * content is the entered text, or an empty string when the dialog has no input field.
	 */
	public interface ConfirmListener{
		public void setComformButton(DialogInterface dialog, String content);
	}
	
	public interface DismissListener{
		public void setDialogDismissListener(DialogInterface dialog);
	}
	
	public interface ShareListener{
		public void setShareButton(View view);
	}
}
