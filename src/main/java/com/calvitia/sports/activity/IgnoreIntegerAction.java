/*
 * Subscriber action in the sync flow that discards the integer count it receives.
 */
package com.calvitia.sports.activity;

import rx.functions.Action1;

class IgnoreIntegerAction implements Action1<Integer> {
  final DataSycActivity activity;

  IgnoreIntegerAction(DataSycActivity activity) {
    this.activity = activity;
  }

  @Override public void call(Integer integer) {
    // none
  }
}
