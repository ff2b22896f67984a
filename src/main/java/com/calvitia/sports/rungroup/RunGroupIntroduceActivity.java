/*
 * Shows a run group's introduction as an overlay that slides in from the bottom, and lets the user
 * apply to join. onCreate reads the team id, applied status and page source from the intent, binds
 * the views and shows any cached background image. It then sets up the map unless the shared
 * detail entity marks the team as type 1, and requests the introduction from the server. fillData
 * renders the teamInfo field, so teamInfo must be set before it runs. Joining opens a reason
 * dialog, then joinRunTeam sends the request. finish returns the team's status to the caller once
 * joinRequested is set.
 */
package com.calvitia.sports.rungroup;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.calvitia.sports.R;
import com.calvitia.sports.activity.BaseActivity;
import com.calvitia.sports.api.ApiRequests;
import com.calvitia.sports.api.response.GetRunTeamIntroductionRet;
import com.calvitia.sports.dialog.DialogUtils;
import com.calvitia.sports.dialog.ProgressDialogHelper;
import com.calvitia.sports.utils.ImageOptions;
import com.calvitia.sports.utils.PrefUtils;
import com.calvitia.sports.utils.ScreenUtils;
import com.calvitia.sports.utils.SportsTextFormatter;
import com.calvitia.sports.utils.TimeUtils;

public class RunGroupIntroduceActivity extends BaseActivity implements View.OnClickListener {

  private ImageView backgroundView;
  private TextView nameView;
  private TextView idView;
  private TextView membersView;
  private TextView weekDistanceView;
  private TextView allDistanceView;
  private TextView orgView;
  private TextView descView;
  private TextView allDistanceUnitView;
  private TextView locationView;
  private long teamId;
  private int appliedStatus;
  private String backgroundUrl;
  TextView joinButton;
  private String pageFrom;// 跳转到简介的页面来源

  private MapView mapView;
  private AMap aMap;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_rungroup_introduce);
    // Pairs with the slide-out transition applied in finish, so the page enters and leaves through
    // the bottom edge.
    overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, 0);
    Intent intent = getIntent();
    // A missing extra leaves teamId at 0, which is then used both for the request and for the
    // cache key of the background.
    teamId = intent.getLongExtra("run_group_team_id", 0);
    appliedStatus = intent.getIntExtra("applied_status", 0);
    pageFrom = intent.getStringExtra("pageFrom");

    bindViews();

    // For team type 1 the map container and location row are hidden, and mapView.onCreate and
    // setupMap are skipped. aMap therefore stays null, and showMarker later returns without
    // drawing a marker or setting the location text.
    if (RunGroupDataHolder.instance().getDetailInfoEntity() != null && RunGroupDataHolder.instance().getDetailInfoEntity().getRunTeamType() == 1) {
      ((RelativeLayout) mapView.getParent()).setVisibility(View.GONE);
      findViewById(R.id.ll_rungroup_location).setVisibility(View.GONE);
    } else {
      mapView.onCreate(savedInstanceState);
      setupMap();
    }

    loadTeamIntroduction();

  }

  @Override
  public void finish() {
    // joinRequested is only meaningful after teamInfo has loaded, because teamInfo supplies the
    // status returned to the caller.
    if (joinRequested) {
      Intent data = new Intent();
      data.putExtra("appliedStatus", teamInfo.getStatus());
      setResult(RESULT_OK, data);
    }
    super.finish();
    // Called after super.finish so that the exit animation replaces the default one for this
    // close.
    overridePendingTransition(0, R.anim.umeng_socialize_slide_out_from_bottom);
  }

  private void setupMap() {
    if (aMap == null) {
      aMap = mapView.getMap();
      UiSettings setting = aMap.getUiSettings();
      setting.setScaleControlsEnabled(false);
      setting.setZoomControlsEnabled(false);
      setting.setCompassEnabled(false);
      setting.setMyLocationButtonEnabled(false);
      // Together with the disabled zoom gestures, this keeps the map a fixed preview of the team
      // location.
      setting.setScrollGesturesEnabled(false);// 禁止手动滑动地图
      setting.setZoomGesturesEnabled(false);// 禁止手动缩放地图
      aMap.setMyLocationEnabled(true);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mapView != null) {
      mapView.onPause();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only the page source "nearBy" gets the other dimming colour behind the overlay. The colour
    // is re-applied on each resume.
    if ("nearBy".equals(pageFrom)) {
      getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_72000000)));
    } else {
      getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.gray_b2000000)));
    }

    if (mapView != null) {
      mapView.onResume();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mapView != null) {
      mapView.onDestroy();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    mapView.onSaveInstanceState(outState);
  }

  private void bindViews() {
    backgroundView = (ImageView) findViewById(R.id.imageView1);
    nameView = (TextView) findViewById(R.id.run_group_name_tv);
    idView = (TextView) findViewById(R.id.run_group_id_tv);
    membersView = (TextView) findViewById(R.id.run_group_members_tv);
    weekDistanceView = (TextView) findViewById(R.id.run_group_week_distances_tv);
    allDistanceView = (TextView) findViewById(R.id.run_group_all_distances_tv);
    allDistanceUnitView = (TextView) findViewById(R.id.run_group_all_distances_unit_tv);
    orgView = (TextView) findViewById(R.id.run_group_org_tv);
    descView = (TextView) findViewById(R.id.run_group_desc_tv);
    joinButton = (TextView) findViewById(R.id.run_group_join_btn);
    // Taps anywhere on the root view go to IntroduceCloseClickListener.
    findViewById(R.id.root_view).setOnClickListener(new IntroduceCloseClickListener(this));

    // Status 2 hides the join bar before the request returns. Dropping the bottom padding removes
    // the space that the bar occupied.
    if (appliedStatus == 2) {// 审核通过， 隐藏加入按钮
      findViewById(R.id.scrollview).setPadding(0, 0, 0, 0);
      ((LinearLayout) joinButton.getParent()).setVisibility(View.GONE);
    }
    // Keeps a 750:245 aspect ratio for the header. For example, a 1080 px wide screen gives 1080 /
    // 750 * 245 = 352.8, truncated to 352 px.
    backgroundView.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(RunGroupIntroduceActivity.this) / 750f * 245);
    SportsTextFormatter.setBigNumberFont(this, membersView);// 跑团人数
    SportsTextFormatter.setBigNumberFont(this, weekDistanceView);// 跑团周里程
    SportsTextFormatter.setBigNumberFont(this, allDistanceView);// 跑团总里程
    locationView = (TextView) findViewById(R.id.tv_location);
    mapView = (MapView) findViewById(R.id.map);

    // 首先用缓存的图
    backgroundUrl = PrefUtils.getSharedStringData(this, "run_group_bg" + teamId);
    ImageLoader.getInstance().displayImage(backgroundUrl, backgroundView);
  }

  GetRunTeamIntroductionRet.RunTeamIntroductionEntity teamInfo;

  int allowJoinType;// 是否允许加入

  /**
   * Reads teamInfo without a null check, so it needs the loaded entity.
   */
  final void fillData() {
    // Empty URLs are not cached, so a response without a background keeps the earlier cached
    // value.
    if (!TextUtils.isEmpty(teamInfo.getBackgroudUrl()))
      PrefUtils.setSharedStringData(this, "run_group_bg" + teamId, teamInfo.getBackgroudUrl());

    DisplayImageOptions option = ImageOptions.getDefaultDisplayOption(R.drawable.bg_rungroup_home_top);
    ImageLoader.getInstance().displayImage(teamInfo.getBackgroudUrl(), backgroundView, option);

    // Status 0 shows a clickable apply button with an icon. Status 1 shows a disabled pending
    // label. Any other value hides the join bar the same way as applied status 2.
    if (teamInfo.getStatus() == 0) {
      joinButton.setText("申请加入");
      joinButton.setGravity(Gravity.LEFT);
      joinButton.setCompoundDrawablePadding(com.jcodecraeer.xrecyclerview.f.dip2px(getApplicationContext(), 5));
      joinButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_add1), null, null, null);
      joinButton.setOnClickListener(this);
    } else if (teamInfo.getStatus() == 1) {// 申请中
      joinButton.setText("审核中...");
      joinButton.setEnabled(false);
    } else {
      findViewById(R.id.scrollview).setPadding(0, 0, 0, 0);
      ((LinearLayout) joinButton.getParent()).setVisibility(View.GONE);
    }

    allowJoinType = teamInfo.getAllowJoinType();
    // Applied after the status branch and overrides it: the icon is removed, the text is centred
    // and the button is disabled, even if status 0 had enabled it.
    if (allowJoinType == 2) {// 不允许加入
      joinButton.setCompoundDrawablePadding(com.jcodecraeer.xrecyclerview.f.dip2px(getApplicationContext(), 0));
      joinButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      joinButton.setGravity(Gravity.CENTER);// 文字居中
      joinButton.setText("该跑团不允许加入");
      joinButton.setEnabled(false);

    }

    if (!TextUtils.isEmpty(teamInfo.getName()))
      nameView.setText(teamInfo.getName());
    idView.setText("跑团ID：" + teamInfo.getTeamId());
    membersView.setText(teamInfo.getMemberNum() + "");// 跑团人数
    weekDistanceView.setText(TimeUtils.formatTotalDistance((float) teamInfo.getTotalRunDistance()));// 跑团总里程
    allDistanceView.setText(TimeUtils.formatTotalStep(teamInfo.getTotalWalkSteps()));
    // The unit label switches at 100000 steps. For example, 99999 gets the plain step label, while
    // 100000 gets the ten-thousand-step label.
    if (teamInfo.getTotalWalkSteps() >= 100000) {
      allDistanceUnitView.setText("总计步距离(万步)");
    } else {
      allDistanceUnitView.setText("总计步距离(步)");
    }
    if (!TextUtils.isEmpty(teamInfo.getOrgName())) {
      orgView.setText(teamInfo.getOrgName());
    } else {
      // With no organisation name, the whole row holding orgView is hidden instead of showing an
      // empty value.
      LinearLayout parent = ((LinearLayout) orgView.getParent());
      parent.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(teamInfo.getIntroduction()))
      descView.setText(teamInfo.getIntroduction());

    showMarker(teamInfo);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.run_group_join_btn:
      // The reason entered in the dialog is handled by ApplyReasonDialogListener, which is given
      // this activity.
      DialogUtils.showEditTextDialog(this, new ApplyReasonDialogListener(this));
      break;
    default:
      break;
    }
  }

  private void loadTeamIntroduction() {
    ApiRequests.getRunTeamIntroduction(teamId, new RunGroupIntroduceLoadHandler(this));
  }

  /**
   * Read by finish: when true, the result intent carries teamInfo's status, so teamInfo must be
   * non-null by then.
   */
  boolean joinRequested;

  final void joinRunTeam(final DialogInterface dialog, String msg) {
    // The progress indicator is shown before the request. The dialog and this activity are both
    // handed to RunGroupApplyHandler.
    ProgressDialogHelper.showProgress(this);
    ApiRequests.joinRunTeam(teamId, msg, new RunGroupApplyHandler(this, dialog));
  }

  /**
   * 地图上显示标记
   */
  private void showMarker(GetRunTeamIntroductionRet.RunTeamIntroductionEntity runGroupEntity) {
    if (aMap == null || runGroupEntity == null) {
      return;
    }
    // Clears earlier markers so that repeated calls leave a single marker on the map.
    aMap.clear();
    LatLng startLatLng = new LatLng(runGroupEntity.getLatitude(), runGroupEntity.getLongtitude());

    Marker startMarker = aMap.addMarker(new MarkerOptions());
    startMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.wh_customline_start));
    startMarker.setAnchor(0.5f, 0.5f);
    startMarker.setDraggable(false);
    startMarker.setPosition(startLatLng);
    startMarker.showInfoWindow();
    // 定位在中心
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(startLatLng, 15);
    aMap.moveCamera(cameraUpdate);
    locationView.setText("跑团位置：" + runGroupEntity.getLocation());
  }

}
