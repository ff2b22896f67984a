/*
 * Posted to the title's root layout by TitleViewProvider. When run, it records that layout's width
 * and caps the title's width at that width less 70 dp.
 */
package com.calvitia.sports.moment.a;

import com.calvitia.sports.App;
import com.calvitia.sports.utils.AppUtils;
import com.calvitia.sports.utils.DebugLog;

class ResizedTitleWidthRunnable implements Runnable{

    final TitleViewProvider owner;

    ResizedTitleWidthRunnable(TitleViewProvider owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.resizedTitleWidth = owner.rootLayout.getWidth();
        DebugLog.d("mResizeRlTitleWidth:" + owner.resizedTitleWidth);
        owner.titleView.setMaxWidth(owner.resizedTitleWidth - AppUtils.dip2px(App.Instance(), 70));
    }
}
