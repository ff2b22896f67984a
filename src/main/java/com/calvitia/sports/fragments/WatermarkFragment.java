/*
 * Builds the watermark overlay that sits over a track photo. onCreateView picks the layout from
 * config. A null config or style 1 inflates the simple route layout, and style 2 inflates the data
 * layout. A "marks" array instead builds a RelativeLayout item by item, with frames given in a
 * 320-unit-wide space and scaled to the screen width. Editable text items get a border twin kept
 * in watermarkViews, which onSelectedMe shows and fades out. Movable items are dragged by shifting
 * their margins, and a tap without movement opens an edit dialog that writes the new text back
 * into the mark and into WatermarkActivity.
 */
package com.calvitia.sports.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.Track;
import com.calvitia.sports.camera.WatermarkActivity;
import com.calvitia.sports.utils.DateUtils;
import com.calvitia.sports.utils.DisplayOptions;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.PathUtils;
import com.calvitia.sports.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class WatermarkFragment extends Fragment {

	/**
	 * The only field written to and restored from the saved-state bundle, under KEY_CONTENT.
	 */
	private int content;
	/**
	 * Supplies distance, pace, time, calories and track id to every layout variant.
	 */
	private Track track;
	/**
	 * Set only by createSimpleStyleView. For the other layouts it stays null, so updateLocation
	 * does nothing.
	 */
	private TextView locationView;
	/**
	 * Reloaded for each view in onSelectedMe, so afterwards it holds only the animation started
	 * last.
	 */
	private Animation fadeAnimation;
	private JSONObject config;
	/**
	 * These three metrics are filled in onCreate and read by onCreateView, which the fragment
	 * lifecycle always runs afterwards.
	 */
	private int screenWidth;
	private float scaledDensity;
	private float density;

	private String location;
	/**
	 * Also acts as a guard. It is non-null while an edit dialog is open, so further taps are
	 * ignored until either button clears it.
	 */
	AlertDialog.Builder dialogBuilder;

	public WatermarkFragment() {

	}

	/**
	 * Border twins of editable text items, added in addTextItem and animated by onSelectedMe.
	 */
	private List<TextView> watermarkViews = new ArrayList<TextView>();

	/**
	 * The fields are assigned directly rather than through an arguments bundle. After the system
	 * recreates the fragment with the empty constructor, only content comes back from saved state.
	 */
	public static WatermarkFragment newInstance(int resId, Track track, JSONObject config, String city) {
		WatermarkFragment f = new WatermarkFragment();
		f.content = resId;
		f.track = track;
		f.config = config;
		f.location = city;
		return f;
	}

	public void updateLocation(String location) {
		if (locationView != null) {
			locationView.setText(location);
		}
	}
	
	/**
	 * Each border is made visible and then given its own freshly loaded fade animation and
	 * listener. This way each listener hides exactly the view it was created for when the fade
	 * ends.
	 */
	public void onSelectedMe() {
		if (0 != watermarkViews.size()) {
			for (TextView view : watermarkViews) {
				view.setVisibility(View.VISIBLE);
				fadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_for_watermark_border);
				fadeAnimation.setAnimationListener(new FadeAnimationListener(view));
				view.startAnimation(fadeAnimation);
			}
		}
	}

	// This is the constant for saving/restoring contents
	private static final String KEY_CONTENT = "BaseImageFragment:Content";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
			content = savedInstanceState.getInt(KEY_CONTENT);
		}
		screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels; // 屏幕宽度（像素）
		scaledDensity = getActivity().getResources().getDisplayMetrics().scaledDensity;
		density =  getActivity().getResources().getDisplayMetrics().density;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		// With no config at all, the simple route layout is the fallback.
		if (null == config) {
			view = createSimpleStyleView(inflater);
		} else {
			if (config.containsKey("style")) {
				// Any style value other than 1 or 2 leaves view null, and that null is what gets
				// returned.
				switch (config.getIntValue("style")) {
				case 1:
					view = createSimpleStyleView(inflater);
					break;
				case 2:
					view = createDataStyleView(inflater);
					break;
				default:
					break;

				}
			} else if (config.containsKey("marks")) {
				// Marks are added in array order, so later marks are drawn on top of earlier ones.
				JSONArray marks = config.getJSONArray("marks");
				RelativeLayout containerView = new RelativeLayout(getActivity());
				containerView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
				for (Object obj : marks) {
					JSONObject mark = (JSONObject) obj;
					// Only the presence of the showLogo key matters; its value is never read. A
					// logo mark skips the itemClass check entirely.
					if (mark.containsKey("showLogo")) {
						addLogoItem(screenWidth, containerView, mark);
						continue;
					}
					String itemClass = null;
					if (mark.containsKey("itemClass")) {
						itemClass = mark.getString("itemClass");
					} else {
						// Marks without an itemClass are skipped, and so are itemClass values not
						// matched below.
						continue;
					}
					if ("UITextField".equals(itemClass) || "UILabel".equals(itemClass)) {
						addTextItem(screenWidth, scaledDensity, containerView, mark);
					} else if ("UIImageView".equals(itemClass)) {
						addRemoteImageItem(screenWidth, density, containerView, mark);
					} else if ("UILine".equals(itemClass)) {
						addLineItem(screenWidth, containerView, mark);
					} else if ("TextField".equals(itemClass)) {
						addTextItem(screenWidth, scaledDensity, containerView, mark);
					}
				}
				// 处理完毕
				return containerView;
			}
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * androidItemFrame looks like "{x, y, w, h}". Braces and spaces are stripped and the rest is
	 * split on commas into four ints in 320-unit space. For example, with screenWidth 1080, the
	 * frame {20,40,80,30} gives a 270 by 101 px view with a left margin of 67 and a top margin of
	 * 135.
	 */
	private void addLogoItem(int screenWidth, RelativeLayout containerView, JSONObject mark) {
		// 坐标以320宽度为基准，按屏幕宽度换算
		String frame = mark.getString("androidItemFrame").replace("{",
				"").replace("}", "").replace(" ", "");
		String[] rects = frame.split(",");
		int X, Y, width, height;
		X = Integer.parseInt(rects[0]);
		Y = Integer.parseInt(rects[1]);
		width = Integer.parseInt(rects[2]);
		height = Integer.parseInt(rects[3]);
		int marginX = 0;

		String align = "";
		if (mark.containsKey("androidAlign")) {
			align = mark.getString("androidAlign");
		}

		RelativeLayout.LayoutParams layoutParams;
		// A width or height of -1 means wrap content, so the frame's size is ignored.
		if ((width == -1) || (height == -1)) {
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		} else {
			layoutParams = new RelativeLayout.LayoutParams((int) (width / 320.0 * screenWidth),
					(int) (height / 320.0 * screenWidth));
		}

		ImageView imageView = new ImageView(getActivity());

		if ("center".equals(align)) {
			// Zeroing X leaves the centering rule alone in control of horizontal placement.
			X = 0;
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		} else if ("left".equals(align)) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		} else if ("right".equals(align)) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			// For right alignment X also becomes the right margin. The left margin is still
			// computed from X in the setMargins call below.
			marginX = X;
		}

		layoutParams.setMargins((int) (X / 320.0 * screenWidth), (int) (Y / 320.0 * screenWidth),
				(int) (marginX / 320.0 * screenWidth), 0);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setLayoutParams(layoutParams);

		// The image is the same bundled drawable whatever the mark contains.
		imageView.setImageResource(R.drawable.share_watermark_default_paopao_white);
		containerView.addView(imageView);
	}

	/**
	 * Draws a solid rectangle from the frame, with no alignment handling. The color comes from
	 * itemBackgroundColor and defaults to white.
	 */
	private void addLineItem(int screenWidth, RelativeLayout containerView, JSONObject mark) {
		String frame = mark.getString("androidItemFrame").replace("{", "").replace("}", "").replace(" ", "");
		String[] rects = frame.split(",");
		int X, Y, width, height;
		X = Integer.parseInt(rects[0]);
		Y = Integer.parseInt(rects[1]);
		width = Integer.parseInt(rects[2]);
		height = Integer.parseInt(rects[3]);

		String background = "#ffffff";

		if (mark.containsKey("itemBackgroundColor")) {
			background = mark.getString("itemBackgroundColor");
		}

		View line = new View(getActivity());
		// The "0x" prefix is rewritten to "#" so that Color.parseColor accepts it. For example,
		// "0xff0000" becomes "#ff0000". Any other malformed value makes parseColor throw
		// IllegalArgumentException.
		line.setBackgroundColor(Color.parseColor(background.replace("0x", "#")));

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (width / 320.0 * screenWidth),
				(int) (height / 320.0 * screenWidth));
		layoutParams.setMargins((int) (X / 320.0 * screenWidth), (int) (Y / 320.0 * screenWidth), 0, 0);
		line.setLayoutParams(layoutParams);

		containerView.addView(line);
	}

	private void addRemoteImageItem(int screenWidth, float density, RelativeLayout containerView, JSONObject mark) {
		String frame = mark.getString("androidItemFrame").replace("{", "").replace("}", "").replace(" ", "");

		String[] rects = frame.split(",");
		int X, Y, width, height;
		X = Integer.parseInt(rects[0]);
		Y = Integer.parseInt(rects[1]);
		width = Integer.parseInt(rects[2]);
		height = Integer.parseInt(rects[3]);

		// Read without a containsKey check. A null align matches none of the cases below, so only
		// the margins place the image.
		String align = mark.getString("androidAlign");

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (width / 320.0 * screenWidth),
				(int) (height / 320.0 * screenWidth));
		if ("center".equals(align)) {
			X = 0;
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		} else if ("left".equals(align)) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		} else if ("right".equals(align)) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}

		layoutParams.setMargins((int) (X / 320.0 * screenWidth), (int) (Y / 320.0 * screenWidth), 0, 0);

		ImageView imageView = new ImageView(getActivity());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(layoutParams);
		enableDrag(mark, imageView);

		String url = mark.getString("remoteImageUrl");
		if (!url.contains("http")) {
			// 不是网络地址时从assets中加载
			ImageLoader.getInstance().displayImage("assets://" + url,
					imageView,
					DisplayOptions.getDefaultDisplayOption(android.R.color.transparent));
		}else {
			ImageLoader.getInstance().displayImage(url,
					imageView,
					DisplayOptions.getDefaultDisplayOption(android.R.color.transparent));
		}

		containerView.addView(imageView);
	}

	/**
	 * Dragging is enabled only when moveable is exactly 1. If the key is absent or holds any other
	 * value, the view stays fixed.
	 */
	private void enableDrag(JSONObject mark, View view) {
		int moveable = 0;
		if (mark.containsKey("moveable")) {
			moveable = mark.getInteger("moveable");
		}
		if (1 == moveable) {
			view.setOnTouchListener(new DragTouchListener());
		}
	}

	/**
	 * The text comes from one of two sources. When showMiles is 1, it is the track distance in km,
	 * such as the formatted value of 5230 m followed by "km". Otherwise it is the mark's text,
	 * with "#day" replaced by the day count.
	 */
	private void addTextItem(int screenWidth, float scaledDensity, RelativeLayout containerView, final JSONObject mark) {
		String frame = mark.getString("androidItemFrame").replace("{", "").replace("}", "").replace(" ", "");
		String[] rects = frame.split(",");
		int X, Y, width, height;
		X = Integer.parseInt(rects[0]);
		Y = Integer.parseInt(rects[1]);
		width = Integer.parseInt(rects[2]);
		height = Integer.parseInt(rects[3]);

		int showMiles = 0;
		if (mark.containsKey("showMiles")) {
			showMiles = mark.getInteger("showMiles");
		}
		int editable = 0;
		if (mark.containsKey("editable")) {
			editable = mark.getInteger("editable");
		}

		// If the key is absent the size stays 0. setTextSize interprets the value in sp.
		int fontSize = 0;
		if (mark.containsKey("androidFontSize")) {
			fontSize = mark.getInteger("androidFontSize");
		}

		String align = "";
		if (mark.containsKey("androidAlign")) {
			align = mark.getString("androidAlign");
		}

		if (mark.containsKey("font")) {
			String font = mark.getString("font");
		}

		boolean bold = false;
		if (mark.containsKey("bold")) {
			if (0 != mark.getInteger("bold")) {
				bold = true;
			}
		}

		final TextView textView = new TextView(getActivity());
		textView.setShadowLayer(1, 1, 1, getResources().getColor(R.color.shadow));

		String text = "";
		if (mark.containsKey("text")) {
			text = mark.getString("text");
		}
		// 处理天数
		text = text.replace("#day", "" + WatermarkActivity.getDayCount());

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if (bold) {
			textView.setTypeface(null, Typeface.BOLD);
		}
		if ((1 == showMiles)) {
			// 显示 里程数
			SportsTextFormatter.setDefaultDistanceText(textView, track.getDistance() / 1000.0f);
			textView.setText(textView.getText() + "km");
		} else {
			textView.setText(text);
		}

		if ("center".equals(align)) {
			X = 0;
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		} else if ("left".equals(align)) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		} else if ("right".equals(align)) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		}
		layoutParams.setMargins((int) (X / 320.0 * screenWidth), (int) (Y / 320.0 * screenWidth), 0, 0);
		textView.setLayoutParams(layoutParams);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(fontSize);
		enableDrag(mark, textView);
		// The border twin shares the same layoutParams object as the text and is added first, so
		// it sits beneath the text. Margin changes made while dragging the text therefore also
		// move the border.
		if (1 == editable) {
			Logger.d("", "onSelectedMe draw border");
			final TextView borderTextView = new TextView(getActivity());
			borderTextView.setShadowLayer(1, 1, 1, getResources().getColor(R.color.shadow));
			borderTextView.setText(text);
			borderTextView.setLayoutParams(layoutParams);
			borderTextView.setBackgroundResource(R.drawable.shape_watermark_edittext);
			borderTextView.setTextSize(fontSize);
			// The border's text is transparent, so only the background shape shows. The text is
			// still set so the shape is sized like the visible label.
			borderTextView.setTextColor(Color.TRANSPARENT);
			watermarkViews.add(borderTextView);
			containerView.addView(borderTextView);


			// 打开输入的Dialog
			textView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showEditDialog(textView, borderTextView, mark);
				}
			});
		}

		containerView.addView(textView);
	}

	/**
	 * The EditText is prefilled from the mark's current text, which the OK button updates, so a
	 * reopened dialog shows the last saved value. Input is a single line of at most 12 characters.
	 */
	private void showEditDialog(final TextView mainTextView, final TextView borderTextView, final JSONObject mark) {
		if (null == dialogBuilder) {
			final EditText editText = new EditText(getActivity());
			editText.setShadowLayer(1, 1, 1, getResources().getColor(R.color.shadow));
			editText.setText(mark.getString("text"));
			editText.setSingleLine(true);
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			dialogBuilder = new AlertDialog.Builder(getActivity());
			dialogBuilder.setTitle("请输入");
			dialogBuilder.setView(editText);
			dialogBuilder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialogBuilder = null;
					String text = editText.getText().toString();
					// Empty input closes the dialog and leaves the views, the mark and
					// WatermarkActivity unchanged.
					if (!TextUtils.isEmpty(text)) {
						mainTextView.setText(text);
						borderTextView.setText(text);

						Logger.d("WatermarkFragment", "drawTextToBitmap" + text);
						// The accepted text is rendered to a bitmap keyed by the track id and also
						// passed on as the location, then stored in the mark.
						WatermarkActivity.drawTextToBitmap(getActivity(), 22, text, track.getTrackId());
						WatermarkActivity.setLocation(text);
						mark.put("text", text);
					}
				}
			});
			dialogBuilder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialogBuilder = null;
				}
			});
			// Back and outside taps cannot dismiss the dialog. Only the two buttons close it, and
			// both reset dialogBuilder so later taps can open a new dialog.
			dialogBuilder.setCancelable(false);
			dialogBuilder.show();
		}
	}

	/**
	 * Shows the distance in km plus a watermark image read from a per-track file. If that file is
	 * missing, createFromPath returns null and the layout's own image stays in place.
	 */
	private View createSimpleStyleView(LayoutInflater inflater) {
		final View view = inflater.inflate(R.layout.activity_share_photo_route_sub, null);
		final ImageView watermark = (ImageView) view.findViewById(R.id.iv_watermark);
		final TextView distance = (TextView) view.findViewById(R.id.tv_distance);
		distance.setShadowLayer(1, 1, 1, getResources().getColor(R.color.shadow));
		locationView = (TextView) view.findViewById(R.id.tv_location);
		locationView.setShadowLayer(1, 1, 1, getResources().getColor(R.color.shadow));

		if (track != null) {
			SportsTextFormatter.setDefaultDistanceText(distance, track.getDistance() / 1000.0f);
			String watermarkFile = PathUtils.getWatermarkForder() + track.getTrackId() + ".watermark.white";
			Drawable sModelImg = BitmapDrawable.createFromPath(watermarkFile);
			if (sModelImg != null) {
				watermark.setImageDrawable(sModelImg);
			}
		}

		// The location given to newInstance is applied here, because locationView exists only
		// after inflation.
		if (!TextUtils.isEmpty(location)) {
			updateLocation(location);
		}

		return view;
	}

	/**
	 * A null pace or total time shows "--:--", and null calories show "0".
	 */
	private View createDataStyleView(LayoutInflater inflater) {
		final View view = inflater.inflate(R.layout.activity_share_photo_data_sub, null);
		final TextView speedPace = (TextView) view.findViewById(R.id.tv_watermark_speed_pace);
		speedPace.setShadowLayer(1, 1, 1, getResources().getColor(R.color.shadow));
		final TextView totalDis = (TextView) view.findViewById(R.id.tv_watermark_data_distance);
		totalDis.setShadowLayer(1, 1, 1, getResources().getColor(R.color.shadow));
		final TextView totalTime = (TextView) view.findViewById(R.id.tv_watermark_totaltime);
		totalTime.setShadowLayer(1, 1, 1, getResources().getColor(R.color.shadow));
		final TextView caF = (TextView) view.findViewById(R.id.tv_watermark_calorie);
		caF.setShadowLayer(1, 1, 1, getResources().getColor(R.color.shadow));

		if (track.getSpeedPace() == null) {
			speedPace.setText("--:--");
		} else {
			speedPace.setText(DateUtils.formatSpeedPace(track.getSpeedPace(), true));
		}

		if (track.getTotalTime() == null) {
			totalTime.setText("--:--");
		} else {
			totalTime.setText(DateUtils.formatElapsedTime(track.getTotalTime()));
		}

		if (track.getCalories() == null) {
			caF.setText("0");
		} else {
			caF.setText(String.valueOf(track.getCalories()));
		}

		SportsTextFormatter.setDefaultDistanceText(totalDis, track.getDistance() / 1000.0f);

		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_CONTENT, content);
	}

	// 边框淡出结束后隐藏
	private class FadeAnimationListener implements Animation.AnimationListener {

		private final TextView view;

		FadeAnimationListener(TextView view) {
			this.view = view;
		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// INVISIBLE rather than GONE keeps the border's space in the layout once the fade has
			// finished.
			view.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	// 拖动水印，未移动时当作点击
	private class DragTouchListener implements View.OnTouchListener {

		/**
		 * These hold raw screen coordinates. Offsets from getX would be relative to the view,
		 * which itself moves while being dragged.
		 */
		private int lastX;
		private int lastY;
		private boolean moved;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				moved = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int dx = (int) event.getRawX() - lastX;
				int dy = (int) event.getRawY() - lastY;
				// Each non-zero step is added to the left and top margins, and the new params are
				// reapplied so a layout pass moves the view.
				if (dx != 0 || dy != 0) {
					moved = true;
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
					params.leftMargin += dx;
					params.topMargin += dy;
					v.setLayoutParams(params);
				}
				// Updated on every move, so the next delta is measured from this event rather than
				// from the initial touch.
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				// A gesture with no movement between down and up counts as a tap.
				if (!moved) {
					v.performClick();
				}
				break;
			default:
				break;
			}
			// Consuming every event, ACTION_DOWN included, is what keeps the MOVE and UP events
			// arriving at this listener.
			return true;
		}
	}
}
