/*
 * Binds the four views of a message row to MessageCenterAdapter.ViewHolder and clears them again
 * in reset. The ids do not match the field names: textView fills nameTextView, textView3 fills
 * textView3 and textView2 fills contentTextView. Each lookup fails with the quoted field name if
 * its id is absent.
 */
package com.calvitia.sports.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calvitia.sports.R;

public class MessageCenterAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageCenterAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_iv_avatar, "field 'imageAvatar'");
    target.imageAvatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.textView, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.textView3, "field 'textView3'");
    target.textView3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.textView2, "field 'contentTextView'");
    target.contentTextView = (TextView) view;
  }

  public static void reset(MessageCenterAdapter.ViewHolder target) {
    target.imageAvatar = null;
    target.nameTextView = null;
    target.textView3 = null;
    target.contentTextView = null;
  }
}
