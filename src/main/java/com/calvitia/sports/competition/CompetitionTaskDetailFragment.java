/*
 * Shows one mission's task book and lets the user act on each task. A request goes out through
 * ApiRequests, and saveAndRefreshResources stores the response, keeps its dataRecords and starts a
 * download keyed keyTask plus itemId. onEventAsync reads that download's cached JSON into
 * taskDetail, then starts the image download keyed keyTaskImage plus itemId. onEventMainThread
 * waits for that second download and then calls renderTaskDetail, which builds the rows through
 * addTaskRows and checks dataRecords for scan, pass, reward and ticket state. taskDetail's version
 * decides whether text is Base64 HTML or plain text with fixed styling.
 */
package com.calvitia.sports.competition;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.EmptyView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.App;
import com.calvitia.sports.R;
import com.calvitia.sports.api.response.GetLocationActivityMissionNowInfoRet;
import com.calvitia.sports.entity.CompetitionTaskDetailEntity;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.manager.ResDownloadManager;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.task.ResDownloadAsyncTask;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.FileUtils;
import com.calvitia.sports.utils.ShareHelper;
import com.calvitia.sports.views.DrawableCenterTextView;
import com.calvitia.sports.views.FissionImageView;
import com.calvitia.sports.views.PhotoGridLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xml.sax.XMLReader;

public class CompetitionTaskDetailFragment extends Fragment {
	/**
	 * Set from each type 1 task in addTaskActionView just before addItemShareGallery reads it, so
	 * it reflects the task currently being built.
	 */
	private boolean sharable;
	/**
	 * The ids come from the arguments. The two AR counts are overwritten by each type 4 and type 3
	 * task and used as the denominators in addArImages.
	 */
	int missionId, pathId, teamId, itemId, arPicturesCount3d, arPicturesCount2d;
	/**
	 * Shown as the number in the page title. For example, position 2 with name "X" gives "任务书2：X",
	 * or "藏宝点2：X" in treasure hunt mode.
	 */
	private int position;
	/**
	 * Only when this is true does addTreasureSuccessView add its success block.
	 */
	private boolean treasureFinish;
	private FrameLayout rootView;
	SwipeRefreshLayout refreshLayout;
	/**
	 * 用于判断是否播放滚动动画
	 */
	boolean shouldPlayExtraAnim;

	private LinearLayout taskLayout, extraTaskLayout, tipsLayout;
	/**
	 * Points at the ll_inner container of the row being built. addTaskImages, addTaskActionView
	 * and addTreasureSuccessView all add into it, so they must run while it still refers to the
	 * current row.
	 */
	private LinearLayout innerLayout;
	private TextView nameText, destinationText, descText, taskTitleText, extraNameText, extraDescText;
	private ImageView destinationImage, adImage;
	private EmptyView emptyView;
	private ImageButton scanButton;
	ScrollView scrollView;
	/**
	 * 额外任务（is_extra_mission为1）的集合
	 */
	private List<CompetitionTaskDetailEntity.CompetitionTaskEntity> extraTasks = new ArrayList<>();
	private BroadcastReceiver syncReceiver;
	private LocalBroadcastManager broadcastManager;
	FissionImageView extraImage;
	/**
	 * Parsed in onEventAsync. Most helpers read its version without a null check, so they may only
	 * run once it is set.
	 */
	CompetitionTaskDetailEntity taskDetail;
	GetLocationActivityMissionNowInfoRet response;
	/**
	 * Records keyed by task id, filled in saveAndRefreshResources. The scan marks, pass or fail
	 * blocks, reward times and tickets are all looked up here.
	 */
	private Map<Integer, GetLocationActivityMissionNowInfoRet.DataRecordsEntity> dataRecords;
	/**
	 * Each prefix is joined with itemId to make a download key. For example, itemId 5 gives
	 * "key_task5" and "key_task_image5", which lets this fragment pick out its own download
	 * events.
	 */
	private static String keyTask = "key_task", keyTaskImage = "key_task_image";

	/**
	 * Puts every value in the arguments Bundle under fixed keys, so they survive re-creation.
	 * onCreate reads them back under exactly the same keys.
	 */
	public static CompetitionTaskDetailFragment getInstance(int missionId, int pathId, int teamId, int itemId, int position, boolean isTreasureFinish) {
		CompetitionTaskDetailFragment fragment = new CompetitionTaskDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("missionId", missionId);
		bundle.putInt("pathId", pathId);
		bundle.putInt("teamId", teamId);
		bundle.putInt("itemId", itemId);
		bundle.putInt("position", position);
		bundle.putBoolean("isTreasureFinish", isTreasureFinish);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The check stops a second register call for the same subscriber.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// getArguments is only filled when the fragment was built through getInstance.
		missionId = getArguments().getInt("missionId");
		pathId = getArguments().getInt("pathId");
		teamId = getArguments().getInt("teamId");
		itemId = getArguments().getInt("itemId");
		position = getArguments().getInt("position");
		treasureFinish = getArguments().getBoolean("isTreasureFinish");

		//注册任务书同步广播receiver
		syncReceiver = new BookSyncReceiver(this);
		IntentFilter filter = new IntentFilter();
		// A broadcast reaches BookSyncReceiver only if its action string matches this one exactly.
		filter.addAction("competiiton_task_book_sync_broadcast");
		broadcastManager = LocalBroadcastManager.getInstance(getActivity());
		// Registered with the local manager, so only broadcasts sent inside this app's process
		// arrive. onDestroy removes the receiver again.
		broadcastManager.registerReceiver(syncReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes both registrations made in onCreate.
		EventBus.getDefault().unregister(this);
		broadcastManager.unregisterReceiver(syncReceiver);
	}

	@android.support.annotation.Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
		// The layout root must be a FrameLayout, because it is cast to one below and showErrorView
		// stacks an EmptyView on top of it.
		View view = inflater.inflate(R.layout.fragment_task_book, container, false);
		bindViews(view);
		rootView = (FrameLayout) view;
		return view;
	}

	/**
	 * 获取任务书
	 */
	public void getLocationActivityMissionNowInfo() {
		// The progress dialog stays up through both downloads. It is cancelled only when the image
		// download succeeds in onEventMainThread.
		ProgressDialogHelper.showProgress(getActivity());
		ApiRequests.getLocActMissionItemNowInfo(missionId, pathId, teamId, itemId, new MissionNowInfoHandler(this));
	}

	/**
	 * 获取资源并更新
	 */
	final void saveAndRefreshResources() {
		// A missing response or payload only produces a network toast. dataRecords then keeps its
		// old value.
		if (response != null && response.getResponse() != null) {
			// Hands the whole payload to the shared CompetitionTaskManager singleton so other
			// screens can read it.
			CompetitionTaskManager.instance().setGetLocationActivityMissionNowInfoVec(response.getResponse());
			dataRecords = response.getResponse().getDataRecords();
			// A single-element list holding the task book's resource URL. Its completion comes
			// back through onEventAsync under the keyTask key.
			List<String> urls = new ArrayList<>();
			urls.add(response.getResponse().getResourceUrl());
			ResDownloadManager.getInstance().updateCompetitionSingleRes(urls, missionId, pathId, keyTask + itemId, false);
		} else
			App.Instance().showToast("请检查网络连接");
	}

	private void bindViews(View view) {
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
		scrollView = (ScrollView) view.findViewById(R.id.scroll_view);
		refreshLayout.setColorSchemeResources(R.color.default_green_color);
		scanButton = (ImageButton) view.findViewById(R.id.ib_scan);
		nameText = (TextView) view.findViewById(R.id.tv_name);
		destinationText = (TextView) view.findViewById(R.id.tv_destination);
		descText = (TextView) view.findViewById(R.id.tv_desc);
		destinationImage = (ImageView) view.findViewById(R.id.iv_destination);
		taskLayout = (LinearLayout) view.findViewById(R.id.layout_task);
		extraTaskLayout = (LinearLayout) view.findViewById(R.id.layout_extra_task);
		taskTitleText = (TextView) view.findViewById(R.id.tv_task);
		extraNameText = (TextView) view.findViewById(R.id.tv_extra);
		extraDescText = (TextView) view.findViewById(R.id.tv_extra_desc);
		extraImage = (FissionImageView) view.findViewById(R.id.iv_extra_img);
		tipsLayout = (LinearLayout) view.findViewById(R.id.layout_tips);
		adImage = (ImageView) view.findViewById(R.id.iv_ad);
		// Pull-to-refresh and the scan button work through listener objects that hold a reference
		// to this fragment.
		refreshLayout.setOnRefreshListener(new TaskDetailRefreshListener(this));
		scanButton.setOnClickListener(new TaskCameraClickListener(this));
	}

	private void renderTaskDetail() {
		// renderTaskDetail can also be reached from onActivityResult, so it returns quietly until
		// both the response and the parsed task book exist.
		if (response == null || taskDetail == null) return;

		String adUrl = response.getResponse().getTopAdsBannerUrl();
		String adJumpUrl = response.getResponse().getTopAdsBannerJumpUrl();
		// The banner shows only when it has an image URL. It becomes clickable only when a jump
		// URL exists too.
		if (!TextUtils.isEmpty(adUrl)) {
			adImage.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(adUrl, adImage);
			if (!TextUtils.isEmpty(adJumpUrl)) {
				adImage.setOnClickListener(new WebViewClickListener(this, adJumpUrl));
			}
		} else adImage.setVisibility(View.GONE);

		// In treasure hunt mode the title and section label change, and the destination row's
		// parent is hidden.
		if (isTreasureHunt()) {
			nameText.setText("藏宝点" + position + "：" + taskDetail.getName());
			taskTitleText.setText("藏宝线索");
			((LinearLayout) destinationText.getParent()).setVisibility(View.GONE);
		} else {
			nameText.setText("任务书" + position + "：" + taskDetail.getName());
			taskTitleText.setText("任务");
			((LinearLayout) destinationText.getParent()).setVisibility(View.VISIBLE);
		}
		// Place and intro text go through base64Decode and then fromHtml, so their format follows
		// the task book version.
		destinationText.setText(fromHtml(base64Decode(taskDetail.getPlace())));
		applyBodyStyle(destinationText);
		descText.setText(fromHtml(base64Decode(taskDetail.getIntro())));
		applyBodyStyle(descText);
		ImageLoader.getInstance().displayImage(taskDetail.getPlaceImg(), destinationImage);

		// The full task list, extras included. addTaskRows with isExtraMission false skips the
		// extras, which are collected separately here.
		List<CompetitionTaskDetailEntity.CompetitionTaskEntity> firstTasks = taskDetail.getTasks();
		extraTasks.clear();
		for (CompetitionTaskDetailEntity.CompetitionTaskEntity entiy : firstTasks) {
			if (entiy.getIs_extra_mission() == 1) extraTasks.add(entiy);
		}

		// Removes the rows from any earlier render first, so rendering again does not duplicate
		// them.
		clearTaskViews();
		// The divider and the task title appear only when at least one task is not an extra
		// mission.
		if (firstTasks.size() > extraTasks.size()) {
			rootView.findViewById(R.id.view_dividing).setVisibility(View.VISIBLE);
			taskTitleText.setVisibility(View.VISIBLE);
		}
		addTaskRows(firstTasks, false, false);

		List<String> tips = taskDetail.getTips();
		// Only the first tip is checked for emptiness. Once it passes, every tip is added, each as
		// its own TextView.
		if (tips != null && tips.size() > 0 && !TextUtils.isEmpty(tips.get(0))) {
			((LinearLayout) tipsLayout.getParent()).setVisibility(View.VISIBLE);
			for (String tip : tips) {
				TextView textView = createStyledTextView();
				// Each tip gets top padding from the dip2px result for 5.
				textView.setPadding(0, com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 5.0F), 0, 0);
				textView.setText(fromHtml(base64Decode(tip)));
				tipsLayout.addView(textView);
			}
		} else ((LinearLayout) tipsLayout.getParent()).setVisibility(View.GONE);

		// Must run before the isShown check below, because it decides whether extraImage's parent
		// is visible.
		bindExtraMission();
		//需要播放动画并且额外任务图片可见时，延迟执行
		if (shouldPlayExtraAnim && extraImage.isShown())
			new Handler().postDelayed(new ScrollToWidgetRunnable(this), 200);
	}

	/**
	 * 清除屏幕上所有的子view以便重新绘制
	 */
	private void clearTaskViews() {
		// innerLayout is also set to null, so no later call can add views into a row that has been
		// removed.
		tipsLayout.removeAllViews();
		taskLayout.removeAllViews();
		extraTaskLayout.removeAllViews();
		if (innerLayout != null) {
			innerLayout.removeAllViews();
			innerLayout = null;
		}
	}

	/**
	 * Decodes only for version 1 task books, using the platform default charset. If decoding
	 * throws, for example on input that is not Base64, the original string is returned unchanged.
	 * Other versions pass the text through untouched.
	 */
	public String base64Decode(String baseStr) {
		if (taskDetail.getVersion() == 1) try {
			baseStr = new String(android.util.Base64.decode(baseStr, android.util.Base64.DEFAULT));
		} catch (Exception ignored) {
		}
		return baseStr;
	}

	/**
	 * 根据协议body使用正文样式
	 */
	private void applyBodyStyle(TextView textView) {
		// Version 1 text carries its own HTML styling, so only version 0 gets a fixed 12sp size
		// and colour here. The same holds for the other style helpers below.
		if (taskDetail.getVersion() == 0) {
			textView.setTextSize(12);
			textView.setTextColor(getResources().getColor(R.color.gray_a5323232));
		}
	}

	/**
	 * 根据协议body使用灰色样式
	 */
	private void applyGrayStyle(TextView textView) {
		if (taskDetail.getVersion() == 0) {
			textView.setTextSize(12);
			textView.setTextColor(getResources().getColor(R.color.gray_72323232));
		}
	}

	/**
	 * 根据协议body使用深灰色样式
	 */
	private void applyDarkStyle(TextView textView) {
		if (taskDetail.getVersion() == 0) {
			textView.setTextSize(12);
			textView.setTextColor(getResources().getColor(R.color.gray_323232));
		}
	}

	/**
	 * 根据协议body使用红色样式
	 */
	private TextView createStyledTextView() {
		TextView textView = new TextView(getContext());
		if (taskDetail.getVersion() == 0) {
			textView.setTextSize(12);
			textView.setTextColor(getResources().getColor(R.color.red_fd4d4d));
		}
		return textView;
	}

	/**
	 * 根据协议body使用绿色样式
	 */
	private void applyGreenStyle(TextView textView) {
		if (taskDetail.getVersion() == 0) {
			textView.setTextSize(12);
			textView.setTextColor(getResources().getColor(R.color.default_green_color));
		}
	}

	/**
	 * 获取字母表示（两级菜单）
	 */
	private String getLetterLabel(int index) {
		// Maps sub-task positions 1 to 7 onto A to G. Any other index gives an empty string, so an
		// eighth sub-task would be prefixed with "." alone.
		String label = "";
		switch (index) {
			case 1:
				label = "A";
				break;
			case 2:
				label = "B";
				break;
			case 3:
				label = "C";
				break;
			case 4:
				label = "D";
				break;
			case 5:
				label = "E";
				break;
			case 6:
				label = "F";
				break;
			case 7:
				label = "G";
				break;
		}
		return label;
	}

	/**
	 * 获取中文数字表示（图片序号）
	 */
	private String getChineseNumeral(int index) {
		// Maps 1 to 7 onto Chinese numerals. Index 8 or above gives an empty string, so the
		// caption would read "【图片】".
		String label = "";
		switch (index) {
			case 1:
				label = "一";
				break;
			case 2:
				label = "二";
				break;
			case 3:
				label = "三";
				break;
			case 4:
				label = "四";
				break;
			case 5:
				label = "五";
				break;
			case 6:
				label = "六";
				break;
			case 7:
				label = "七";
				break;
		}
		return label;
	}

	/**
	 * 获取数字角标背景
	 */
	private GradientDrawable createCircleDrawable(int color) {
		// The oval behind each row's number label. Its fill colour comes from the caller.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(color);
		return drawable;
	}

	/**
	 * Builds one inflated row per task and calls itself for sub-tasks. Top-level rows get numbers,
	 * sub-tasks get letter prefixes, and extra missions go into extraTaskLayout without their
	 * sub-tasks. rowIndex counts only the rows actually added. For example, tasks [normal, extra,
	 * normal] with isExtraMission false are labelled 1 and 2.
	 */
	private void addTaskRows(List<CompetitionTaskDetailEntity.CompetitionTaskEntity> iterator, boolean isInnerItem, boolean isExtraMission) {
		if (iterator == null || iterator.size() == 0) return;
		int rowIndex = 0;
		for (CompetitionTaskDetailEntity.CompetitionTaskEntity item : iterator) {
			// Extra missions are skipped unless this call is rendering extras. Sub-task calls pass
			// false, so an extra sub-task is never shown.
			if (isExtraMission || item.getIs_extra_mission() != 1) {
				View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.item_competition_detail_task, null);
				/** 子任务的分割线增加左边距 */
				if (isInnerItem) {
					View viewDividingLine = rootView.findViewById(R.id.view_dividing_line);
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewDividingLine.getLayoutParams();
					layoutParams.leftMargin = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 20.0F);
					viewDividingLine.setLayoutParams(layoutParams);
				}
				TextView numLabelText = (TextView) rootView.findViewById(R.id.tv_label);
				TextView taskNameText = (TextView) rootView.findViewById(R.id.tv_title);
				TextView taskContentText = (TextView) rootView.findViewById(R.id.tv_content);
				if (!isInnerItem) {
					String name = base64Decode(item.getName());
					rowIndex++;
					numLabelText.setText(String.valueOf(rowIndex));
					applyGreenStyle(taskNameText);
					applyBodyStyle(taskContentText);

					// A name with no inline font colour is forced to green. Otherwise the HTML
					// colour set by fromHtml takes over.
					if (!name.contains("<font color=\"")) {
						taskNameText.setTextColor(getResources().getColor(R.color.default_green_color));
					}
					taskNameText.setText(fromHtml(name));

					/** 设置数字角标颜色 */
					if (taskDetail.getVersion() == 0) {
						numLabelText.setBackground(createCircleDrawable(getResources().getColor(R.color.default_green_color)));
					} else {
						if (name.contains("<font color=\"")) {
							// Takes the seven characters after the font colour attribute's opening
							// quote. For example, name `<font color="#ff0000">Run</font>` gives
							// "#ff0000". If Color.parseColor rejects that text, green is used
							// instead.
							int startIndex = name.indexOf("<font color=\"") + "<font color=\"".length();
							String colorHex = name.substring(startIndex, startIndex + 7);
							try {
								numLabelText.setBackground(createCircleDrawable(Color.parseColor(colorHex)));
							} catch (Exception e) {
								numLabelText.setBackground(createCircleDrawable(getResources().getColor(R.color.default_green_color)));
							}
						} else {
							numLabelText.setBackground(createCircleDrawable(getResources().getColor(R.color.default_green_color)));
						}
					}
				} else {
					// Sub-tasks get no number circle. Their name is prefixed with a letter, for
					// example the second sub-task "Jump" becomes "B.Jump".
					String name = base64Decode(item.getName());
					StringBuilder stringBuilder = new StringBuilder(name);
					rowIndex++;
					/** 插入内部任务前缀 */
					stringBuilder.insert(0, getLetterLabel(rowIndex) + ".");
					applyDarkStyle(taskNameText);
					applyGrayStyle(taskContentText);
					taskNameText.setText(fromHtml(stringBuilder.toString()));
				}
				taskContentText.setText(fromHtml(base64Decode(item.getDesc())));

				/** 判断是否需要扫描*/
				if (item.getNeed_check() == 1) {
					ImageView scanImageView = (ImageView) rootView.findViewById(R.id.iv_scan_status);
					scanImageView.setVisibility(View.VISIBLE);
					// A matching record in dataRecords means the code was scanned. The row then
					// gets the enabled icon and the tag read a few lines below.
					for (Map.Entry<Integer, GetLocationActivityMissionNowInfoRet.DataRecordsEntity> entry : dataRecords.entrySet()) {
						if (entry.getKey() == item.getId()) {
							scanImageView.setBackgroundResource(R.drawable.icon_scan_enable);
							scanImageView.setTag("已扫码");
							break;
						}
					}
					// Type 2 tasks hide the scan mark even if a record was found.
					if (item.getType() == 2)
						scanImageView.setVisibility(View.GONE);//描述的type=2时屏蔽扫描二维码图片标记
					else {
						scanImageView.setVisibility(View.VISIBLE);
						if (!"已扫码".equals(scanImageView.getTag())) {
							// Only unscanned tasks get a click handler. A scanned one has its
							// handler cleared, so a reused icon cannot trigger a scan again.
							scanImageView.setOnClickListener(new ScanClickListener(this));
						} else {
							scanImageView.setOnClickListener(null);
						}
					}
				}
				/** 获取Type对应Layout*/
				innerLayout = (LinearLayout) rootView.findViewById(R.id.ll_inner);
				/** 添加任务要求图片List */
				addTaskImages(item.getImg());
				/** 添加任务操作控件 */
				if (item.getType() > 0) {
					// The picture count is stored in the field and in the manager before
					// addArImages runs, because addArImages uses the field as its denominator.
					if (item.getType() == 3) {
						//记录‘拍照配图个数’
						arPicturesCount2d = item.getTackPicturesNum();
						CompetitionTaskManager.instance().setTackPicturesNumAR2d(arPicturesCount2d);
						addArImages(innerLayout, item.getId(), false);
					}
					if (item.getType() == 4) {
						//记录‘拍照配图个数’
						arPicturesCount3d = item.getTackPicturesNum();
						CompetitionTaskManager.instance().setTackPicturesNumAR3d(arPicturesCount3d);
						addArImages(innerLayout, item.getId(), true);
					}

					// The button is built first, then addTaskActionView may change its text or
					// visibility, and only then is it added below the row's other content.
					View view = createActionButton(item);
					if (view != null) {
						addTaskActionView(item, (DrawableCenterTextView) view);
						innerLayout.addView(view);
					}
				}
				// Each normal row is added before its sub-tasks, so children appear directly under
				// their parent. The recursion moves innerLayout on to the children's rows.
				if (!isExtraMission) {
					taskLayout.addView(rootView);
					/** 添加下一级任务（子任务） */
					addTaskRows(item.getItems(), true, false);
				} else
					extraTaskLayout.addView(rootView);
			}
		}
	}

	/**
	 * Shows the treasure hunt success block and hides the action button, but only when the
	 * treasure hunt is finished. The reward line is hidden and the next clue is filled in.
	 */
	private void addTreasureSuccessView(CompetitionTaskDetailEntity.CompetitionTaskEntity item, DrawableCenterTextView button) {
		if (treasureFinish) {
			LinearLayout innerItemLayout = (LinearLayout) View.inflate(getContext(), R.layout.layout_task_pass_success, null);
			((TextView) innerItemLayout.findViewById(R.id.tv_pass)).setText("寻宝成功");
			innerItemLayout.findViewById(R.id.tv_reward_time).setVisibility(View.GONE);//隐藏
			button.setVisibility(View.GONE);//隐藏
			innerLayout.addView(innerItemLayout);//插入到任务布局
			fillClueLayout(item, (LinearLayout) innerItemLayout.findViewById(R.id.ll_clue));
		}
	}

	/**
	 * 添加任务相关UI控件显示
	 */
	private void addTaskActionView(CompetitionTaskDetailEntity.CompetitionTaskEntity item, DrawableCenterTextView button) {
		// Adds the extra content for each task type. addResultLayout then runs for every type and
		// may change the button's visibility again.
		if (item.getType() == 1) {
			// sharable is set before addItemShareGallery reads it to choose between a share button
			// and a hidden one.
			sharable = item.getSharable() == 1;
			//添加“相机照片”Gallery控件
			addItemShareGallery(innerLayout, button, item.getId(), (ArrayList<String>) item.getResources());
		} else if (item.getType() == 2) {
			//任务已通过时，添加图片控件并加载第一个资源
			if (isTaskPassed(item.getId()) && item.getResources() != null && item.getResources().size() > 0) {
				ImageView imageView = addPhotoView(innerLayout);
				FileUtils.readStringFromServer(item.getResources().get(0), new ShareImageCallback(this, imageView));
			}
		} else if (item.getType() == 8 && item.getIs_extra_mission() == 1 && isTreasureHunt()) {
			addTreasureSuccessView(item, button);
		}
		addResultLayout(innerLayout, item, button);
	}

	/**
	 * 获取任务对应的奖券信息
	 */
	private GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity getPrizeTicketInfo(int id) {
		for (Map.Entry<Integer, GetLocationActivityMissionNowInfoRet.DataRecordsEntity> entry : dataRecords.entrySet()) {
			if (entry.getKey() == id) return entry.getValue().getPrizeTicketInfo();
		}
		return null;
	}

	/**
	 * 填充奖券信息，有奖券码时显示
	 */
	private void fillTicketInfo(int id, LinearLayout ticketLayout) {
		// The ticket block is shown only when the first ticket code is non-empty. Otherwise its
		// visibility is left as the layout sets it.
		GetLocationActivityMissionNowInfoRet.PrizeTicketInfoEntity ticketInfo = getPrizeTicketInfo(id);
		if (ticketInfo != null && ticketInfo.getTicketCode() != null && ticketInfo.getTicketCode().size() > 0
				&& !TextUtils.isEmpty(ticketInfo.getTicketCode().get(0))) {
			ticketLayout.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(ticketInfo.getTicketDesc()))
				((TextView) ticketLayout.findViewById(R.id.tv_ticket_desc)).setText(ticketInfo.getTicketDesc());
			if (ticketInfo.getTicketCode() != null && ticketInfo.getTicketCode().size() > 0)
				((TextView) ticketLayout.findViewById(R.id.tv_ticket)).setText(ticketInfo.getTicketCode().get(0));
			TextView exchangeText = (TextView) ticketLayout.findViewById(R.id.tv_exchange);
			exchangeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			exchangeText.setOnClickListener(new PrizeTicketClickListener(this, ticketInfo));
			// The copy button gets the first ticket code, the same one shown in tv_ticket.
			ticketLayout.findViewById(R.id.btn_copy).setOnClickListener(new CopyTextClickListener(this, ticketInfo.getTicketCode().get(0)));
		}
	}

	/**
	 * 判断是否完成任务并添加结果view
	 */
	private void addResultLayout(LinearLayout item, CompetitionTaskDetailEntity.CompetitionTaskEntity entiy, DrawableCenterTextView actionButton) {
		LinearLayout view = null;
		int id = entiy.getId();
		int seconds = getRewardMinutes(id);
		// Integer.MIN_VALUE marks a task with no record, so it must not be divided. Divided by 60
		// it would no longer match the check below.
		if (seconds != Integer.MIN_VALUE)
			seconds = seconds / 60;
		if (seconds != Integer.MIN_VALUE) {
			if (isTaskPassed(id)) {
				view = (LinearLayout) View.inflate(getContext(), R.layout.layout_task_pass_success, null);
				if (entiy.getType() == 8)
					((TextView) view.findViewById(R.id.tv_pass)).setText("寻宝成功");
				if (seconds > 0) {
					((TextView) view.findViewById(R.id.tv_reward_time)).setText("成功获得" + seconds + "分钟奖励");
					view.findViewById(R.id.tv_reward_time).setVisibility(View.VISIBLE);
				} else {
					((TextView) view.findViewById(R.id.tv_reward_time)).setText("");
					view.findViewById(R.id.tv_reward_time).setVisibility(View.GONE);
				}
				fillTicketInfo(id, (LinearLayout) view.findViewById(R.id.ll_ticket));
				fillClueLayout(entiy, (LinearLayout) view.findViewById(R.id.ll_clue));
			} else {
				view = (LinearLayout) View.inflate(getContext(), R.layout.layout_task_pass_fail, null);
				if (seconds < 0) {
					((TextView) view.findViewById(R.id.tv_reward_time)).setText("罚时" + Math.abs(seconds) + "分钟");
					view.findViewById(R.id.tv_reward_time).setVisibility(View.VISIBLE);
				} else {
					((TextView) view.findViewById(R.id.tv_reward_time)).setText("");
					view.findViewById(R.id.tv_reward_time).setVisibility(View.GONE);
				}
			}
			// Once a record exists, only the AR types 3 and 4 keep their button, so they can be
			// played again.
			if (entiy.getType() == 3 || entiy.getType() == 4)
				actionButton.setVisibility(View.VISIBLE);//显示
			else
				actionButton.setVisibility(View.GONE);//隐藏
		} else {
			// Type 8 is left alone when there is no record, so the hidden state set by
			// addTreasureSuccessView is not undone.
			if (entiy.getType() != 8)
				actionButton.setVisibility(View.VISIBLE);
		}
		if (view != null)
			item.addView(view);
	}

	/**
	 * 填充下一条任务线索的UI
	 */
	private void fillClueLayout(CompetitionTaskDetailEntity.CompetitionTaskEntity entiy, LinearLayout clueLayout) {
		if (TextUtils.isEmpty(entiy.getNext_task_clue_img()) && TextUtils.isEmpty(entiy.getNext_task_clue_text())) {
			clueLayout.setVisibility(View.GONE);
		} else {
			clueLayout.setVisibility(View.VISIBLE);
			ImageView clueImage = (ImageView) clueLayout.findViewById(R.id.iv_clue);
			TextView clueText = (TextView) clueLayout.findViewById(R.id.tv_clue);
			if (taskDetail.getVersion() == 0) {
				clueText.setTextSize(12);
				clueText.setTextColor(getResources().getColor(R.color.red_fd4d4d));
			}
			if (!TextUtils.isEmpty(entiy.getNext_task_clue_img()))
				ImageLoader.getInstance().displayImage(entiy.getNext_task_clue_img(), clueImage);
			else clueImage.setVisibility(View.GONE);
			clueText.setText(fromHtml(base64Decode(entiy.getNext_task_clue_text())));
		}
	}

	/**
	 * Returns the rewardTime of the record matching this id, or Integer.MIN_VALUE when none
	 * exists. The loop does not stop at a match, so the last matching entry wins.
	 */
	private int getRewardMinutes(int id) {
		int time = Integer.MIN_VALUE;
		for (Map.Entry<Integer, GetLocationActivityMissionNowInfoRet.DataRecordsEntity> entry : dataRecords.entrySet()) {
			if (entry.getKey() == id) time = entry.getValue().getRewardTime();
		}
		return time;
	}

	/**
	 * 检测是否已经完成了任务（根据dataRecord中是否有相应taskId的success记录）
	 */
	private boolean isTaskPassed(int id) {
		boolean isSuccess = false;
		for (Map.Entry<Integer, GetLocationActivityMissionNowInfoRet.DataRecordsEntity> entry : dataRecords.entrySet()) {
			if (entry.getKey() == id && entry.getValue().getIsSuccess() == 1) {
				isSuccess = true;
				break;
			}
		}
		return isSuccess;
	}

	/**
	 * Shows the task's stored bitmaps in a PhotoGridLayout and sets up the action button for them.
	 * With photos, the button becomes "分享" if sharing is allowed and is hidden otherwise. With no
	 * photos the grid is hidden and the button offers "去拍照". addResultLayout runs afterwards and
	 * may set the button's visibility again.
	 */
	private void addItemShareGallery(final LinearLayout item, DrawableCenterTextView button, int taskId, final ArrayList<String> resources) {
		final List<Bitmap> bitmaps = CompetitionTaskManager.instance().getItemBitmaps(taskId);
		// The width handed to the grid is taskLayout's current width minus the dip2px result for
		// 60. getWidth reports 0 before taskLayout has been laid out.
		final int sharableResult = taskLayout.getWidth() - com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 60.0F);
		PhotoGridLayout gridLayout = new PhotoGridLayout(getActivity(), new PhotoGridListener(this, resources, taskId), true, sharableResult);
		gridLayout.setPadding(com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 55.0F), 0, 0, 0);
		gridLayout.addImages(bitmaps, 8);
		LinearLayout.LayoutParams galleryParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		galleryParam.topMargin = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 15.0F);
		gridLayout.setLayoutParams(galleryParam);
		item.addView(gridLayout);
		if (bitmaps.size() > 0) {
			gridLayout.setVisibility(View.VISIBLE);
			/** 判断是否可以分享 */
			if (sharable) {
				button.setText("分享");
				button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_chart_share), null, null, null);
			} else button.setVisibility(View.GONE);
		} else {
			/** 只显示相机图标按钮 */
			gridLayout.setVisibility(View.GONE);
			button.setText("去拍照");
			button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_photo), null, null, null);
		}
	}

	/**
	 * gravity and leftMargin are set after setLayoutParams. The view keeps the same params object,
	 * so these values still apply at the next layout.
	 */
	private ImageView addPhotoView(LinearLayout item) {
		ImageView photoView = new ImageView(getContext());
		LinearLayout.LayoutParams photoLayoutParam = new LinearLayout.LayoutParams(com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 200.0F), com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 200.0F));
		photoLayoutParam.topMargin = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 10.0F);
		photoView.setLayoutParams(photoLayoutParam);
		photoLayoutParam.gravity = Gravity.CENTER;
		photoLayoutParam.leftMargin = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 7.5F);
		item.addView(photoView);
		return photoView;
	}

	/**
	 * 将前景图绘制到扩展后的背景图右下角
	 */
	public android.graphics.Bitmap combineBitmap(android.graphics.Bitmap background, android.graphics.Bitmap foreground) {
		if (background == null) return null;
		int bgw = background.getWidth() + com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 15.0F);
		int bgh = background.getHeight() + com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 15.0F);
		int fgw = foreground.getWidth();
		int fgh = foreground.getHeight();
		android.graphics.Bitmap newmap = android.graphics.Bitmap.createBitmap(bgw, bgh, android.graphics.Bitmap.Config.ARGB_8888);
		android.graphics.Canvas canvas = new android.graphics.Canvas(newmap);
		canvas.drawBitmap(background, 0, 0, null);
		canvas.drawBitmap(foreground, bgw - fgw, bgh - fgh, null);
		canvas.save(android.graphics.Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return newmap;
	}

	/**
	 * 分享图片到微信朋友圈
	 */
	void shareToWeixinTimeline(ArrayList<Uri> uris) {
		if (AppUtils.isWeixinAvilible(getActivity())) {
			Intent intent = new Intent();
			ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
			intent.setComponent(comp);
			intent.setAction(Intent.ACTION_SEND_MULTIPLE);
			intent.setType("image/*");
			intent.putExtra("Kdescription", "");
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			startActivity(intent);
		} else App.Instance().showToast("请先安转微信App");
	}

	/**
	 * Builds the action button for task types 1 to 8, setting each one's label, background, icon
	 * and click listener. Types 3, 4 and 5 look alike but use different listeners. Any other type
	 * still gets a button, with only the shared size, margins and white 12sp text from after the
	 * switch.
	 */
	private View createActionButton(CompetitionTaskDetailEntity.CompetitionTaskEntity entiy) {
		int type = entiy.getType();
		LinearLayout.LayoutParams proParam = new LinearLayout.LayoutParams(com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 200.0F), com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 40.0F));
		proParam.topMargin = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 15.0F);
		proParam.leftMargin = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 12.0F);
		proParam.rightMargin = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 12.0F);
		proParam.gravity = Gravity.CENTER_HORIZONTAL;
		DrawableCenterTextView centerTextView = new DrawableCenterTextView(getContext());
		centerTextView.setCompoundDrawablePadding(com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 10.0F));

		switch (type) {
			case 1:
				centerTextView.setText("去拍照");
				centerTextView.setBackgroundResource(R.drawable.common_green_btn);
				centerTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_photo), null, null, null);
				centerTextView.setOnClickListener(new ShareOrTakePictureClickListener(this, centerTextView, entiy));
				break;
			case 2:
				centerTextView.setText("进入游戏");
				centerTextView.setBackgroundResource(R.drawable.common_red_btn);
				centerTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_game), null, null, null);
				centerTextView.setOnClickListener(new GameStoragePermissionClickListener(this, entiy));
				break;
			case 3:
				centerTextView.setText("进入AR游戏");
				centerTextView.setBackgroundResource(R.drawable.common_blue_btn);
				centerTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ar), null, null, null);
				centerTextView.setOnClickListener(new ArClickListener(this, entiy));
				break;
			case 4:
				centerTextView.setText("进入AR游戏");
				centerTextView.setBackgroundResource(R.drawable.common_blue_btn);
				centerTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ar), null, null, null);
				centerTextView.setOnClickListener(new ArSecondClickListener(this, entiy));
				break;
			case 5:
				centerTextView.setText("进入AR游戏");
				centerTextView.setBackgroundResource(R.drawable.common_blue_btn);
				centerTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ar), null, null, null);
				centerTextView.setOnClickListener(new GpsClickListener(this, entiy));
				break;
			case 6:
				centerTextView.setText("开始答题");
				centerTextView.setBackgroundResource(R.drawable.common_red_btn);
				centerTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answer), null, null, null);
				centerTextView.setOnClickListener(new AnswerClickListener(this, entiy));
				break;
			case 7:
				centerTextView.setText("开始找茬");
				centerTextView.setBackgroundResource(R.drawable.common_green_btn);
				centerTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_findmiss), null, null, null);
				centerTextView.setOnClickListener(new FindMissClickListener(this, entiy));
				break;
			case 8:
				centerTextView.setText("开始寻宝");
				centerTextView.setBackgroundResource(R.drawable.common_blue_btn);
				centerTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_ar), null, null, null);
				centerTextView.setOnClickListener(new TaskArClickListener(this, entiy));
				break;
		}
		centerTextView.setGravity(Gravity.CENTER_VERTICAL);
		centerTextView.setTextSize(12);
		centerTextView.setTextColor(Color.WHITE);
		centerTextView.setLayoutParams(proParam);
		return centerTextView;
	}

	/**
	 * 添加任务书要求图片
	 */
	private void addTaskImages(List<String> taskImages) {
		if (taskImages != null && taskImages.size() > 0) {
			//图片序号计数
			int index = 0;
			for (String url : taskImages) {
				ImageView imageView = new ImageView(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 200.0F), com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 200.0F));
				LinearLayout.LayoutParams characterParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				characterParam.topMargin = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 10.0F);
				params.topMargin = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 5.0F);
				/** 设置图片样式 */
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				params.gravity = Gravity.CENTER;
				characterParam.gravity = Gravity.CENTER;
				/** 当前数组元素不为空 */
				if (!TextUtils.isEmpty(url)) {
					TextView characterText = new TextView(getContext());
					characterText.setText("【图片" + getChineseNumeral(++index) + "】");
					characterText.setTextSize(12);
					characterText.setTextColor(getResources().getColor(R.color.gray_323232));
					characterText.setLayoutParams(characterParam);
					characterText.setIncludeFontPadding(false);
					innerLayout.addView(characterText);
					innerLayout.addView(imageView);
				}
				/** 设置图片 */
				ImageLoader.getInstance().displayImage(url, imageView);
			}
		}
	}

	/**
	 * 2D/3D AR识别后的图片配图
	 */
	private void addArImages(LinearLayout item, int itemId, boolean is3d) {
		LinearLayout imageLayout = new LinearLayout(getContext());
		imageLayout.setOrientation(LinearLayout.VERTICAL);
		item.addView(imageLayout);
		// The parameter itemId is the task's id, while this.itemId is the fragment's argument. The
		// manager needs both to find the stored paths.
		List<String> imagePaths = CompetitionTaskManager.instance().getItemARBitmapsPath(getContext(), this.itemId, itemId, is3d);
		for (int index = 0; index < imagePaths.size(); index++) {
			// Each file is decoded in full on the calling thread, with no scaling.
			Bitmap bmp = BitmapFactory.decodeFile(imagePaths.get(index));
			ImageView imageView = new ImageView(getContext());
			imageView.setTag(index);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 200.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
			imageParams.topMargin = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 10.0F);
			imageView.setLayoutParams(imageParams);
			imageView.setAdjustViewBounds(true);
			imageView.setImageBitmap(bmp);
			imageParams.gravity = Gravity.CENTER;
			imageLayout.addView(imageView);
			imageView.setOnClickListener(new PhotoPreviewClickListener(this, imageView, itemId, is3d));
		}
		/** 判断收集图片数目，只在不为零时显示 */
		if (imagePaths.size() > 0) {
			TextView pics = new TextView(getContext());
			pics.setTextColor(getResources().getColor(R.color.gray_323232));
			pics.setTextSize(12);
			if (is3d)
				pics.setText("【" + imageLayout.getChildCount() + "/" + arPicturesCount3d + "】");
			else
				pics.setText("【" + imageLayout.getChildCount() + "/" + arPicturesCount2d + "】");
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = com.jcodecraeer.xrecyclerview.f.dip2px(getContext(), 5.0F);
			pics.setLayoutParams(layoutParams);
			layoutParams.gravity = Gravity.CENTER;
			imageLayout.addView(pics);
		}
	}

	/**
	 * 显示额外任务及其说明，没有时隐藏
	 */
	private void bindExtraMission() {
		if (extraTasks.size() > 0 && response.getResponse().getExtraMissionInfo() != null) {
			addTaskRows(extraTasks, false, true);
			GetLocationActivityMissionNowInfoRet.ExtraMissionInfoEntity info = response.getResponse().getExtraMissionInfo();
			if (!TextUtils.isEmpty(info.getExtraMissionName()))
				extraNameText.setText(info.getExtraMissionName());
			extraDescText.setText(info.getExtraMissionDes());
			ImageLoader.getInstance().loadImage(info.getExtraMissionImagUrl(), new ExtraMissionImageListener(this, info));
			((LinearLayout) extraDescText.getParent()).setVisibility(View.VISIBLE);
		} else {
			((LinearLayout) extraDescText.getParent()).setVisibility(View.GONE);
		}
	}

	/**
	 * Version 1 text is parsed as HTML, with CussSizeTagHandler handling the custom size tag.
	 * Other versions become a plain SpannableString, so any tags would show as literal text.
	 */
	public Spanned fromHtml(String source) {
		return taskDetail.getVersion() == 1 ? Html.fromHtml(source, null, new CussSizeTagHandler()) : new SpannableString(source);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
		switch (requestCode) {
			case 1:
			case 97:
				renderTaskDetail();
				break;
		}
		super.onActivityResult(requestCode, resultCode, resultData);
	}

	/**
	 * Collects the task book's own images first, then every task's and sub-task's images in
	 * depth-first order. Duplicates are kept. taskDetail must already be parsed.
	 */
	public List<String> getResourceUrl() {
		List<String> images = new ArrayList<>();
		if (taskDetail.getImg() != null && taskDetail.getImg().size() > 0)
			images.addAll(taskDetail.getImg());
		if (taskDetail.getTasks() != null && taskDetail.getTasks().size() > 0)
			getImageUrl(images, taskDetail.getTasks());
		return images;
	}

	/**
	 * Visits each task before its sub-tasks, appending image URLs to the list it is given.
	 */
	public void getImageUrl(List<String> images, List<CompetitionTaskDetailEntity.CompetitionTaskEntity> items) {
		for (CompetitionTaskDetailEntity.CompetitionTaskEntity entity : items) {
			if (entity.getImg() != null && entity.getImg().size() > 0)
				images.addAll(entity.getImg());
			if (entity.getItems() != null && entity.getItems().size() > 0)
				getImageUrl(images, entity.getItems());
		}
	}

	/**
	 * Creates the EmptyView once and stacks it over the page inside the root FrameLayout. Later
	 * calls only change its text, icon and retry button.
	 */
	void showErrorView(boolean isNoNetwork) {
		if (emptyView == null) {
			emptyView = new EmptyView(getContext());
			rootView.addView(emptyView);
		}
		if (isNoNetwork) {
			emptyView.setText("请检查网络连接");
			emptyView.setIcon(R.drawable.icon_no_network);
		} else {
			emptyView.setText("资源下载失败");
			emptyView.setIcon(R.drawable.icon_empty);
		}
		emptyView.getmEmptybtn().setVisibility(View.VISIBLE);
		emptyView.getmEmptybtn().setText("重试一下");
		emptyView.getmEmptybtn().setOnClickListener(new MissionRefreshClickListener(this));
	}

	/**
	 * 资源下载完成事件主线程
	 */
	public void onEventMainThread(ResDownloadAsyncTask.downloadResultEvent event) {
		if (event != null && event.getTaskKey().equals(keyTaskImage + itemId)) {
			if (event.isSuccess()) {
				if (emptyView != null) rootView.removeView(emptyView);
				renderTaskDetail();
				ProgressDialogHelper.cancelProgress();
			} else showErrorView(false);
		}
	}

	/**
	 * 资源下载完成事件子线程
	 */
	public void onEventAsync(ResDownloadAsyncTask.downloadResultEvent event) {
		if (event != null && event.getTaskKey().equals(keyTask + itemId)) {
			/** 获取任务书缓存数据 */
			if (event.isSuccess()) {
				/** 获取缓存成功 */
				if (event.getSuccessUrls() != null && event.getSuccessUrls().size() > 0) {
					try {
						String cachPath = ResDownloadManager.getCompetitionCachePath(getActivity(), event.getSuccessUrls().get(0), String.valueOf(missionId));
						String contentString = FileUtils.readStringFromSDCardFile(cachPath);
						taskDetail = JSON.parseObject(contentString, CompetitionTaskDetailEntity.class);
						ResDownloadManager.getInstance().updateCompetitionSingleRes(getResourceUrl(), missionId, pathId, keyTaskImage + itemId, true);
					} catch (Exception e) {
						new Handler(Looper.getMainLooper()).post(new ShowErrorViewRunnable(this));
					}
				} else ResDownloadManager.getInstance().updateCompetitionSingleRes(null, missionId, pathId, keyTaskImage + itemId, false);
			} else new Handler(Looper.getMainLooper()).post(new ShowErrorViewRunnable(this));
		}
	}

	/**
	 * Progress from both download keys drives the same progress dialog.
	 */
	public void onEventMainThread(ResDownloadAsyncTask.downloadProgressEvent event) {
		if (event.getTaskKey().equals(keyTask + itemId) || event.getTaskKey().equals(keyTaskImage + itemId)) {
			ProgressDialogHelper.updateProgress(event.getProgress());
		}
	}

	/**
	 * Shares the file at path to the chosen platform with a fixed title. The result is reported to
	 * ShareResultListener.
	 */
	void shareTask(SHARE_MEDIA platform, String path) {
		ShareHelper.getInstance().doShare(getActivity(), platform, path, "", "爱上跑跑爱上跑", "", "", new ShareResultListener(this));
	}

	/**
	 * 判断当前任务书是否为藏宝线索
	 */
	final boolean isTreasureHunt() {
		if (getActivity() instanceof CompetitionTaskDetailActivity) {
			int itemIndex = ((CompetitionTaskDetailActivity) getActivity()).itemIndex;
			return itemIndex == 1;
		}
		return false;
	}

	/**
	 * 处理自定义cussize标签，按其size属性设置字号
	 */
	public static class CussSizeTagHandler implements Html.TagHandler {
		private int startIndex = 0;
		private int endIndex = 0;
		private int fontSize = -1;

		@Override
		public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
			if (tag.toLowerCase().equals("cussize")) {
				if (opening) {
					startIndex = output.length();
					try {
						Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
						elementField.setAccessible(true);
						Object element = elementField.get(xmlReader);
						Field attsField = element.getClass().getDeclaredField("theAtts");
						attsField.setAccessible(true);
						Object atts = attsField.get(element);
						Field dataField = atts.getClass().getDeclaredField("data");
						dataField.setAccessible(true);
						String[] data = (String[]) dataField.get(atts);
						Field lengthField = atts.getClass().getDeclaredField("length");
						lengthField.setAccessible(true);
						int len = (Integer) lengthField.get(atts);
						String fontsize = null;
						// The attribute array holds five strings per attribute. Offset 1 is the
						// local name and offset 4 is the value.
						for (int i = 0; i < len; i++) {
							if ("size".equals(data[i * 5 + 1]))
								fontsize = data[i * 5 + 4];
						}
						// A missing size leaves fontsize null, and Integer.valueOf then throws.
						// The catch sets -1, so no span is applied.
						fontSize = Integer.valueOf(fontsize);
					} catch (Exception e) {
						fontSize = -1;
					}
				} else {
					endIndex = output.length();
					if (-1 != fontSize) {
						// The size is tripled and given in dp. For example, size="6" gives an 18dp
						// span.
						AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(fontSize * 3, true);
						output.setSpan(absoluteSizeSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}
		}
	}
}
