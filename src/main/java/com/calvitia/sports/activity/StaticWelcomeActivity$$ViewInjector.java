package com.calvitia.sports.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

/**
 * Injects the views of {@link StaticWelcomeActivity} into its annotated fields.
 */

public class StaticWelcomeActivity$$ViewInjector {
  /**
   * Inject data in views into the given {@code target} object using the {@code finder}. The
   * {@code source} can be any object with an accompanying finder implementation.
   *
   * @param finder The object that has the views.
   * @param target The target object for injection.
   * @param source The source for the view, normally the {@code target}.
   */
  public static void inject(ButterKnife.Finder finder, StaticWelcomeActivity target, Object source) {
    View view;
    // Looks up the required view by id; the description names the field in ButterKnife's error
    // when the view is absent.
    view = finder.findRequiredView(source, R.id.iv_image, "field 'mIvImage'");
    target.mIvImage = (ImageView)view;
  }

  /**
   * Reset all the required fields on the target object.
   *
   * @param target The target object to manipulate.
   */
  public static void reset(StaticWelcomeActivity target) {
    // Drops the view reference so the target no longer holds it after reset.
    target.mIvImage = null;
  }
}
