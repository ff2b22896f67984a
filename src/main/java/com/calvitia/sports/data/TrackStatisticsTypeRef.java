/*
 * Captures the generic type List<TrackStatistics> in a subclass, so fastjson can read that element
 * type at runtime when parsing.
 */
package com.calvitia.sports.data;

import com.alibaba.fastjson.TypeReference;
import com.calvitia.sports.stats.TrackStatistics;

import java.util.List;

class TrackStatisticsTypeRef extends TypeReference<List<TrackStatistics>> {
    
    final WayPointCalculateRet ret;
    
    TrackStatisticsTypeRef(WayPointCalculateRet _ret){
        super();
        this.ret = _ret;
    }

        

}
