/*
 * Picks a view provider from a moment's diary type: 1 and 2 give a diary provider, 3 an activity
 * provider that honors showAvatar, and 4 a title provider. Any other type returns null. Each call
 * creates a new provider.
 */
package com.calvitia.sports.moment.a;

import com.calvitia.sports.entity.MomentsEntity;

public class MomentViewProviderFactory {

    public static MomentViewProvider getMomentsViewProvider(MomentsEntity entity, boolean showAvatar) {
        MomentViewProvider viewProvider = null;
        switch (entity.getDiaryType()) {
            case 1:
            case 2:
                viewProvider = new DiaryViewProvider();
                break;
            case 3:
                viewProvider = new ActivityViewProvider(showAvatar);
                break;
            case 4:
                viewProvider = new TitleViewProvider();
                break;
            default:
                break;
        }
        return viewProvider;
    }

}
