/*
 * Binds the views of ConfigSherlockActivity's layout to that activity's fields and click methods.
 * inject has to run once the layout is in place, because every lookup goes through the finder
 * against source. reset later drops the field references. Each listener only forwards a tap to the
 * matching method on target, which is why target is final.
 */
package com.calvitia.sports.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;
import com.calvitia.sports.views.CircleImageView;

public class ConfigSherlockActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails at once if the id is not under source, and its description
   * string names the field or method that needed the view. A layout missing any of these fourteen
   * ids therefore stops injection.
   */
  public static void inject(ButterKnife.Finder finder, final ConfigSherlockActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_problem, "field 'problem' and method 'clickProblem'");
    // The cast happens here, so a view of another class under this id throws during inject rather
    // than at first use.
    target.problem = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickProblem();
        }
      });
    target.mIvAvatar = (CircleImageView) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.rl_user_center, "field 'mRlUserCenter' and method 'clickUserCenter'");
    target.mRlUserCenter = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickUserCenter();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_updata, "field 'mRlUpdata' and method 'clickUpdate'");
    target.mRlUpdata = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickUpdate();
        }
      });
    // Both iv_tts_config and rl_tts_config route to clickTTSConfig, so a tap on either one toggles
    // the speech setting once.
    view = finder.findRequiredView(source, R.id.iv_tts_config, "field 'mIvTtsConfig' and method 'clickTTSConfig'");
    target.mIvTtsConfig = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickTTSConfig();
        }
      });
    target.mTvPaopaoId = (TextView) finder.findRequiredView(source, R.id.tv_paopao_id, "field 'mTvPaopaoId'");
    target.mTvVersion = (TextView) finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.rl_feedback, "field 'mRlFeedback' and method 'clickFeedback'");
    target.mRlFeedback = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickFeedback();
        }
      });
    target.mTvNickname = (TextView) finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.rl_tts_config, "field 'mRlTtsConfig' and method 'clickTTSConfig'");
    target.mRlTtsConfig = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickTTSConfig();
        }
      });
    target.mIvLogo = (ImageView) finder.findRequiredView(source, R.id.iv_logo, "field 'mIvLogo'");
    // The last three ids get a listener but no field, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.version_updata, "method 'clickVersionUpdata'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickVersionUpdata();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_guide, "method 'clickGuide'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickGuide();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'clickLogout'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clickLogout();
        }
      });
  }

  /**
   * Nulls exactly the eleven fields that inject assigned. The click listeners stay attached to the
   * views and still call back into target.
   */
  public static void reset(ConfigSherlockActivity target) {
    target.problem = null;
    target.mIvAvatar = null;
    target.mRlUserCenter = null;
    target.mRlUpdata = null;
    target.mIvTtsConfig = null;
    target.mTvPaopaoId = null;
    target.mTvVersion = null;
    target.mRlFeedback = null;
    target.mTvNickname = null;
    target.mRlTtsConfig = null;
    target.mIvLogo = null;
  }
}
