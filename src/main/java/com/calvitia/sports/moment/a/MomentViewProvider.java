/*
 * Contract for filling a moment view holder from one moment entity.
 */
package com.calvitia.sports.moment.a;

import com.calvitia.sports.entity.MomentsEntity;
import com.calvitia.sports.moment.MomentViewHolder;

public interface MomentViewProvider {
    void onBindView(MomentViewHolder holder, MomentsEntity model);
}
