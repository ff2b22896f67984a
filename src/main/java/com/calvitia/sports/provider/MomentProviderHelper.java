package com.calvitia.sports.provider;

import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.manager.MomentsDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The moments kept in memory from the last load of a list type (3: activities, 4: recommended),
 * so a list can show them before the network answers. Other types keep nothing and start empty.
 */
public class MomentProviderHelper {

	public static List<MomentsEntity> getProviderByType(int type) {
		List<MomentsEntity> kept = null;
		if (type == 3) {
			kept = MomentsDataManager.INSTANCE.getActivityList();
		} else if (type == 4) {
			kept = MomentsDataManager.INSTANCE.getRecommendList();
		}
		return kept == null ? new ArrayList<MomentsEntity>() : new ArrayList<MomentsEntity>(kept);
	}
}
